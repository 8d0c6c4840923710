/*
 * Gson model of an image entry with a url and a list of image strings; only url has a getter.
 */
package ru.ralvania.exofilms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageEntry {

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("images")
    @Expose
    private List<String> images = null;

    public String getUrl() {
        return url;
    }

}
