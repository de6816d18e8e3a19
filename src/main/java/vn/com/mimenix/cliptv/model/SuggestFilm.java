package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

/**
 * The film the server suggests to watch next, as carried inside a film.
 */
public class SuggestFilm implements Serializable {
    private int id;
    private String title;
}
