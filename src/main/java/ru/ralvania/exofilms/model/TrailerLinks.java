package ru.ralvania.exofilms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Trailer URLs in three qualities. Any of them may be null.
 */
public class TrailerLinks {

    @SerializedName("hd")
    @Expose
    private String hd;
    @SerializedName("low")
    @Expose
    private String low;
    @SerializedName("sd")
    @Expose
    private String sd;

    public String getHd() {
        return hd;
    }

    public String getLow() {
        return low;
    }

    public String getSd() {
        return sd;
    }
}
