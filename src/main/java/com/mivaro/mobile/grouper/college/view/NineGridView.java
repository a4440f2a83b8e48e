package com.mivaro.mobile.grouper.college.view;

import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows up to nine pictures in a grid of three columns (four pictures as two by two); the
 * pictures are loaded through the ImageLoader set for all grids.
 */
public class NineGridView extends ViewGroup {
    private static final int MAX_SIZE = 9;

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    private static ImageLoader mImageLoader;

    private final int gridSpacing;
    private int columnCount;
    private int rowCount;
    private NineGridViewAdapter mAdapter;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        List<ImageInfo> images = adapter == null ? null : adapter.getImageInfo();
        if (images == null || images.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = Math.min(images.size(), MAX_SIZE);
        columnCount = count == 4 ? 2 : Math.min(count, 3);
        rowCount = (count + columnCount - 1) / columnCount;
        for (int i = 0; i < count; i++) {
            ImageView imageView = adapter.generateImageView(getContext());
            addView(imageView);
            if (mImageLoader != null) {
                mImageLoader.onDisplayImage(getContext(), imageView, images.get(i).getImageUrl());
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0 && columnCount > 0) {
            int cell = (width - getPaddingLeft() - getPaddingRight() - gridSpacing * 2) / 3;
            int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
            height = cell * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / columnCount;
            int column = i % columnCount;
            int left = getPaddingLeft() + (child.getMeasuredWidth() + gridSpacing) * column;
            int top = getPaddingTop() + (child.getMeasuredHeight() + gridSpacing) * row;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
