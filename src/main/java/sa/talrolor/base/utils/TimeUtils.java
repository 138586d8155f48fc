package sa.talrolor.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    /**
     * Gives the time the given number of days before now.
     *
     * @param days number of days to go back from the current time.
     * @return the resulting timestamp in seconds
     */
    public static Long getTimeDifFrom(int days) {
        Date daysAgo = new Date(System.currentTimeMillis()
                - TimeUnit.MILLISECONDS.convert(days, TimeUnit.DAYS));

        return daysAgo.getTime() / 1000;
    }

    /**
     * @param timestamp in mill seconds
     * @return the age of user
     */
    public static int getAge(Long timestamp) {
        timestamp = timestamp / 1000; // remove milliseconds

        long seconds = (System.currentTimeMillis() / 1000) - timestamp;
        return Math.round(seconds / (60 * 60 * 24 * 365));
    }

    public static String getDateFromTimestamp(long timestamp) {
        Date date = new java.util.Date();
        date.setTime(timestamp);

        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }
}
