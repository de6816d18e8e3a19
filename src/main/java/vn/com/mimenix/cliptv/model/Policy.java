package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

public class Policy implements Serializable {
}
