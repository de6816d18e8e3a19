/*
 * Declares CourseViewHolder as an empty class with no members.
 */
package vn.com.mimenix.cliptv.viewholder;

public class CourseViewHolder  {
}
