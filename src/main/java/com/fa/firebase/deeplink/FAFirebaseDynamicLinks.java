package com.fa.firebase.deeplink;

/**
 * Base of the app's Firebase Dynamic Links helper, which builds its share links with
 * FirebaseDynamicLinks itself.
 */
public abstract class FAFirebaseDynamicLinks {
}
