/*
 * An empty model type with no fields or methods.
 */
package vn.com.mimenix.cliptv.model;

public class FilmSub {
}
