/*
 * Scans QR codes from the camera or from an album image and routes the result to another screen. A
 * successful scan is parsed as a URL, and its "params" query value is Base64-decoded into JSON. If
 * that JSON has an org_id key, PassActivity gets the decoded JSON; otherwise RoomWebViewActivity
 * gets the still-encoded params. The scanner view runs the camera between onStart and onStop and
 * reports results through the QRCodeView.Delegate callbacks. Any parsing failure shows a toast and
 * resumes recognition.
 */
package com.norsavel.health_code.f_qr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.ToastUtils;
import com.norsavel.health_code.CMSHealthCodeApplication;
import com.norsavel.health_code.R;
import com.norsavel.health_code.home.activity.PassActivity;
import com.norsavel.health_code.home.activity.RoomWebViewActivity;
import com.norsavel.health_code.utils.Base64;
import com.norsavel.health_code.utils.ConstantValue;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.PhotoUtils;
import com.norsavel.health_code.utils.UrlParseUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class QRActivity extends AppCompatActivity implements QRCodeView.Delegate, View.OnClickListener {

    /**
     * Assigned in initView during onCreate; the lifecycle methods below use it without a null
     * check, so it must be set by then.
     */
    private ZXingView mZXingView;

    /**
     * The flash button decides whether to open or close the light from this flag alone, not from
     * the camera state.
     */
    private boolean flashOpen = false;
    private ImageView iv_flash;

    /**
     * 从手机相册选择二维码图片
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_q_r);
        // Adds itself to the application's shared activity list.
        CMSHealthCodeApplication.activityList.add(this);
        ImmersionBar.with(this)
                .statusBarColor(R.color.black_background)
                .fitsSystemWindows(true)
                .init();

        initView();
    }

    public void initView() {
        mZXingView = findViewById(R.id.zxingview);

        //设置扫码的事件回调
        mZXingView.setDelegate(this);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_pic).setOnClickListener(this);
        iv_flash = findViewById(R.id.iv_flash);
        iv_flash.setOnClickListener(this);
    }


    /**
     * 打开后置摄像头预览，并开始识别
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The camera must be started before recognition; startSpotAndShowRect also shows the scan
        // box that onStop hides.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    /**
     * 关闭摄像头预览，并且隐藏扫描框
     */
    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    /**
     * 销毁二维码扫描控件
     */
    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback for a decoded code.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Logger.e("onScanQRCodeSuccess==", "result:" + result);
        vibrate();

        // On failure decodeUrl calls startSpot, so the scanner resumes and the user can try again.
        decodeUrl(result);
    }

    private void decodeUrl(String result) {
        try {
            // The parameters are parsed from the raw scan text, and each key and value is logged.
            Map<String, String> mapRequest = UrlParseUtils.getUrlParams(result);
            for (Map.Entry<String, String> entry : mapRequest.entrySet()) {
                Logger.e("URL", entry.getKey() + "  :  " + entry.getValue());
            }

            String params = mapRequest.get("params");
            String decodeStr = Base64.decode(params);
            Logger.e("decodeStr", decodeStr);

            JSONObject jsonObject = new JSONObject(decodeStr);
            boolean org_id = jsonObject.has("org_id");
            Logger.e("org_id1==" + org_id);

            // Either branch finishes this screen, so going back does not return to the scanner.
            // Only PassActivity receives the decoded JSON text.
            if (org_id) {
                Intent i = new Intent(this, PassActivity.class);
                i.putExtra("params", decodeStr);
                startActivity(i);

                finish();
            } else {
                Intent i = new Intent(this, RoomWebViewActivity.class);
                i.putExtra("params", params);
                startActivity(i);

                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, whether from parsing the URL, decoding or the JSON, ends here. The
            // toast explains the failure, and startSpot restarts recognition.
            ToastUtils.showShort(R.string.this_type_of_qr_code_is_not_supported);
            mZXingView.startSpot();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态，接入方也可以根据 isDark 的值来实现其他交互效果
        String tipText = mZXingView.getScanBoxView().getTipText();
        // The hint starts with a newline, so it can be found again in the tip text and cut off.
        String ambientBrightnessTip = "\n" + getResources().getString(R.string.open_flash_hint);
        if (isDark) {
            // The contains check keeps repeated dark callbacks from adding the hint more than
            // once.
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // The hint and anything after it are cut off. For example, "Scan code" plus "\n"
                // plus the hint becomes "Scan code".
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e("onScanError=", "打开相机出错");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recognition restarts after any return from another activity, whatever the request or
        // result.
        mZXingView.startSpotAndShowRect();

        // 识别微信二维码的时候用的ConstantValue.CopyWeChatImageSelector
        if (requestCode == ConstantValue.CopyWeChatImageSelector && data != null) {
            try {
                ArrayList<String> result = data.getStringArrayListExtra("select_result");
                //从返回数据result中解析选中的图片路径
                String select_path = result.get(0).toString();
                //使用路径图片进行二维码识别
                mZXingView.decodeQRCode(select_path);
            } catch (Exception e) {
                // A missing or empty select_result list throws here and is only logged, so no
                // decode is attempted.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_pic:
                // Opens the single-image album picker; its result comes back through
                // onActivityResult.
                PhotoUtils.SelectSingleFromAlbum(this);
                break;

            case R.id.iv_flash:
                // The flag and the icon are updated together with the flashlight, so the next tap
                // takes the other branch.
                if (flashOpen) {
                    mZXingView.closeFlashlight();
                    flashOpen = false;
                    iv_flash.setImageResource(R.drawable.close);
                } else {
                    flashOpen = true;
                    mZXingView.openFlashlight();
                    iv_flash.setImageResource(R.drawable.open);
                }
                break;
        }
    }

}
