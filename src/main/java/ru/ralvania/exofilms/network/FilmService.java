/*
 * Declares the HTTP endpoints that Retrofit turns into calls: film details, search, filtered film
 * lists and a video link by id as GET requests, and login as a form-encoded POST. Path values are
 * inserted into the URL path, the filters map becomes query parameters, and login and password are
 * sent as form fields.
 */
package ru.ralvania.exofilms.network;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import java.util.Map;

import ru.ralvania.exofilms.model.AuthToken;
import ru.ralvania.exofilms.model.Film;
import ru.ralvania.exofilms.model.ImageEntry;
import ru.ralvania.exofilms.model.SearchPage;
import ru.ralvania.exofilms.model.SearchResults;

public interface FilmService {

    @GET("film/{film_id}")
    retrofit2.Call<Film> getFilm(@Path("film_id") int filmId);

    @GET("nsearch/{query}")
    retrofit2.Call<SearchResults> search(@Path("query") String query);

    @GET("films/")
    retrofit2.Call<SearchPage> getFilms(@QueryMap Map<String, String> filters);

    @FormUrlEncoded
    @POST("user/login")
    retrofit2.Call<AuthToken> login(@retrofit2.http.Field("login") String login, @retrofit2.http.Field("password") String password);

    @GET("ajax/video/{film_id}")
    retrofit2.Call<ImageEntry> getVideo(@Path("film_id") String filmId);

}
