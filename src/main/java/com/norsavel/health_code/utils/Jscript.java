/*
 * Exposes two methods that JavaScript in a WebView can call once an instance is registered with
 * addJavascriptInterface. Each one only shows a short Toast whose text is the method's own name,
 * using the Context passed to either constructor.
 */
package com.norsavel.health_code.utils;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class Jscript {

    private Context mContext;
    private Activity currentActivity;

    public Jscript(Context context){
        mContext = context;
    }

    public Jscript(Context context, Activity currentActivity){
        mContext = context;
        this.currentActivity = currentActivity;
    }


    @JavascriptInterface
    public void showNoData() {
        Toast.makeText(mContext, "showNoData", Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void showMoreThanThirtyDays() {
        Toast.makeText(mContext, "showMoreThanThirtyDays", Toast.LENGTH_SHORT).show();
    }

}
