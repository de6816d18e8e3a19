package com.vega.webvttparser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vn.fa.base.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the sprite sheets of a thumbnail track once they are on disk, and cuts the thumbnail of
 * a play position out of them. A sheet is downloaded to the cache directory under the Base64 of
 * its URL, then registered here with put().
 */
public class SpriteSheetManager {

    private static SpriteSheetManager instance;

    private final Map<String, Bitmap> sheets = new HashMap<>();

    private SpriteSheetManager() {
    }

    public static synchronized SpriteSheetManager getDefault(Context context) {
        if (instance == null) {
            instance = new SpriteSheetManager();
        }
        return instance;
    }

    /**
     * Decodes the sheet file once; a file that cannot be read or decoded is not registered.
     */
    public synchronized void put(String path) {
        if (path == null || sheets.containsKey(path)) {
            return;
        }
        try (InputStream in = new FileInputStream(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                sheets.put(path, bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    synchronized Bitmap getSheet(String path) {
        return sheets.get(path);
    }

    /**
     * The cue shown at a position given in seconds: start <= position < end. Null when no cue
     * covers it or there is no list.
     */
    public static SubVtt getSub(long seconds, List<SubVtt> subs) {
        if (subs == null) {
            return null;
        }
        long millis = seconds * 1000;
        for (SubVtt sub : subs) {
            if (sub.getStartMillis() <= millis && millis < sub.getEndMillis()) {
                return sub;
            }
        }
        return null;
    }

    /**
     * The thumbnail at a position given in seconds, cut from its registered sheet; null when no
     * cue covers the position, its sheet is not registered yet, or the region lies outside it.
     */
    public static Bitmap getThumb(Context context, long seconds, List<SubVtt> subs) {
        SubVtt sub = getSub(seconds, subs);
        if (sub == null || sub.getSpriteSheetUrl() == null) {
            return null;
        }
        String path = new File(context.getCacheDir(), StringUtil.getBase64(sub.getSpriteSheetUrl())).getAbsolutePath();
        Bitmap sheet = getDefault(context).getSheet(path);
        if (sheet == null) {
            return null;
        }
        if (sub.getWidth() <= 0 || sub.getHeight() <= 0) {
            return sheet;
        }
        if (sub.getX() < 0 || sub.getY() < 0 || sub.getX() + sub.getWidth() > sheet.getWidth()
                || sub.getY() + sub.getHeight() > sheet.getHeight()) {
            return null;
        }
        return Bitmap.createBitmap(sheet, sub.getX(), sub.getY(), sub.getWidth(), sub.getHeight());
    }
}
