// Stand-in for the castLabs player SDK (not served): how much is buffered before playback starts.
package com.castlabs.android.player;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.TimeUnit;

public class BufferConfiguration implements Parcelable {
    public final long minPlaybackStartMs;

    BufferConfiguration(long minPlaybackStartMs) {
        this.minPlaybackStartMs = minPlaybackStartMs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(minPlaybackStartMs);
    }

    public static final Creator<BufferConfiguration> CREATOR = new Creator<BufferConfiguration>() {
        @Override
        public BufferConfiguration createFromParcel(Parcel in) {
            return new BufferConfiguration(in.readLong());
        }

        @Override
        public BufferConfiguration[] newArray(int size) {
            return new BufferConfiguration[size];
        }
    };

    public static class Builder {
        private long minPlaybackStartMs;

        public Builder minPlaybackStart(long duration, TimeUnit unit) {
            minPlaybackStartMs = unit.toMillis(duration);
            return this;
        }

        public BufferConfiguration get() {
            return new BufferConfiguration(minPlaybackStartMs);
        }
    }
}
