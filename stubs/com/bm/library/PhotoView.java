/*
 * Stand-in for the PhotoView library (com.bm.library): an ImageView that shows the whole picture;
 * enable() turns on zooming, which this stand-in records without pinch handling.
 */
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean zoomEnabled;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void enable() {
        zoomEnabled = true;
    }
}
