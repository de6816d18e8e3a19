/*
 * Gson-mapped audio and subtitle track data for a stream, with a content value and an index for
 * each, read from snake_case JSON keys into camel-case fields. All four values are kept as strings
 * and are returned exactly as stored.
 */
package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubVod implements Serializable {

    @Expose
    @SerializedName("content_audio")
    private String contentAudio;
    @Expose
    @SerializedName("content_sub")
    private String contentSub;
    /**
     * The indexes arrive and stay as strings, not numbers. A caller that needs an index must parse
     * it, and must handle null when the key is absent.
     */
    @Expose
    @SerializedName("index_audio")
    private String indexAudio;
    @Expose
    @SerializedName("index_sub")
    private String indexSub;

    public String getContentAudio() {
        return contentAudio;
    }

    public void setContentAudio(String contentAudio) {
        this.contentAudio = contentAudio;
    }

    public String getContentSub() {
        return contentSub;
    }

    public void setContentSub(String contentSub) {
        this.contentSub = contentSub;
    }

    public String getIndexAudio() {
        return indexAudio;
    }

    public void setIndexAudio(String indexAudio) {
        this.indexAudio = indexAudio;
    }

    public String getIndexSub() {
        return indexSub;
    }

    public void setIndexSub(String indexSub) {
        this.indexSub = indexSub;
    }

}
