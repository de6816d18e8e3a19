/*
 * Filled through setters rather than built in a constructor. Both lists stay null until they are
 * set, so any reader must null-check the list it uses.
 */
package vn.com.mimenix.cliptv.model;

import java.io.Serializable;
import java.util.List;

/**
 * What the all-channels home row shows: either programmes or channels of one menu.
 */
public class ChannelAllHome implements Serializable {
    private String title;
    /**
     * title and type can be written here but have no getters in this class.
     */
    private Type type;
    private List<TvProgram> programList;
    private List<Channel> channelList;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public List<TvProgram> getProgramList() {
        return programList;
    }

    public void setProgramList(List<TvProgram> programList) {
        this.programList = programList;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }
}
