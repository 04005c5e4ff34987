/*
 * Runs a sign-up screen that collects a name, an 8-character phone, a document type and number,
 * and an optional employer UEN with staff ID, and can prefill these from a photographed document.
 * On start it builds eight fixed document types and fetches the employer list, which the UEN text
 * watcher searches on every edit to set tempPos, orgId and orgName. A photo picked from the album
 * returns through onActivityResult, is compressed with Luban and uploaded by UploadApi, and the
 * returned URL goes to a recognition request whose result fills the fields through setUIDetails.
 * Pressing the sign-up button validates the form and opens a confirmation screen. Only when that
 * screen returns SignUpCode does userSginUp post the request, store the login data and finish with
 * the same code, while the shared fields hold the form state between these callbacks.
 */
package com.norsavel.health_code.home.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.bm.library.PhotoView;
import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_temperature.bean.DataSuccessBean;
import com.norsavel.health_code.home.adapter.DocumentTypeAdapter;
import com.norsavel.health_code.home.bean.DocumentTypeBean;
import com.norsavel.health_code.home.bean.GetEmployerUENRequestBean;
import com.norsavel.health_code.home.bean.GetEmployerUENResultBean;
import com.norsavel.health_code.home.bean.IDCardIdentifyRequestBean;
import com.norsavel.health_code.home.bean.IDCardIdentifyResultBean;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.home.bean.SginUpRequestBean;
import com.norsavel.health_code.home.bean.SginUpResultBean;
import com.norsavel.health_code.utils.Config;
import com.norsavel.health_code.utils.ConstantValue;
import com.norsavel.health_code.utils.DialogHelper;
import com.norsavel.health_code.utils.GlideUtils;
import com.norsavel.health_code.utils.GsonUtil;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.MyLog;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.PhotoUtils;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.UploadApi;
import com.norsavel.health_code.utils.Util;
import com.norsavel.health_code.utils.Utils;
import com.norsavel.health_code.view.BigEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Holds the form state in fields that several asynchronous callbacks write, so the values sent at
 * sign-up are whatever the last callback or edit left there.
 */
public class SginUpActivity extends BaseActivity implements View.OnClickListener {
    private EditText etName;
    private EditText etPswd;
    private EditText etIdCard;
    private EditText etUen;
    private EditText etStaffId;

    private ImageView ivPrivacyPolicyIcon;
    private TextView tv_card_type;
    private TextView tvUenName;
    private UploadApi uploadApi;
    /**
     * Stays "" unless the grant callback in getPersimmions fills it, and is sent as-is both to the
     * confirm screen and in the sign-up request.
     */
    private String deviceId = "";

    /**
     * Filled once by initDocumentType; the dialog adapter and its click handler both index into it
     * by adapter position.
     */
    private List<DocumentTypeBean> documentTypeBeanLists;
    /**
     * Empty until the user picks a type in the dialog or recognition supplies one, and
     * validateLogin blocks sign-up while it is empty.
     */
    private String type_id = "";
    /**
     * Index in employerUENLists of the entry whose org_sn matches the typed UEN, or -1 when
     * nothing matches; validateLogin rejects a non-empty UEN while this is -1.
     */
    private int tempPos = -1;
    /**
     * Replaced as a whole by each successful getEmployerUEN response and scanned by
     * DealUenToSelected.
     */
    private List<GetEmployerUENResultBean.ResultBean> employerUENLists = new ArrayList<>();
    /**
     * Absolute path of the last compressed album photo; while empty, tapping iv_example shows the
     * built-in template image instead.
     */
    private String currentPic = "";
    /**
     * Set from the recognition result and sent as face_pic; it stays empty if no photo has been
     * recognised.
     */
    private String faceImgPath="";
    private ImageView iv_example;

    /**
     * orgId and orgName are non-empty only after a UEN match or a recognition result with an
     * employer; an empty orgId makes both send paths send an empty staff ID.
     */
    private String orgId="";
    private String orgName="";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sgin_up;
    }

    @Override
    public void initView() {
        Button tvAddpic = findViewById(R.id.tv_addpic);
        tvAddpic.setVisibility(View.VISIBLE);
        tvAddpic.setOnClickListener(this);
        etName = findViewById(R.id.et_name);
        etPswd = findViewById(R.id.et_pswd);
        etIdCard = findViewById(R.id.et_id_card);
        etUen = findViewById(R.id.et_uen);
        etStaffId = findViewById(R.id.et_staff_id);
        etIdCard.setTransformationMethod(new BigEditText());
        etName.setTransformationMethod(new BigEditText());
        etUen.setTransformationMethod(new BigEditText());
        etStaffId.setTransformationMethod(new BigEditText());

        Button btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        ivPrivacyPolicyIcon = findViewById(R.id.iv_privacy_policy_icon);
        TextView tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        ivPrivacyPolicyIcon.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tv_card_type = findViewById(R.id.tv_card_type);
        tv_card_type.setOnClickListener(this);
        tvUenName = findViewById(R.id.tv_uen_name);
        TextView tv_version = findViewById(R.id.tv_version);
        // getPackageInfo can throw when the package lookup fails, and the catch leaves the version
        // label as the layout defines it.
        try {
            tv_version.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the phone, ID and UEN fields drop typed spaces and newlines, while name and staff
        // ID keep them; setFilters replaces the whole filter array on each of these fields.
        setEditTextInputSpace(etPswd);
        setEditTextInputSpace(etIdCard);
        setEditTextInputSpace(etUen);

        etUen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s, upper-cases it and rematches on every
                // keystroke, so tempPos and orgId always reflect the current text, e.g. typing
                // "t12ab" matches an entry whose org_sn is "T12AB".
                String input = etUen.getText().toString();
                input = input.toUpperCase();
                DealUenToSelected(input);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        iv_example = findViewById(R.id.iv_example);
        iv_example.setOnClickListener(this);

        ImageView iv_upload_photos = findViewById(R.id.iv_upload_photos);
        iv_upload_photos.setOnClickListener(this);


    }

    @Override
    public void initData() {
        boolean isPermission = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        Logger.e("READ_PHONE_STATE====", PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE) + "");
        Logger.e("isPermission", isPermission + "");

        // documentTypeBeanLists must exist before the type dialog opens. Until the employer list
        // arrives, every UEN counts as not found.
        initDocumentType();
        getEmployerUEN();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:

                // The data goes to SginUpInfoConfirmActivity first; when the user confirms there,
                // onActivityResult sends the sign-up, which closes this screen as well.
                if (validateLogin()) {
                    // Builds "AND|model|release|SDK:level", e.g. release "11" on API level 30 ends
                    // in "|11|SDK:30"; userSginUp builds the same string again when it sends.
                    String deviceInfo = "AND|" + android.os.Build.MODEL + "|" + android.os.Build.VERSION.RELEASE + "|SDK:" + android.os.Build.VERSION.SDK_INT;
                    Intent intent = new Intent(SginUpActivity.this, SginUpInfoConfirmActivity.class);
                    intent.putExtra("user_name", etName.getText().toString().trim().toUpperCase());
                    intent.putExtra("phone", etPswd.getText().toString().trim());
                    intent.putExtra("type_id", type_id);
                    intent.putExtra("id_number", etIdCard.getText().toString().trim().toUpperCase());
                    intent.putExtra("device_id", deviceId);
                    intent.putExtra("device_info", deviceInfo);
                    intent.putExtra("faceImg_path", faceImgPath);

                    intent.putExtra("org_id",orgId);
                    intent.putExtra("org_name",orgName);

                    // A typed staff ID is kept only when a UEN matched; with orgId empty, an empty
                    // staff ID is sent even if the field has text.
                    if(orgId.equals("")){
                        intent.putExtra("staff_id","");
                    }else {
                        intent.putExtra("staff_id", etStaffId.getText().toString().trim().toUpperCase());
                    }

                    // onActivityResult picks this up and calls userSginUp only when the confirm
                    // screen returns SignUpCode as its result code.
                    startActivityForResult(intent, ConstantValue.SignUpCode);
                }
                break;

            case R.id.iv_example:
                // Shows the template drawable until an album photo has been compressed; after that
                // it previews the chosen photo.
                if(currentPic.isEmpty()){
                    showIntImg(R.drawable.image_template);
                }else {
                    showImg(currentPic);
                }

                break;
            case R.id.iv_upload_photos:
                // onActivityResult takes the picked paths from the "select_result" extra when the
                // request code is CopyWeChatImageSelector.
                PhotoUtils.SelectSingleFromAlbum(this);
                break;
            case R.id.tv_card_type:
                showDocumentTypeDialog();
                break;
            case R.id.tv_privacy_policy:
                Intent intent_privacy_policy = new Intent(this, PrivacyPolicyActivity.class);
                startActivity(intent_privacy_policy);
                break;
            // Closes the screen without setting a result, so nothing is sent or saved.
            case R.id.tv_addpic:
                finish();
                break;
        }
    }

    /**
     * Ids "1" to "8" are added in order, so position i holds type_id i+1; showIDType maps the same
     * ids to the same string resources.
     */
    private void initDocumentType() {
        documentTypeBeanLists = new ArrayList<>();
        DocumentTypeBean documentTypeBean1 = new DocumentTypeBean();
        documentTypeBean1.setType_id("1");
        documentTypeBean1.setType_name(getResources().getString(R.string.doucment_type1));

        DocumentTypeBean documentTypeBean2 = new DocumentTypeBean();
        documentTypeBean2.setType_id("2");
        documentTypeBean2.setType_name(getResources().getString(R.string.doucment_type2));

        DocumentTypeBean documentTypeBean3 = new DocumentTypeBean();
        documentTypeBean3.setType_id("3");
        documentTypeBean3.setType_name(getResources().getString(R.string.doucment_type3));

        DocumentTypeBean documentTypeBean4 = new DocumentTypeBean();
        documentTypeBean4.setType_id("4");
        documentTypeBean4.setType_name(getResources().getString(R.string.doucment_type4));

        DocumentTypeBean documentTypeBean5 = new DocumentTypeBean();
        documentTypeBean5.setType_id("5");
        documentTypeBean5.setType_name(getResources().getString(R.string.doucment_type5));

        DocumentTypeBean documentTypeBean6 = new DocumentTypeBean();
        documentTypeBean6.setType_id("6");
        documentTypeBean6.setType_name(getResources().getString(R.string.doucment_type6));

        DocumentTypeBean documentTypeBean7 = new DocumentTypeBean();
        documentTypeBean7.setType_id("7");
        documentTypeBean7.setType_name(getResources().getString(R.string.doucment_type7));

        DocumentTypeBean documentTypeBean8 = new DocumentTypeBean();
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

    /**
     * 验证是否可以注册
     */
    private boolean validateLogin() {

        // The checks run in order and the first failure shows its toast and returns false, so only
        // one message appears per press.
        if (etName.getText().toString().trim().isEmpty()) {
            showToast(getString(R.string.fill_mandatory_fields));
            return false;
        }
        // Only the trimmed length is checked, not that the characters are digits, so "91234567"
        // passes and "9123456" fails.
        if (etPswd.getText().toString().trim().length() != 8) {
            showToast(getString(R.string.please_enter_a_valid_mobile_number));
            return false;
        }
        if (type_id.isEmpty()) {
            showToast(getString(R.string.fill_mandatory_fields));
            return false;
        }
        // The ID number needs at least 5 characters after trimming.
        if (etIdCard.getText().toString().trim().length() < 5) {
            showToast(getString(R.string.fill_mandatory_fields));
            return false;
        }
        // An empty UEN is allowed and means no employer, but any typed UEN must match an entry in
        // the loaded list.
        if (!etUen.getText().toString().trim().isEmpty() && tempPos == -1) {
            showToast(getResources().getString(R.string.no_such_enterprise_was_found));
            return false;
        }
        return true;
    }

    /**
     * Lists documentTypeBeanLists in a dialog, and a tap on an item sets both type_id and the
     * visible label before the dialog closes.
     */
    public void showDocumentTypeDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(SginUpActivity.this).create();
        View view = getLayoutInflater().inflate(R.layout.layout_document_type, null);

        RecyclerView lv_photo_selection = view.findViewById(R.id.lv_photo_selection);
        // 设置RecylerView的布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        lv_photo_selection.setLayoutManager(linearLayoutManager);
        // 创建适配器，并设置到RecylerView控件
        DocumentTypeAdapter Adapter = new DocumentTypeAdapter(R.layout.adapter_document_type_item, documentTypeBeanLists);
        lv_photo_selection.setAdapter(Adapter);

        dialog.setView(view);
        dialog.show();

        Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the rl_content child count, so other child views of a row do
                // nothing.
                if (view.getId() == R.id.rl_content) {
                    type_id = documentTypeBeanLists.get(position).getType_id();
                    tv_card_type.setText(documentTypeBeanLists.get(position).getType_name());
                    tv_card_type.setTextColor(getResources().getColor(R.color.black_textcolor_303133));
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * Sends the sign-up request. The values are read again from the views, so they match what
     * onClick passed to the confirm screen as long as the fields have not changed in between.
     */
    private void userSginUp() {
        showProgressDialog(msg);
        String idNumber = etIdCard.getText().toString().trim().toUpperCase();
        String deviceInfo = "AND|" + android.os.Build.MODEL + "|" + android.os.Build.VERSION.RELEASE + "|SDK:" + android.os.Build.VERSION.SDK_INT;

        SginUpRequestBean sginUpRequestBean = new SginUpRequestBean();
        sginUpRequestBean.setPhone(etPswd.getText().toString().trim());
        sginUpRequestBean.setUser_name(etName.getText().toString().trim().toUpperCase());
        sginUpRequestBean.setId_type(type_id);
        sginUpRequestBean.setId_number(idNumber);
        sginUpRequestBean.setDevice_id(deviceId);
        sginUpRequestBean.setDevice_info(deviceInfo);
        sginUpRequestBean.setFace_pic(faceImgPath);

        sginUpRequestBean.setOrg_id(orgId);
        if(orgId.equals("")){
            sginUpRequestBean.setStaff_id("");
        }else {
            sginUpRequestBean.setStaff_id(etStaffId.getText().toString().trim().toUpperCase());
        }


        String json = GsonUtil.GsonString(sginUpRequestBean);
        Logger.e("APP0002--注册--上传值", json);

        // OkHttpUtils hands the bean returned by parseNetworkResponse to onResponse as its
        // response argument.
        OkHttpUtils
                .postString()
                .url(NetApi.SignUp)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        dismissProgressDialog();
                        String resultStr = response.body().string().toString();
                        Logger.e("APP0002--注册--返回值", resultStr);
                        SginUpResultBean sginUpResultBean = GsonUtil.GsonToBean(resultStr, SginUpResultBean.class);
                        return sginUpResultBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            SginUpResultBean sginUpResultBean = (SginUpResultBean) response;
                            // errno 0 means success, and any other value shows the server's errstr
                            // as a toast.
                            if (sginUpResultBean.getErrno() == 0) {
                                // 保存登录信息
                                try {
                                    showToast(getResources().getString(R.string.success));
                                    LoginBean loginBean = new LoginBean();
                                    // The stored login keeps the phone as user name and the
                                    // trimmed ID without upper-casing, unlike the request, which
                                    // sends it upper-cased.
                                    loginBean.setUserName(etPswd.getText().toString().trim());
                                    loginBean.setId_card(etIdCard.getText().toString().trim());
                                    loginBean.setSuccess(true);
                                    loginBean.setUid(sginUpResultBean.getResult().getUid());
                                    loginBean.setToken(sginUpResultBean.getResult().getToken());
                                    // The bean is stored in preferences under "login_bean" after
                                    // passing through Utils.objectToString.
                                    Preference.saveSysparamsToSp("login_bean", Utils.objectToString(loginBean));
                                    // Returns SignUpCode to the screen that opened this one before
                                    // closing.
                                    setResult(ConstantValue.SignUpCode);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showToast(sginUpResultBean.getErrstr());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });

    }

    // 获取权限
    private void getPersimmions() {
        PermissionUtils.permission("android.permission-group.PHONE")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(com.blankj.utilcode.util.UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        DialogHelper.showRationaleDialog(shouldRequest);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // deviceId is filled only on grant, so on denial it stays "".
                        deviceId = PhoneUtils.getDeviceId();
                        Logger.e("deviceId==", deviceId + "");
                        Logger.e("onGranted", "onGranted");
                        LogUtils.e(permissionsGranted);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        // A dialog that leads to the app settings appears only for permissions
                        // denied permanently, and plain denials are just logged.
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
     * Blocks a typed space or newline in the given field. Returning "" drops the inserted text and
     * returning null keeps it, and the check compares the whole inserted source, so a single
     * keystroke " " is dropped while pasting "a b" keeps the space.
     */
    public static void setEditTextInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = " ";
                String speChat2 = "\n";
                if (source.toString().equals(speChat) || source.toString().contentEquals(speChat2)) {
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * UEN列表更新
     */
    private void getEmployerUEN() {
        // Loads the employer list that DealUenToSelected searches. The progress dialog opened here
        // is dismissed in parseNetworkResponse or onError.
        showProgressDialog(msg);

        try {
            GetEmployerUENRequestBean employerUENRequestBean = new GetEmployerUENRequestBean();
            employerUENRequestBean.setUid("test");
            employerUENRequestBean.setToken("test");

            String json = GsonUtil.GsonString(employerUENRequestBean);
            Logger.e("APP0201--企业列表查询--上传参数", json);
            OkHttpUtils
                    .postString()
                    .url("" + NetApi.getEmployerUEN)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String resultStr = response.body().string();
                            MyLog.loger("APP0201--企业列表查询--返回值", resultStr);
                            // 空结果可能以{}返回，替换成[]以便解析为列表
                            resultStr = resultStr.replace("\"result\":" + "{}", "\"result\":" + "[]");
                            GetEmployerUENResultBean resultBean = GsonUtil.GsonToBean(resultStr, GetEmployerUENResultBean.class);

                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            GetEmployerUENResultBean resultBean = (GetEmployerUENResultBean) response;
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        // Clearing first means a second successful load replaces
                                        // the list rather than appending duplicates.
                                        if (employerUENLists.size() > 0) {
                                            employerUENLists.clear();
                                        }
                                        // The list is not matched again here, so a UEN typed
                                        // before this response arrives stays unmatched until the
                                        // field changes.
                                        employerUENLists.addAll(resultBean.getResult());
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                        Util.showDialogLogin(SginUpActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        showToast(resultBean.getErrstr());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                } else {
                                    showToast("NO DATA");
                                }

                            } catch (Exception e) {

                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Performs a linear scan, and the first org_sn equal to name, ignoring case, wins. For
     * example, with entries "A1" and "B2", name "b2" gives tempPos 1 and copies that entry's id
     * and name.
     */
    private void DealUenToSelected(String name) {
        Logger.e("name==", "name==" + name);
        tempPos = -1;
        for (int i = 0; i < employerUENLists.size(); i++) {
            if (employerUENLists.get(i).getOrg_sn().toLowerCase().equals(name.toLowerCase())) {
                tempPos = i;
                break;
            }
        }
        //判断 tempPos 的值
        if (tempPos != -1) {
            tvUenName.setText(employerUENLists.get(tempPos).getOrg_name());
            orgId=employerUENLists.get(tempPos).getOrg_id();
            orgName=employerUENLists.get(tempPos).getOrg_name();
        } else {
            // A failed match clears orgId and orgName, so an earlier match does not survive an
            // edit that breaks it.
            orgId="";
            orgName="";
            tvUenName.setText(getResources().getString(R.string.uen_not_found));
        }
    }

    /**
     * Shows picPath in a borderless dialog that closes on an outside tap.
     */
    private void showImg(String picPath) {
        Logger.e("图片地址", picPath);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        View contentView = LayoutInflater.from(this).inflate(R.layout.alert_img, null);
        PhotoView iv2 = contentView.findViewById(R.id.img);
        //修正View到 AlertDialog
        Window dialogWindow = mAlertDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.show();
        // The content view is set after show(), so it replaces the layout the dialog installs when
        // shown.
        dialogWindow.setContentView(contentView);

        GlideUtils.load(this, iv2, picPath);
        iv2.enable();
    }

    /**
     * Works the same way as showImg, but loads a drawable resource id instead of a file path.
     */
    private void showIntImg(int picPath) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        View contentView = LayoutInflater.from(this).inflate(R.layout.alert_img, null);
        PhotoView iv2 = contentView.findViewById(R.id.img);
        //修正View到 AlertDialog
        Window dialogWindow = mAlertDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.show();
        dialogWindow.setContentView(contentView);

        GlideUtils.load(this, iv2, picPath);
        iv2.enable();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data != null check also skips this branch when the picker is cancelled without
        // returning an intent.
        if (requestCode == ConstantValue.CopyWeChatImageSelector && data != null) {
            try {
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                Logger.e("images", images.toString());
                File file = new File(Config.PHOTO_SRC);
                // The Luban target directory must exist before compression writes into it.
                if (!file.exists()) {
                    file.mkdirs();
                }
                Luban.with(this)
                        .load(images)
                        .ignoreBy(40)
                        .setTargetDir(file.getAbsolutePath())
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // Empty paths and GIF files are excluded from compression.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // Each compressed file becomes currentPic, is shown in iv_example
                                // and is uploaded on its own, so with several images the last one
                                // to finish is the one left displayed.
                                String pictureUrl = file.getAbsolutePath().toString();
                                Logger.e("onSuccess", pictureUrl);
                                Logger.e("图片路径=", pictureUrl);
                                currentPic = pictureUrl;
                                GlideUtils.load(SginUpActivity.this, iv_example, currentPic);
                                List<String> list = new ArrayList<>();
                                list.add(currentPic);
                                upLoadPic(list);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }).launch();


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == ConstantValue.SignUpCode && resultCode == ConstantValue.SignUpCode) { //注册确认完成后，一并关闭当前界面
            userSginUp();
        }
    }

    /**
     * 上传图片
     */
    private void upLoadPic(List<String> picList) {
        // A single UploadApi is created on first use and reused for later uploads.
        if (uploadApi == null) {
            uploadApi = new UploadApi();
        }
        showProgressDialog(msg);
        uploadApi.request(picList, new UploadApi.IMAGEResultBack() {
            @Override
            public void onSuccess(JSONObject result) {
                // The result is handled on the main thread because it updates the UI and shows
                // toasts.
                SginUpActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Object response = uploadApi.response(result);
                            // A List result holds the uploaded URLs, and the first goes to
                            // recognition with the progress dialog still open until that request
                            // ends. An empty list throws at get(0) and lands in the catch, which
                            // shows the failure toast.
                            if (response instanceof List) {
                                List<String> fileurl = new ArrayList<>();
                                fileurl.addAll((List<String>) response);
                                IDCardIdentify(fileurl.get(0).toString());
                            } else if (response instanceof DataSuccessBean) {
                                DataSuccessBean dataSuccessBean = (DataSuccessBean) response;
                                Logger.e("dataSuccessBean.toString()=", dataSuccessBean.toString());
                                dismissProgressDialog();
                                showToast(getString(R.string.picture_fail));
                            }
                        } catch (Exception e) {
                            dismissProgressDialog();
                            Logger.e("Exception", "Exception");
                            e.printStackTrace();
                            Logger.e("error", "异常：" + e.getMessage());
                            showToast(getString(R.string.picture_fail));
                        }
                    }
                });
            }

            @Override
            public void OnFail(String code, String msg) {
                dismissProgressDialog();
                showToast(getString(R.string.picture_fail));
            }
        });
    }

    /**
     * Sends the uploaded image URL for recognition with uid and token set to "-1".
     */
    private void IDCardIdentify(String idPic) {

        IDCardIdentifyRequestBean idCardIdentifyRequestBean = new IDCardIdentifyRequestBean();
        idCardIdentifyRequestBean.setUid("-1");
        idCardIdentifyRequestBean.setToken("-1");
        idCardIdentifyRequestBean.setPic(idPic);

        String json = GsonUtil.GsonString(idCardIdentifyRequestBean);
        Logger.e("APP0007--证件图片识别--上传值", json);

        OkHttpUtils
                .postString()
                .url(NetApi.IDCardIdentify)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        dismissProgressDialog();
                        String resultStr = response.body().string().toString();
                        Logger.e("APP0007--证件图片识别--返回值", resultStr);
                        IDCardIdentifyResultBean dataSuccessBean = GsonUtil.GsonToBean(resultStr, IDCardIdentifyResultBean.class);
                        return dataSuccessBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        IDCardIdentifyResultBean resultBean = (IDCardIdentifyResultBean) response;
                        try {
                            if (resultBean != null) {
                                // errno 0 fills the form from the result, errno 2 opens the login
                                // dialog, and other codes show errstr.
                                if (resultBean.getErrno() == 0) {
                                    setUIDetails(resultBean.getResult());
                                } else if (resultBean.getErrno() == 2) {
                                    Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                    Util.showDialogLogin(SginUpActivity.this);
                                } else if (resultBean.getErrno() == 7) {
                                    showToast(resultBean.getErrstr());
                                } else {
                                    showToast(resultBean.getErrstr());
                                }
                            } else {
                                showToast("NO DATA");
                            }
                        } catch (Exception e) {
                            showToast(getResources().getString(R.string.picture_recognition_failure));
                        }

                    }

                });
    }

    /**
     * Overwrites name, ID number, document type and face_pic with the recognised values, even if
     * the user already typed them.
     */
    private void setUIDetails(IDCardIdentifyResultBean.ResultBean resultBean) {
        etName.setText(resultBean.getUser_name());
        faceImgPath = resultBean.getFace_pic();
        etIdCard.setText(resultBean.getId_number());
        type_id = resultBean.getId_type();
        showIDType(resultBean.getId_type());

        // An org_id of "0" means no employer was recognised, and the UEN fields then stay as they
        // were.
        if(!resultBean.getOrg_id().equals("0")){
          orgId=resultBean.getOrg_id();
          // setText triggers the UEN watcher, so DealUenToSelected runs here and resets tempPos,
          // orgId and orgName from employerUENLists, replacing the orgId assigned above. The next
          // line then sets the label to the recognised name.
          etUen.setText(resultBean.getOrg_sn());
          tvUenName.setText(resultBean.getOrg_name());
        }
    }

    /**
     * Maps the ids "1" to "8" to their labels, while any other id leaves the label unchanged even
     * though type_id has already been set.
     */
    private void showIDType(String id_type) {
        switch (id_type) {
            case "1":
                tv_card_type.setText(getResources().getString(R.string.doucment_type1));
                break;
            case "2":
                tv_card_type.setText(getResources().getString(R.string.doucment_type2));
                break;
            case "3":
                tv_card_type.setText(getResources().getString(R.string.doucment_type3));
                break;
            case "4":
                tv_card_type.setText(getResources().getString(R.string.doucment_type4));
                break;
            case "5":
                tv_card_type.setText(getResources().getString(R.string.doucment_type5));
                break;
            case "6":
                tv_card_type.setText(getResources().getString(R.string.doucment_type6));
                break;
            case "7":
                tv_card_type.setText(getResources().getString(R.string.doucment_type7));
                break;
            case "8":
                tv_card_type.setText(getResources().getString(R.string.doucment_type8));
                break;

        }
    }

}
