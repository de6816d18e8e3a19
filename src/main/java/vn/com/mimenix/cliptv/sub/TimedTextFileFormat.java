package vn.com.mimenix.cliptv.sub;

import java.io.IOException;
import java.io.InputStream;

/**
 * Interface with methods to read/write subtitle files
 */
public interface TimedTextFileFormat {

    /**
     * Parse method to read subtitle files
     * @param fileName
     * @param inputStream
     * @return TimedTextObject ready to use containing all the subtitles inside the file.
     * @throws IOException
     */
    TimedTextObject parseFile(String fileName, InputStream inputStream) throws IOException, FatalParsingException;

    /**
     * Method to write subtitles to a file.
     * @param tto subtitle object with all the information
     * @return expected content to be written in the file.
     */
    Object toFile(TimedTextObject tto);
}
