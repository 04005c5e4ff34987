/*
 * Shows the privacy policy page from Config.CMS_Privacy_Policy in an X5WebView, with a progress
 * dialog shown while each page loads. The back key goes back through the web history before
 * leaving the screen. On teardown, finish removes the decor's views, and onDestroy destroys the
 * WebView.
 */
package com.norsavel.health_code.home.activity;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.norsavel.health_code.CMSHealthCodeApplication;
import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.utils.Config;
import com.norsavel.health_code.view.X5WebView;

public class PrivacyPolicyActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_version_introduced;
    }


    @Override
    public void initView() {

        CMSHealthCodeApplication.activityList.add(this);  //记录所有激活中的Activity

        TextView tv_title_text = findViewById(R.id.tv_title_text);
        tv_title_text.setText(R.string.setting_privacy_policy); //进行资源文件中信息的引用
        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);


        mX5WebView = findViewById(R.id.wv_webview);
        mX5WebView.loadUrl(Config.CMS_Privacy_Policy);
        // Each page start shows the progress dialog and each finish hides it, so links followed
        // inside the page show it too.
        mX5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                showProgressDialog(msg);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void initData() {
        // Text for the progress dialog that the page callbacks show.
        msg = getString(R.string.processing);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_back) {
            finish();
        }
    }

    private String msg;//进度条提示信息
    private X5WebView mX5WebView;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key while the WebView has history; with no history, the
        // default handling finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mX5WebView != null && mX5WebView.canGoBack()) {
                mX5WebView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mX5WebView != null) {
            // The WebView is destroyed before super.onDestroy runs.
            mX5WebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {   //退出加载WebView的Activity时先清除WebView内容后再执行finish
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        parent.removeAllViews();
        super.finish();
    }

}
