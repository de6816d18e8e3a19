/*
 * A rule row parsed from JSON and drawn by RulesHotSummerView. title and content are read-only,
 * while typeShow can be written after parsing.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.event_hot_summer.viewholder.RulesHotSummerView;

/**
 * One rule of the summer event; typeShow tells the row which screen opened the rules.
 */
public class RulesHotSummerObject implements IViewBinder, Serializable {
    private String title;
    private String content;
    /**
     * Nothing in this class uses it; it travels with the object so RulesHotSummerView can read it
     * through getTypeShow.
     */
    private String typeShow;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTypeShow() {
        return typeShow;
    }

    public void setTypeShow(String typeShow) {
        this.typeShow = typeShow;
    }

    @Override
    public DataBinder getViewBinder() {
        return new RulesHotSummerView(this);
    }
}
