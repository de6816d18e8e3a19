// Stand-in for the castLabs player SDK (not served): a licence from a DRMtoday server for a user's session and asset.
package com.castlabs.android.drm;

import android.os.Parcel;

public class DrmTodayConfiguration extends DrmConfiguration {
    public final String userId;
    public final String sessionId;
    public final String merchant;
    public final String assetId;
    public final String variantId;

    DrmTodayConfiguration(Builder b) {
        super(b.url, b.drm);
        userId = b.userId;
        sessionId = b.sessionId;
        merchant = b.merchant;
        assetId = b.assetId;
        variantId = b.variantId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(userId);
        dest.writeString(sessionId);
        dest.writeString(merchant);
        dest.writeString(assetId);
        dest.writeString(variantId);
    }

    public static final Creator<DrmTodayConfiguration> CREATOR = new Creator<DrmTodayConfiguration>() {
        @Override
        public DrmTodayConfiguration createFromParcel(Parcel in) {
            String url = in.readString();
            String drm = in.readString();
            return new Builder(url, in.readString(), in.readString(), in.readString(), in.readString(),
                    drm == null ? null : Drm.valueOf(drm)).variantId(in.readString()).get();
        }

        @Override
        public DrmTodayConfiguration[] newArray(int size) {
            return new DrmTodayConfiguration[size];
        }
    };

    public static class Builder {
        private final String url, userId, sessionId, merchant, assetId;
        private final Drm drm;
        private String variantId;

        public Builder(String url, String userId, String sessionId, String merchant, String assetId, Drm drm) {
            this.url = url;
            this.userId = userId;
            this.sessionId = sessionId;
            this.merchant = merchant;
            this.assetId = assetId;
            this.drm = drm;
        }

        public Builder variantId(String variantId) {
            this.variantId = variantId;
            return this;
        }

        public DrmTodayConfiguration get() {
            return new DrmTodayConfiguration(this);
        }
    }
}
