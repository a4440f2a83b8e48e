package com.mivaro.mobile.ebuy.snsdk.cache.drawable.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;

/**
 * Decodes the frames of GIF data one after another, over Glide's GIF decoder. Each frame is a new
 * bitmap that the caller keeps.
 */
public class GifDecoder {

    private final StandardGifDecoder decoder = new StandardGifDecoder(new FrameBitmapProvider());

    /** Reads GIF data; returns the decoder status (0 when the data is fine). */
    public int read(byte[] data) {
        return decoder.read(data);
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    /** Moves to a frame; moving back starts again from the first frame. */
    public void setFrameIndex(int index) {
        if (index < decoder.getCurrentFrameIndex()) {
            decoder.resetFrameIndex();
        }
        while (decoder.getCurrentFrameIndex() < index) {
            decoder.advance();
        }
    }

    /** The current frame, or null when it cannot be decoded. */
    public Bitmap getNextFrame() {
        return decoder.getNextFrame();
    }

    /** Display time of a frame in ms. */
    public int getDelay(int index) {
        return decoder.getDelay(index);
    }

    /** Hands out new buffers and never reuses them, since every frame is kept by the caller. */
    private static final class FrameBitmapProvider implements com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
