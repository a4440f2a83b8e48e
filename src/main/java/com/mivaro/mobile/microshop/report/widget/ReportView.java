package com.mivaro.mobile.microshop.report.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.grouper.R;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * A row of two tab buttons, today and yesterday, that tracks which one is selected and tells a
 * listener when the user picks one. Each click logs a fixed statistics event for that tab, marks
 * only the clicked button as selected and passes its index on. The buttons draw their own rounded
 * background: an outline when selected and a filled shape otherwise, with the text color switched
 * in setSelected.
 */
public class ReportView extends LinearLayout implements View.OnClickListener {

    public ReportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        // One button per title, each with its id set to its index so onClick can read the position
        // from the view; button 0 starts selected.
        for (int i = 0; i < tabTitles.length; i++) {
            ReportTabButton tabButton = new ReportTabButton(context);
            tabButton.setText(context.getResources().getString(tabTitles[i]));
            tabButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabButton.setSelected(i == 0);
            tabButton.setId(i);
            tabButton.setGravity(Gravity.CENTER);
            tabButton.setOnClickListener(this);
            addView(tabButton, lp);
        }
    }

    /**
     * tab的导航标题
     */
    private static final int[] tabTitles = {R.string.act_today, R.string.act_yesterday};

    @Override
    public void onClick(View v) {
        int position = v.getId();
        // Ids other than 0 and 1 log nothing but still change the selection.
        if (position == 0) {
            StatisticsTools.setClickEvent(String.valueOf(700001001));
        } else if (position == 1) {
            StatisticsTools.setClickEvent(String.valueOf(700001002));
        }
        // Every child is reset, so only the clicked button stays selected.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(position == i);
        }
        // With no listener set, a click only changes the selection and logs the event.
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    private static final class ReportTabButton extends AppCompatTextView {
        /**
         * Paint and bounds are created once and reused in every onDraw, so drawing allocates
         * nothing.
         */
        private final Paint paint;
        private final RectF bounds;
        /**
         * Pixel size of the half-dp dimension, used both as the paint width and as the vertical
         * inset.
         */
        private final int strokeWidth;
        /**
         * A fixed width from resources, so the background shape is the same size however wide the
         * button is.
         */
        private float tabWidth;
        private float cornerRadius;

        public ReportTabButton(Context context) {
            super(context);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.android_public_space_0_5dp);
            paint.setStrokeWidth(strokeWidth);
            tabWidth = context.getResources().getDimensionPixelSize(R.dimen.android_public_space_59dp);
            cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.android_public_space_15dp);
            bounds = new RectF();
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Centers the shape horizontally: a 200px-wide button with a 118px shape gives an
            // offset of 41, so the shape spans 41 to 159.
            float offsetX = (getMeasuredWidth() - tabWidth) * 0.5F;
            // Top and bottom are inset by the stroke width so the outline is not cut off at the
            // view's edges.
            bounds.set(offsetX, strokeWidth, offsetX + tabWidth, getMeasuredHeight() - strokeWidth);
            if (isSelected()) {
                paint.setColor(ActivityCompat.getColor(getContext(), R.color.color_fa163d));
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            } else {
                paint.setColor(ActivityCompat.getColor(getContext(), R.color.color_f9f9f9));
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            }
            // The parent draws the text after the background, so the text sits on top of the
            // shape.
            super.onDraw(canvas);
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            // The text color follows the selection, so setSelected alone restyles a button, while
            // onDraw reads isSelected for the shape.
            if (selected) {
                setTextColor(ActivityCompat.getColor(getContext(), R.color.color_fa163d));
            } else {
                setTextColor(ActivityCompat.getColor(getContext(), com.mivaro.mobile.yunxin.R.color.color_444444));
            }
        }
    }

    private OnTabChangeListener listener;

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public interface OnTabChangeListener {
        void onTabSelected(int pos);
    }
}
