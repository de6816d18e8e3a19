package com.fa.firebase.ga;

import android.content.Context;

/**
 * Base of the app's analytics logger: the subclass sends each event (category, action, label and
 * a number) to Firebase Analytics.
 */
public abstract class FAFireBaseAnalytic {

    public FAFireBaseAnalytic(Context context) {
    }

    public abstract void sendEvent(String category, String action, String label, int number);
}
