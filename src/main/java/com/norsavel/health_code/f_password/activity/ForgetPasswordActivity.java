/*
 * Lets a user ask for a password reset by entering a phone number, picking one of eight document
 * types from a dialog and typing a document number. initView wires the back, submit and
 * type-selector clicks and shows the app version, and initData builds the document-type list that
 * the selection dialog reads later. A submit tap validates the fields and opens a confirmation
 * dialog, and only the confirm button posts the JSON reset request. The server's errno decides the
 * outcome: 0 shows success and closes the screen, 2 opens a login dialog through Util, and any
 * other code shows the server's message.
 */
package com.norsavel.health_code.f_password.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_password.bean.ForgetPasswordRequestBean;
import com.norsavel.health_code.f_password.bean.ForgetPasswordResultBean;
import com.norsavel.health_code.home.adapter.DocumentTypeAdapter;
import com.norsavel.health_code.home.bean.DocumentTypeBean;
import com.norsavel.health_code.utils.DialogHelper;
import com.norsavel.health_code.utils.GsonUtil;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.MyLog;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the chosen document type's name; tapping it opens the type dialog, and a choice there
     * replaces the text and switches it to the dark text color.
     */
    private TextView tv_card_type;
    private EditText et_phone;
    private EditText et_id_card;
    /**
     * Built once by initDocumentType; the dialog's adapter and its click handler both index this
     * same list by position, so it must exist before the dialog can open.
     */
    private List<DocumentTypeBean> documentTypeBeanLists;//证件类型集合

    /**
     * Sent as device_id in the reset request; it starts empty and is assigned only in the
     * onGranted callback of getPersimmions.
     */
    private String deviceId = "";
    /**
     * Empty until an entry is picked in the document-type dialog; validateLogin rejects an empty
     * value, and the request is only sent after validation passes.
     */
    private String type_id = "";//证件类型

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_foget_password;
    }

    @Override
    public void initView() {
        //标题栏
        TextView tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title.setText(R.string.reset_pwd);
        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);

        Button btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

        et_phone =findViewById(R.id.et_phone);

        et_id_card =findViewById(R.id.et_id_card);
        tv_card_type=findViewById(R.id.tv_card_type);
        tv_card_type.setOnClickListener(this);

        //版本名
        TextView tv_version = findViewById(R.id.tv_version);
        // getPackageInfo can throw for an unknown package; the catch only prints, leaving
        // tv_version with its layout text.
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // A versionName of "2.1" is shown as "V2.1".
            tv_version.setText("V"+packInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initData() {
        // The permission state is only read and logged here; nothing in this method asks for it.
        boolean isPermission= PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        Logger.e("READ_PHONE_STATE====",""+PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE));
        Logger.e("isPermission",""+isPermission    );

        // Has to run before any tap on tv_card_type, because showDocumentTypeDialog hands
        // documentTypeBeanLists straight to its adapter.
        initDocumentType();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit://提交
                // The confirmation dialog opens only when every check passes; on failure
                // validateLogin has already shown the matching toast.
                if(validateLogin()){
                    showConfirmDialog();
                }
                break;

            case R.id.tv_card_type://证件类型

                showDocumentTypeDialog();
                break;
        }
    }

    /**
     * Checks phone, then type, then document number, and returns at the first failure, so one tap
     * shows one toast. Example: " 12345678 " trims to 8 characters and passes, while "1234567"
     * fails with the mobile-number message.
     */
    private boolean validateLogin(){
        // The phone is counted trimmed, as the request sends it.
        if(et_phone.getText().toString().trim().length()!=8){
            showToast(getString(R.string.please_enter_a_valid_mobile_number));
            return false;

        }else if (type_id.isEmpty()){
            showToast(getString(R.string.Please_select_the_type_of_certificate));
            return false;

        }else if (et_id_card.getText().toString().trim().length()<5){
            showToast(getString(R.string.id_card_hint));
            return false;
        }
        return true;
    }




    /**
     * Called only from the confirm button. It shows the progress dialog, builds the request from
     * the trimmed inputs, type_id and deviceId, and posts it asynchronously; the reply is routed
     * in onResponse.
     */
    private void ResetPassword() {
        showProgressDialog(msg);
        try {
            // Produces text shaped like "AND|<model>|<release>|SDK:<level>", for example with SDK
            // level 33 it ends in "|SDK:33".
            String sysinfo = "AND|"+ Build.MODEL + "|" + Build.VERSION.RELEASE + "|SDK:"+ Build.VERSION.SDK_INT;

            ForgetPasswordRequestBean forgetPasswordRequestBean = new ForgetPasswordRequestBean();
            forgetPasswordRequestBean.setPhone(et_phone.getText().toString().trim());
            forgetPasswordRequestBean.setId_type(type_id);
            forgetPasswordRequestBean.setId_number(et_id_card.getText().toString().trim());
            forgetPasswordRequestBean.setDevice_id(deviceId);
            forgetPasswordRequestBean.setDevice_info(sysinfo);

            String strJson = GsonUtil.GsonString(forgetPasswordRequestBean);
            Logger.e("APP0006--重置密码--上传参数", strJson);


            // The bean returned by parseNetworkResponse is what onResponse receives as its Object
            // argument, which is why onResponse casts it back.
            OkHttpUtils
                    .postString()
                    .url(NetApi.resetPassword)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(strJson)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The progress dialog is closed here on the reply path and in onError
                            // on the failure path.
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("APP0006--重置密码--返回值", string);
                            // Parsing depends on the JSON carrying errno and errstr fields that
                            // ForgetPasswordResultBean exposes.
                            ForgetPasswordResultBean forgetPasswordResultBean = GsonUtil.GsonToBean(string, ForgetPasswordResultBean.class);
                            return forgetPasswordResultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request only closes the progress dialog; the user sees no
                            // message.
                            dismissProgressDialog();

                        }

                        @Override
                        public void onResponse(Object response, int id) {

                            ForgetPasswordResultBean resultBean = (ForgetPasswordResultBean) response;
                            try {
                                if (resultBean != null) {
                                    // errno 0 means success; 2 leads to the login dialog; 7 and
                                    // every other nonzero value show errstr, so those two branches
                                    // behave the same.
                                    if (resultBean.getErrno() == 0) {
                                        showToast(getResources().getString(R.string.success));
                                        // Closing the screen returns to the one that opened it.
                                        finish();
                                    } else if (resultBean.getErrno() == 2) {

                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(ForgetPasswordActivity.this);

                                    } else if (resultBean.getErrno() == 7) {

                                        showToast(resultBean.getErrstr());

                                    } else {
                                        showToast(resultBean.getErrstr());

                                    }
                                } else {
                                    // A null bean, as from a body that parses to nothing, gives
                                    // the "NO DATA" toast.
                                    showToast("NO DATA");

                                }
                            } catch (Exception e) {
                                // Any exception while handling the reply ends in a generic toast
                                // instead of leaving the screen silently unchanged.
                                e.printStackTrace();
                                showToast("UnFinished-Unknown Error");
                            }

                        }

                    });


        } catch (Exception e) {
            // Exceptions while building or sending the request are only printed.
            e.printStackTrace();
        }

    }


    /**
     * Asks for the PHONE permission group through PermissionUtils, showing DialogHelper's
     * rationale dialog when the system wants one. On grant the device id is read into deviceId for
     * later requests; on denial the settings dialog appears only if some permission is denied for
     * good.
     */
    private void getPersimmions() {
        PermissionUtils.permission(Manifest.permission_group.PHONE)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(com.blankj.utilcode.util.UtilsTransActivity activity, final ShouldRequest shouldRequest) {
                        DialogHelper.showRationaleDialog(shouldRequest);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        deviceId = PhoneUtils.getDeviceId();
                        Logger.e("deviceId==", "" + deviceId);

                        Logger.e("onGranted", "onGranted");
                        LogUtils.e(permissionsGranted);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Plain denials only log; a forever-denied permission can no longer be
                        // requested, so the user is pointed to app settings instead.
                        if (!permissionsDeniedForever.isEmpty()) {
                            DialogHelper.showOpenAppSettingDialog();
                        }
                        Logger.e("onDenied", "onDenied");
                        LogUtils.e(permissionsDeniedForever, permissionsDenied);
                    }
                })
                .request();
    }

    /**
     * Builds a new dialog on each tap, holding a vertical RecyclerView over documentTypeBeanLists.
     */
    public void showDocumentTypeDialog() {
        AlertDialog DocumentTypeDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.layout_document_type, null);
        RecyclerView recyclerView = view.findViewById(R.id.lv_photo_selection);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        DocumentTypeAdapter documentTypeAdapter = new DocumentTypeAdapter(R.layout.adapter_document_type_item, documentTypeBeanLists);
        recyclerView.setAdapter(documentTypeAdapter);

        DocumentTypeDialog.setView(view);
        DocumentTypeDialog.show();


        // The listener is attached after show(); only the rl_content child reacts, and other child
        // ids fall through the switch with no effect.
        documentTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.rl_content:
                        // position indexes the same list the adapter shows, so the tapped row's id
                        // and name are the ones stored. Example: tapping the third row sets
                        // type_id to "3".
                        type_id=documentTypeBeanLists.get(position).getType_id();
                        tv_card_type.setText(documentTypeBeanLists.get(position).getType_name());
                        tv_card_type.setTextColor(getResources().getColor(R.color.black_textcolor_303133));
                        DocumentTypeDialog.dismiss();
                        break;

                }
            }
        });


    }

    /**
     * 初始化证件类型
     */
    private void initDocumentType() {
        // Creates eight entries with ids "1" to "8" and names from string resources; the add order
        // below is the order the dialog shows them. Each call replaces the list with a new one.
        documentTypeBeanLists= new ArrayList<>();
        DocumentTypeBean documentTypeBean1=new DocumentTypeBean();
        documentTypeBean1.setType_id("1");
        documentTypeBean1.setType_name(getResources().getString(R.string.doucment_type1));

        DocumentTypeBean documentTypeBean2=new DocumentTypeBean();
        documentTypeBean2.setType_id("2");
        documentTypeBean2.setType_name(getResources().getString(R.string.doucment_type2));

        DocumentTypeBean documentTypeBean3=new DocumentTypeBean();
        documentTypeBean3.setType_id("3");
        documentTypeBean3.setType_name(getResources().getString(R.string.doucment_type3));

        DocumentTypeBean documentTypeBean4=new DocumentTypeBean();
        documentTypeBean4.setType_id("4");
        documentTypeBean4.setType_name(getResources().getString(R.string.doucment_type4));

        DocumentTypeBean documentTypeBean5=new DocumentTypeBean();
        documentTypeBean5.setType_id("5");
        documentTypeBean5.setType_name(getResources().getString(R.string.doucment_type5));

        DocumentTypeBean documentTypeBean6=new DocumentTypeBean();
        documentTypeBean6.setType_id("6");
        documentTypeBean6.setType_name(getResources().getString(R.string.doucment_type6));

        DocumentTypeBean documentTypeBean7=new DocumentTypeBean();
        documentTypeBean7.setType_id("7");
        documentTypeBean7.setType_name(getResources().getString(R.string.doucment_type7));

        DocumentTypeBean documentTypeBean8=new DocumentTypeBean();
        documentTypeBean8.setType_id("8");
        documentTypeBean8.setType_name(getResources().getString(R.string.doucment_type8));

        documentTypeBeanLists.add(documentTypeBean1);
        documentTypeBeanLists.add(documentTypeBean2);
        documentTypeBeanLists.add(documentTypeBean3);
        documentTypeBeanLists.add(documentTypeBean4);
        documentTypeBeanLists.add(documentTypeBean5);
        documentTypeBeanLists.add(documentTypeBean6);
        documentTypeBeanLists.add(documentTypeBean7);
        documentTypeBeanLists.add(documentTypeBean8);

    }

    public void showConfirmDialog() {
        // The dialog uses a custom layout with its own cancel and confirm text views instead of
        // the builder's buttons.
        LayoutInflater factory = LayoutInflater.from(this); //layout布局对象
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this); //创建AlertDialog
        final View dialogView = factory.inflate(R.layout.confirm_dialog, null); //从layout装载dialog
        dialog.setView(dialogView); //装载dialog

        final TextView cancleText = dialogView.findViewById(R.id.tv_dialog_cancle);
        final TextView confirmText = dialogView.findViewById(R.id.tv_dialog_confirm);

        // dialog.show() returns the built AlertDialog, which both listeners need in order to
        // dismiss it.
        final AlertDialog showDialog = dialog.show();


        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 进行确认操作
                ResetPassword();
                // The dialog is dismissed after ResetPassword has started the request; the request
                // carries on independently of the dialog.
                showDialog.dismiss();

            }
        });

    }
}
