/*
 * Static helpers that parse a date string with a given pattern in the US locale. The parsed value
 * is then either reformatted with a second pattern or turned into Android's relative time text
 * measured from now.
 */
package com.zalnono.missyouvideostatus2018.Timeline;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    public static String parseDateTime(String date, String datePattern, String desiredPattern){
        SimpleDateFormat formatter = new SimpleDateFormat(datePattern, Locale.US);
        String output = "";
        try {
            Date newDate = formatter.parse(date);
            // A new formatter is built for the output pattern, reusing the parsed Date.
            formatter = new SimpleDateFormat(desiredPattern, Locale.US);
            output = formatter.format(newDate);

        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and the empty output is returned
            // instead of an exception.
            e.printStackTrace();
        }



        return output;
    }

    public static String getRelativeTimeSpan(String date, String datePattern){
        SimpleDateFormat formatter = new SimpleDateFormat(datePattern, Locale.US);
        String relativeTime = "";
        try {
            Date newDate = formatter.parse(date);
            // Compares the parsed timestamp with the current time.
            relativeTime = DateUtils.getRelativeTimeSpanString(newDate.getTime()).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }



        return relativeTime;
    }
}
