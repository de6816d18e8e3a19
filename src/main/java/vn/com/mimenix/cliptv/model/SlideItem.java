package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The target of a banner, push message or deep link: content id and type, an action, a URL or
 * category ids for link and category pushes, and the schedule or film data when the banner
 * carries it.
 */
public class SlideItem implements Serializable {
    private int id;
    private Type type;
    private int action;
    private String title;
    private String deeplinkTitle;
    private String url;
    @SerializedName("category_id")
    private String categoryID;
    @SerializedName("sub_id")
    private String subID;
    private Object scheduleData;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDeeplinkTitle() {
        return deeplinkTitle;
    }

    public void setDeeplinkTitle(String deeplinkTitle) {
        this.deeplinkTitle = deeplinkTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getSubID() {
        return subID;
    }

    public Object getScheduleData() {
        return scheduleData;
    }

    public void setScheduleData(Object scheduleData) {
        this.scheduleData = scheduleData;
    }
}
