package com.vega.webvttparser;

import java.io.Serializable;

/**
 * One WebVTT cue of a thumbnail track: its times as written ("00:01:05.000") and in
 * milliseconds, and the sprite sheet region "url#xywh=x,y,w,h" it points at. Without an xywh
 * fragment the region is the whole sheet (width and height 0).
 */
public class SubVtt implements Serializable {

    private String startTime;
    private String endTime;
    private long startMillis;
    private long endMillis;
    private String spriteSheetUrl;
    private int x;
    private int y;
    private int width;
    private int height;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public void setEndMillis(long endMillis) {
        this.endMillis = endMillis;
    }

    public String getSpriteSheetUrl() {
        return spriteSheetUrl;
    }

    public void setSpriteSheetUrl(String spriteSheetUrl) {
        this.spriteSheetUrl = spriteSheetUrl;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setRegion(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
