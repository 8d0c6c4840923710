/*
 * Gson model of one page of film summaries plus a next_page string, which is null when the
 * response omits it.
 */
package ru.ralvania.exofilms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchPage {

    @SerializedName("next_page")
    @Expose
    private String nextPage;
    @SerializedName("films")
    @Expose
    private List<FilmSummary> films = null;

    public List<FilmSummary> getFilms() {
        return films;
    }

    public String getNextPage() {
        return nextPage;
    }

}
