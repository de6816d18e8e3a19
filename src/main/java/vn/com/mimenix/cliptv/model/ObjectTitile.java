package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

/**
 * A title line of the series header.
 */
public class ObjectTitile implements Serializable {
    private String title;
}
