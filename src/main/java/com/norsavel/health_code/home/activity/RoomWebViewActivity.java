/*
 * Shows a room page in an X5WebView under a title bar with a back button. initView finds the views
 * and wires the back button, initData loads the page, and onDestroy tears the web view down.
 * initData and onDestroy rely on initView having set mX5WebView, so initView must run first.
 */
package com.norsavel.health_code.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.view.X5WebView;

/**
 * The room page of a scanned room code: NetApi.RoomUrl with the code's params, as scanned.
 */
public class RoomWebViewActivity extends BaseActivity implements View.OnClickListener {
    private X5WebView mX5WebView;

    @Override
    protected int getLayoutResId() {
        // Reuses the version-introduced layout, so that layout must keep providing tv_title_text,
        // btn_back and wv_webview.
        return R.layout.activity_version_introduced;
    }

    @Override
    public void initView() {
        TextView tv_title_text = findViewById(R.id.tv_title_text);
        tv_title_text.setText(R.string.room_title);
        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);
        mX5WebView = findViewById(R.id.wv_webview);
    }

    @Override
    public void initData() {
        // The params extra is appended as is, with no separator or encoding added here, so the
        // sender must supply text ready to follow RoomUrl.
        mX5WebView.loadUrl(NetApi.RoomUrl + getIntent().getStringExtra("params"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view before the superclass teardown to release its resources; this
        // needs initView to have set the field.
        mX5WebView.destroy();
        super.onDestroy();
    }
}
