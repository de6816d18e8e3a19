package vn.com.mimenix.cliptv.widget.vrlib.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;

/**
 * Settings for playing a 360 video (file or URL, plane mode, hotspots), built fluently and handed
 * to a player with startEmbeddedActivity. The app carries no 360 renderer, so the video is opened
 * with whatever video player the device offers.
 */
public class Pano360ConfigBundle implements Serializable {
    private String filePath;
    private boolean planeModeEnabled;
    private boolean removeHotspot;

    public static Pano360ConfigBundle newInstance() {
        return new Pano360ConfigBundle();
    }

    public Pano360ConfigBundle setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public Pano360ConfigBundle setPlaneModeEnabled(boolean planeModeEnabled) {
        this.planeModeEnabled = planeModeEnabled;
        return this;
    }

    public Pano360ConfigBundle setRemoveHotspot(boolean removeHotspot) {
        this.removeHotspot = removeHotspot;
        return this;
    }

    /**
     * Opens the video; nothing happens without a path or when no player is installed.
     */
    public void startEmbeddedActivity(Activity activity) {
        if (activity == null || filePath == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(filePath), "video/*");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
