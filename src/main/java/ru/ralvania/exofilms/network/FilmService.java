package ru.ralvania.exofilms.network;

import d.b.e;
import d.b.f;
import d.b.n;
import d.b.r;
import d.b.t;

import java.util.Map;

import ru.ralvania.exofilms.model.AuthToken;
import ru.ralvania.exofilms.model.Film;
import ru.ralvania.exofilms.model.ImageEntry;
import ru.ralvania.exofilms.model.SearchPage;
import ru.ralvania.exofilms.model.SearchResults;

public interface FilmService {

    /**
     * filmId fills the {film_id} path segment.
     */
    @f(a = "film/{film_id}")
    d.b_2<Film> getFilm(@r(a = "film_id") int filmId);

    /**
     * The query is placed in the path, so it must be path-encodable text.
     */
    @f(a = "nsearch/{query}")
    d.b_2<SearchResults> search(@r(a = "query") String query);

    /**
     * Each map entry becomes a query parameter. An empty map requests the unfiltered list.
     */
    @f(a = "films/")
    d.b_2<SearchPage> getFilms(@t Map<String, String> filters);

    /**
     * Form-encoded POST sending the fields login and password.
     */
    @e
    @n(a = "user/login")
    d.b_2<AuthToken> login(@d.b.c_2(a = "login") String login, @d.b.c_2(a = "password") String password);

    /**
     * This is used with the direct-link base URL, not the main backend.
     */
    @f(a = "ajax/video/{film_id}")
    d.b_2<ImageEntry> getVideo(@r(a = "film_id") String imageId);

}
