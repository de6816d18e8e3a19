package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

/**
 * The episodes of one season of a show.
 */
public class ListProgramSeason implements Serializable {
}
