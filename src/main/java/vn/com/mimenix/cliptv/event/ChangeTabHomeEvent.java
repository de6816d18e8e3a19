/*
 * Carries a Type, only CHANGE_TAB_CHANNEL, and a channel id. Both are set only in the constructor
 * and read through getters.
 */
package vn.com.mimenix.cliptv.event;

public class ChangeTabHomeEvent {

    public enum Type {
        CHANGE_TAB_CHANNEL
    }

    private Type type;
    private int channelId;

    public ChangeTabHomeEvent(Type type, int channelId) {
        this.type = type;
        this.channelId = channelId;
    }

    public Type getType() {
        return type;
    }

    public int getChannelId() {
        return channelId;
    }
}
