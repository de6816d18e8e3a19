package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

/**
 * The terms and privacy policy answer of the server (only its envelope is read).
 */
public class Policy implements Serializable {
}
