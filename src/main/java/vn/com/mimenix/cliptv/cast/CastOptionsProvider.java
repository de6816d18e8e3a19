/*
 * Builds the options the Cast framework reads at start-up. The receiver application id comes from
 * a string resource. Both the media notification and the expanded controller are set to open
 * ExpandedControlsActivity, so a tap on the notification leads to that same screen.
 * getAdditionalSessionProviders returns null, so it adds no session providers.
 */
package vn.com.mimenix.cliptv.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.List;

import vn.com.mimenix.cliptv.R;

public class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
                .build();
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
                .build();

        // Sessions start only with a receiver registered under this id in the Cast console.
        return new CastOptions.Builder()
                .setReceiverApplicationId(context.getString(R.string.app_id1))
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
