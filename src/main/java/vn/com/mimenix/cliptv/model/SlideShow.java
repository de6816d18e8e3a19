/*
 * Serializable holder for one slideshow entry. It stores a title, three image fields (thumb,
 * cover, thumb_ipad), an id and a SlideItem, plus optional links to a channel, clip, program,
 * film, schedule and list detail. It has no logic: each getter returns exactly what its setter
 * last stored.
 */
package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

public class SlideShow implements Serializable {

    private String title;
    private String thumb;
    private String cover;
    private SlideItem item;
    private int id;
    private String thumb_ipad;
    private ListItemDetail listItemDetail;

    /**
     * These five references are independent. The class does not require that exactly one is set,
     * so callers must null-check the one they read. Java serialization of a SlideShow succeeds
     * only if every non-null object it references is itself serializable.
     */
    private Channel channel;
    private Clip clip;
    private Program program;
    private Film film;
    private ScheduleData scheduleData;

    public String getThumb_ipad() {
        return thumb_ipad;
    }

    public void setThumb_ipad(String thumb_ipad) {
        this.thumb_ipad = thumb_ipad;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public ListItemDetail getListItemDetail() {
        return listItemDetail;
    }

    public void setListItemDetail(ListItemDetail listItemDetail) {
        this.listItemDetail = listItemDetail;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public Clip getClip() {
        return clip;
    }

    public void setClip(Clip clip) {
        this.clip = clip;
    }

    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public Film getFilm() {
        return film;
    }

    public void setFilm(Film film) {
        this.film = film;
    }

    public ScheduleData getScheduleData() {
        return scheduleData;
    }

    public void setScheduleData(ScheduleData scheduleData) {
        this.scheduleData = scheduleData;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public SlideItem getItem() {
        return item;
    }

    public void setItem(SlideItem item) {
        this.item = item;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
