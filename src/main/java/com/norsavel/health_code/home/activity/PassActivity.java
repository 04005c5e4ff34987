/*
 * Lets a user who has scanned a gate code record a body temperature and an optional photo, sends
 * them as a pass record, and shows the returned health status. initData parses the launching
 * intent's "params" JSON, then opens a dialog that ignores outside touches. In it the temperature
 * is stepped by 0.1, and a photo can be added from the camera or the album. Both photo sources
 * return through onActivityResult, are compressed with Luban, and are kept in mPhotosList for the
 * dialog's grid. Submitting either uploads the single photo through UploadApi and passes its
 * remote path to ScanCodeThrough, or calls ScanCodeThrough with an empty path. A successful reply
 * fills the page and closes the dialog, while closing the dialog without submitting finishes the
 * activity.
 */
package com.norsavel.health_code.home.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.library.PhotoView;
import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_temperature.bean.DataSuccessBean;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.home.bean.ScanCodeThroughResultBean;
import com.norsavel.health_code.home.bean.ScanCodeThroughRquestBean;
import com.norsavel.health_code.home.bean.ScanParamsBean;
import com.norsavel.health_code.photo.AddPhotoAdapter;
import com.norsavel.health_code.photo.AddPhotoBean;
import com.norsavel.health_code.photo.PhotoSelectionAdapter;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.Config;
import com.norsavel.health_code.utils.ConstantValue;
import com.norsavel.health_code.utils.DateFormatUtils;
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

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Only the back button is routed through onClick; the dialog's controls and the photo grid use
 * their own anonymous listeners.
 */
public class PassActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pass;
    }


    /**
     * Holds the organisation and gate ids parsed in initData; ScanCodeThrough reads org_id and
     * gate_id from it, so it must be set before submit can be pressed.
     */
    private ScanParamsBean scanParamsBean;


    /**
     * Filled by SetUIDetails only after a successful pass reply.
     */
    private TextView tv_name,
            tv_time,
            tv_phone_number,
            tv_id_number,
            tv_activity_track,
            tv_status;

    /**
     * Created anew by each showTemperatureDialog call; dismissed by the close icon or by a
     * successful reply, and its dismissal decides whether the activity finishes.
     */
    private AlertDialog temperatureDialog;

    /**
     * Submitted temperature: it stays 0.0 until the submit button copies actualTemperature into
     * it, so 0.0 also means "not yet submitted" to the dismiss listener, and this is the value
     * sent as temp.
     */
    private double DefaultTemperature = 0.0;
    /**
     * Value shown and stepped in the dialog, starting at 36.5; the plus and minus icons check the
     * bounds before changing it, and submit copies it into DefaultTemperature.
     */
    private double actualTemperature = 36.5;

    /**
     * Container whose background drawable SetUIDetails swaps to show the risk level.
     */
    private RelativeLayout rl_health_code_content;

    @Override
    public void initView() {

        TextView tv_title_text = findViewById(R.id.tv_title_text);
        tv_title_text.setText(R.string.health_pass_code_title); //进行资源文件中信息的引用
        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);

        tv_name = findViewById(R.id.tv_name);
        tv_time = findViewById(R.id.tv_time);
        tv_phone_number = findViewById(R.id.tv_phone_number);
        tv_id_number = findViewById(R.id.tv_id_number);
        tv_status = findViewById(R.id.tv_status);
        tv_activity_track = findViewById(R.id.tv_activity_track);
        rl_health_code_content = findViewById(R.id.rl_health_code_content);


    }

    @Override
    public void initData() {
        // The params extra carries a ScanParamsBean as JSON; it is parsed before the dialog opens
        // so the ids exist by the time submit can be pressed.
        String jsonParams = getIntent().getStringExtra("params");
        scanParamsBean = GsonUtil.GsonToBean(jsonParams, ScanParamsBean.class);
        showTemperatureDialog();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_back) {
            finish();
        }
    }


    /**
     * Posts the pass record as JSON. uid and token come from the login bean stored in preferences,
     * org and gate ids come from scanParamsBean, and temp is DefaultTemperature as a string (36.5
     * becomes "36.5"). pic is the uploaded remote path or an empty string. The reply is turned
     * into a ScanCodeThroughResultBean in parseNetworkResponse and handled in onResponse; an
     * exception while building the request is only printed.
     */
    private void ScanCodeThrough(String path) {
        showProgressDialog(msg);
        try {
            // Common.stringToObject rebuilds the LoginBean from the stored string; a failed cast
            // or lookup lands in the outer catch.
            LoginBean bean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));//从sp获取数据
            ScanCodeThroughRquestBean scanCodeThroughRquestBean = new ScanCodeThroughRquestBean();
            scanCodeThroughRquestBean.setUid(bean.getUid());
            scanCodeThroughRquestBean.setToken(bean.getToken());
            scanCodeThroughRquestBean.setOrg_id(scanParamsBean.getOrg_id());
            scanCodeThroughRquestBean.setGate_id(scanParamsBean.getGate_id());
            scanCodeThroughRquestBean.setTemp("" + DefaultTemperature);
            scanCodeThroughRquestBean.setPic(path);

            String json = GsonUtil.GsonString(scanCodeThroughRquestBean);
            Logger.e("APP0107--扫码通行记录上送--上传参数", json);

            OkHttpUtils
                    .postString()
                    .url(NetApi.ScanCodeThrough + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {

                            // The progress dialog is closed here on the reply path, and onError
                            // closes it on failure.
                            dismissProgressDialog();

                            String string = response.body().string();
                            MyLog.loger("APP0107--扫码通行记录上送--返回值", string);


                            // The bean returned here is the object that onResponse receives and
                            // casts back.
                            return GsonUtil.GsonToBean(string, ScanCodeThroughResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissProgressDialog();

                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            ScanCodeThroughResultBean resultBean = (ScanCodeThroughResultBean) response;
                            try {
                                // Outcomes by errno: 0 with a result shows the record; 2 asks the
                                // user to log in again; 7 and any other code toast the server's
                                // errstr; a null bean toasts NO DATA.
                                if (resultBean != null) {

                                    if (resultBean.getErrno() == 0) {//正常返回
                                        if (resultBean.getResult() != null) {

                                            showToast(getResources().getString(R.string.success));
                                            SetUIDetails(resultBean.getResult());
                                            // This dismissal does not finish the activity, because
                                            // submit has already stored a non-zero temperature in
                                            // DefaultTemperature.
                                            temperatureDialog.dismiss();
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        // With errno 2 the temperature dialog stays open and
                                        // control passes to Util.showDialogLogin.
                                        Util.showDialogLogin(PassActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        showToast(resultBean.getErrstr());
                                    } else {
                                        showToast(resultBean.getErrstr());//提示错误返回信息
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                // Any runtime error while handling the reply ends here as a
                                // generic toast; for example, a null health status makes
                                // SetUIDetails throw.
                                showToast("UnFinished-Unknown Error");
                            }

                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the reply's fields into the page and maps health_status "1", "2" and "3" to the low,
     * medium and high risk backgrounds and labels; any other string leaves the background and
     * status text as they were.
     */
    private void SetUIDetails(ScanCodeThroughResultBean.ResultBean result) {
        tv_name.setText(result.getUser_name());
        //格式化时间
        String time = DateFormatUtils.CnStr2EnStrNoSS(result.getRecord_time());

        tv_time.setText(time);
        tv_phone_number.setText(result.getPhone());
        tv_activity_track.setText(result.getLocation());
        tv_id_number.setText(result.getId_number());

        if (result.getHealth_status().equals("1")) {//低风险
            rl_health_code_content.setBackgroundResource(R.drawable.health_code_low);
            tv_status.setText(getResources().getString(R.string.low_risk));
        } else if (result.getHealth_status().equals("2")) {//中风险
            rl_health_code_content.setBackgroundResource(R.drawable.health_code_medium);
            tv_status.setText(getResources().getString(R.string.medium_risk));
        } else if (result.getHealth_status().equals("3")) {//高风险
            rl_health_code_content.setBackgroundResource(R.drawable.health_code_hight);
            tv_status.setText(getResources().getString(R.string.high_risk));
        }


    }

    /**
     * 体温与照片录入弹框
     */
    public void showTemperatureDialog() {
        // Builds the temperature and photo dialog and reassigns temperatureDialog, mPhotosList and
        // mAddPhotoAdapter, which the submit, dismiss and activity-result code all read.
        temperatureDialog = new AlertDialog.Builder(this).create();
        LayoutInflater factory = getLayoutInflater();

        View layout = factory.inflate(R.layout.dialog_temperature, null);
        ImageView iv_add = layout.findViewById(R.id.iv_add);


        TextView tv_temperature = layout.findViewById(R.id.tv_temperature);

        ImageView iv_reduce = layout.findViewById(R.id.iv_reduce);
        ImageView iv_close = layout.findViewById(R.id.iv_close);
        Button btn_submit = layout.findViewById(R.id.btn_submit);

        // The starting value goes through Keep1Decimal before it is first shown, as each later
        // step does.
        actualTemperature = Utils.Keep1Decimal(actualTemperature);
        tv_temperature.setText("" + actualTemperature);


        RecyclerView rv_photo_view = layout.findViewById(R.id.rv_photo_view);
        // The list starts empty, so the grid begins with one placeholder of item type 1; real
        // photos use item type 0, which is what submit counts.
        mPhotosList = new ArrayList<>();
        //若无数据则添加一个“添加照片”的占位项

        if (mPhotosList.size() == 0) {
            AddPhotoBean bean = new AddPhotoBean();
            bean.setItemType(1);
            bean.setPhotoTitle("");
            bean.setPic("");
            mPhotosList.add(bean);
        }

        // A span of 1 gives a single column, so photos and the placeholder stack vertically.
        rv_photo_view.setLayoutManager(new GridLayoutManager(this, 1));
        mAddPhotoAdapter = new AddPhotoAdapter(mPhotosList, this, 1);
        rv_photo_view.setAdapter(mAddPhotoAdapter);

        mAddPhotoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child view ids from the adapter's items: tapping the photo previews it, delete
                // resets the list, and add opens the source chooser.
                switch (view.getId()) {
                    case R.id.iv_photo:
                        Logger.e("图片编辑", "图片编辑");
                        String url = mPhotosList.get(position).getPic();
                        // The preview uses the first entry's picture, not the entry at the tapped
                        // position.
                        showImg(mPhotosList.get(0).getPic());
                        break;
                    case R.id.iv_del_photo:
                        Logger.e("删除照片", "删除照片");
                        // Delete clears every entry, not just the tapped one, and then restores
                        // the single placeholder, so the submit loop then finds no photo and
                        // submits with an empty path.
                        if (mPhotosList.size() > 0) {
                            mPhotosList.clear();
                        }
                        AddPhotoBean bean = new AddPhotoBean();
                        bean.setItemType(1);
                        bean.setPhotoTitle("");
                        bean.setPic("");
                        mPhotosList.add(bean);
                        mAddPhotoAdapter.notifyDataSetChanged();

                        break;
                    case R.id.iv_add_photo:
                        Logger.e("添加照片", "添加照片");
                        showPhotoSelectionDialog();
                        break;
                }
            }
        });
        rv_photo_view.setNestedScrollingEnabled(false);  //取消滑动


        // Outside touches are ignored because any dismissal before submit ends the activity.
        temperatureDialog.setView(layout);
        temperatureDialog.setCanceledOnTouchOutside(false);//触摸外部 弹框不消失
        temperatureDialog.show();

        //弹框消失时若尚未提交体温则关闭当前页面

        temperatureDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Comparing with 0.0 is enough because submit only stores values from the stepped
                // range, never zero.
                if (DefaultTemperature == 0.0) {
                    finish();
                }
            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The bounds are checked before stepping, so the value stays within 33.1-44.9;
                // a tap past them only shows the range toast.
                if (actualTemperature >= 44.9) {
                    showToast(getResources().getString(R.string.body_temperature_range));
                } else {
                    // Each step is passed through Keep1Decimal before it is stored and shown, so
                    // the next bound check compares against that value.
                    actualTemperature = actualTemperature + 0.1;
                    actualTemperature = Utils.Keep1Decimal(actualTemperature);
                    tv_temperature.setText("" + actualTemperature);
                }
            }
        });

        iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the add handler, but for the lower bound: at 33.1 or below, the tap only
                // shows the range toast.
                if (actualTemperature <= 33.1) {
                    showToast(getResources().getString(R.string.body_temperature_range));
                } else {
                    actualTemperature = actualTemperature - 0.1;
                    actualTemperature = Utils.Keep1Decimal(actualTemperature);
                    tv_temperature.setText("" + actualTemperature);
                }
            }
        });


        // Closing before submit triggers the dismiss listener, which finishes the activity.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                temperatureDialog.dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copied first, so the dismiss listener later sees a non-zero value and
                // ScanCodeThrough sends the chosen temperature.
                DefaultTemperature = actualTemperature;
                //存在则上传图片
                List<String> list = new ArrayList<>();
                for (int i = 0; i < mPhotosList.size(); i++) {
                    // Only item type 0 entries hold real photo paths; the type 1 placeholder is
                    // skipped.
                    if (mPhotosList.get(i).getItemType() == 0) {

                        list.add(mPhotosList.get(i).getPic());
                    }
                }
                // Exactly one photo is uploaded first; zero photos, or more than one, skip the
                // upload and submit an empty pic.
                if (list.size() == 1) {
                    upLoadPic(list);
                } else {
                    //不存在则直接扫码通行
                    ScanCodeThrough("");
                }
            }
        });
    }

    /**
     * Adapter and backing list of the dialog's photo grid. The camera path inserts photos before
     * the last item, while the album path overwrites index 0.
     */
    private AddPhotoAdapter mAddPhotoAdapter;
    private List<AddPhotoBean> mPhotosList;


    /**
     * Shows the picture at path in a PhotoView inside its own dialog on a transparent background;
     * touching outside closes it.
     */
    private void showImg(String path) {

        Logger.e("图片地址", path);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater factory = LayoutInflater.from(this);
        View contentView = factory.inflate(R.layout.alert_img, null);
        PhotoView img = contentView.findViewById(R.id.img);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent); // 需要设置这个 dialog 才能透明
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        // The content is set on the window after show(), so it replaces the layout that
        // AlertDialog installs when it is first shown.
        window.setContentView(contentView);
        GlideUtils.load(this, img, path);
        // enable() switches on PhotoView's zoom gestures for the loaded image.
        img.enable();

    }

    /**
     * Uploads the local photo paths with UploadApi and, on success, starts ScanCodeThrough with
     * the first remote path; the UploadApi instance is created once and reused.
     */
    private void upLoadPic(final List<String> list) {
        if (uploadApi == null) {
            uploadApi = new UploadApi();
        }

        showProgressDialog(msg);


        uploadApi.request(list, new UploadApi.IMAGEResultBack() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {

                // The success callback moves onto the UI thread because it dismisses dialogs,
                // shows toasts and starts the pass request.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();

                        try {
                            // uploadApi.response yields either a List of remote paths on success
                            // or a DataSuccessBean describing the failure; any other result type
                            // gets no toast.
                            Object result = uploadApi.response(jsonObject);//对返回参数进行解析
                            if (result instanceof List) { //上传成功

                                List<String> list_remote_paths = new ArrayList<>();

                                list_remote_paths.addAll((List<String>) result);
                                // Only the first remote path is sent, in line with submit
                                // uploading exactly one photo.
                                ScanCodeThrough(list_remote_paths.get(0).toString());

                            } else if (result instanceof DataSuccessBean) {  //上传失败--返回的错误信息
                                Logger.e("dataSuccessBean.toString()=", ((DataSuccessBean) result).toString());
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

            // On failure the progress dialog closes and the temperature dialog stays open, so the
            // user can submit again.
            @Override
            public void OnFail(String s, String s1) {
                dismissProgressDialog();
                showToast(getString(R.string.picture_fail));
            }
        });


    }


    private AlertDialog PhotoSelectionDialog;
    /**
     * Labels for the chooser rows; onItemClick relies on this order, with position 0 as the camera
     * and position 1 as the album.
     */
    private int[] strs = new int[]{
            R.string.use_camera,
            R.string.choose_image
    };

    public void showPhotoSelectionDialog() {

        // A new chooser dialog is built on each add tap; picking a row starts that source's flow
        // and closes the chooser.
        PhotoSelectionDialog = new AlertDialog.Builder(this).create();
        LayoutInflater factory = getLayoutInflater();
        View layout = factory.inflate(R.layout.photo_selection_listview, null);
        ListView mListView = layout.findViewById(R.id.lv_photo_selection);

        PhotoSelectionAdapter PhotoSelectionadapter = new PhotoSelectionAdapter(strs);
        mListView.setAdapter(PhotoSelectionadapter);

        PhotoSelectionDialog.setView(layout);
        PhotoSelectionDialog.show();


        //监听事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != -1) {//忽略无效位置的点击
                    if (position == 0) {
                        // takePhoto sets captureFileUri again right after this, for the new shot.
                        captureFileUri = null;
                        takePhoto();
                        PhotoSelectionDialog.dismiss();//提示照片选择的弹框隐藏
                    } else if (position == 1) {
                        // onActivityResult treats any OK result with a non-null captureFileUri as
                        // a camera shot, so a value left from an earlier camera attempt would send
                        // this album result down the camera branch.
                        captureFileUri = null;//清空捕捉图片URI
                        PhotoUtils.SelectSingleFromAlbum(PassActivity.this);
                        PhotoSelectionDialog.dismiss();//提示照片选择的弹框隐藏
                    }

                }
            }
        });
    }

    /**
     * Name of the latest camera file: the current millisecond count followed by .jpg.
     */
    private String camera_photo_name = "";
    /**
     * Set by takePhoto and cleared by either chooser row and after a camera photo is compressed; a
     * non-null value is how onActivityResult recognises a camera result.
     */
    private Uri captureFileUri = null;//捕捉图像的URI

    /**
     * 拍照
     */
    private void takePhoto() {
        // 定义图片路径
        File gallery = new File(Config.PHOTO_SRC);

        //创建图像文件名称
        camera_photo_name = System.currentTimeMillis() + ".jpg";
        // 定义图片
        File camera_file = new File(Config.PHOTO_SRC, camera_photo_name);

        // EXTRA_OUTPUT makes the camera app write straight to camera_file under Config.PHOTO_SRC,
        // so onActivityResult takes the path from captureFileUri rather than from the result
        // intent.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 设置捕捉图像的URI（指定目标存储路径）

        captureFileUri = Uri.fromFile(camera_file);


        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(camera_file));
        // Request code 1 is not checked on return; the camera branch depends only on resultCode
        // and captureFileUri.
        startActivityForResult(intentFromCapture, 1);

    }

    /**
     * Handles both photo sources. An OK result while captureFileUri is set is a camera shot;
     * otherwise the album selector's request code with data is an album pick. Each is compressed
     * with Luban into Config.PHOTO_SRC, skipping empty and .gif paths, and the output is stored as
     * an item type 0 entry.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //判断是否是拍照获取图像
        if (resultCode == RESULT_OK && captureFileUri != null) {
            Logger.e("拍照选择", "拍照选择");
            ArrayList<String> images = new ArrayList<String>();
            images.add(captureFileUri.getPath());
            Logger.e("images", images.toString());

            //创建图片路径

            File gallery = new File(Config.PHOTO_SRC);

            //如果路径是否存在，如果不存在则先创建
            if (!gallery.exists()) {
                gallery.mkdirs();
            }
            try {
                // ignoreBy(40) is Luban's size threshold in KB: files below 40 KB are not
                // compressed.
                Luban.with(this)
                        .load(images)
                        .ignoreBy(40)
                        .setTargetDir(gallery.getAbsolutePath()) //设置压缩之后保存的路径
                        .filter(new CompressionPredicate() {//设置需要过滤的条件
                            @Override
                            public boolean apply(String s) {//这里可以过滤
                                return !TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif");//s是图片的绝对路径
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                //压缩之后返回数据
                                String imgUrl = file.getAbsolutePath().toString();
                                Logger.e("onSuccess", imgUrl);


                                Logger.e("图片路径=", imgUrl);
                                AddPhotoBean bean = new AddPhotoBean();
                                bean.setItemType(0);
                                bean.setPhotoTitle("");
                                bean.setPic(imgUrl);


                                // Inserted at size - 1, just before the last entry: [placeholder]
                                // becomes [photo, placeholder], so the add tile stays at the end.
                                mPhotosList.add(mPhotosList.size() - 1, bean);
                                mAddPhotoAdapter.notifyDataSetChanged();

                                // Cleared so that a later album result is not mistaken for a
                                // camera one.
                                captureFileUri = null;

                            }


                            // A compression failure is only printed; the list and the open dialog
                            // stay as they were.
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }).launch();//启动压缩

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (requestCode == ConstantValue.CopyWeChatImageSelector && data != null) {//相册选择单选或者多选调用此处
            try {
                //获取图片路径
                ArrayList<String> select_result = data.getStringArrayListExtra("select_result");

                // DealTakePhoto receives the first selected path; a missing or empty list throws
                // here, and the catch prints it.
                PhotoUtils.DealTakePhoto(Uri.parse(select_result.get(0).toString()));


                Logger.e("images", select_result.toString());
                File gallery = new File(Config.PHOTO_SRC);

                //如果路径是否存在，如果不存在则先创建
                if (!gallery.exists()) {
                    gallery.mkdirs();
                }

                Luban.with(this)
                        .load(select_result)
                        .ignoreBy(40)
                        .setTargetDir(gallery.getAbsolutePath()) //设置压缩之后保存的路径
                        .filter(new CompressionPredicate() {//设置需要过滤的条件

                            @Override
                            public boolean apply(String s) {//这里可以过滤
                                return !TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif");//s是图片的绝对路径
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                //压缩之后返回数据
                                String imgUrl = file.getAbsolutePath().toString();
                                Logger.e("onSuccess", imgUrl);


                                Logger.e("图片路径=", imgUrl);
                                AddPhotoBean bean = new AddPhotoBean();
                                bean.setItemType(0);
                                bean.setPhotoTitle("");
                                bean.setPic(imgUrl);
                                // set(0) overwrites the first entry, which is the placeholder when
                                // no photo exists yet: [placeholder] becomes [photo], and the grid
                                // then has no add tile.
                                mPhotosList.set(0, bean);
                                mAddPhotoAdapter.notifyDataSetChanged();

                            }


                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }).launch();//启动压缩

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Created on the first upLoadPic call and reused for later uploads.
     */
    private UploadApi uploadApi;


}
