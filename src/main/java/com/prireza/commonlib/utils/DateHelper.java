/*
 * Static helpers that read TimePicker values across API levels and reformat date strings between a
 * few fixed patterns. Each converter parses with one SimpleDateFormat and formats with another.
 * When parsing fails, the input string is returned unchanged, except in convertToDate, which then
 * returns the current time.
 */
package com.prireza.commonlib.utils;

import android.os.Build;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateHelper
{
    public static int getHour(TimePicker timePicker)
    {
        // getHour exists from API 23; older releases only offer getCurrentHour, whose Integer
        // result is unboxed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            return timePicker.getHour();
        } else
        {
            return timePicker.getCurrentHour();
        }
    }

    public static int getMinute(TimePicker timePicker)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            return timePicker.getMinute();
        } else
        {
            return timePicker.getCurrentMinute();
        }
    }

    public static String ConvertToLongDateString(int year, int month, int day, int hour, int minute)
    {
        // Calendar months are zero-based, so month 0 prints as 01; seconds are not set and keep
        // the current clock's seconds.
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, hour, minute);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return df.format(c.getTime());
    }

    public static String convertToLongDate(String strDate)
    {
        SimpleDateFormat dfLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dfShort = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        try
        {
            // parse ignores trailing text, so an input that already has seconds still succeeds and
            // prints its seconds as 00; for example, 14:05:37 becomes 14:05:00.
            Date d = dfShort.parse(strDate);
            strDate = dfLong.format(d);
        } catch (ParseException e)
        {
        }

        return strDate;
    }

    public static String convertToShortDate(String strDate)
    {
        SimpleDateFormat dfLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dfShort = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        try
        {
            // Input without a seconds part fails here and is returned as given.
            Date d = dfLong.parse(strDate);
            strDate = dfShort.format(d);
        } catch (ParseException e)
        {
        }

        return strDate;
    }

    public static String ConvertToEnShortDate(String strDate)
    {
        SimpleDateFormat dfLong = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Months print as English abbreviations and the day without padding, so month 03 day 07
        // becomes Mar 7.
        SimpleDateFormat dfShort = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
        try
        {
            Date d = dfLong.parse(strDate);
            strDate = dfShort.format(d);
        } catch (ParseException e)
        {
        }

        return strDate;
    }

    public static String ConvertToEnDate(String strDate, String format)
    {
        // Keeps the first 16 characters, the length of yyyy-MM-dd HH:mm; shorter input throws
        // StringIndexOutOfBoundsException before the try.
        strDate = strDate.substring(0, 16);
        SimpleDateFormat dfLong = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat dfShort = new SimpleDateFormat(format, Locale.ENGLISH);
        try
        {
            Date d = dfLong.parse(strDate);
            strDate = dfShort.format(d);
        } catch (ParseException e)
        {
        }

        return strDate;
    }

    public static String ConvertToTime(String strDate)
    {
        SimpleDateFormat dfLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dfShort = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // h:mmaa yields a 12-hour time with no space before the marker; for example, 14:05 becomes
        // 2:05PM.
        SimpleDateFormat dfTime = new SimpleDateFormat("h:mmaa", Locale.ENGLISH);
        try
        {
            Date d = dfLong.parse(strDate);
            strDate = dfTime.format(d);
        } catch (ParseException e)
        {
            // Falls back to the pattern without seconds when the first parse fails.
            try
            {
                Date d = dfShort.parse(strDate);
                strDate = dfTime.format(d);
            } catch (ParseException ex)
            {
            }
        }

        return strDate;
    }

    public static Date convertToDate(String strDate, String format)
    {
        // Starts as now, so a failed parse yields the current time.
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.ENGLISH);
        try
        {
            date = df.parse(strDate);
        } catch (ParseException e)
        {
        }
        return date;
    }
}
