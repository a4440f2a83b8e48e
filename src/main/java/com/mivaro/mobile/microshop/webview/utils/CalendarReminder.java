package com.mivaro.mobile.microshop.webview.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Adds an H5 page's reminder to the phone's calendar: an event at the given time
 * ("yyyy-MM-dd HH:mm:ss", as BaseApi's addNotice reads it) with an alert at its start.
 */
public class CalendarReminder {
    private static final String TAG = "CalendarReminder";
    private static final long EVENT_LENGTH = 60 * 60 * 1000L;
    private final Context context;

    public CalendarReminder(Context context) {
        this.context = context;
    }

    /** Returns false when the time cannot be read, no calendar exists or the calendar refuses. */
    public boolean addReminder(String title, String description, String time) {
        long start;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            start = date.getTime();
        } catch (Exception e) {
            SuningLog.e(TAG, e);
            return false;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            long calendarId = firstCalendarId(resolver);
            if (calendarId < 0) {
                return false;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND, start + EVENT_LENGTH);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (Exception e) {
            // no calendar permission or no calendar provider
            SuningLog.e(TAG, e);
            return false;
        }
    }

    private static long firstCalendarId(ContentResolver resolver) {
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }
}
