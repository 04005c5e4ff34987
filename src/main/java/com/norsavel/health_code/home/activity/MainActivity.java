/*
 * Hosts the main screen: a bottom radio group that switches a three-page pager (home, mall, my), a
 * check for a newer build, and a fetch of the signed-in user's profile. initData drives start-up
 * in order: it creates the handler, starts the update check, builds the pager, requests any
 * missing permissions, queries user info and creates the photo directory. The update path runs
 * checkUpdate, then parseXML, showAlertDialog and showDownloadDialog, then downloadApkThread,
 * which writes the file and posts messages to MyHandler; MyHandler moves the progress bar and
 * calls installApk. Fields such as progress, cancelUpdate, mSavePath, downLoadUrl and forceVersion
 * carry state between the network callback, the dialogs, the download thread and the handler.
 */
package com.norsavel.health_code.home.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.norsavel.health_code.CMSHealthCodeApplication;
import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.base.BaseFragment;
import com.norsavel.health_code.f_personal_statement.activity.PersonalStatementActivity;
import com.norsavel.health_code.home.adapter.MainPagerAdapter;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.home.bean.QueryUserInfoRequestBean;
import com.norsavel.health_code.home.bean.QueryUserInfoResultBean;
import com.norsavel.health_code.home.bean.UpdateBean;
import com.norsavel.health_code.home.bean.UserInfoBean;
import com.norsavel.health_code.home.fragment.HomeFragment;
import com.norsavel.health_code.home.fragment.MallFragment;
import com.norsavel.health_code.home.fragment.MyFragment;
import com.norsavel.health_code.net.OkHttpManager;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.Config;
import com.norsavel.health_code.utils.DialogHelper;
import com.norsavel.health_code.utils.GsonUtil;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.MyLog;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.Util;
import com.norsavel.health_code.utils.XMLParseHandler;
import com.norsavel.health_code.view.NoScrollViewPager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import okhttp3.Call;
import okhttp3.MediaType;

public class MainActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener  {

    /**
     * Filled in the update callback; its versionCode is compared with the remote version code.
     */
    private PackageInfo packageInfo;
    private String downLoadUrl;
    private UpdateBean updateBean;
    /**
     * Remote "force" flag; "1" makes every cancel or back path of both update dialogs call
     * System.exit(0), and any other value just dismisses. Stays "0" until the version XML is read.
     */
    private String forceVersion = "0";
    /**
     * Message code the download thread sends after each read so the handler can refresh the
     * progress bar.
     */
    private static final int DOWNLOAD = 1;
    private ProgressBar mProgress;
    private Dialog mDownloadDialog;
    /**
     * Static download directory, set by the download thread and read again by installApk to find
     * the same file.
     */
    private static String mSavePath;   // 下载路径
    /**
     * Percentage written by the download thread and read by the handler when it sets the progress
     * bar.
     */
    private int progress; // 进度
    /**
     * Set by the download dialog's cancel button; the download loop stops after the current write
     * once it is true, so no finish message is sent.
     */
    private boolean cancelUpdate = false;
    /**
     * Message code that makes the handler call installApk.
     */
    private final int DOWNLOAD_FINISH = 2;
    private NoScrollViewPager mViewPager;
    private RadioGroup rgGroup;
    private RadioButton rbHome;
    private RadioButton rbMall;
    private RadioButton rbMy;
    /**
     * Recreated on each initData; the download thread posts progress and finish messages through
     * it.
     */
    private static MyHandler myHandler;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long firstTime = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Adds this activity to the application-wide activity list kept by
        // CMSHealthCodeApplication.
        CMSHealthCodeApplication.activityList.add(this);

        Button mTvTitleBarRightMenu = findViewById(R.id.title_bar_right_menu);
        mTvTitleBarRightMenu.setVisibility(View.VISIBLE);
        // The right title-bar button shows the message icon; onClick opens NotificationActivity
        // from it.
        mTvTitleBarRightMenu.setBackground(mContext.getResources().getDrawable(R.drawable.home_msg_icon));
        mTvTitleBarRightMenu.setOnClickListener(this);

        mViewPager = findViewById(R.id.view_pager);
        rgGroup = findViewById(R.id.rg_group);
        rbHome = findViewById(R.id.rb_home);
        rbMall = findViewById(R.id.rb_mall);
        rbMy = findViewById(R.id.rb_my);

        rgGroup.setOnCheckedChangeListener(this);

        // Returning false leaves every touch event unconsumed, so the pager still gets its own
        // handling.
        mViewPager.setOnTouchListener((view, motionEvent) -> {
            return false;
        });

    }

    @Override
    public void initData() {
        // The handler must exist before a download starts, because the download thread sends its
        // messages only through myHandler.
        myHandler = new MyHandler(this);
        checkUpdate();

        ArrayList<BaseFragment> list = new ArrayList<>();
        list.add(new HomeFragment());
        list.add(new MallFragment());
        list.add(new MyFragment());
        // Page order is home 0, mall 1, my 2, and onCheckedChanged relies on these indexes in
        // setCurrentItem.
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(mainPagerAdapter);
        // With only three pages, a limit of 3 keeps every fragment alive when the tabs switch.
        mViewPager.setOffscreenPageLimit(3);
        // check fires onCheckedChanged when the selection changes; the colour call below still
        // sets the home tab blue if the button was already checked and the listener did not run.
        rgGroup.check(R.id.rb_home);
        rbHome.setTextColor(getResources().getColor(R.color.blue_textcolor_02a2fd));

        // Becomes true only when all five permissions are granted; a single missing one starts the
        // request.
        boolean isPermission = false;
        if (PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")
                && PermissionUtils.isGranted("android.permission.CAMERA")
                && PermissionUtils.isGranted("android.permission.READ_PHONE_STATE")
                && PermissionUtils.isGranted("android.permission.ACCESS_FINE_LOCATION")
                && PermissionUtils.isGranted("android.permission.ACCESS_COARSE_LOCATION")
        ) {
            isPermission = true;
        }

        Logger.e("WRITE_EXTERNAL_STORAGE====", PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE") + "");
        Logger.e("CAMERA====", PermissionUtils.isGranted("android.permission.CAMERA") + "");
        Logger.e("READ_PHONE_STATE====", PermissionUtils.isGranted("android.permission.READ_PHONE_STATE") + "");
        Logger.e("ACCESS_FINE_LOCATION====", PermissionUtils.isGranted("android.permission.ACCESS_FINE_LOCATION") + "");
        Logger.e("ACCESS_COARSE_LOCATION====", PermissionUtils.isGranted("android.permission.ACCESS_COARSE_LOCATION") + "");
        Logger.e("isPermission", isPermission + "");

        if (!isPermission) {
            getPersimmions();
        }

        // The profile query runs whether or not permissions were granted; a denial later closes
        // the screen through finish().
        QueryUserInfo();

        // mkdirs also creates missing parent directories of the photo path.
        File file = new File(Config.PHOTO_SRC);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_menu:
                Intent intent = new Intent(MainActivity.this, NotificationActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Requests the storage, camera, phone and location groups through PermissionUtils.
     */
    private void getPersimmions() {
        PermissionUtils.permission(
                PermissionConstants.STORAGE,
                PermissionConstants.CAMERA,
                PermissionConstants.PHONE,
                PermissionConstants.LOCATION)
                .rationale((activity, request) -> {
                    // Called when the system reports a rationale is needed; DialogHelper decides
                    // whether to continue the request.
                    DialogHelper.showRationaleDialog(request);
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        Logger.e("onGranted", "onGranted");
                        LogUtils.e(permissionsGranted);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // If any permission was denied with "don't ask again", the app-settings
                        // dialog is offered before closing.
                        if (!permissionsDeniedForever.isEmpty()) {
                            DialogHelper.showOpenAppSettingDialog();
                        }
                        Logger.e("onDenied", "onDenied");
                        LogUtils.e(permissionsDeniedForever, permissionsDenied);

                        // Any denial closes this activity, even when the settings dialog has just
                        // been shown.
                        finish();
                    }
                }).request();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        try {
            OkHttpManager mOkHttpManager = new OkHttpManager();
            // Asynchronous GET of the version XML; the dialog is opened through runOnUiThread
            // inside the success callback.
            mOkHttpManager.getAsynRequest("https://updates.example/update/version_health_code.xml", new OkHttpManager.RequestCallBack() {
                @Override
                public void onSuccess(Response response) {
                    try {
                        // parseXML returns null on a parse failure, which leads to the "ERROE"
                        // toast branch.
                        updateBean = parseXML(response.body().byteStream());
                        Logger.e("updateBean.toString()==", String.valueOf(updateBean));
                        if (updateBean != null) {
                            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            // forceVersion is saved before the comparison, so it is set even when
                            // no update is offered.
                            forceVersion = updateBean.getForce();
                            // Example: installed versionCode 5 and remote "6" open the update
                            // dialog; remote "5" only logs. A non-numeric remote value throws
                            // NumberFormatException, which the catch below prints.
                            if (packageInfo.versionCode < Integer.parseInt(updateBean.getVersionCode())) {
                                runOnUiThread(() -> {
                                    // downLoadUrl is set here, before any download thread can read
                                    // it.
                                    downLoadUrl = updateBean.getUpdateUrl();
                                    // 发现更新
                                    showAlertDialog();
                                });
                            } else {
                                Logger.e("本地的versionCode>网络的", "本地的versionCode>网络的");
                            }
                        } else {
                            Common.showToast(MainActivity.this, "ERROE");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String errorMsg, Request request) {
                    Common.showToast(MainActivity.this, errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a SAX parser, lets XMLParseHandler collect fields during the parse, and returns its
     * UpdateBean, or null if anything throws.
     */
    private UpdateBean parseXML(InputStream inputStream) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Refuse external entities; parsers lacking these features keep their defaults
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            SAXParser parser = factory.newSAXParser();
            XMLParseHandler handler = new XMLParseHandler();
            // parse reads the whole stream and calls the handler's callbacks for each element.
            parser.parse(inputStream, handler);
            inputStream.close();
            // back() returns the bean the handler built from the parsed elements.
            return handler.back();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 提示有更新dialog
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        Dialog noticeDialog = builder.setTitle(getString(R.string.version_update))
                .setMessage(getString(R.string.found_update))
                .setNegativeButton(getString(R.string.commit_askdlg_Cancel), (dialog, which) -> {
                    if (forceVersion.equals("1")) {// 强制更新
                        System.exit(0);
                    } else {// 直接进入程序
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.commit_askdlg_OK), (dialog, which) -> {
                    Toast.makeText(MainActivity.this, "Downloading", Toast.LENGTH_SHORT).show();
                    // 显示下载dialog
                    showDownloadDialog();
                }).create();

        noticeDialog.show();

        // The key listener is attached after show; it acts once per back press, on key release
        // with no repeat.
        noticeDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                if (forceVersion.equals("1")) {// 强制更新
                    System.exit(0);
                } else {// 直接进入程序
                    dialog.dismiss();
                }
            }
            // Returning false leaves the key event to the dialog's default handling.
            return false;
        });

    }

    /**
     * 显示软件下载对话框
     */
    private void showDownloadDialog() {
        // 构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        // The download dialog holds the progress bar that MyHandler updates from the thread's
        // messages.
        builder.setTitle(R.string.soft_updating);
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(this);
        View mView = inflater.inflate(R.layout.update_progress, null);
        // Kept in a field because MyHandler sets its progress from the main thread.
        mProgress = mView.findViewById(R.id.update_progress);
        builder.setView(mView);
        // 取消更新
        builder.setNegativeButton(R.string.soft_update_cancel, (dialog, which) -> {

            // 设置取消状态
            cancelUpdate = true;
            if (forceVersion.equals("1")) {// 强制更新
                System.exit(0);
            } else {// 直接进入程序
                dialog.dismiss();
            }
        });
        mDownloadDialog = builder.create();
        // Back and outside touches do not dismiss it by default, so only the cancel button or the
        // key listener below can leave it.
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.setCanceledOnTouchOutside(false);
        mDownloadDialog.show();

        // Same back-key rule as the notice dialog: forced updates exit, others dismiss.
        mDownloadDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                if (forceVersion.equals("1")) {// 强制更新
                    System.exit(0);
                } else {// 直接进入程序
                    dialog.dismiss();
                }
            }
            return false;
        });
        // 下载文件
        downloadApk();
    }

    /**
     * 下载apk文件
     */
    private void downloadApk() {
        // 启动新线程进行下载
        new downloadApkThread().start();
    }

    /**
     * 下载新版本程序
     */
    private class downloadApkThread extends Thread {

        /**
         * Saves the file as "BHCS" under the external storage "download" directory, reporting
         * progress and completion through myHandler.
         */
        @Override
        public void run() {
            try {
                // 判断SD是否存在
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 获取Sd存储地址
                    String sdPath = Environment.getExternalStorageDirectory() + "/";
                    mSavePath = sdPath + "download";
                    // Uses the URL taken from the parsed update bean.
                    URL url = new URL(downLoadUrl);
                    HttpURLConnection httpConnected = (HttpURLConnection) url.openConnection();
                    httpConnected.connect();
                    // Total size from the Content-Length header, used as the denominator for
                    // progress.
                    int length = httpConnected.getContentLength();
                    InputStream input = httpConnected.getInputStream();
                    // 判断文件是否存在
                    File file = new File(mSavePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // 输出文件
                    File apkFile = new File(mSavePath, "BHCS");
                    // Overwrites any earlier file of the same name.
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    int numread;
                    // 将包中的内容写到指定文件中
                    do {
                        // read returns -1 at end of stream, which the check below treats as
                        // completion.
                        numread = input.read(buf);
                        Log.e("numread", "" + numread);
                        count += numread;
                        // 计算进度
                        progress = (int) (((float) count / length) * 100);
                        Log.e("progress", "" + progress);
                        // 更新进度
                        myHandler.sendEmptyMessage(DOWNLOAD);
                        // 下载完成
                        if (numread <= 0) {
                            // 下载完成
                            myHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);// 取消下载
                    fos.close();
                    input.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after completion, cancellation, unmounted storage or any exception.
            mDownloadDialog.dismiss();
        }
    }

    /**
     * Holds the activity weakly and handles the download messages on the thread whose looper it
     * was created on.
     */
    class MyHandler extends Handler {
        WeakReference<MainActivity> menReference;

        public MyHandler(MainActivity activity) {
            menReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are ignored once the activity reference is cleared, and code -9 is always
            // ignored.
            if (menReference.get() != null && msg.what != -9) {
                // Code -8 is only logged.
                if (msg.what == -8) {
                    Logger.e("msg.what=", "-8");
                } else if (msg.what == DOWNLOAD) {
                    // 设置进度条
                    mProgress.setProgress(progress);
                } else if (msg.what == DOWNLOAD_FINISH) {
                    // 安装文件
                    installApk();
                }
            }
        }
    }

    /**
     * 安装APK文件
     */
    public void installApk() {
        // Same directory and file name the download thread wrote; it returns early if no file is
        // there.
        File apkfile = new File(mSavePath, "BHCS");
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            Uri contentUri = FileProvider.getUriForFile(this, "com.norsavel.health_code.fileprovider", apkfile);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Before 7.0 a plain file URI is used, with NEW_TASK as the only flag.
            i.setDataAndType(Uri.fromFile(new File(apkfile.toString())), "application/vnd.android.package-archive");
        }
        // Opens the package installer, then closes this screen.
        startActivity(i);
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_home:
                rbHome.setTextColor(getResources().getColor(R.color.blue_textcolor_02a2fd));
                rbMall.setTextColor(getResources().getColor(R.color.gray_textcolor_FF999999));
                rbMy.setTextColor(getResources().getColor(R.color.gray_textcolor_FF999999));
                mViewPager.setCurrentItem(0, false);
                // Re-checking an already checked button does not fire the listener again.
                rbHome.setChecked(true);
                break;

            case R.id.rb_mall:
                rbHome.setTextColor(getResources().getColor(R.color.gray_textcolor_FF999999));
                rbMall.setTextColor(getResources().getColor(R.color.blue_textcolor_02a2fd));
                rbMy.setTextColor(getResources().getColor(R.color.gray_textcolor_FF999999));
                mViewPager.setCurrentItem(1, false);
                rbMall.setChecked(true);
                break;

            case R.id.rb_my:
                rbHome.setTextColor(getResources().getColor(R.color.gray_textcolor_FF999999));
                rbMall.setTextColor(getResources().getColor(R.color.gray_textcolor_FF999999));
                rbMy.setTextColor(getResources().getColor(R.color.blue_textcolor_02a2fd));
                mViewPager.setCurrentItem(2, false);
                rbMy.setChecked(true);
                break;

            default:
                break;
        }
    }

    private void QueryUserInfo() {
        // msg is inherited from BaseActivity; the dialog is dismissed in parseNetworkResponse or
        // onError.
        showProgressDialog(msg);
        try {
            // The login bean is stored serialized under "login_bean"; if it is missing or cannot
            // be read, the exception is printed at the outer catch and no request is sent.
            LoginBean mRequestBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryUserInfoRequestBean bean = new QueryUserInfoRequestBean();
            bean.setUid(mRequestBean.getUid());
            bean.setToken(mRequestBean.getToken());

            // The JSON body carries uid and token.
            String jsonbean = GsonUtil.GsonString(bean);
            // The request carries the token, so only the uid is logged
            Logger.e("APP0003--查询个信息--上传参数", "uid=" + mRequestBean.getUid());

            OkHttpUtils
                    .postString()//
                    .url(NetApi.QueryUserInfo)//
                    .mediaType(okhttp3.MediaType.parse("application/json; charset=utf-8"))//
                    .content(jsonbean)//
                    .build()//
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(okhttp3.Response response, int i) throws Exception {
                            dismissProgressDialog();
                            String str = response.body().string();
                            MyLog.loger("CMSC0003--查询个信息--返回值", str);
                            return GsonUtil.GsonToBean(str, QueryUserInfoResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response, int i) {
                            QueryUserInfoResultBean resultBean = (QueryUserInfoResultBean) response;

                            try {
                                if (resultBean != null) {
                                    // errno 0 means success; 2 opens the login dialog; every other
                                    // code shows the server's errstr.
                                    if (resultBean.getErrno() == 0) {
                                        // Push delivery is resumed if it was stopped, so a user
                                        // who signs in again gets notifications.
                                        if (JPushInterface.isPushStopped(CMSHealthCodeApplication.getContext())) {
                                            JPushInterface.resumePush(CMSHealthCodeApplication.getContext());
                                        }

                                        //User Info
                                        UserInfoBean infobean = new UserInfoBean();
                                        infobean.setDeclare(resultBean.getResult().getDeclare());
                                        infobean.setFace_pic(resultBean.getResult().getFace_pic());
                                        infobean.setId_number(resultBean.getResult().getId_number());
                                        infobean.setId_type(resultBean.getResult().getId_type());
                                        infobean.setUser_email(resultBean.getResult().getUser_email());
                                        infobean.setUser_id(resultBean.getResult().getUser_id());
                                        infobean.setUser_name(resultBean.getResult().getUser_name());
                                        infobean.setOrg_id(resultBean.getResult().getOrg_id());
                                        infobean.setOrg_name(resultBean.getResult().getOrg_name());
                                        infobean.setOrg_sn(resultBean.getResult().getOrg_sn());
                                        infobean.setStaff_id(resultBean.getResult().getStaff_id());

                                        int uid = resultBean.getResult().getUser_id();
                                        // The push alias is the user id as text, with the same id
                                        // as the sequence number.
                                        JPushInterface.setAlias(MainActivity.this, uid, uid + "");

                                        try {
                                            String mUserInfoBean = Common.objectToString(infobean);
                                            Preference.saveSysparamsToSp("userInfo", mUserInfoBean);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // A declare value of 0 opens the personal statement screen
                                        // on top of this one.
                                        if (resultBean.getResult().getDeclare() == 0) {
                                            Intent intent = new Intent(MainActivity.this, PersonalStatementActivity.class);
                                            startActivity(intent);
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                        Util.showDialogLogin(MainActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        showToast(resultBean.getErrstr());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                // For example a success reply without a result object throws here
                                // and shows the generic error toast.
                                e.printStackTrace();
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Press back twice within two seconds to close the screen.
     */
    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms with firstTime 0 differs by more than 2000, so it shows the
        // toast and stores 10000; a press at 11500 differs by 1500 and finishes the activity.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, getResources().getString(R.string.press_exit_program), Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            finish();
        }
    }
}
