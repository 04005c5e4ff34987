package com.norsavel.health_code.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageCompreeUtils {
    private static final int MAX_SIDE = 1280;

    /**
     * The picture at the path, decoded at a size whose longer side is at most 1280 pixels.
     */
    public static Bitmap compressBmpFromBmp(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Power-of-two sampling: a 4000x3000 picture takes sample 4 and decodes at 1000x750. An
        // unreadable file gives sizes of -1, so the loop doesn't run and the decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
