/*
 * Collects the profile claims of a Google sign-in through setters only. There are no getters, so
 * the values leave the object only when Gson serializes it into the request body sent to the
 * server, under the field names or the @SerializedName keys.
 */
package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Google profile sent to the server on a Google sign-in (the claims of a Google ID token).
 */
public class GoogleAccount implements Serializable {
    private String sub;
    private String name;
    /**
     * Gson writes the camelCase fields under their snake_case keys. Fields without the annotation
     * go out under their own names.
     */
    @SerializedName("given_name")
    private String givenName;
    @SerializedName("family_name")
    private String familyName;
    private String picture;
    private String email;
    /**
     * This is a primitive, so Gson always writes it, as false when setEmailVerified was never
     * called.
     */
    @SerializedName("email_verified")
    private boolean emailVerified;
    private String locale;
    private String hd;

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setHd(String hd) {
        this.hd = hd;
    }
}
