/*
 * Watches the device SMS provider and, while listening is on, copies a six-digit code from the
 * newest unread inbox message into an EditText. register and unregister attach and detach this
 * observer for changes under the SMS content URI. setListening gates whether onChange does
 * anything, and it clears the field. onChange queries the inbox, extracts the code and marks that
 * message read so the unread-only query skips it next time.
 */
package com.mivaro.mobile.login.custom.verificationCode;

import android.app.Activity;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class SmsObserver extends ContentObserver {
    public static ChangeQuickRedirect patchRedirect;
    private static final Uri inboxUri = Uri.parse("content://sms/inbox");
    private static final Uri smsUri = Uri.parse("content://sms/");
    private Activity activity;
    private EditText codeInput;
    private boolean listening;

    public SmsObserver(Handler handler, Activity activity, EditText codeInput) {
        super(handler);
        this.activity = activity;
        this.listening = false;
        this.codeInput = codeInput;
    }

    public void register() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing true also delivers changes on descendant URIs, such as the inbox and single
        // messages.
        activity.getContentResolver().registerContentObserver(smsUri, true, this);
    }

    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.getContentResolver().unregisterContentObserver(this);
    }

    public void setListening(boolean listening) {
        if (PatchProxy.proxy(new Object[]{new Byte(listening ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6495, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The input is cleared on every call, whether listening is turned on or off.
        this.listening = listening;
        if (codeInput != null) {
            codeInput.setText("");
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        if (PatchProxy.proxy(new Object[]{new Byte(selfChange ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6497, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onChange(selfChange);
        // Changes that arrive before setListening(true), or when there is no field to fill, are
        // ignored.
        if (codeInput == null || !listening) {
            return;
        }

        String[] projection = {"_id", "address", "body", "read"};
        String[] selectionArgs = {"0"};

        Cursor cursor = null;
        try {
            // managedQuery ties the cursor to the activity's lifecycle. Any query failure leaves
            // cursor null, and the change is dropped. Ordering by _id desc puts the newest unread
            // message first, and only that one is examined.
            cursor = activity.managedQuery(inboxUri, projection, "read=?", selectionArgs, "_id desc");
        } catch (Exception e) {
        }

        if (cursor == null) {
            return;
        }

        if (cursor.moveToFirst()) {
            // The message must contain this configured marker text before any digits are taken
            // from it.
            String smsPattern = activity.getString(R.string.act_cart2_vtf_sms_pattern);
            String smsBody = cursor.getString(cursor.getColumnIndex("body"));
            if (smsBody != null && smsBody.contains(smsPattern)) {
                // Matches exactly six digits that do not touch other digits. In "code 123456,
                // valid 5 min" it finds 123456; a run like 1234567 is skipped.
                Pattern p = Pattern.compile("(?<![0-9])([0-9]{6})(?![0-9])");
                Matcher m = p.matcher(smsBody);
                if (m.find()) {
                    // group() is the whole match, which equals group 1 because the lookarounds
                    // consume no characters.
                    String code = m.group();
                    codeInput.setText(code);
                    ContentValues values = new ContentValues();
                    values.put("read", "1");
                    try {
                        // Column 0 is _id from the projection. Marking the message read keeps the
                        // read=0 query from returning it again. Update failures are ignored, and
                        // the code stays filled in.
                        activity.getContentResolver().update(inboxUri, values, "_id=?", new String[]{String.valueOf(cursor.getInt(0))});
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
