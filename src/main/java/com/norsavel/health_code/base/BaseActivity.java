/*
 * Shared base for the app's screens. onCreate loads the subclass layout, records the activity in
 * the application's activityList and binds ButterKnife views. It then calls initView and initData
 * before applying the immersive status bar. onDestroy removes the activity from that list again,
 * and subclasses also get a toast helper and a single reusable loading dialog.
 */
package com.norsavel.health_code.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.norsavel.health_code.CMSHealthCodeApplication;
import com.norsavel.health_code.R;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.Utils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * ==============================================================
 * <p>
 * 【描述】：用于处理一些公用的操作
 * <p>
 * ==============================================================
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected String msg;
    /**
     * Holds the runtime subclass name, not BaseActivity, since getClass() is resolved on the
     * actual instance.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * Subclasses return the layout id that onCreate passes to setContentView.
     */
    protected abstract int getLayoutResId();

    protected Context mContext;
    private Dialog loadingDialog;
    private AlertDialog alertDialog;


    /**
     * 设置全局标题栏沉浸
     */
    private ImmersionBar mImmersionBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //进行Activity布局加载
        setContentView(getLayoutResId());

        Logger.e("当前Activity名称==", TAG);

        // Each created activity is added here and removed in onDestroy, so the list holds the ones
        // not yet destroyed.
        CMSHealthCodeApplication.activityList.add(this);

        //加入ButterKnife
        ButterKnife.bind(this);

        // Default text for the loading dialog, read from the string resources.
        msg = getString(R.string.processing);

        mContext = this;

        // initView runs after setContentView and ButterKnife binding, so the bound views are
        // already available to it, and initData follows it.
        initView();

        initData();

        /**
         * 设置沉浸
         */
        initImmersionBar();

    }

    /**
     * 初始化沉浸
     */
    public void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                //设置状态栏颜色
                .statusBarColor(R.color.blue_background)
                .fitsSystemWindows(true)
                .init();
    }


    /**
     * 初始化布局， 主要用于findViewById
     */
    public abstract void initView();

    /**
     * 初始化data
     */
    public abstract void initData();

    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Null or empty messages show nothing.
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void showProgressDialog(String msg) {
        // The dialog is built only once; while it exists, a later call just shows it again and
        // ignores the new msg.
        if (loadingDialog == null) {
            loadingDialog = Utils.createLoadingDialog(this, msg);
        }
        loadingDialog.show();
    }

    /**
     * 关闭loadingdialog
     */
    protected void dismissProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field lets the next showProgressDialog build a fresh dialog with its
            // own message.
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CMSHealthCodeApplication.activityList.remove(this);
    }


}
