/*
 * Plain enum of twelve display-kind constants with no fields or methods, so only identity and
 * declaration order tell them apart.
 */
package vn.com.mimenix.cliptv.model;

public enum DisPlayType {
    MENU_CONTENT,
    IMAGE_LANDSCAPE,
    MENU_CONTENT_BACKGROUND,
    MENU_SEARCH,
    MENU_APPLICATION,
    MENU_SETTING,

    LIVE_CHANNEL_SCHEDULE,
    LIST_DATA,
    DEFAULT,
    ALL_CHANNEL_HOME,
    TVPROGRAM_LIST_WATCH_AGAIN_CHANNEL,
    TVPROGRAM_LIST_SCHEDULE,
}
