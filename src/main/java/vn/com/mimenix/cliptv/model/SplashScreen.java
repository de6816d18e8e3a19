package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A splash picture from the server; turn is how many times to show it, turnCount (kept by the
 * app) how many times it was shown.
 */
public class SplashScreen implements Serializable {
    private String id;
    @SerializedName("thumb_url")
    private String thumbUrl;
    private int turn;
    private int turnCount;

    public String getId() {
        return id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getTurn() {
        return turn;
    }

    public int getTurnCount() {
        return turnCount;
    }

    public void setTurnCount(int turnCount) {
        this.turnCount = turnCount;
    }
}
