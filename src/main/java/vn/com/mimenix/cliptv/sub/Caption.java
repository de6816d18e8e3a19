package vn.com.mimenix.cliptv.sub;

/**
 * Represents a caption entry of a subtitle.
 */
public class Caption {

	/**
	 * The time that the caption should appear on the screen
	 */
	public Time	start;

	/**
	 * The time that the caption should disappear from the screen
	 */
	public Time	end;

	/**
	 * The text of the caption.
	 */
	public String content = "";


	/**
	 * Style and region have no default and stay null unless assigned.
	 */
	public Style style;


	public Region region;
}
