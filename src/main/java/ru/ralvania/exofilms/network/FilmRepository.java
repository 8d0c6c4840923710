/*
 * Wraps backend calls so view models can observe their results as LiveData. Each method builds a
 * Retrofit service from RetrofitProvider, enqueues the call and returns its holder at once, and
 * the callbacks later pass results to that holder. The film, list, search and login loaders use
 * the header-adding backend client and go from a loading Resource to a success or error Resource,
 * with the server's error text read into errorBody. The video loader uses the link client and
 * delivers a bare ImageEntry or null.
 */
package ru.ralvania.exofilms.network;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.m;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import ru.ralvania.exofilms.model.AuthToken;
import ru.ralvania.exofilms.model.Film;
import ru.ralvania.exofilms.model.ImageEntry;
import ru.ralvania.exofilms.model.Resource;
import ru.ralvania.exofilms.model.SearchPage;
import ru.ralvania.exofilms.model.SearchResults;

public class FilmRepository {

    private FilmService api;

    public FilmRepository() {
        // The service built here is kept in api, while each loader below builds its own from
        // RetrofitProvider.
        api = RetrofitProvider.getClient(false).create(FilmService.class);
    }


    /**
     * Asks the direct-link service for a video entry. The LiveData starts empty and receives null
     * on a network failure.
     */
    public LiveData<ImageEntry> loadVideo(String id) {
        final m<ImageEntry> result = new m<>();
        // вызов на сервис ссылок на видео
        RetrofitProvider.getClient(true).create(FilmService.class).getVideo(id).enqueue(new Callback<ImageEntry>() {
            @Override
            public void onResponse(Call<ImageEntry> call, Response<ImageEntry> response) {
                // Retrofit gives a null body for non-success responses, so an HTTP error reaches
                // observers as the same null as a network failure.
                result.a(response.body());
            }

            @Override
            public void onFailure(Call<ImageEntry> call, Throwable t) {
                result.a(null);
            }
        });
        return result;
    }



    public LiveData<Resource<SearchPage>> loadFilms(Map<String, String> filters) {

        final m<Resource<SearchPage>> result = new m<>();
        // A loading Resource with no data is passed to result before the call is enqueued; the
        // callbacks later pass success or error the same way.
        Resource<SearchPage> rs = Resource.loading(null);
        result.b(rs);

        // getClient(false) builds a fresh backend client, with its header interceptor, on every
        // call.
        RetrofitProvider.getClient(false).create(FilmService.class).getFilms(filters).enqueue(new Callback<SearchPage>() {
            @Override
            public void onResponse(Call<SearchPage> call, Response<SearchPage> response) {
                if (response.isSuccessful()) {
                    Resource<SearchPage> rs = Resource.success(response.body());
                    result.b(rs);
                } else {

                    // The message holds errorBody().toString(), while the server's text is read
                    // separately into errorBody by readStream.
                    Resource<SearchPage> rs = Resource.error(response.errorBody().toString(), null);
                    rs.errorBody = readStream(response.errorBody().byteStream());
                    result.b(rs);
                }
            }

            @Override
            public void onFailure(Call<SearchPage> call, Throwable t) {
                // A transport failure uses a fixed Russian message and leaves errorBody unset,
                // unlike the HTTP error branch.
                Resource<SearchPage> rs = Resource.error("Ошибка загрузки", null);
                result.b(rs);
            }
        });


        return result;

    }

    /**
     * Same state flow as loadFilms.
     */
    public LiveData<Resource<Film>> loadFilm(int id) {

        final m<Resource<Film>> result = new m<>();
        Resource<Film> rs = Resource.loading(null);
        result.b(rs);

        RetrofitProvider.getClient(false).create(FilmService.class).getFilm(id).enqueue(new Callback<Film>() {
            @Override
            public void onResponse(Call<Film> call, Response<Film> response) {
                if (response.isSuccessful()) {
                    Resource<Film> rs = Resource.success(response.body());
                    result.b(rs);
                } else {

                    Resource<Film> rs = Resource.error(response.errorBody().toString(), null);
                    rs.errorBody = readStream(response.errorBody().byteStream());

                    result.b(rs);

                }
            }

            @Override
            public void onFailure(Call<Film> call, Throwable t) {
                Resource<Film> rs = Resource.error("Ошибка загрузки", null);
                result.b(rs);
            }
        });
        return result;

    }

    /**
     * Joins the lines without separators, so "a\nb" comes back as "ab"; bytes are decoded with the
     * platform default charset, and if reading fails midway the text read so far is returned.
     */
    private String readStream(InputStream in) {
        BufferedReader reader = null;
        StringBuilder strResponse = new StringBuilder();
        reader = new BufferedReader(new InputStreamReader(in));
        String line = "";
        try {
            while ((line = reader.readLine()) != null) {
                strResponse.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strResponse.toString();
    }


    public LiveData<Resource<SearchResults>> search(String query) {

        final m<Resource<SearchResults>> result = new m<>();

        Resource<SearchResults> rs = Resource.loading(null);
        result.b(rs);

        // получить фильмы
        RetrofitProvider.getClient(false).create(FilmService.class).search(query).enqueue(new Callback<SearchResults>() {
            @Override
            public void onResponse(Call<SearchResults> call,
                                   Response<SearchResults> response) {

                if (response.isSuccessful()) {

                    Resource<SearchResults> rs = Resource.success(response.body());
                    result.b(rs);

                } else {

                    Resource<SearchResults> rs = Resource.error(response.errorBody().toString(), null);
                    rs.errorBody = readStream(response.errorBody().byteStream());
                    result.b(rs);
                }
            }

            @Override
            public void onFailure(Call<SearchResults> call, Throwable t) {
                Resource<SearchResults> rs = Resource.error("Ошибка загрузки", null);
                result.b(rs);
            }
        });

        return result;

    }


    public LiveData<Resource<AuthToken>> login(String login, String password) {

        final m<Resource<AuthToken>> result = new m<>();

        Resource<AuthToken> rs = Resource.loading(null);
        result.b(rs);

        RetrofitProvider.getClient(false).create(FilmService.class).login(login, password).enqueue(new Callback<AuthToken>() {
            @Override
            public void onResponse(Call<AuthToken> call,
                                   Response<AuthToken> response) {

                if (response.isSuccessful() ) {

                    Resource<AuthToken> rs = Resource.success(response.body());
                    result.b(rs);

                } else {

                    Resource<AuthToken> rs = Resource.error(response.errorBody().toString(), null);
                    rs.errorBody = readStream(response.errorBody().byteStream());
                    result.b(rs);
                }

            }

            @Override
            public void onFailure(Call<AuthToken> call, Throwable t) {
                // Login failures carry the throwable's message instead of the fixed text the other
                // loaders use, and that message can be null.
                Resource<AuthToken> rs = Resource.error(t.getMessage(), null);
                result.b(rs);

            }


        });

        return result;

    }



}
