/*
 * Keeps one shared, changeable title string for the whole process, reached through getInstant,
 * which creates the single instance lazily on its first call.
 */
package vn.com.mimenix.cliptv.model;

import android.content.Context;

import com.vega.fabricgagcm.GAUtil;

public class ManagerTabNameTitleObject {

    public static ManagerTabNameTitleObject instant;
    private String title = "";

    public static ManagerTabNameTitleObject getInstant(Context context) {

        if (instant == null) {
            synchronized (GAUtil.class) {
                // Checked again inside the lock so two threads that both pass the outer check
                // still create only one instance.
                if (instant == null) {
                    instant = new ManagerTabNameTitleObject();
                }
            }
        }
        return instant;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
