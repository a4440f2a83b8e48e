package com.mivaro.mobile.components.base.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's toast: white text on a dark rounded box in the middle of the screen, optionally led by
 * a tick mark for messages that confirm a done action.
 */
public class SuningToast extends Toast {
    private static final String TICK = "\u2713 ";

    private final TextView mTextView;

    private SuningToast(Context context) {
        super(context);
        mTextView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        mTextView.setPadding(padding * 2, padding, padding * 2, padding);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2f);
        mTextView.setBackground(background);
        setView(mTextView);
        setGravity(Gravity.CENTER, 0, 0);
    }

    public static SuningToast create(Context context, CharSequence text, int duration) {
        return create(context, text, duration, false);
    }

    public static SuningToast create(Context context, CharSequence text, int duration, boolean tick) {
        SuningToast toast = new SuningToast(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        toast.setText(tick ? TICK + text : text);
        toast.setDuration(duration);
        return toast;
    }

    @Override
    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    /** The text this toast shows. */
    public CharSequence getText() {
        return mTextView.getText();
    }
}
