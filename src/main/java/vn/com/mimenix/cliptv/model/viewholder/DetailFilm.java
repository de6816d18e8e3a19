/*
 * Holds one text line and a flag saying whether that line is a title, both fixed at construction;
 * the constructor takes the flag first and the text second.
 */
package vn.com.mimenix.cliptv.model.viewholder;

public class DetailFilm{
    private String detail;
    private boolean isTitle;

    public DetailFilm(boolean isTitle, String detail){
        this.detail = detail;
        this.isTitle = isTitle;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public String getDetail() {
        return detail;
    }
}
