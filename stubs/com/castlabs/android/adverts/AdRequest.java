// Stand-in for the castLabs player SDK (not served): the ad tag a player bundle carries.
package com.castlabs.android.adverts;

import android.os.Parcel;
import android.os.Parcelable;

public class AdRequest implements Parcelable {
    public final String tagUrl;

    public AdRequest(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagUrl);
    }

    public static final Creator<AdRequest> CREATOR = new Creator<AdRequest>() {
        @Override
        public AdRequest createFromParcel(Parcel in) {
            return new AdRequest(in.readString());
        }

        @Override
        public AdRequest[] newArray(int size) {
            return new AdRequest[size];
        }
    };
}
