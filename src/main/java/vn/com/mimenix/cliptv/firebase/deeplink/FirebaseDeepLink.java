/*
 * Builds a short Firebase dynamic link that wraps a given deep-link URI under a fixed domain
 * prefix. It adds Android and iOS parameters so the link opens the matching app. The result is an
 * asynchronous Task, and callers read the short link from it once it completes.
 */
package vn.com.mimenix.cliptv.firebase.deeplink;

import android.net.Uri;

import com.fa.firebase.deeplink.FAFirebaseDynamicLinks;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

public class FirebaseDeepLink extends FAFirebaseDynamicLinks {
    public static final String TAG = FirebaseDeepLink.class.getName();
    /**
     * Serves as the Android minimum version code and, as the string "0", as the iOS minimum
     * version, so no installed version is turned away.
     */
    public static final int VERSION_DEEPLINK = 0;

    public static Task<ShortDynamicLink> buildDeepLink(Uri deepLink) {
        return FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(deepLink)
                .setDomainUriPrefix("https://links.app.example")
                // Open links with this app on Android
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().setMinimumVersion(VERSION_DEEPLINK).build())
                // Open links with the iOS app
                .setIosParameters(new DynamicLink.IosParameters.Builder("vn.com.mimenix.clipvn")
                        .setAppStoreId("APP_STORE_ID")
                        .setMinimumVersion(String.valueOf(VERSION_DEEPLINK)).build())
                .buildShortDynamicLink();
    }

}
