/*
 * Shows today's temperature declarations in three daily rows (morning, noon, evening) and lets the
 * user submit a reading for one of them. initData asks the server for today's records, stores them
 * in mDataList, and setUIDetails fills each row by its times code. Tapping a row sets timeState,
 * prefills the shared DefaultTemperature, SpO2Str and HeartRateStr from any matching record, then
 * opens the declaration dialog. On submit, a single attached photo is uploaded first and its
 * returned id goes to SubmitTemperature; otherwise SubmitTemperature runs at once with an empty
 * pic. A successful submit closes the dialog and queries again so the rows refresh.
 */
package com.norsavel.health_code.f_temperature.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.library.PhotoView;
import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_temperature.bean.DataSuccessBean;
import com.norsavel.health_code.f_temperature.bean.QueryTemperatureListRequestBean;
import com.norsavel.health_code.f_temperature.bean.QueryTemperatureListResultBean;
import com.norsavel.health_code.f_temperature.bean.SubmitTemperatureRequestBean;
import com.norsavel.health_code.f_temperature.bean.SubmitTemperatureResultBean;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.photo.AddPhotoAdapter;
import com.norsavel.health_code.photo.AddPhotoBean;
import com.norsavel.health_code.photo.PhotoSelectionAdapter;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.Config;
import com.norsavel.health_code.utils.ConstantValue;
import com.norsavel.health_code.utils.DateFormatUtil;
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

/**
 * 我的体温申报-API调用
 */
public class TemperatureDeclarationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Declaration dialog, built anew on every showTemperatureDialog call. SubmitTemperature
     * dismisses it on success, which fires its dismiss listener and resets the entered values.
     */
    private AlertDialog temperatureDialog;

    /**
     * Camera-or-album chooser built by showPhotoSelectionDialog; its item handler dismisses it
     * after starting either flow.
     */
    private AlertDialog PhotoSelectionDialog;
    /**
     * Current temperature in the dialog. The row click handlers prefill it, the plus and minus
     * buttons change it, and SubmitTemperature sends it as text. 36.55 is the start value,
     * restored on each dismiss, and showTemperatureDialog passes it through Utils.Keep1Decimal
     * before display.
     */
    private double DefaultTemperature = 36.55;
    //APP0103--个人体温申报--上传参数
    private int  timeState = 1;//：time:上午- 1，中午- 2，晚上- 3
    /**
     * Date label and morning row views, written by setUIDetails for records whose times is "1".
     */
    private TextView    tv_date;
    private TextView    tv_morning_temperature;
    private TextView    tv_morning_spo2;
    private TextView    tv_morning_heart_rate;
    private ImageView   iv_morning_face;

    /**
     * Noon row views, written by setUIDetails for records whose times is "2".
     */
    private TextView    tv_noon_temperature;
    private TextView    tv_noon_spo2;
    private TextView    tv_noon_heart_rate;
    private ImageView   iv_noon_face;

    /**
     * Evening row views, written by setUIDetails for records whose times is "3".
     */
    private TextView    tv_evening_temperature;
    private TextView    tv_evening_spo2;
    private TextView    tv_evening_heart_rate;
    private ImageView   iv_evening_face;

    /**
     * Page number sent with the today query; nothing in this class changes it, so every query asks
     * for page 1.
     */
    private int temperatureListPage = 1;
    /**
     * Today's records from the last successful query, replaced rather than merged on each success.
     * The click handlers and setUIDetails both look records up by getTimes().
     */
    private List<QueryTemperatureListResultBean.ResultBean> mDataList;
    /**
     * Prefill values for the dialog's SpO2 and heart rate fields, where empty means the field is
     * left as laid out. Submit overwrites them with the typed text, and dismiss clears them.
     */
    private String SpO2Str = "";
    private String HeartRateStr = "";

    /**
     * Items of the dialog's photo grid. Item type 1 is the add placeholder; item type 0 entries
     * are picked photos, and their getPic values are what submit hands to the upload.
     */
    private List<AddPhotoBean> mPhotosList;
    private AddPhotoAdapter mAddPhotoAdapter;

    /**
     * Option labels for showPhotoSelectionDialog. Their order matches its item handler: position 0
     * opens the camera and position 1 the album.
     */
    private int[] strs = {R.string.use_camera, R.string.choose_image};

    /**
     * Set by takePhoto to the file the camera writes to; cleared before either chooser option
     * runs.
     */
    private Uri captureFileUri = null;
    /**
     * Name of the camera output file: the current time in milliseconds followed by ".jpg".
     */
    private String camera_photo_name = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_temperature_declaration;
    }

    @Override
    public void initView() {
        //title bar と　バーとボードの設定
        TextView title_bar_title = findViewById(R.id.title_bar_title);
        title_bar_title.setText(R.string.my_body_temperature_declaration);
        //back button
        Button title_bar_back_button = findViewById(R.id.title_bar_back_button);
        title_bar_back_button.setVisibility(View.VISIBLE);
        // The back button and the history menu both report to onClick, with this activity as their
        // listener.
        title_bar_back_button.setOnClickListener(this);
        //right menu
        Button right_menu = findViewById(R.id.title_bar_right_menu);
        // The right title button shows the history icon and opens HistoryTemperatureListActivity.
        right_menu.setBackgroundResource(R.drawable.temperature_history);
        right_menu.setVisibility(View.VISIBLE);
        right_menu.setOnClickListener(this);

        tv_date = findViewById(R.id.tv_date);
        tv_morning_temperature = findViewById(R.id.tv_morning_temperature);
        tv_morning_spo2 = findViewById(R.id.tv_morning_spo2);
        tv_morning_heart_rate = findViewById(R.id.tv_morning_heart_rate);
        iv_morning_face = findViewById(R.id.iv_morning_face);
        ImageView iv_morning_next = findViewById(R.id.iv_morning_next);
        RelativeLayout rl_morning_content = findViewById(R.id.rl_morning_content);
        // Both the arrow and the whole row open the morning dialog, because onClick handles the
        // two ids in one case.
        iv_morning_next.setOnClickListener(this);
        rl_morning_content.setOnClickListener(this);

        tv_noon_temperature = findViewById(R.id.tv_noon_temperature);
        tv_noon_spo2 = findViewById(R.id.tv_noon_spo2);
        tv_noon_heart_rate = findViewById(R.id.tv_noon_heart_rate);
        iv_noon_face = findViewById(R.id.iv_noon_face);
        ImageView iv_noon_next = findViewById(R.id.iv_noon_next);
        RelativeLayout rl_noon_content = findViewById(R.id.rl_noon_content);
        // Arrow and row both open the noon dialog, as with the morning row.
        iv_noon_next.setOnClickListener(this);
        rl_noon_content.setOnClickListener(this);

        tv_evening_temperature = findViewById(R.id.tv_evening_temperature);
        tv_evening_spo2 = findViewById(R.id.tv_evening_spo2);
        tv_evening_heart_rate = findViewById(R.id.tv_evening_heart_rate);
        iv_evening_face = findViewById(R.id.iv_evening_face);
        ImageView iv_evening_next = findViewById(R.id.iv_evening_next);
        RelativeLayout rl_evening_content = findViewById(R.id.rl_evening_content);
        // Arrow and row both open the evening dialog, as with the morning row.
        iv_evening_next.setOnClickListener(this);
        rl_evening_content.setOnClickListener(this);
    }

    //初始化 数据
    @Override
    public void initData() {
        // The list is created before the query so the click handlers can loop over it even before
        // any response arrives.
        mDataList = new ArrayList<QueryTemperatureListResultBean.ResultBean>();
        //APP0104--体温记录查询
        QueryToadayTemperatureList();
    }


    //点击
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back_button://返回
                finish();
                break;
            case R.id.title_bar_right_menu://历史体温记录
                Intent intent = new Intent(this, HistoryTemperatureListActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_morning_next://早上
            case R.id.rl_morning_content:
                // Slot code that SubmitTemperature sends as times; for example, tapping the
                // morning row sends "1".
                timeState = 1;
                //GET VALUE IF EXISTS
                for (int i = 0; i < mDataList.size(); i++) {
                    // The loop does not stop at a match, so if several records share this slot the
                    // last one's values win. With no match, the values stay as the dismiss
                    // listener left them: 36.55, empty SpO2 and empty heart rate.
                    if ( mDataList.get(i).getTimes().equals("1") ) {
                        //GET TEMP VALUE
                        DefaultTemperature = Double.parseDouble(mDataList.get(i).getTemp());
                        SpO2Str = mDataList.get(i).getSpo2();
                        HeartRateStr = mDataList.get(i).getHeart_rate();
                    }
                }
                // The dialog reads the prefilled shared fields, so they must be set before this
                // call.
                showTemperatureDialog();
                break;
            case R.id.iv_noon_next://中午
            case R.id.rl_noon_content:
                // Slot 2 uses the same lookup and prefill as the morning case.
                timeState = 2;
                //GET VALUE IF EXISTS
                for (int i = 0; i < mDataList.size(); i++) {
                    if ( mDataList.get(i).getTimes().equals("2") ) {
                        //GET TEMP VALUE
                        DefaultTemperature = Double.parseDouble(mDataList.get(i).getTemp());
                        SpO2Str = mDataList.get(i).getSpo2();
                        HeartRateStr = mDataList.get(i).getHeart_rate();
                    }
                }
                showTemperatureDialog();
                break;
            case R.id.iv_evening_next://晚上
            case R.id.rl_evening_content:
                // Slot 3 uses the same lookup and prefill as the morning case.
                timeState = 3;
                //GET VALUE IF EXISTS
                for (int i = 0; i < mDataList.size(); i++) {
                    if ( mDataList.get(i).getTimes().equals("3") ) {
                        //GET TEMP VALUE
                        DefaultTemperature = Double.parseDouble(mDataList.get(i).getTemp());
                        SpO2Str = mDataList.get(i).getSpo2();
                        HeartRateStr = mDataList.get(i).getHeart_rate();
                    }
                }
                showTemperatureDialog();
                break;

        }
    }

    /**
     * 体温申报对话框
     */
    public void showTemperatureDialog() {
        // A new dialog and view are built on every call, so nothing from the last opening carries
        // over except the activity's shared fields.
        temperatureDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_temperature, null);

        ImageView add = view.findViewById(R.id.iv_add);
        final TextView tvTemperature = view.findViewById(R.id.tv_temperature);
        ImageView reduce = view.findViewById(R.id.iv_reduce);
        ImageView close = view.findViewById(R.id.iv_close);
        Button submit = view.findViewById(R.id.btn_submit);
        final TextView et_spo2 = view.findViewById(R.id.et_spo2);
        final TextView et_heart_rate = view.findViewById(R.id.et_heart_rate);

        // The value is rounded to one decimal before it is shown, so the plus and minus buttons
        // step from a one-decimal number, including the 36.55 start value.
        DefaultTemperature = Utils.Keep1Decimal(DefaultTemperature);
        tvTemperature.setText(DefaultTemperature + "");
        // Each field is filled only when a prefill exists; otherwise it keeps what the layout
        // gives it.
        if (!SpO2Str.isEmpty()) {
            et_spo2.setText(SpO2Str);
        }
        if (!HeartRateStr.isEmpty()) {
            et_heart_rate.setText(HeartRateStr);
        }
        //////////////////////////////////////////////////////////////////////////
        //set photo
        RecyclerView rv_photo_view = view.findViewById(R.id.rv_photo_view);
        // The list was just created and is always empty here, so the check always adds exactly one
        // add placeholder (item type 1).
        mPhotosList = new ArrayList<>();
        if (mPhotosList.size() == 0){//添加默认的加号
            AddPhotoBean photoBean = new AddPhotoBean();
            photoBean.setItemType(1);
            photoBean.setPhotoTitle("");
            photoBean.setPic("");
            mPhotosList.add(photoBean);
        }
        // A span count of 1 lays the grid out as a single column.
        rv_photo_view.setLayoutManager(new GridLayoutManager(this, 1));
        mAddPhotoAdapter = new AddPhotoAdapter(mPhotosList, this, 1);
        rv_photo_view.setAdapter(mAddPhotoAdapter);

        // One listener serves the three child views of each grid item: add, delete and preview.
        mAddPhotoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_add_photo://添加图片
                        Logger.e("添加照片","添加照片");
                        // Picking is delegated to PhotoUtils. The chosen image comes back through
                        // onActivityResult, which hands mPhotosList and the adapter to PhotoUtils.
                        PhotoUtils.showPhotoSelectionSingleDialogNoDismiss(TemperatureDeclarationActivity.this,true);
                        break;
                    case R.id.iv_del_photo://删除图片
                        Logger.e("删除照片","删除照片");
                        // Deleting clears every entry and puts back the single add placeholder,
                        // returning the grid to its opening state.
                        if ( mPhotosList.size() > 0 ) {
                            //清除时候
                            mPhotosList.clear();
                        }
                        AddPhotoBean photoBean = new AddPhotoBean();
                        photoBean.setItemType(1);
                        photoBean.setPhotoTitle("");
                        photoBean.setPic("");
                        mPhotosList.add(photoBean);
                        mAddPhotoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.iv_photo://图片编辑
                        Logger.e("图片编辑","图片编辑");
                        String imageFile = mPhotosList.get(position).getPic();
                        // The preview always opens the first list entry's picture, whatever the
                        // tapped position.
                        showImg(mPhotosList.get(0).getPic());
                        break;
                }
            }
        });
        // Nested scrolling is turned off so the grid does not scroll on its own inside the dialog.
        rv_photo_view.setNestedScrollingEnabled(false);
        //////////////////////////////////////////////////////////////////////////
        temperatureDialog.setView(view);
        temperatureDialog.show();

        //温变
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs before the step, so the value stays within 33.1-44.9.
                if (DefaultTemperature >= 44.9) {
                    showToast(getResources().getString(R.string.body_temperature_range));//33.1-44.9
                    return;
                } else {
                    // For example, 36.6 becomes 36.7 after one tap and passes through Keep1Decimal
                    // before it is shown.
                    DefaultTemperature = DefaultTemperature + 0.1;
                    DefaultTemperature = Utils.Keep1Decimal(DefaultTemperature);
                    tvTemperature.setText(DefaultTemperature + "");
                }
            }
        });
        //
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same on the low side: 33.1 is the lowest value.
                if (DefaultTemperature <= 33.1) {
                    showToast(getResources().getString(R.string.body_temperature_range));//33.1-44.9
                    return;
                } else {
                    // For example, 36.6 becomes 36.5 after one tap and passes through Keep1Decimal
                    // before it is shown.
                    DefaultTemperature = DefaultTemperature - 0.1;
                    DefaultTemperature = Utils.Keep1Decimal(DefaultTemperature);
                    tvTemperature.setText(DefaultTemperature + "");
                }
            }
        });

        //close
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here also fires the dismiss listener, which resets the shared values.
                temperatureDialog.dismiss();
            }
        });

        //提交
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取图片
                List<String> images=new ArrayList<>();
                // Only item type 0 entries are real photos and the add placeholder is skipped, so
                // with no photo the list stays empty.
                for (int i=0; i<mPhotosList.size(); i++){
                    if (mPhotosList.get(i).getItemType()==0){
                        images.add(mPhotosList.get(i).getPic());
                    }
                }
                // The fields are read on submit so the typed values, not the prefilled ones, are
                // sent.
                SpO2Str = et_spo2.getText().toString().trim();
                HeartRateStr = et_heart_rate.getText().toString().trim();

                // Only when exactly one photo is attached does it go through upload first; any
                // other count submits with an empty pic id.
                if ( images.size() == 1 ) {
                    //upload
                    upLoadPic(images);
                } else {
                    //提交体温数据
                    SubmitTemperature("");
                }
            }
        });

        // The temperature, SpO2 and heart rate are reset on dismiss, so a slot without a record
        // today opens empty; timeState keeps its last value.
        temperatureDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //初始化
                DefaultTemperature = 36.55;
                SpO2Str = "";
                HeartRateStr = "";
            }
        });
    }


    /**
     * 拍照弹窗
     */
    public void showPhotoSelectionDialog() {
        // A new chooser dialog is built on each call from the strs labels.
        PhotoSelectionDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = this.getLayoutInflater();
        View photoSelectionView = inflater.inflate(R.layout.photo_selection_listview, null);

        ListView photoSelectionLvPrompt = photoSelectionView.findViewById(R.id.lv_photo_selection);
        PhotoSelectionAdapter SelectionAdapter = new PhotoSelectionAdapter(strs);
        photoSelectionLvPrompt.setAdapter(SelectionAdapter);

        PhotoSelectionDialog.setView(photoSelectionView);
        PhotoSelectionDialog.show();

        photoSelectionLvPrompt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Each option clears captureFileUri before starting its flow and closes the
                // chooser.
                if (position != -1) {
                    if (position == 0) {//打开相机
                        captureFileUri = null;
                        takePhoto();
                        PhotoSelectionDialog.dismiss();
                    } else if (position == 1) {//打开相册
                        captureFileUri = null;
                        PhotoUtils.SelectSingleFromAlbum(TemperatureDeclarationActivity.this);
                        PhotoSelectionDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 调用系统照相
     */
    private void takePhoto() {
        File file = new File(Config.PHOTO_SRC);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The timestamp name keeps each capture in its own file under Config.PHOTO_SRC.
        camera_photo_name = System.currentTimeMillis() + ".jpg";
        file = new File(Config.PHOTO_SRC, camera_photo_name);
        captureFileUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        // Request code 1 is the value onActivityResult checks for a camera result.
        startActivityForResult(intent, 1);
    }

    /**
     * 图片对话框
     * @param filename
     */
    private void showImg(String filename) {
        Logger.e("图片地址",filename);
        AlertDialog aDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.alert_img, null);
        PhotoView img = view.findViewById(R.id.img);



        final Window window = aDialog.getWindow();
        // A transparent background and cancel on outside touch let the picture float and close
        // with a tap beside it.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        aDialog.setCanceledOnTouchOutside(true);
        aDialog.show();//先要show一下
        //再设置属性
        window.setContentView(view);

        // GlideUtils loads the given path into the PhotoView, and enable() turns on the
        // PhotoView's zoom gestures.
        GlideUtils.load(this,img,filename);
        img.enable();
    }

    /**
     * 网络上传图片,实际上只有一张图片
     */
    private UploadApi uploadApi;
    /**
     * The UploadApi is created on the first upload and reused afterwards.
     */
    private void upLoadPic(List<String> images) {
        if(uploadApi == null){
            uploadApi = new UploadApi();
        }
        showProgressDialog(msg);
        uploadApi.request(images, new UploadApi.IMAGEResultBack() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {
                // The result is handled inside runOnUiThread because it closes the progress
                // dialog, shows toasts and starts the submit.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();

                        try {
                            // The code treats a List from uploadApi.response as success, a
                            // DataSuccessBean as an upload failure, and any thrown exception as
                            // failure too.
                            Object object = uploadApi.response(jsonObject);
                            if (object instanceof List){
                                List<String> status = new ArrayList<>();
                                status.addAll((List<String>)object);
                                // The first returned id becomes the record's pic; for example, a
                                // list ["a1"] submits with oss_id "a1".
                                SubmitTemperature(status.get(0).toString());
                            }else if (object instanceof DataSuccessBean){
                                DataSuccessBean dataSuccessBean = (DataSuccessBean) object;
                                Logger.e("dataSuccessBean.toString()=",dataSuccessBean.toString());
                                //失败
                                showToast(getString(R.string.picture_fail));
                            }
                        } catch (Exception e) {
                            dismissProgressDialog();
                            Logger.e("Exception","Exception");
                            e.printStackTrace();
                            Logger.e("error", "异常：" + e.getMessage());
                            showToast(getString(R.string.picture_fail));
                        }
                    }
                });
            }

            @Override
            public void OnFail(String errorCode, String errorMessage) {
                //失败
                dismissProgressDialog();
                // On upload failure the declaration is not submitted; the dialog stays open with
                // its photo.
                showToast(getString(R.string.picture_fail));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相机拍照完成后
        if (requestCode == 1 && resultCode == RESULT_OK) {// 照相返回时
            // Request code 1 comes from takePhoto. The URI passed on is the one PhotoUtils holds,
            // not this activity's captureFileUri field.
            PhotoUtils.TaskPhotoResult(TemperatureDeclarationActivity.this,PhotoUtils.captureFileUri, mPhotosList, mAddPhotoAdapter);
        } else if ( requestCode == ConstantValue.CopyWeChatImageSelector && data != null ) {
            try {
                // The selector returns its paths under "select_result", and PhotoUtils compresses
                // them and adds them to the grid. Any exception, such as a missing extra, is
                // printed and ignored.
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                Logger.e("images",images.toString());
                //界面
                PhotoUtils.ImageLubanCompression(this, images,mPhotosList,mAddPhotoAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ( requestCode == ConstantValue.ImageEditorCode){
            //image editor
            if (resultCode == RESULT_OK) {
                // The editor returns the edited path and the grid position to replace; a missing
                // position defaults to -1.
                String key_image_path = data.getStringExtra("key_image_path");
                int position = data.getIntExtra("position",-1);
                PhotoUtils.ImageShow(key_image_path,mPhotosList,mAddPhotoAdapter,position);
            }else if (resultCode == -111) {
                // Result code -111 only shows a short error toast.
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * APP0103--个人体温申报--上传参数
     */
    private void SubmitTemperature(String oss_id) {

        showProgressDialog(msg);

        try {
            // The login bean is read back from preferences on every call for uid and token. If
            // that fails, the outer catch prints the exception and nothing is sent.
            LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            SubmitTemperatureRequestBean requestBean = new SubmitTemperatureRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            // Values are sent as text; for example, DefaultTemperature 37.2 and timeState 3 give
            // temp "37.2" and times "3".
            requestBean.setTemp(DefaultTemperature + "");
            requestBean.setTimes(timeState + "");
            requestBean.setSpo2(SpO2Str);
            requestBean.setHeart_rate(HeartRateStr);
            // Empty when no photo was attached.
            requestBean.setPic(oss_id);

            final String json = GsonUtil.GsonString(requestBean);

            Logger.e("APP0103--个人体温申报--上传参数", json);

            OkHttpUtils
                    .postString()
                    .url(NetApi.SubmitTemperature + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public SubmitTemperatureResultBean parseNetworkResponse(Response response, int id) throws Exception {
                            // The progress dialog closes as soon as the body arrives, before
                            // parsing.
                            dismissProgressDialog();
                            String result = response.body().string();
                            MyLog.loger("APP0103--个人体温申报--返回值", result);
                            SubmitTemperatureResultBean resultBean = GsonUtil.GsonToBean(result, SubmitTemperatureResultBean.class);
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
                            SubmitTemperatureResultBean resultBean = (SubmitTemperatureResultBean) response;
                            try {
                                if (resultBean != null) {
                                    //0:成功
                                    if (resultBean.getErrno() == 0) {
                                        showToast(getResources().getString(R.string.success));
                                        temperatureDialog.dismiss();
                                        mPhotosList.clear();
                                        QueryToadayTemperatureList();
                                    } else if (resultBean.getErrno() == 2) {
                                        // Errno 2 opens the login prompt through Util; 7 and every
                                        // other code show the server's errstr.
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(TemperatureDeclarationActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        showToast(resultBean.getErrstr());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                // A failure while handling the parsed result only shows a generic
                                // toast.
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  APP0104--体温记录查询
     */
    private void QueryToadayTemperatureList() {
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryTemperatureListRequestBean requestBean = new QueryTemperatureListRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            // Asks for today's records only, three per page, which is the number of slot rows
            // shown.
            requestBean.setToday("1");
            requestBean.setPage(temperatureListPage + "");
            requestBean.setPagesize("3");

            final String json = GsonUtil.GsonString(requestBean);

            Logger.e("APP0104--体温记录查询--上传参数", json);

            OkHttpUtils
                    .postString()
                    .url(NetApi.QueryTemperatureList + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public QueryTemperatureListResultBean parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String result = response.body().string();
                            MyLog.loger("APP0104--体温记录查询--返回值", result);
                            // 空对象形式的 result 按空数组解析
                            result = result.replace("\"result\":{}","\"result\":[]");
                            // For example, {"errno":0,"result":{}} becomes {"errno":0,"result":[]}
                            // before Gson parses it.
                            QueryTemperatureListResultBean resultBean = GsonUtil.GsonToBean(result, QueryTemperatureListResultBean.class);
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
                            QueryTemperatureListResultBean resultBean = (QueryTemperatureListResultBean) response;
                            try {
                                if (resultBean != null) {
                                    //0:成功
                                    if (resultBean.getErrno() == 0) {
                                        // A null result leaves mDataList and the rows unchanged.
                                        if (resultBean.getResult()!=null){
                                            if (mDataList.size() > 0) {
                                                mDataList.clear();
                                            }
                                            mDataList.addAll(resultBean.getResult());
                                            // The rows are redrawn only after mDataList holds the
                                            // new records, because setUIDetails reads from it.
                                            setUIDetails(resultBean.getDate());
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(TemperatureDeclarationActivity.this);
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
     * 显示UI
     * @param dateStr
     */
    private void setUIDetails(String dateStr) {
        // The server's date string is reformatted by DateFormatUtil before display.
        String formatDate = DateFormatUtil.CNStr2ENStrNoTime(dateStr);
        tv_date.setText(formatDate);

        // Each record goes to a row by its times code. Codes other than 1, 2 and 3 are skipped,
        // and a slot with no record keeps the text it already has.
        for ( int i = 0; i < mDataList.size();i ++) {
            if ( mDataList.get(i).getTimes().equals("1") ) {

                tv_morning_temperature.setText(mDataList.get(i).getTemp() + getResources().getString(R.string.temperature_symbol));

                // An empty SpO2 or heart rate is shown as "0" plus its unit string; for example,
                // an empty spo2 shows "0" followed by temperature_spo2_symbol.
                String SPO2 = "0";
                if ( !mDataList.get(i).getSpo2().isEmpty()){
                    SPO2 = mDataList.get(i).getSpo2();
                }
                tv_morning_spo2.setText(SPO2 + getResources().getString(R.string.temperature_spo2_symbol));

                String HEART_RATE = "0";
                if ( !mDataList.get(i).getHeart_rate().isEmpty()){
                    HEART_RATE = mDataList.get(i).getHeart_rate();
                }
                tv_morning_heart_rate.setText(HEART_RATE + getResources().getString(R.string.temperature_heart_rate_symbol));

                // A stored picture is shown through its thumbnail URL under IMG_SHOW_URL. Without
                // one, the face view becomes INVISIBLE and keeps its layout space.
                if (!mDataList.get(i).getPic().isEmpty()) {
                    String picurl = Utils.OriginalUrlToThumbUrl(mDataList.get(i).getPic());
                    GlideUtils.load(mContext, iv_morning_face, NetApi.IMG_SHOW_URL + picurl);
                    iv_morning_face.setVisibility(View.VISIBLE);
                } else {
                    iv_morning_face.setVisibility(View.INVISIBLE);
                }

            } else if ( mDataList.get(i).getTimes().equals("2") ) {
                // Noon rendering follows the morning branch, including the "0" fallbacks and the
                // thumbnail rule.
                tv_noon_temperature.setText(mDataList.get(i).getTemp() + getResources().getString(R.string.temperature_symbol));

                String SPO2 = "0";
                if ( !mDataList.get(i).getSpo2().isEmpty()){
                    SPO2 = mDataList.get(i).getSpo2();
                }
                tv_noon_spo2.setText(SPO2 + getResources().getString(R.string.temperature_spo2_symbol));

                String HEART_RATE = "0";
                if ( !mDataList.get(i).getHeart_rate().isEmpty()){
                    HEART_RATE = mDataList.get(i).getHeart_rate();
                }
                tv_noon_heart_rate.setText(HEART_RATE + getResources().getString(R.string.temperature_heart_rate_symbol));

                if (!mDataList.get(i).getPic().isEmpty()) {
                    String picurl = Utils.OriginalUrlToThumbUrl(mDataList.get(i).getPic());
                    GlideUtils.load(mContext, iv_noon_face, NetApi.IMG_SHOW_URL + picurl);
                    iv_noon_face.setVisibility(View.VISIBLE);
                } else {
                    iv_noon_face.setVisibility(View.INVISIBLE);
                }

            } else if ( mDataList.get(i).getTimes().equals("3") ) {
                // Evening rendering follows the morning branch, including the "0" fallbacks and
                // the thumbnail rule.
                tv_evening_temperature.setText(mDataList.get(i).getTemp() + getResources().getString(R.string.temperature_symbol));

                String SPO2 = "0";
                if ( !mDataList.get(i).getSpo2().isEmpty()){
                    SPO2 = mDataList.get(i).getSpo2();
                }
                tv_evening_spo2.setText(SPO2 + getResources().getString(R.string.temperature_spo2_symbol));

                String HEART_RATE = "0";
                if ( !mDataList.get(i).getHeart_rate().isEmpty()){
                    HEART_RATE = mDataList.get(i).getHeart_rate();
                }
                tv_evening_heart_rate.setText(HEART_RATE + getResources().getString(R.string.temperature_heart_rate_symbol));

                if (!mDataList.get(i).getPic().isEmpty()) {
                    String picurl = Utils.OriginalUrlToThumbUrl(mDataList.get(i).getPic());
                    GlideUtils.load(mContext, iv_evening_face, NetApi.IMG_SHOW_URL + picurl);
                    iv_evening_face.setVisibility(View.VISIBLE);
                } else {
                    iv_evening_face.setVisibility(View.INVISIBLE);
                }

            }
        }

    }
}
