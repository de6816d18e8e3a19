// Stand-in for the castLabs player SDK (not served): how soon adaptive playback may raise or must lower quality.
package com.castlabs.android.player;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.TimeUnit;

public class AbrConfiguration implements Parcelable {
    public final long minDurationForQualityIncreaseMs;
    public final long maxDurationForQualityDecreaseMs;

    AbrConfiguration(long minDurationForQualityIncreaseMs, long maxDurationForQualityDecreaseMs) {
        this.minDurationForQualityIncreaseMs = minDurationForQualityIncreaseMs;
        this.maxDurationForQualityDecreaseMs = maxDurationForQualityDecreaseMs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(minDurationForQualityIncreaseMs);
        dest.writeLong(maxDurationForQualityDecreaseMs);
    }

    public static final Creator<AbrConfiguration> CREATOR = new Creator<AbrConfiguration>() {
        @Override
        public AbrConfiguration createFromParcel(Parcel in) {
            return new AbrConfiguration(in.readLong(), in.readLong());
        }

        @Override
        public AbrConfiguration[] newArray(int size) {
            return new AbrConfiguration[size];
        }
    };

    public static class Builder {
        private long increaseMs;
        private long decreaseMs;

        public Builder minDurationForQualityIncrease(long duration, TimeUnit unit) {
            increaseMs = unit.toMillis(duration);
            return this;
        }

        public Builder maxDurationForQualityDecrease(long duration, TimeUnit unit) {
            decreaseMs = unit.toMillis(duration);
            return this;
        }

        public AbrConfiguration get() {
            return new AbrConfiguration(increaseMs, decreaseMs);
        }
    }
}
