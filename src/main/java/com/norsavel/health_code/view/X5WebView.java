package com.norsavel.health_code.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's web view, with JavaScript and DOM storage on.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        // These are set in the constructor, so layout-inflated instances have them before any page
        // is loaded.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
