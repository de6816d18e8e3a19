/*
 * Holds a total notification count, a count of new notifications and a list of Notify items. The
 * list field is named data but is read and written through getNotifies and setNotifies.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

public class NotifyCount implements Serializable , IViewBinder {
    private int total_notification;
    private int total_notification_new;
    private List<Notify> data;

    public int getTotal_notification() {
        return total_notification;
    }

    public void setTotal_notification(int total_notification) {
        this.total_notification = total_notification;
    }

    public int getTotal_notification_new() {
        return total_notification_new;
    }

    public void setTotal_notification_new(int total_notification_new) {
        this.total_notification_new = total_notification_new;
    }


    public List<Notify> getNotifies() {
        return data;
    }

    public void setNotifies(List<Notify> data) {
        this.data = data;
    }

    /**
     * Returns null, so this object supplies no view holder of its own even though it is an
     * IViewBinder.
     */
    @Override
    public DataBinder getViewBinder() {
        return null;
    }
}
