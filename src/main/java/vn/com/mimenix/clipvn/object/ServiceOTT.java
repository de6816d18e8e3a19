package vn.com.mimenix.clipvn.object;

/**
 * The service the library runs for; the app sets it from the service_ott resource.
 */
public enum ServiceOTT {
    WAKA, CLIP, NHAC
}
