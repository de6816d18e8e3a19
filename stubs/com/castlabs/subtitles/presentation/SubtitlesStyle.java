// Stand-in for the castLabs player SDK's subtitle styling (not served): colours, edge and size of subtitles.
package com.castlabs.subtitles.presentation;

import android.content.Context;
import android.graphics.Color;

public class SubtitlesStyle {
    public final int backgroundColor, foregroundColor, edgeColor, windowColor, edgeType;
    public final float fontScale;

    SubtitlesStyle(Builder b) {
        backgroundColor = b.backgroundColor;
        foregroundColor = b.foregroundColor;
        edgeColor = b.edgeColor;
        windowColor = b.windowColor;
        edgeType = b.edgeType;
        fontScale = b.fontScale;
    }

    public static class Builder {
        private int backgroundColor = Color.BLACK, foregroundColor = Color.WHITE, edgeColor = Color.BLACK,
                windowColor = Color.TRANSPARENT, edgeType;
        private float fontScale = 1f;

        /** Starts from the default style (the system's captioning settings are not read). */
        public static Builder create(Context context, boolean useSystemSettings) {
            return new Builder();
        }

        public Builder backgroundColor(int color, boolean override) {
            backgroundColor = color;
            return this;
        }

        public Builder foregroundColor(int color, boolean override) {
            foregroundColor = color;
            return this;
        }

        public Builder edgeColor(int color, boolean override) {
            edgeColor = color;
            return this;
        }

        public Builder windowColor(int color, boolean override) {
            windowColor = color;
            return this;
        }

        public Builder edgeType(int type, boolean override) {
            edgeType = type;
            return this;
        }

        public Builder fontScale(float scale) {
            fontScale = scale;
            return this;
        }

        public SubtitlesStyle get() {
            return new SubtitlesStyle(this);
        }
    }
}
