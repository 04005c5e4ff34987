/*
 * Screen that lets the signed-in user change their password. Pressing the done button runs
 * passwordVerification over the three input fields and calls ModifyPassword only if every check
 * passes. ModifyPassword hashes the old and new passwords with MD5 and posts them as JSON,
 * together with the uid and token from the login data saved in preferences. On a success reply it
 * shows a toast and closes; errno 2 opens the login dialog, and other codes show the server's
 * message.
 */
package com.norsavel.health_code.f_password.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_password.bean.ModifyPasswordRequestBean;
import com.norsavel.health_code.f_password.bean.ModifyPasswordResultBean;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.GsonUtil;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.MD5Crypto;
import com.norsavel.health_code.utils.MyLog;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{

    private EditText et_old_password;
    private EditText et_new_password;
    private EditText et_new_password2;

    /**
     * Nothing is loaded at start; all work begins when the done button is pressed.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        TextView tv_head_name = findViewById(R.id.tv_head_name);
        tv_head_name.setText(R.string.my_modify_password);

        Button bt_back = findViewById(R.id.bt_back);
        bt_back.setVisibility(View.VISIBLE);
        bt_back.setOnClickListener(this);

        et_old_password = findViewById(R.id.et_old_password);
        et_new_password = findViewById(R.id.et_new_password);
        et_new_password2 = findViewById(R.id.et_new_password2);

        Button btn_done = findViewById(R.id.btn_done);
        btn_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_back://返回
                finish();
                break;
            case R.id.btn_done://确认
                // The request is sent only after every local check passes, so no network call
                // happens for invalid input.
                if(passwordVerification()){
                    ModifyPassword();
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. The
     * emptiness and equality checks use the raw text, so a field of spaces counts as filled. The
     * length checks use trimmed text, and lengths 6 to 8 pass. For example, "abc123" (6) passes,
     * while "abcdefghi" (9) fails with the length message.
     */
    private boolean passwordVerification() {
        if (et_old_password.getText().toString().equals("")) {
            showToast(getResources().getString(R.string.old_psw));
            return false;
        }

        if (et_new_password.getText().toString().equals("")) {
            showToast(getResources().getString(R.string.new_psw));
            return false;
        }

        if (et_new_password2.getText().toString().equals("")) {
            showToast(getResources().getString(R.string.new_psw2));
            return false;
        }

        // This comparison is exact and untrimmed, so " abc123" and "abc123" are treated as
        // different passwords here.
        if (et_old_password.getText().toString().equals(et_new_password.getText().toString())) {
            showToast(getResources().getString(R.string.psw_verification));
            return false;
        }

        if (!et_new_password.getText().toString().equals(et_new_password2.getText().toString())) {
            showToast(getResources().getString(R.string.new_verfication));
            return false;
        }

        if (et_new_password.getText().toString().trim().length() < 6 || et_new_password.getText().toString().trim().length() >= 9) {
            showToast(getResources().getString(R.string.the_password_must_be_bits));
            return false;
        }

        // This applies the same 6-to-8 bound to the confirmation field.
        if (et_new_password2.getText().toString().trim().length() < 6 || et_new_password2.getText().toString().trim().length() >=9) {
            showToast(getResources().getString(R.string.the_password_must_be_bits));
            return false;
        }

        return true;
    }

    /**
     * Both passwords are trimmed before hashing. The new password is taken from the confirmation
     * field, which verification has already matched to the first new field.
     */
    private void ModifyPassword() {

        showProgressDialog(msg);

        try {
            LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));

            ModifyPasswordRequestBean appRequestBean = new ModifyPasswordRequestBean();
            appRequestBean.setUid(loginBean.getUid());
            appRequestBean.setToken(loginBean.getToken());
            // Only MD5 hex digests are sent, never the plain text; the old password is hashed the
            // same way so the server can compare it.
            appRequestBean.setNewpwd(MD5Crypto.md5(et_new_password2.getText().toString().trim()));
            appRequestBean.setOldpwd(MD5Crypto.md5(et_old_password.getText().toString().trim()));

            final String jsonStr = GsonUtil.GsonString(appRequestBean);

            String url = NetApi.ModifyPassword;
            OkHttpUtils.postString().url(url).content(jsonStr).mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The dialog is closed before the body is read, so it does not stay
                            // open if parsing fails.
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("CMSC0004--修改密码--返回值",string);
                            ModifyPasswordResultBean resultBean = GsonUtil.GsonToBean(string, ModifyPasswordResultBean.class);

                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure only closes the dialog; no message is shown and
                            // the screen stays open for another try.
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(Object object, int id) {
                            ModifyPasswordResultBean resultBean = (ModifyPasswordResultBean) object;
                            try {
                                if (resultBean != null) {
                                    // On success the screen finishes right after the toast, and
                                    // the user returns to the previous screen.
                                    if (resultBean.getErrno() == 0) {
                                        showToast(getResources().getString(R.string.success));
                                        finish();
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(ChangePasswordActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        showToast(resultBean.getErrstr());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            // If the login data is missing or building the request throws, the error is only
            // printed, and the dialog opened above is not closed here.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_password;
    }
}
