/*
 * Gson model of search results, holding matching films and persons in two lists, each null when
 * the response omits it.
 */
package ru.ralvania.exofilms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResults {

    @SerializedName("films")
    @Expose
    private List<FilmSummary> films = null;
    @SerializedName("persons")
    @Expose
    private List<Person> persons = null;

    public List<FilmSummary> getFilms() {
        return films;
    }

    public List<Person> getPersons() {
        return persons;
    }

}
