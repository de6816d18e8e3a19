/*
 * Collects tracking URLs from a VAST XML string into a map from event name to URLs, kept in
 * document order. A pull parser walks the events once, and each Tracking start tag contributes the
 * text that directly follows it.
 */
package vn.ralrerio.sdk.extension

import java.io.StringReader
import java.util.ArrayList
import java.util.HashMap
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class VastParser(
    val vastTag: String
) {
    /**
     * For two Tracking tags with event start and texts u1 and u2, the result maps start to [u1,
     * u2].
     */
    fun parseTrackingEvents(): HashMap<String, ArrayList<String>> {
        val xmlPullParserFactory: XmlPullParserFactory = XmlPullParserFactory.newInstance()
        val xmlPullParser: XmlPullParser = xmlPullParserFactory.newPullParser()
        xmlPullParser.setInput(StringReader(vastTag))
        var eventType: Int = xmlPullParser.eventType
        val trackingEvents = HashMap<String, ArrayList<String>>()

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                if (xmlPullParser.name == "Tracking") {
                    var eventName = ""
                    // With several attributes, the last attribute's value becomes the event name,
                    // whatever that attribute is called.
                    for (i in 0 until xmlPullParser.attributeCount) {
                        eventName = xmlPullParser.getAttributeValue(i)
                    }
                    // Advances to the tag's content so that text returns the URL; the loop's
                    // next() then moves past it.
                    xmlPullParser.next()
                    val url = xmlPullParser.text

                    // Append the URL to the list of this event, creating the list on first use
                    val urls = trackingEvents[eventName] ?: ArrayList()
                    urls.add(url)
                    trackingEvents[eventName] = urls
                }
            }
            xmlPullParser.next().also {
                eventType = it
            }
        }
        return trackingEvents
    }
}
