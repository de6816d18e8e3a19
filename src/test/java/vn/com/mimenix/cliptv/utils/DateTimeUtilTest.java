/*
 * Plain JUnit tests, with no Android runner, of DateTimeUtil's schedule checks and its time and
 * date text. Tests that pass 0 as the current time are compared against the device clock through
 * now(), so their inputs sit at least a second away from now and not on it. Tests that pass an
 * explicit current time pin the boundaries exactly.
 */
package vn.com.mimenix.cliptv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The schedule rules the live TV and replay screens rest on: times are epoch seconds, a
 * programme plays from its start to its end inclusive, a current time of 0 means now.
 */
public class DateTimeUtilTest {

    private static long now() {
        // Epoch seconds, the unit DateTimeUtil takes; integer division drops the milliseconds.
        return System.currentTimeMillis() / 1000L;
    }

    @Test
    public void playingIncludesBothEnds() {
        // Start and end both count as playing; one second outside either end does not.
        assertTrue(DateTimeUtil.isPlaying(100, 200, 100));
        assertTrue(DateTimeUtil.isPlaying(100, 200, 200));
        assertFalse(DateTimeUtil.isPlaying(100, 200, 99));
        assertFalse(DateTimeUtil.isPlaying(100, 200, 201));
    }

    @Test
    public void zeroCurrentTimeMeansNow() {
        long now = now();
        assertTrue(DateTimeUtil.isPlaying(now - 60, now + 60, 0));
        assertTrue(DateTimeUtil.isInNext(now + 60, now + 120, 0));
        assertFalse(DateTimeUtil.isInNext(now - 60, now + 60, 0));
        assertTrue(DateTimeUtil.isInEnd(now - 120, now - 60, 0));
        assertFalse(DateTimeUtil.isInEnd(now - 60, now + 60, 0));
    }

    @Test
    public void serverTimeDecidesUpcomingEndedAndRecorded() {
        // An upcoming programme by the server's clock, whatever the device's clock says.
        assertTrue(DateTimeUtil.isInNext(1000, 2000, 999));
        // isInNext holds only strictly before the start and isInEnd only strictly after the end,
        // so at 1000 or 2000 both are false because the programme is playing.
        assertFalse(DateTimeUtil.isInNext(1000, 2000, 1000));
        assertTrue(DateTimeUtil.isInEnd(1000, 2000, 2001));
        assertFalse(DateTimeUtil.isInEnd(1000, 2000, 2000));
        // isRecorded takes no current time, so it compares against the device clock.
        assertTrue(DateTimeUtil.isRecorded(now() - 1));
        assertFalse(DateTimeUtil.isRecorded(now() + 60));
    }

    @Test
    public void timeLeftBeforeAProgrammeEnds() {
        // 3700 s is 1 h 1 min 40 s, and seconds are dropped; 330 s gives 5 minutes, so part
        // minutes round down; 30 s still shows one minute; an end already past gives "".
        assertEquals("1h 1 phút", DateTimeUtil.getHourMinutes(now() + 3700, 0));
        assertEquals("5 phút", DateTimeUtil.getHourMinutes(now() + 330, 0));
        assertEquals("1 phút", DateTimeUtil.getHourMinutes(now() + 30, 0));
        assertEquals("", DateTimeUtil.getHourMinutes(now() - 10, 0));
    }

    @Test
    public void durationText() {
        // 125 s gives 2 min 5 s with only the seconds padded; 3725.9 s gives 1 h 2 min 5 s with
        // the fraction dropped; 0 gives an empty string.
        assertEquals("2:05", DateTimeUtil.getTimeFromSec(125));
        assertEquals("1:2:05", DateTimeUtil.getTimeFromSec(3725.9));
        assertEquals("", DateTimeUtil.getTimeFromSec(0));
    }

    @Test
    public void parseAndFormatDates() {
        long t = DateTimeUtil.stringToTime("2024-03-05 07:08:09", "yyyy-MM-dd HH:mm:ss");
        assertEquals("05/03/2024", DateTimeUtil.getDate(t, DateTimeUtil.FORMAT_DAY));
        assertEquals("07:08", DateTimeUtil.getHourDisplay("2024-03-05 07:08:09"));
        // An unparseable string yields 0 and not an exception.
        assertEquals(0, DateTimeUtil.stringToTime("not a date", "yyyy-MM-dd HH:mm:ss"));
        // This call takes milliseconds, unlike the second-based calls above.
        assertEquals("Hôm nay", DateTimeUtil.getDayOfWeekx(System.currentTimeMillis()));
    }
}
