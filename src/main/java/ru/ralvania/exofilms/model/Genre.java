/*
 * Gson model for a genre, read from the title and id fields; Film turns each one into a genre
 * link.
 */
package ru.ralvania.exofilms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Genre {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("id")
    @Expose
    private Integer id;

    public String getTitle() {
        return title;
    }

    public Integer getId() {
        return id;
    }
}
