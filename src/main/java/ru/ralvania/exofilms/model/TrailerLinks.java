/*
 * Gson model of a trailer's hd, sd and low URLs. The getters rank them by quality: primary returns
 * hd, secondary returns sd and tertiary returns low, which differs from the field order.
 */
package ru.ralvania.exofilms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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

    public String getPrimaryUrl() {
        return hd;
    }

    public String getTertiaryUrl() {
        return low;
    }

    public String getSecondaryUrl() {
        return sd;
    }
}
