/*
 * Static helpers that compare epoch-millisecond timestamps with the current clock and turn
 * millisecond spans into display text; the private constructor blocks instantiation.
 */
package nl.zalnefen.voicemail.components.utils;

import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;

import org.threeten.bp.Instant;
import org.threeten.bp.OffsetTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;

public class TimeUtils {
    public static final String TIME_FORMAT_FEEDBACK = "MM-dd HH:mm yyyy";

    private static final String TIME_DURATION_FORMAT = "HH:mm:ss";

    private TimeUtils() {}

    /**
     * True once the current time has reached the timestamp, equality included.
     */
    public static boolean calculatePassedTime(long timestamp) {
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
        return  (currentTimeInMillis >= timestamp);
    }

    public static String remainingTime(long timestamp) {
        // Integer division drops the fraction: 90,500 ms ahead gives 90 seconds, formatted as
        // "01:30".
        long seconds = (timestamp - new Date().getTime()) / 1000;
        return DateUtils.formatElapsedTime(seconds);
    }

    public static boolean shouldResetCounter(long timestamp) {
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
        return (currentTimeInMillis >= timestamp);
    }

    /**
     * Next local midnight: the day is advanced before the time fields are zeroed.
     */
    public static long getNewResetDateMemoTracker() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String getTimeDurationString(long durationInMillis) {
        DateTimeFormatter durationFormatter = DateTimeFormatter.ofPattern(TIME_DURATION_FORMAT);
        // The span is read as a UTC time of day, so it wraps past 24 hours: 90,061,000 ms gives
        // "01:01:01".
        return OffsetTime.ofInstant(Instant.ofEpochMilli(durationInMillis), ZoneOffset.UTC).format(durationFormatter);
    }

    public static int getPageDurationInSecondsFrom(long startTimestampInMillis){
        // Whole seconds since the start, truncated toward zero.
        return (int)((System.currentTimeMillis() - startTimestampInMillis) / 1000);
    }
}
