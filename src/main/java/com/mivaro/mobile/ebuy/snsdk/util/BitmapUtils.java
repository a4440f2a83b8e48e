package com.mivaro.mobile.ebuy.snsdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap decoding helpers.
 */
public class BitmapUtils {

    /** Longest side of a picture read by getBitmapFromSd. */
    private static final int MAX_SIDE = 1280;

    /**
     * Sample size for decoding a picture of options.outWidth x options.outHeight so that it has at
     * most maxNumOfPixels pixels and its shorter side is not below minSideLength (-1 for no
     * limit). Sizes up to 8 are powers of two, larger ones multiples of 8.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = maxNumOfPixels <= 0 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = minSideLength <= 0 ? 128
                : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels <= 0 && minSideLength <= 0) {
            return 1;
        } else if (minSideLength <= 0) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /** Reads a picture file, scaled down so that its longer side is at most 1280 pixels. */
    public static Bitmap getBitmapFromSd(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int longerSide = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while ((longerSide + options.inSampleSize - 1) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize <<= 1;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
