// Stand-in for the castLabs player SDK (not served): how a stream's licence is fetched.
package com.castlabs.android.drm;

import android.os.Parcel;
import android.os.Parcelable;

public class DrmConfiguration implements Parcelable {
    public final String licenseUrl;
    public final Drm drm;

    public DrmConfiguration(String licenseUrl, Drm drm) {
        this.licenseUrl = licenseUrl;
        this.drm = drm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(licenseUrl);
        dest.writeString(drm == null ? null : drm.name());
    }

    public static final Creator<DrmConfiguration> CREATOR = new Creator<DrmConfiguration>() {
        @Override
        public DrmConfiguration createFromParcel(Parcel in) {
            String url = in.readString();
            String drm = in.readString();
            return new DrmConfiguration(url, drm == null ? null : Drm.valueOf(drm));
        }

        @Override
        public DrmConfiguration[] newArray(int size) {
            return new DrmConfiguration[size];
        }
    };
}
