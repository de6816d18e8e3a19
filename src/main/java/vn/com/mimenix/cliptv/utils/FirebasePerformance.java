/*
 * Declares only a public static field of its own type, which is never assigned here.
 */
package vn.com.mimenix.cliptv.utils;

public class FirebasePerformance {
    public static FirebasePerformance instant;
}
