/*
 * An inbox message that Gson fills from JSON and that getViewBinder draws through an
 * ItemNotifiMenuViewHolder. Every field is read-only except is_read, which is the one value the
 * app changes locally.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.notify.viewholder.ItemNotifiMenuViewHolder;

/**
 * One message of the notification inbox; is_read is 0 until opened. content_type and content_id
 * name what a tap opens.
 */
public class Notify implements IViewBinder, Serializable {
    private int id;
    private String title;
    private String description;
    private String image;
    private String day;
    private int is_read;
    private String content_id;
    private String content_type;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getDay() {
        return day;
    }

    public int getIs_read() {
        return is_read;
    }

    /**
     * Changes only this in-memory copy. Nothing in the class sends the new value to the server, so
     * a reload takes whatever the server returns then.
     */
    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public String getContent_id() {
        return content_id;
    }

    public String getContent_type() {
        return content_type;
    }

    @Override
    public DataBinder getViewBinder() {
        return new ItemNotifiMenuViewHolder(this);
    }
}
