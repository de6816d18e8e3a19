/*
 * Checked exception for a fatal parse error, whose localized message is the message passed to the
 * constructor.
 */
package vn.com.mimenix.cliptv.sub;

/**
 * Thrown when a fatal parsing error occurs.
 */
public class FatalParsingException extends Exception {

	private static final long serialVersionUID = 6798827566637277804L;

	private String	parsingErrror;

	public FatalParsingException(String message) {
		super(message);

		parsingErrror = message;
	}

	@Override
	public String getLocalizedMessage() {
		return parsingErrror;
	}
}
