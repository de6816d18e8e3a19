/*
 * A filter group that mixes JSON data (title, param and the choices) with row state set by the
 * filter screen (the selected text, whether the button is enabled, the popup and the text colour).
 * getViewBinder picks the apply-button row or the ordinary group row from type. The screen has to
 * set the state fields before binding for the row to show them.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

import vn.com.mimenix.cliptv.viewholder.GenreButtonItemView;
import vn.com.mimenix.cliptv.viewholder.GenreItemView;

/**
 * One filter group of the film filter (genre, country, year...): its choices, the request
 * parameter it sets, and the screen state of its row. ITEM_BUTTON marks the apply-button row.
 */
public class Genre implements IViewBinder, Serializable {
    private String title;
    private String param;
    private List<GenreItem> list;
    private String textSelected;
    /**
     * Left null for ordinary groups. Only the apply-button row sets it, through setType.
     */
    private Type type;
    private boolean enableButton;
    /**
     * showPopup can be written here but is never read in this class.
     */
    private boolean showPopup;
    private boolean textWhite;

    public String getTitle() {
        return title;
    }

    public String getParam() {
        return param;
    }

    public List<GenreItem> getList() {
        return list;
    }

    public String getTextSelected() {
        return textSelected;
    }

    public void setTextSelected(String textSelected) {
        this.textSelected = textSelected;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public boolean isEnableButton() {
        return enableButton;
    }

    public void setEnableButton(boolean enableButton) {
        this.enableButton = enableButton;
    }

    public void setShowPopup(boolean showPopup) {
        this.showPopup = showPopup;
    }

    public boolean isTextWhite() {
        return textWhite;
    }

    public void setTextWhite(boolean textWhite) {
        this.textWhite = textWhite;
    }

    /**
     * This nested Type hides the model package's own Type inside Genre, so a bare Type in this
     * class means Genre.Type.
     */
    public enum Type {
        ITEM_BUTTON
    }

    @Override
    public DataBinder getViewBinder() {
        // Compared with ==, so a null type, as on every ordinary group, gets GenreItemView.
        if (type == Type.ITEM_BUTTON) {
            return new GenreButtonItemView(this);
        }
        return new GenreItemView(this);
    }
}
