/*
 * Hosts the mall web pages in a WebView and passes the signed-in user's details to them. initView
 * finds the view, shows a close button that steps back through history, and sets a first
 * WebViewClient; initData loads NetApi.MallUrl, enables JavaScript, adds a Jscript bridge named
 * android, and swaps in a client that keeps each navigation inside the view. That client adds or
 * removes the bridge per target page, and when a mall page finishes it calls the page's login
 * function with the user's details. The WebView sits in a static field so RefreshData can reload
 * the mall home from outside.
 */
package com.norsavel.health_code.home.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseFragment;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.home.bean.UserInfoBean;
import com.norsavel.health_code.utils.Jscript;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.Utils;
import com.norsavel.health_code.view.X5WebView;

public class MallFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static so RefreshData can reach it without an instance; it holds whichever view the latest
     * initView found.
     */
    public static X5WebView wv_webview;
    private WebSettings webSettings;

    private String msg;

    @Override
    public void initView(View view) {
        //开启硬件加速
        initHardwareAccelerate();

        msg = getString(R.string.processing);


        wv_webview = view.findViewById(R.id.wv_webview);
        wv_webview.requestFocusFromTouch();

        Button but_close_web = view.findViewById(R.id.but_close_web);
        but_close_web.setOnClickListener(this);
        but_close_web.setVisibility(View.VISIBLE);

        // First client: shows the progress dialog when a page starts and dismisses it when the
        // page finishes, loading every link in place. A later setWebViewClient call, as in
        // initData, replaces it.
        wv_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog(msg);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // Loading the url here and returning true keeps link taps inside this view rather
                // than handing them to another app.
                wv_webview.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                dismissProgressDialog();
            }
        });
        //设置WEBVIEW
        wv_webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Logger.e("newProgress=",""+newProgress);
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.e("onReceivedTitle",title);
            }
        });
        // LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
        wv_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }




    @Override
    public void initData() {

        wv_webview.loadUrl(NetApi.MallUrl);

        webSettings = wv_webview.getSettings();


        webSettings.setJavaScriptEnabled(true);


        // Exposes a Jscript bound to the host activity to page scripts under the name android;
        // bridgeFor later adds or removes it for each page.
        wv_webview.addJavascriptInterface(new Jscript(getActivity()), "android");

        wv_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog(msg);
                Logger.e("onPageStarted","onPageStarted");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.e("shouldOverrideUrlLoading","shouldOverrideUrlLoading");
                // bridgeFor runs before loadUrl so the bridge already matches the target page's
                // origin when that page loads.
                bridgeFor(url);
                wv_webview.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Logger.e("onPageFinished","onPageFinished");

                dismissProgressDialog();
                // Only pages on the mall's scheme and host get the login call; any other page
                // finishes with just the dialog dismissed.
                if (!isMallPage(url)) {
                    return;
                }
                String parms = "";
                try {
                    UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
                    LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
                    // An empty stored email falls back to the login user name, so the try branch
                    // builds three comma-separated fields: email or login name, login name,
                    // user_name.
                    if(userInfoBean.getUser_email().isEmpty()){
                        parms = loginBean.getUserName()+","+loginBean.getUserName()+","+userInfoBean.getUser_name();
                    }else {
                        parms = userInfoBean.getUser_email()+","+loginBean.getUserName()+","+userInfoBean.getUser_name();
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    // If reading either stored bean throws, the page still gets three empty
                    // fields.
                    parms = ",,";
                }
                Logger.e("传给Web的parms",parms);
                // 转义后再拼入JS字符串字面量
                String jsParms = parms.replace("\\", "\\\\").replace("'", "\\'");
                wv_webview.loadUrl("javascript:login('"+jsParms+"')");

            }
        });

    }


    /**
     * The native bridge is there for the mall's own pages only: an outside page loads without it.
     * Called before each navigation, since a change shows from the next page on.
     */
    private void bridgeFor(String url) {
        if (isMallPage(url)) {
            wv_webview.addJavascriptInterface(new Jscript(getActivity()), "android");
        } else {
            wv_webview.removeJavascriptInterface("android");
        }
    }

    /**
     * Matches on scheme and host alone, both case-insensitive; path, query and port are ignored,
     * so any page on the mall host counts, while the same host over a different scheme does not. A
     * null url, MallUrl or mall host gives false.
     */
    private static boolean isMallPage(String url) {
        if (url == null || NetApi.MallUrl == null) {
            return false;
        }
        Uri mall = Uri.parse(NetApi.MallUrl);
        Uri page = Uri.parse(url);
        return mall.getHost() != null
                && mall.getHost().equalsIgnoreCase(page.getHost())
                && mall.getScheme() != null
                && mall.getScheme().equalsIgnoreCase(page.getScheme());
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_mall;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_close_web:
                // canGoBack ensures an earlier history entry exists, so current index minus one is
                // valid; at index 2, the url at index 1 decides the bridge before goBack loads
                // that page.
                if (wv_webview.canGoBack()) {
                    WebBackForwardList history = wv_webview.copyBackForwardList();
                    bridgeFor(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
                    wv_webview.goBack();
                } else {
                    showToast("已经是最前面一页");
                }
                break;

        }
    }

    /**
     * Reloads the mall home page through the static view, using whatever WebView the last initView
     * stored.
     */
    public static void RefreshData() {
        wv_webview.loadUrl(NetApi.MallUrl);

    }


    @Override
    public void onDestroyView() {
        if (wv_webview != null) {
            wv_webview.destroy();
        }
        super.onDestroyView();
    }

    /**
     * 开启硬件加速
     */
    private void initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK holds the API level as a string, so it is parsed before the
            // comparison; the flag is set on the host activity's whole window, and a parse failure
            // is printed and skips it.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取焦点用来捕捉手机返回键监听
     */
    private void getFocus() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (wv_webview != null) {
                            if (wv_webview.canGoBack()) {
                                wv_webview.goBack();
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
    }
}
