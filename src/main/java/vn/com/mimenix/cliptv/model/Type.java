/*
 * Twenty-seven constants that tag what kind of content an item is; inserting or reordering them
 * changes their ordinal() values and compareTo order.
 */
package vn.com.mimenix.cliptv.model;

public enum Type {

    LIVE_CHANNEL,
    LIVE_CHANNEL_SCHEDULE,
    LIVE_CHANNEL_HOT,
    LIVE_CHANNEL_FILM,
    LIVE_CHANNEL_SCHEDULE_HOT,
    FILM,
    SPORT,
    COURSE,
    SHOW,
    CLIP,
    APPLICATION,
    OTHER,
    CATEGORY,
    URL,
    COLLECTION,
    LIST,
    VIP,
    MUSIC,
    ACTOR,
    TEACHER,
    UPDATE_VERSION,
    MAY_BE_YOU_LIKE_CHANEL,
    DEFAULT,
    ADMIN_CP,
    NEW,
    HOME,
    ALL_CHANEL_HOME,
}
