package vn.com.mimenix.cliptv.course;

import vn.com.mimenix.cliptv.film.ListFilmActivity;

/**
 * Course list, opened from Home for the course menu (id 308) or any COURSE menu, with the menu as
 * JSON under "id category". A course category is listed like a film category: its sub-menus become
 * tabs and each tab shows the contents that the server gives for it.
 */
public class ListCourseActivity extends ListFilmActivity {
}
