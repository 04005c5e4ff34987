/*
 * Handles sign-in. Before the layout is used, a stored "login_bean" marked successful sends the
 * user straight to MainActivity. Otherwise the login button and the password field's editor action
 * read the trimmed phone and password, check them with validateLogin, and userLogin posts a JSON
 * request carrying the MD5 of the password to NetApi.Login. A reply with errno 0 stores a
 * LoginBean with name, uid and token and opens MainActivity, while a network error stores only the
 * name with success false, which initView later uses to prefill the name field. Once the phone
 * permission requested in initData is granted, the login is repeated if the button was already
 * pressed.
 */
package com.norsavel.health_code.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_password.activity.ForgetPasswordActivity;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.home.bean.LoginRequestBean;
import com.norsavel.health_code.home.bean.LoginResultBean;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.ConstantValue;
import com.norsavel.health_code.utils.DialogHelper;
import com.norsavel.health_code.utils.GsonUtil;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.MD5Crypto;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    private Button btn_sgin_in;
    private Button loginBtn;
    private List<TextView> languageTextList;
    private List<EditText> inputEditList;
    private TextView tvLanguage;
    private TextView versionCodeText;
    private TextView cmsVersionCode;
    private TextView registerBtn;
    /**
     * Chooses the language applied after the location permission is granted: 0 gives Chinese, any
     * other value English.
     */
    private int LanFlag;
    /**
     * Holds the bean read back from preferences in initView; it is used only to prefill the phone
     * field.
     */
    private LoginBean loginBean;
    private TextView registerMsgText;
    private String deviceId = "";
    /**
     * Set when the login button is pressed, so a later grant of the phone permission repeats the
     * login attempt.
     */
    private boolean isSginIn = false;
    private String userName = "";//保存用户名 用于保存SP





    @Override
    protected int getLayoutResId() {
        // Runs on every layout-id request; with a stored successful login it starts MainActivity
        // and finishes this activity before the login fields are used.
        loginAgain();
        return R.layout.activity_login2;
    }



    @Override
    public void initView() {
        languageTextList = new ArrayList<TextView>();
        TextView tvEnglish = findViewById(R.id.tv_english);
        TextView tvChinese = findViewById(R.id.tv_chinese);
        tvLanguage = findViewById(R.id.tv_language);
        tvLanguage.setOnClickListener(this);

        TextView tvForgetPassword = findViewById(R.id.tv_forget_password);

        languageTextList.add(tvEnglish);
        languageTextList.add(tvChinese);
        // Order matters: setLanguageUi reaches the forgot-password view as index 2, and everywhere
        // else index 0 and 1 of inputEditList are the name and password fields.
        languageTextList.add(tvForgetPassword);

        inputEditList = new ArrayList<EditText>();
        EditText etName = findViewById(R.id.et_name);
        EditText etPswd = findViewById(R.id.et_pswd);
        inputEditList.add(etName);
        inputEditList.add(etPswd);
        versionCodeText = findViewById(R.id.version_code);
        registerBtn = findViewById(R.id.register);
        registerMsgText = findViewById(R.id.register_msg);
        versionCodeText = findViewById(R.id.version_code);
        cmsVersionCode=findViewById(R.id.tv_cms_version_code);


        loginBtn = findViewById(R.id.btn_login);
        btn_sgin_in = findViewById(R.id.btn_sgin_in);
        btn_sgin_in.setOnClickListener(this);
        try {
            Thread.sleep(20);
            // Both version labels show the same versionName with a "V" prefix.
            versionCodeText.setText("V"
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            cmsVersionCode.setText("V"
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < languageTextList.size(); i++) {
            languageTextList.get(i).setOnClickListener(this);

        }
        loginBtn.setOnClickListener(this);

        try {
            // The null check covers preferences not yet opened and contains() covers a run with
            // nothing stored; any failure while deserialising is caught and leaves loginBean null,
            // so the name field simply stays empty.
            if (Preference.sysParamSp!=null &&
                    Preference.sysParamSp.contains("login_bean")){
                String loginBeanString = Preference.getSysparamFromSp("login_bean");
                this.loginBean = (LoginBean) Utils.stringToObject(loginBeanString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.loginBean != null && this.loginBean.getUserName() != null) {
            inputEditList.get(0).setText(this.loginBean.getUserName());
            // Puts the caret after the prefilled name.
            inputEditList.get(0).setSelection(
                    inputEditList.get(0).getText().toString().trim().length());
        }


        //监听键盘回车键登录
        inputEditList.get(1).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action on the password field, whatever its actionId, validates and
                // logs in directly; unlike the button it does not set isSginIn. Returning true
                // consumes the action.
                String name = inputEditList.get(0).getText().toString().trim();
                String pswd = inputEditList.get(1).getText().toString().trim();
                try {
                    if (validateLogin(name, pswd)) {

                        userLogin(name, pswd);
                    }
                } catch (Exception e) {

                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.login_exception), Toast.LENGTH_SHORT).show();

                }
                return true;
            }
        });


        registerBtn.setOnClickListener(this);
    }


    @Override
    public void initData() {
        // The grant state is only logged here; getPersimmions makes the actual request for the
        // phone group.
        boolean permission = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        Logger.e("READ_PHONE_STATE====",""+PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE));
        Logger.e("isPermission",""+permission);
        getPersimmions();

    }




    private void loginAgain() {
        try{
            // Every failure, including a missing or unreadable stored value, is swallowed, leaving
            // the user on the login screen.
            LoginBean tem = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            if (tem != null && tem.isSuccess()) {
                startActivity(new Intent(this, MainActivity.class));
                this.finish();
            }
        }catch(Exception e){}
    }

    /**
     * Views already inflated keep the text of the old locale, so each localized string is read
     * again after switchLanguage; views not listed here are not refreshed.
     */
    private void setLanguageUi() {
        inputEditList.get(0).setHint(getResources().getString(R.string.hint_enter_name));
        inputEditList.get(1).setHint(getResources().getString(R.string.hint_enter_pswd));
        loginBtn.setText(getResources().getString(R.string.btn_sign_in));
        languageTextList.get(2).setText(getResources().getString(R.string.find_password));
        registerBtn.setText(getResources().getString(R.string.register_user));
        registerMsgText.setText(getResources().getString(R.string.register_msg));


    }

    private boolean validateLogin(String name, String pswd) {
        // The phone must be exactly 8 characters after trimming, e.g. "1234567" (7) is rejected
        // with a toast; the characters themselves are not checked.
        if (name.length() != 8) {
            showToast(getString(R.string.please_enter_a_valid_mobile_number));
            return false;
        }
        // The password is trimmed first, so one made only of spaces arrives empty and is rejected.
        if (pswd.length() == 0 || pswd.equals("")) {
            Toast.makeText(this, getString(R.string.hint_enter_pswd), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;

    }

    private void switchCNLanguage() {
        switchLanguage(Locale.CHINESE);
    }

    private void switchEnLanguage() {
        switchLanguage(Locale.ENGLISH);
    }

    private void switchLanguage(Locale locale) {
        Configuration configuration = getResources().getConfiguration();
        // updateConfiguration changes the Resources of this activity in place, so later getString
        // calls return text in the new language.
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        setLanguageUi();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_english:// 英文
                switchEnLanguage();
                break;
            case R.id.tv_chinese:// 中文
                switchCNLanguage();
                break;
            case R.id.btn_login:// 登录
                // Set before validation, so onGranted in getPersimmions can try again even when
                // this attempt is rejected.
                isSginIn = true;
                String name = inputEditList.get(0).getText().toString().trim();
                String pswd = inputEditList.get(1).getText().toString().trim();

                try {
                    if (validateLogin(name, pswd)) {



                        // SginInParpere reads and validates the fields again before calling
                        // userLogin.
                        SginInParpere();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.login_exception), Toast.LENGTH_SHORT).show();

                }

                break;
            case R.id.tv_forget_password:// 忘记密码
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.register:
            // Both the register link and the sign-up button open SginUpActivity; its result
            // returns to onActivityResult under ConstantValue.SignUpCode.
            case R.id.btn_sgin_in:
                // 用户注册
                startActivityForResult(new Intent(LoginActivity.this, SginUpActivity.class),ConstantValue.SignUpCode);
                break;

        }
    }

    private void SginInParpere() {
        String name = inputEditList.get(0).getText().toString().trim();
        String pswd = inputEditList.get(1).getText().toString().trim();

        try {
            if (validateLogin(name, pswd)) {

                userLogin(name, pswd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.login_exception), Toast.LENGTH_SHORT).show();

        }
    }

    private void getLanguagePersimmions() {
        // Asks for the location group; a grant applies the language chosen by LanFlag, while any
        // denial closes this activity, and a permanent denial first shows the app-settings dialog.
        PermissionUtils.permission(PermissionConstants.LOCATION)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(com.blankj.utilcode.util.UtilsTransActivity activity, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {

                        DialogHelper.showRationaleDialog(shouldRequest);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (LanFlag==0){
                            switchCNLanguage();
                        }else {
                            switchEnLanguage();
                        }
                        LogUtils.d(permissionsGranted);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        if (!permissionsDeniedForever.isEmpty()) {
                            DialogHelper.showOpenAppSettingDialog();
                        }
                        LogUtils.d(permissionsDeniedForever, permissionsDenied);
                        //拒绝定位权限 就不能设置语言 直接关闭APP
                         LoginActivity.this.finish();

                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        ScreenUtils.setFullScreen(activity);
                        Logger.e("onActivityCreate", "onActivityCreate");
                    }
                })
                .request();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void userLogin(final String userName, String password) {
        // The dialog is dismissed in parseNetworkResponse when a reply arrives and in onError when
        // the request fails.
        showProgressDialog(msg);
        // Kept in a field because the callbacks below store the name after this method has
        // returned.
        this.userName = userName;
        // Only the MD5 hash of the password is sent.
        final String new_pass = MD5Crypto.md5(password);


        //拼接设备信息
        String info = "AND" + "|"
                + android.os.Build.MODEL + "|"
                + android.os.Build.VERSION.RELEASE
                + "|SDK:" + android.os.Build.VERSION.SDK_INT;

        // The device_info string built above has the form AND|model|release|SDK:level, e.g.
        // release 11 on API level 30 ends in "|11|SDK:30".
        LoginRequestBean loginRequestBean = new LoginRequestBean();
        loginRequestBean.setPhone(userName);
        loginRequestBean.setPwd(new_pass);
        loginRequestBean.setDevice_info(info);
        loginRequestBean.setDevice_id(this.deviceId);

        String jsonMainArr = GsonUtil.GsonString(loginRequestBean);

        String url = NetApi.Login;


        // Posts the request body as raw JSON; parseNetworkResponse turns the reply body into a
        // LoginResultBean, which is what onResponse receives as response.
        OkHttpUtils.postString().url(url).mediaType(MediaType.parse("application/json; charset=utf-8")).content(jsonMainArr).build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        dismissProgressDialog();
                        // An OkHttp response body can be read only once, so it is buffered into a
                        // string before Gson parses it.
                        String s = response.body().string().toString();
                        LoginResultBean loginResultBean = GsonUtil.GsonToBean(s, LoginResultBean.class);

                        return loginResultBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        e.printStackTrace();

                        try {
                            // Storing the name with success false keeps loginAgain from skipping
                            // the screen while still letting initView prefill the name next time.
                            LoginBean loginBean = new LoginBean();
                            loginBean.setUserName(LoginActivity.this.userName);
                            loginBean.setSuccess(false);
                            Preference.saveSysparamsToSp("login_bean", Utils.objectToString(loginBean));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {


                            // Any cast or null failure below is caught and only printed, so no
                            // message is shown in that case.
                            LoginResultBean loginResultBean = (LoginResultBean) response;

                            //0是登录成功 非0是失败
                            if (loginResultBean.getErrno()==0) {
                                showToast(getResources().getString(R.string.success));
                                try {
                                    LoginBean loginBean = new LoginBean();
                                    loginBean.setUserName(LoginActivity.this.userName);
                                    loginBean.setSuccess(true);
                                    // uid and token come from the reply's result object; the whole
                                    // bean is serialised into the same "login_bean" key that
                                    // loginAgain and initView read.
                                    loginBean.setUid(loginResultBean.getResult().getUser_id());
                                    loginBean.setToken(loginResultBean.getResult().getToken());
                                    Preference.saveSysparamsToSp("login_bean", Utils.objectToString(loginBean));
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(intent);

                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                return;
                            }
                            // A non-zero errno shows the server's errstr text as the toast.
                            showToast(loginResultBean.getErrstr());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
        ;

    }

    private void getPersimmions(){
        // Requests the phone group; a denial only logs and may open the settings dialog, and the
        // login flow itself does not check this permission.
        PermissionUtils.permission(PermissionConstants.PHONE)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(com.blankj.utilcode.util.UtilsTransActivity activity, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        DialogHelper.showRationaleDialog(shouldRequest);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        Logger.e("onGranted","onGranted");
                        LogUtils.e(permissionsGranted);
                        // Repeats the login only if the button was pressed before the grant
                        // arrived; SginInParpere validates the fields again.
                        if (isSginIn){
                            SginInParpere();
                        }


                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        if (!permissionsDeniedForever.isEmpty()) {
                            DialogHelper.showOpenAppSettingDialog();
                        }
                        Logger.e("onDenied","onDenied");
                        LogUtils.e(permissionsDeniedForever, permissionsDenied);

                    }
                })
                .request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must equal SignUpCode; loginAgain then reads
        // "login_bean" again and opens MainActivity only if a successful login is stored by then.
        if (requestCode==ConstantValue.SignUpCode && resultCode==ConstantValue.SignUpCode){
            loginAgain();
        }else if (resultCode==ConstantValue.CommitentShow){
            //展示承若事项 功能未做
        }




    }
}
