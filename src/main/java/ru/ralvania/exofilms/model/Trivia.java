/*
 * Gson model of one trivia item; Film puts its data text into a list item.
 */
package ru.ralvania.exofilms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Trivia {

    @SerializedName("data")
    @Expose
    private String data;

    public String getData() {
        return data;
    }

}
