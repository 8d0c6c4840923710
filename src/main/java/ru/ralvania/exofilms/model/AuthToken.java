/*
 * Holds the user token that Gson reads from the user_token field of a response.
 */
package ru.ralvania.exofilms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthToken {
    @SerializedName("user_token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }
}
