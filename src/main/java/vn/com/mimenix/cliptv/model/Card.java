/*
 * Mutable carrier assembled by the click handler through setters and read back by the receiving
 * screen. It travels as an intent extra through Serializable, so whatever payLoad holds at that
 * point must itself be serializable, or writing the extra fails. The boolean flags default to
 * false and the references default to null until they are set.
 */
package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

/**
 * What a click hands to the player or detail screen (put in the intent under "BUNDER_CARD"): the
 * content id and kind, the item itself as payload, and tracking names.
 */
public class Card implements Serializable {
    private int id;
    /**
     * IDFilm is kept apart from id, and each has its own setter. Nothing in this class keeps the
     * two in step.
     */
    private int IDFilm;
    private Type dataType;
    private Object payLoad;
    private String title;
    private String thumb;
    private String categoryName;
    private String subCategoryName;
    private String videoNameDisplay;
    /**
     * Both flags stay false unless the sender sets them, so a card built without these calls
     * counts as a plain, non-trailer item.
     */
    private boolean isContinue;
    private boolean isTrailer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIDFilm() {
        return IDFilm;
    }

    public void setIDFilm(int IDFilm) {
        this.IDFilm = IDFilm;
    }

    public Type getDataType() {
        return dataType;
    }

    public void setDataType(Type dataType) {
        this.dataType = dataType;
    }

    public Object getPayLoad() {
        return payLoad;
    }

    public void setPayLoad(Object payLoad) {
        this.payLoad = payLoad;
    }

    public String getTitle() {
        return title;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getVideoNameDisplay() {
        return videoNameDisplay;
    }

    public void setVideoNameDisplay(String videoNameDisplay) {
        this.videoNameDisplay = videoNameDisplay;
    }

    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }

    public boolean isTrailer() {
        return isTrailer;
    }

    public void setTrailer(boolean isTrailer) {
        this.isTrailer = isTrailer;
    }

    /**
     * The content kind, as posted with a report.
     */
    public Type getType() {
        // Reads the same field as getDataType, so the two getters always return the same value.
        return dataType;
    }
}
