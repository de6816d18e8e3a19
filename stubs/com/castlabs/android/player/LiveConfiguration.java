// Stand-in for the castLabs player SDK (not served): how far behind the live edge live playback stays.
package com.castlabs.android.player;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveConfiguration implements Parcelable {
    public final long liveEdgeLatencyMs;

    LiveConfiguration(long liveEdgeLatencyMs) {
        this.liveEdgeLatencyMs = liveEdgeLatencyMs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(liveEdgeLatencyMs);
    }

    public static final Creator<LiveConfiguration> CREATOR = new Creator<LiveConfiguration>() {
        @Override
        public LiveConfiguration createFromParcel(Parcel in) {
            return new LiveConfiguration(in.readLong());
        }

        @Override
        public LiveConfiguration[] newArray(int size) {
            return new LiveConfiguration[size];
        }
    };

    public static class Builder {
        private long liveEdgeLatencyMs;

        public Builder liveEdgeLatencyMs(long liveEdgeLatencyMs) {
            this.liveEdgeLatencyMs = liveEdgeLatencyMs;
            return this;
        }

        public LiveConfiguration get() {
            return new LiveConfiguration(liveEdgeLatencyMs);
        }
    }
}
