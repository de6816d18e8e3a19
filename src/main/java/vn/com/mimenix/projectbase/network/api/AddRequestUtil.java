package vn.com.mimenix.projectbase.network.api;

import java.util.ArrayList;

public class AddRequestUtil {

    protected ArrayList<String> listRequestTag;

    /**
     * Add tag into request manager, use cancel all task when cancelling task
     *
     * @param requestTag
     */
    public void addRequestTag(String requestTag) {
        // Created on the first tag; the class lock is taken only while the list is still null.
        if (listRequestTag == null) {
            synchronized (AddRequestUtil.class) {
                if (listRequestTag == null) {
                    listRequestTag = new ArrayList<>();
                }
            }
        }
        listRequestTag.add(requestTag);
    }

    /**
     * use this method when you want cancel all request which is running with all tag
     */
    public void cancelAllRequest() {
        if (listRequestTag != null) {
            // Tags stay in the list after cancelling, so a second call cancels them again.
            for (String tag : listRequestTag) {
                RequestUtil.getInstant().cancelRequest(tag);
            }
        }
    }
}
