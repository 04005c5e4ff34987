/*
 * Screen where the user views and edits their personal registration: name, phone, email, document
 * type and number, employer code with staff id, and one face photo. initView wires the fields and
 * the photo grid. initData builds the fixed document-type list and fetches the employer list, and
 * each outcome of that request except errno 2 calls SetUIDetails, which reads the saved login and
 * user beans and fills the form through setData. On "done", validateLogin runs first. A picture
 * already on the server is submitted as "0"; a local picture is uploaded first and the returned
 * path is sent. After a successful save, QueryUserInfo re-reads the profile, stores it and refills
 * the form. mPhotosList, tempPos, type_id and employerUENLists are shared by all these callbacks.
 */
package com.norsavel.health_code.f_personal.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.library.PhotoView;
import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_personal.bean.InformationEditingRequestBean;
import com.norsavel.health_code.f_personal.bean.InformationEditingResultBean;
import com.norsavel.health_code.f_temperature.bean.DataSuccessBean;
import com.norsavel.health_code.home.adapter.DocumentTypeAdapter;
import com.norsavel.health_code.home.bean.DocumentTypeBean;
import com.norsavel.health_code.home.bean.GetEmployerUENRequestBean;
import com.norsavel.health_code.home.bean.GetEmployerUENResultBean;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.home.bean.QueryUserInfoRequestBean;
import com.norsavel.health_code.home.bean.QueryUserInfoResultBean;
import com.norsavel.health_code.home.bean.UserInfoBean;
import com.norsavel.health_code.photo.AddPhotoAdapter;
import com.norsavel.health_code.photo.AddPhotoBean;
import com.norsavel.health_code.photo.PhotoSelectionAdapter;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.Config;
import com.norsavel.health_code.utils.ConstantValue;
import com.norsavel.health_code.utils.GlideUtils;
import com.norsavel.health_code.utils.GsonUtil;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.MyLog;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.PhotoUtils;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.UploadApi;
import com.norsavel.health_code.utils.Util;
import com.norsavel.health_code.view.BigEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Handles its own clicks for the save button, the done button and the document-type label.
 */
public class InformationRegistrationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are the form inputs. Name, card number and staff id are upper-cased when submitted.
     * The phone must be exactly 8 characters after trimming to pass validateLogin.
     */
    private EditText et_name, et_phone,
            et_email, et_card, et_uen, et_staff_id;
    /**
     * tv_uen_name shows the matched employer's org_name, or the not-found text when et_uen matches
     * nothing in employerUENLists.
     */
    private TextView tv_card_type, tv_uen_name;

    private AddPhotoAdapter mAddPhotoAdapter;
    /**
     * setData and the delete handler each reset this list to a single entry. itemType 0 carries a
     * picture path, either a local file or a server-relative path, and itemType 1 is the empty add
     * slot.
     */
    private List<AddPhotoBean> mPhotosList;

    /**
     * Document type id "1" to "8", set from saved user info or from the dialog choice, and sent as
     * id_type. It stays empty until one of those happens.
     */
    private String type_id = "";
    // 匹配到的企业在 employerUENLists 中的位置, -1 表示未找到
    private int tempPos = -1;

    /**
     * Created on the first upload and reused for later ones.
     */
    private UploadApi uploadApi;

    /**
     * Filled by getEmployerUEN. tempPos indexes into it, so after a refill the match must be
     * recomputed; SetUIDetails, through setData and DealUenToSelected, does this.
     */
    private List<GetEmployerUENResultBean.ResultBean> employerUENLists = new ArrayList<>();
    private AlertDialog PhotoSelectionDialog;
    /**
     * The two rows of the photo choice list. Position 0 opens the camera and position 1 opens the
     * album, matching the switch in showPhotoSelectionDialog.
     */
    private int[] strs = {R.string.use_camera, R.string.choose_image};
    private String[] picArr;

    // 拍摄照片的uri
    private Uri captureFileUri = null;
    // 使用相机拍摄文件名
    private String camera_photo_name = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_information_registration;
    }

    @Override
    public void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        // The title bar is reused from the shared layout, so its text is set here.
        tv_title.setText(R.string.my_information_registration);
        Button bt_save = findViewById(R.id.bt_save);
        // The title-bar button is made visible here. onClick closes the screen with it and saves
        // nothing.
        bt_save.setVisibility(View.VISIBLE);
        bt_save.setOnClickListener(this);

        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_email = findViewById(R.id.et_email);
        et_card = findViewById(R.id.et_card);
        et_uen = findViewById(R.id.et_uen);
        et_staff_id = findViewById(R.id.et_staff_id);

        tv_card_type = findViewById(R.id.tv_card_type);
        tv_uen_name = findViewById(R.id.tv_uen_name);

        tv_card_type.setOnClickListener(this);

        // A transformation method only changes what is drawn; getText() still returns the typed
        // characters. That is why InformationEditing upper-cases the values itself.
        et_name.setTransformationMethod(new BigEditText());
        et_card.setTransformationMethod(new BigEditText());
        et_uen.setTransformationMethod(new BigEditText());
        et_staff_id.setTransformationMethod(new BigEditText());

        Button btn_done = findViewById(R.id.btn_done);
        btn_done.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.rv_photo_view);

        mPhotosList = new ArrayList<>();
        // A single-column grid holds the one photo slot.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mAddPhotoAdapter = new AddPhotoAdapter(mPhotosList, InformationRegistrationActivity.this, 1);
        recyclerView.setAdapter(mAddPhotoAdapter);
        // 照片的添加、删除和查看
        mAddPhotoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // 添加按钮被点击
                    case R.id.iv_add_photo: {
                        Logger.e("添加照片", "添加照片");
                        // PhotoUtils shows the picker. The camera, album or editor result comes
                        // back through onActivityResult with the matching request code.
                        PhotoUtils.showPhotoSelectionSingleDialogNoDismiss(InformationRegistrationActivity.this, true);
                        break;
                    }
                    // 删除按钮被点击
                    case R.id.iv_del_photo: {
                        Logger.e("删除照片", "删除照片");
                        // Delete replaces the whole list with one add placeholder (itemType 1,
                        // empty pic). On the next "done", no itemType 0 entry is found and the
                        // please-upload toast is shown.
                        mPhotosList.clear();
                        AddPhotoBean bean = new AddPhotoBean();
                        bean.setItemType(1);
                        bean.setPhotoTitle("");
                        bean.setPic("");
                        mPhotosList.add(bean);
                        mAddPhotoAdapter.notifyDataSetChanged();
                        break;
                    }
                    // 图片区域被点击
                    case R.id.iv_photo: {
                        Logger.e("图片编辑", "图片编辑");
                        String pic = mPhotosList.get(position).getPic();

                        // The preview always uses the first entry. A server-relative path such as
                        // "/opt/a.jpg" is prefixed with NetApi.IMG_SHOW_URL to form a full URL. A
                        // local file path is passed on unchanged.
                        String pic1 = mPhotosList.get(0).getPic();
                        // 服务器上的图片需要拼接地址
                        if (isServerPic(pic1)) {
                            pic1 = NetApi.IMG_SHOW_URL+pic1;
                        }
                        showImg(pic1);

                        break;
                    }
                    default:
                        break;
                }
            }
        });

        // Stops the photo list from handling nested scroll gestures itself.
        recyclerView.setNestedScrollingEnabled(false);

        // Each call replaces any filters already set on the field, so a length limit from the
        // layout would be dropped for these four inputs.
        setEditTextInputSpace(et_phone);
        setEditTextInputSpace(et_email);
        setEditTextInputSpace(et_card);
        setEditTextInputSpace(et_uen);

        et_uen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every keystroke and on programmatic setText, so the employer label
                // follows the text at all times. Upper-casing does not affect the match, because
                // DealUenToSelected compares lower-cased strings.
                String name = et_uen.getText().toString().toUpperCase();
                DealUenToSelected(name);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A relative path of a picture on the server (one of its three prefixes), not a local file.
     */
    private static boolean isServerPic(String pic) {
        // For example, "/filehealth/x.jpg" returns true and a local path like
        // "/storage/emulated/0/x.jpg" returns false. Only these three prefixes count as server
        // pictures.
        return pic.startsWith("/opt") || pic.startsWith("/filedev") || pic.startsWith("/filehealth");
    }

    /**
     * Does a linear, case-insensitive exact match of name against each org_sn, and the first hit
     * wins if codes repeat. tempPos is reset first so no stale index survives a failed search. For
     * example, with codes [A1, B2], input "b2" gives tempPos 1 and shows B2's org_name; input "c3"
     * gives -1 and the not-found text.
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

        if (tempPos != -1) {
            tv_uen_name.setText(employerUENLists.get(tempPos).getOrg_name());
        } else {
            tv_uen_name.setText(getResources().getString(R.string.uen_not_found));
        }
    }

    @Override
    public void initData() {
        // The document list is built before the request starts, so the type dialog works even if
        // the employer request fails. The form itself is filled later, from the request callbacks.
        initDocumentType();
        getEmployerUEN();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the screen without submitting; edits are not kept.
            case R.id.bt_save:
                finish();
                break;
            case R.id.btn_done:
                if (validateLogin()) {
                    List<String> photoLists = new ArrayList<>();
                    // 已在服务器上的图片记为 "0", 不再上传
                    for (int i = 0; i < mPhotosList.size(); i++) {
                        if (mPhotosList.get(i).getItemType() == 0) {
                            if (!isServerPic(mPhotosList.get(i).getPic())) {
                                photoLists.add(mPhotosList.get(i).getPic());
                            } else {
                                photoLists.add("0");
                            }
                        }
                    }
                    Logger.e("photoLists==", photoLists.toString());
                    // Exactly one picture is required. For example, [server "/opt/x.jpg"] becomes
                    // ["0"] and is submitted directly. [local file] is uploaded first.
                    // [placeholder only] becomes [] and shows the please-upload toast.
                    if (photoLists.size() == 1) {
                        if (photoLists.get(0).toString().equals("0")) {
                            InformationEditing("0");
                        } else {
                            upLoadPic(photoLists);
                        }
                    } else {
                        showToast(getResources().getString(R.string.please_upload_pictures));
                    }
                }
                break;
            case R.id.tv_card_type:
                showDocumentTypeDialog();
                break;
            default:
                break;
        }

    }

    /**
     * A new list dialog is built on each call, and the click listener dismisses it after starting
     * the chosen source.
     */
    public void showPhotoSelectionDialog() {
        PhotoSelectionDialog = new AlertDialog.Builder(this).create();
        View additem_dialog = getLayoutInflater().inflate(R.layout.photo_selection_listview, null);
        ListView lv_photo_selection = additem_dialog.findViewById(R.id.lv_photo_selection);
        PhotoSelectionAdapter photoSelectionAdapter = new PhotoSelectionAdapter(strs);
        lv_photo_selection.setAdapter(photoSelectionAdapter);
        PhotoSelectionDialog.setView(additem_dialog);

        PhotoSelectionDialog.show();
        lv_photo_selection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                int item = position;
                // Guards a -1 position before the switch.
                if (item == -1) {
                    return;
                }
                switch (item) {
                    case 0:
                        // 拍摄
                        captureFileUri = null;
                        takePhoto();
                        PhotoSelectionDialog.dismiss();
                        break;
                    case 1:
                        // 从相册中选择
                        captureFileUri = null;
                        PhotoUtils.SelectSingleFromAlbum(InformationRegistrationActivity.this);
                        PhotoSelectionDialog.dismiss();
                        break;
                }
            }
        });
    }

    // 创建使用相机拍照存放的文件
    private void takePhoto() {
        File file = new File(Config.PHOTO_SRC);
        // A millisecond timestamp gives each capture a new file name in Config.PHOTO_SRC.
        camera_photo_name = System.currentTimeMillis() + ".jpg";

        File outFile = new File(Config.PHOTO_SRC, camera_photo_name);

        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        captureFileUri = Uri.fromFile(outFile);

        //设置Uri路径, 拍摄的图片存放在这个文件中
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));

        // Request code 1 is the camera branch checked in onActivityResult.
        startActivityForResult(intentCamera, 1);
    }

    /**
     * Builds eight fixed entries with ids "1" to "8" in order, named from string resources. The
     * switch in setData maps the same ids to the same strings, so the two must change together.
     */
    private void initDocumentType() {
        documentTypeBeanLists = new ArrayList<>();

        DocumentTypeBean bean = new DocumentTypeBean();
        bean.setType_id("1");
        bean.setType_name(getResources().getString(R.string.doucment_type1));

        DocumentTypeBean bean2 = new DocumentTypeBean();
        bean2.setType_id("2");
        bean2.setType_name(getResources().getString(R.string.doucment_type2));

        DocumentTypeBean bean3 = new DocumentTypeBean();
        bean3.setType_id("3");
        bean3.setType_name(getResources().getString(R.string.doucment_type3));

        DocumentTypeBean bean4 = new DocumentTypeBean();
        bean4.setType_id("4");
        bean4.setType_name(getResources().getString(R.string.doucment_type4));

        DocumentTypeBean bean5 = new DocumentTypeBean();
        bean5.setType_id("5");
        bean5.setType_name(getResources().getString(R.string.doucment_type5));

        DocumentTypeBean bean6 = new DocumentTypeBean();
        bean6.setType_id("6");
        bean6.setType_name(getResources().getString(R.string.doucment_type6));

        DocumentTypeBean bean7 = new DocumentTypeBean();
        bean7.setType_id("7");
        bean7.setType_name(getResources().getString(R.string.doucment_type7));

        DocumentTypeBean bean8 = new DocumentTypeBean();
        bean8.setType_id("8");
        bean8.setType_name(getResources().getString(R.string.doucment_type8));

        documentTypeBeanLists.add(bean);
        documentTypeBeanLists.add(bean2);
        documentTypeBeanLists.add(bean3);
        documentTypeBeanLists.add(bean4);
        documentTypeBeanLists.add(bean5);
        documentTypeBeanLists.add(bean6);
        documentTypeBeanLists.add(bean7);
        documentTypeBeanLists.add(bean8);
    }

    /**
     * Copies only non-empty saved values into the fields; an empty value leaves the field as it
     * is. The phone comes from the login bean and everything else from the saved user info.
     */
    private void setData(LoginBean bean, UserInfoBean bean2) {
        if (!bean.getUserName().isEmpty()) {
            et_phone.setText(bean.getUserName());
        }

        if (!bean2.getUser_name().isEmpty()) {
            et_name.setText(bean2.getUser_name());
        }
        if (!bean2.getUser_email().isEmpty()) {
            et_email.setText(bean2.getUser_email());
        }
        if (!bean2.getId_number().isEmpty()) {
            et_card.setText(bean2.getId_number());
        }
        if (!bean2.getStaff_id().isEmpty()) {
            et_staff_id.setText(bean2.getStaff_id());
        }
        // The employer is shown only when org_id is non-empty. Setting et_uen fires its
        // TextWatcher, which re-runs the match at once.
        if (!bean2.getOrg_id().isEmpty()) {
            et_uen.setText(bean2.getOrg_sn());
            tv_uen_name.setText(bean2.getOrg_name());
        }

        String head_url = bean2.getFace_pic();
        if (mPhotosList.size()>0){
            mPhotosList.clear();
        }
        // A face_pic longer than 5 characters becomes a picture entry; anything shorter, such as
        // "", becomes the add placeholder. For example, "/opt/a.jpg" (10 characters) is shown as a
        // picture.
        if (head_url.length()>5) {

            AddPhotoBean bean3 = new AddPhotoBean();
            bean3.setItemType(0);
            bean3.setPhotoTitle("");
            bean3.setPic(head_url);
            mPhotosList.add(bean3);
            mAddPhotoAdapter.notifyDataSetChanged();
        }else{

            AddPhotoBean bean3 = new AddPhotoBean();
            bean3.setItemType(1);
            bean3.setPhotoTitle("");
            bean3.setPic("");
            mPhotosList.add(bean3);
        }

        mAddPhotoAdapter.notifyDataSetChanged();

        // type_id is copied even when it is outside "1" to "8". In that case the switch leaves the
        // label unchanged.
        type_id = bean2.getId_type();
        switch (bean2.getId_type()) {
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
            default:
                break;
        }

        // The match runs again here, so tv_uen_name ends with the org_name from the list, or the
        // not-found text, replacing the saved org_name set above. This needs employerUENLists to
        // be filled first, which is why getEmployerUEN calls SetUIDetails after addAll.
        if (!bean2.getOrg_sn().isEmpty()) {
            DealUenToSelected(bean2.getOrg_sn());
        }
    }

    /**
     * Null until initDocumentType runs from initData; showDocumentTypeDialog reads it.
     */
    private List<DocumentTypeBean> documentTypeBeanLists;

    /**
     * A new dialog and adapter are created on each tap. Tapping a row sets type_id and the label,
     * switches the label to the dark text color and closes the dialog.
     */
    public void showDocumentTypeDialog() {
        AlertDialog documentTypeDialog = new AlertDialog.Builder(this).create();
        View viewDialog = getLayoutInflater().inflate(R.layout.layout_document_type, null);
        RecyclerView rv_photo_selection = viewDialog.findViewById(R.id.lv_photo_selection);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InformationRegistrationActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_photo_selection.setLayoutManager(linearLayoutManager);

        DocumentTypeAdapter photoSelectionAdapter = new DocumentTypeAdapter(R.layout.adapter_document_type_item, documentTypeBeanLists);
        rv_photo_selection.setAdapter(photoSelectionAdapter);
        documentTypeDialog.setView(viewDialog);

        documentTypeDialog.show();
        photoSelectionAdapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            switch (view.getId()) {
                case R.id.rl_content:
                    type_id = documentTypeBeanLists.get(position).getType_id();
                    tv_card_type.setText(documentTypeBeanLists.get(position).getType_name());
                    tv_card_type.setTextColor(getResources().getColor(R.color.black_textcolor_303133));

                    documentTypeDialog.dismiss();
                    break;
                default:
                    break;
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result is handled only on RESULT_OK; a cancelled capture is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 拍摄完成
            PhotoUtils.TaskPhotoResult(InformationRegistrationActivity.this, PhotoUtils.captureFileUri, mPhotosList, mAddPhotoAdapter);
        } else if (requestCode == ConstantValue.CopyWeChatImageSelector && data != null) {
            // 获取相册选择的图片
            try {
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                Logger.e("images", images.toString());
                PhotoUtils.ImageLubanCompression(InformationRegistrationActivity.this, images, mPhotosList, mAddPhotoAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == ConstantValue.ImageEditorCode) {

            // When the editor returns, p is -1 if no "position" extra was sent. A resultCode of
            // -111 shows a plain "error" toast.
            if (resultCode == RESULT_OK) {
                // 编辑完成
                String imagePath = data.getStringExtra("key_image_path");
                int p = data.getIntExtra("position", -1);
                PhotoUtils.ImageShow(imagePath, mPhotosList, mAddPhotoAdapter, p);

            } else if (resultCode == -111) {
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 上传图片, 成功后提交个人信息
     */
    private void upLoadPic(List<String> list) {
        // The same UploadApi instance is reused across uploads after the first.
        if (uploadApi == null) {
            uploadApi = new UploadApi();
        }

        showProgressDialog(msg);
        // onSuccess moves to the UI thread before touching the dialog and the form. A List result
        // means success and submits the first returned path; a DataSuccessBean result means the
        // server refused, and a toast is shown.
        uploadApi.request(list, new UploadApi.IMAGEResultBack() {
            @Override
            public void onSuccess(final JSONObject json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        try {
                            Object o = uploadApi.response(json);
                            if (o instanceof List) {
                                List<String> listBack = new ArrayList<>();
                                listBack.addAll((List<String>) o);

                                // 只取第一张
                                InformationEditing(listBack.get(0).toString());
                            } else if (o instanceof DataSuccessBean) {
                                final DataSuccessBean dataSuccessBean = (DataSuccessBean) o;
                                Logger.e("dataSuccessBean.toString()=", dataSuccessBean.toString());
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
            public void OnFail(String errorCode, String errorMessage) {
                dismissProgressDialog();
                showToast(getString(R.string.picture_fail));
            }
        });
    }

    /**
     * face_pic is either "0" for an unchanged server picture or the path returned by the upload.
     * uid and token come from the login bean serialized in preferences.
     */
    private void InformationEditing(final String face_pic) {
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));

            // 设备信息: AND|机型|系统版本|SDK版本
            String info = "AND|" + android.os.Build.MODEL + "|" + android.os.Build.VERSION.RELEASE + "|SDK:" + android.os.Build.VERSION.SDK_INT;

            InformationEditingRequestBean requestBean = new InformationEditingRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());

            requestBean.setPhone(et_phone.getText().toString().trim());
            requestBean.setId_type(type_id);
            requestBean.setId_number(et_card.getText().toString().trim().toUpperCase());
            requestBean.setUser_name(et_name.getText().toString().trim().toUpperCase());
            requestBean.setUser_email(et_email.getText().toString().trim());
            // With no matched employer, org_id and staff_id are both sent empty, even if a staff
            // id was typed.
            if (tempPos == -1) {
                requestBean.setOrg_id("");
                requestBean.setStaff_id("");
            } else {
                requestBean.setOrg_id(employerUENLists.get(tempPos).getOrg_id());
                requestBean.setStaff_id(et_staff_id.getText().toString().trim().toUpperCase());
            }

            requestBean.setFace_pic(face_pic);

            requestBean.setDevice_id("");
            requestBean.setDevice_info(info);

            String json = GsonUtil.GsonString(requestBean);
            Logger.e("APP0005--个人信息编辑--上传参数", "uid=" + loginBean.getUid());

            // The body is parsed in parseNetworkResponse. In onResponse, errno 0 shows success and
            // refreshes through QueryUserInfo, errno 2 shows the login dialog, other codes toast
            // the server's errstr, and a null bean toasts "NO DATA".
            OkHttpUtils.postString().url(NetApi.InformationEditing + "").mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String string = response.body().string();

                            MyLog.loger("APP0005--个人信息编辑--返回值",string);

                            InformationEditingResultBean resultBean = GsonUtil.GsonToBean(string, InformationEditingResultBean.class);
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
                            InformationEditingResultBean resultBean = (InformationEditingResultBean) response;
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        showToast(getResources().getString(R.string.success));

                                        QueryUserInfo();
                                    } else {
                                        if (resultBean.getErrno() == 2) {
                                            Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());

                                            Util.showDialogLogin(InformationRegistrationActivity.this);

                                        } else if (resultBean.getErrno() == 7) {
                                            showToast(resultBean.getErrstr());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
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
            // Errors while building the request, such as a missing login bean, are only printed
            // and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Shows the picture in a dialog with a transparent window that closes on an outside touch. The
     * view is set on the window after show(), replacing the AlertDialog's own layout.
     */
    private void showImg(String bitmapFile) {
        Logger.e("图片地址", bitmapFile);
        AlertDialog dialog = new AlertDialog.Builder(InformationRegistrationActivity.this).create();
        View view = LayoutInflater.from(InformationRegistrationActivity.this).inflate(R.layout.alert_img, null);
        PhotoView img = view.findViewById(R.id.img);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        window.setContentView(view);
        GlideUtils.load(this, img, bitmapFile);
        img.enable();
    }

    /**
     * Drops an inserted chunk only when it is exactly one space or one newline, by returning ""
     * for it; null keeps the input. A paste such as "a b" passes through unchanged.
     */
    public static void setEditTextInputSpace(EditText editText) {
        InputFilter filters = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                    return "";
                else
                    return null;
            }
        };
        editText.setFilters(new InputFilter[]{filters});
    }

    /**
     * The phone must trim to exactly 8 characters: "91234567" passes and "1234567" fails. The
     * employer code is optional, but if typed it must have matched. Name, email and card are not
     * checked here.
     */
    private boolean validateLogin() {
        if (et_phone.getText().toString().trim().length() != 8) {
            showToast(getString(R.string.please_enter_a_valid_mobile_number));
            return false;
        } else if (!et_uen.getText().toString().trim().isEmpty() && tempPos == -1) {
            showToast(getResources().getString(R.string.no_such_enterprise_was_found));
            return false;

        }
        return true;
    }

    /**
     * Runs after a successful save to re-read the profile from the server. On errno 0 it stores a
     * fresh UserInfoBean under "userInfo", writes the current phone into the saved login bean, and
     * refills the form.
     */
    private void QueryUserInfo() {
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));

            QueryUserInfoRequestBean requestBean = new QueryUserInfoRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            String json = GsonUtil.GsonString(requestBean);
            Logger.e("APP0003--查询个信息--上传参数", "uid=" + loginBean.getUid());


            OkHttpUtils.postString().url(NetApi.QueryUserInfo).mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String string = response.body().string();

                            MyLog.loger("CMSC0003--查询个信息--返回值",string);

                            QueryUserInfoResultBean resultBean = GsonUtil.GsonToBean(string, QueryUserInfoResultBean.class);
                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QueryUserInfoResultBean resultBean = (QueryUserInfoResultBean) response;
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        // 保存用户信息
                                        UserInfoBean userInfoBean = new UserInfoBean();
                                        userInfoBean.setDeclare(resultBean.getResult().getDeclare());
                                        userInfoBean.setFace_pic(resultBean.getResult().getFace_pic());
                                        userInfoBean.setId_number(resultBean.getResult().getId_number());
                                        userInfoBean.setId_type(resultBean.getResult().getId_type());
                                        userInfoBean.setUser_email(resultBean.getResult().getUser_email());
                                        userInfoBean.setUser_id(resultBean.getResult().getUser_id());
                                        userInfoBean.setUser_name(resultBean.getResult().getUser_name());

                                        userInfoBean.setOrg_id(resultBean.getResult().getOrg_id());
                                        userInfoBean.setOrg_sn(resultBean.getResult().getOrg_sn());
                                        userInfoBean.setOrg_name(resultBean.getResult().getOrg_name());
                                        userInfoBean.setStaff_id(resultBean.getResult().getStaff_id());

                                        // Storage runs in its own try, so a failure there is
                                        // printed and SetUIDetails still runs.
                                        try {
                                            Preference.saveSysparamsToSp("userInfo", Common.objectToString(userInfoBean));

                                            LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
                                            loginBean.setUserName(et_phone.getText().toString().trim());
                                            Preference.saveSysparamsToSp("login_bean", Common.objectToString(loginBean));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        SetUIDetails();

                                    } else {
                                        if (resultBean.getErrno() == 2) {
                                            Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());

                                            Util.showDialogLogin(InformationRegistrationActivity.this);

                                        } else if (resultBean.getErrno() == 7) {
                                            showToast(resultBean.getErrstr());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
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
     * Reads both serialized beans from preferences and hands them to setData. If either is missing
     * or cannot be read, the exception is printed and the form keeps its current values.
     */
    private void SetUIDetails() {
        try {
            UserInfoBean userInfoBean = (UserInfoBean) Common.stringToObject(Preference.getSysparamFromSp("userInfo"));
            LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            setData(loginBean, userInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a server-relative path into a full URL and starts the download, then sleeps 10 ms on
     * the calling thread.
     */
    private void DealPic(String pic) {
        Logger.e("pic====", pic);
        pic = NetApi.IMG_SHOW_URL + pic;
        DownLoadPic(pic);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the download in Config.PHOTO_SRC under a timestamp name. On success it appends a
     * picture entry (itemType 0) with the local path; the list is not cleared first.
     */
    private void DownLoadPic(String url) {
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(Config.PHOTO_SRC, System.currentTimeMillis() + ".jpg") {
            public void inProgress(float progress) {
                Logger.e("inProgress==", "" + progress);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError==", e.getMessage());
            }

            @Override
            public void onResponse(File file, int id) {
                Logger.e("onResponse==", file.getAbsolutePath());
                AddPhotoBean bean = new AddPhotoBean();
                bean.setItemType(0);
                bean.setPhotoTitle("");
                bean.setPic(file.getAbsolutePath());
                mPhotosList.add(bean);
                mAddPhotoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches the employer list, then calls SetUIDetails so that the saved org_sn can be matched.
     * SetUIDetails also runs on a failed request, on other errno values, on an empty body and on
     * exceptions, so the form is still filled from local data. On errno 2 the login dialog is
     * shown instead and the form is not filled.
     */
    private void getEmployerUEN() {
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            GetEmployerUENRequestBean requestBean = new GetEmployerUENRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());

            String json = GsonUtil.GsonString(requestBean);
            Logger.e("APP0201--企业列表查询--上传参数", "uid=" + loginBean.getUid());

            OkHttpUtils.postString().url(NetApi.getEmployerUEN + "").mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The progress dialog is closed as soon as the body is read, before
                            // parsing.
                            dismissProgressDialog();
                            String string = response.body().string();

                            MyLog.loger("APP0201--企业列表查询--返回值",string);

                            // 空结果返回的是对象, 转成空数组再解析
                            string = string.replace("\"result\":{}", "\"result\":[]");
                            GetEmployerUENResultBean resultBean = GsonUtil.GsonToBean(string, GetEmployerUENResultBean.class);
                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                            SetUIDetails();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            GetEmployerUENResultBean resultBean = (GetEmployerUENResultBean) response;
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        // The list is replaced, not merged. tempPos may now point
                                        // at the wrong entry until SetUIDetails re-runs the match
                                        // just below.
                                        if (employerUENLists.size() > 0) {
                                            employerUENLists.clear();
                                        }
                                        employerUENLists.addAll(resultBean.getResult());
                                        SetUIDetails();
                                    } else {
                                        if (resultBean.getErrno() == 2) {
                                            Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());

                                            Util.showDialogLogin(InformationRegistrationActivity.this);

                                        } else if (resultBean.getErrno() == 7) {
                                            // Errno 7 and the other codes take the same path: the
                                            // server's errstr is shown and the form is still
                                            // filled.
                                            showToast(resultBean.getErrstr());
                                            // 企业列表获取失败时仍显示本地保存的用户信息
                                            SetUIDetails();
                                        } else {
                                            showToast(resultBean.getErrstr());
                                            SetUIDetails();
                                        }
                                    }
                                } else {
                                    showToast("NO DATA");
                                    SetUIDetails();
                                }
                            } catch (Exception e) {
                                showToast("UnFinished-Unknown Error");
                                SetUIDetails();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
