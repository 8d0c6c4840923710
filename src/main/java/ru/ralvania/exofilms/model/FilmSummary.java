/*
 * Gson model of a short film entry with id, Russian title and big cover image, as listed in search
 * pages and search results.
 */
package ru.ralvania.exofilms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilmSummary {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title_rus")
    @Expose
    private String titleRus;
    @SerializedName("big_cover")
    @Expose
    private String bigCover;

    public Integer getId() {
        return id;
    }

    public String getTitleRus() {
        return titleRus;
    }

    public String getBigCover() {
        return bigCover;
    }

}
