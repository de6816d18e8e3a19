/*
 * One parsed sign-in record, read-only after Gson fills it, which getViewBinder turns into an
 * ItemLoginHistoryViewHolder row.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.history.viewholder.ItemLoginHistoryViewHolder;

/**
 * One sign-in of the account: when, from which system and address.
 */
public class LoginHistory implements IViewBinder, Serializable {
    /**
     * These field names match the snake_case JSON keys directly, and all three values stay text as
     * sent.
     */
    private String created_time;
    private String os;
    private String ip;

    public String getCreated_time() {
        return created_time;
    }

    public String getOs() {
        return os;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public DataBinder getViewBinder() {
        return new ItemLoginHistoryViewHolder(this);
    }
}
