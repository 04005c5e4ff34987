/*
 * Records one swab test (date, negative or positive result, ART or PCR type, and an optional
 * photo) and posts it as JSON to the server. The result, type and date are picked in dialogs and
 * kept in fields. The photo grid is edited through PhotoUtils, whose camera, album and editor
 * screens return through onActivityResult and update mPhotosList. On submit a date is required.
 * When exactly one new local photo is present it is uploaded first through UploadApi, and the
 * returned URL is passed to SwabTestSubmit; otherwise submission goes ahead with an empty picture
 * URL.
 */
package com.norsavel.health_code.f_swab.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_swab.adapter.ResultOptionAdapter;
import com.norsavel.health_code.f_swab.adapter.TyoeOptionAdapter;
import com.norsavel.health_code.f_swab.bean.ResultOptionBean;
import com.norsavel.health_code.f_swab.bean.SwabTestSubmitRequestBean;
import com.norsavel.health_code.f_swab.bean.SwabTestSubmitResultBean;
import com.norsavel.health_code.f_swab.bean.SwabTestTypeBean;
import com.norsavel.health_code.f_temperature.bean.DataSuccessBean;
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
import com.norsavel.health_code.utils.calendarselection.MonthDateView;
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

public class SwabTestActivity extends BaseActivity implements View.OnClickListener {//Swab Test

    @BindView(R.id.title_bar_left_menu)
    Button titleBarLeftMenu;
    @BindView(R.id.title_bar_right_menu)
    Button titleBarRightMenu;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_result)
    TextView tvResult;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private UploadApi uploadApi;

    /**
     * Both option lists are built once in initData and are shared by reference with the dialog
     * adapters, so the click position inside a dialog indexes straight into these lists.
     */
    private List<ResultOptionBean> resultBeanLists;
    private List<SwabTestTypeBean> swabTestTypeBeanLists;

    /**
     * Holds the code of the chosen result. The default "0" matches the negative option built in
     * initResultType, so a form submitted without opening the result dialog is sent as negative.
     */
    private String result_type_id = "0";
    /**
     * Empty until a calendar day is clicked. validateLogin blocks submission while it is empty,
     * and initDefaultDate reads it back in yyyy-MM-dd form to reopen the calendar on the same day.
     */
    private String resultDateDay = "";
    private String selectionDay = "";

    /**
     * Backs the photo grid. Entries with item type 1 are the add-photo placeholder, and entries
     * with item type 0 are real pictures whose getPic value is a path or server URL.
     */
    private List<AddPhotoBean> mPhotosList;
    private AddPhotoAdapter mAddPhotoAdapter;

    /**
     * Used by showPhotoSelectionDialog so the item-click listener can dismiss the dialog after
     * starting the camera or the album.
     */
    private AlertDialog PhotoSelectionDialog;//选择照片选择框

    private int[] strs = new int[]{R.string.use_camera, R.string.choose_image};//照片选择框选项字符串数组

    private String camera_photo_name = "";

    //时间选择框
    private AlertDialog Datedialog;

    /**
     * These views are looked up again from a freshly inflated layout each time the date dialog
     * opens. setOnlistener relies on iv_left and iv_right already being set.
     */
    private MonthDateView monthDateView;
    private ImageView iv_left, iv_right;
    private TextView tv_date, tv_week;

    private TextView tv_type;
    private List<Integer> list;
    /**
     * Set by the selection dialog and by takePhoto. The camera branch of onActivityResult reads
     * PhotoUtils.captureFileUri instead.
     */
    private Uri captureFileUri = null;


    @Override
    protected int getLayoutResId() {
        list = new ArrayList<>();
        list.add(10);
        list.add(12);
        list.add(15);
        list.add(16);
        return R.layout.activity_swab_test;
    }

    @Override
    public void initView() {
        // tv_type is found by id rather than bound, so its click goes through the
        // View.OnClickListener this activity implements and not through onViewClicked.
        tv_type = findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);
        //title_bar
        titleBarLeftMenu.setVisibility(View.VISIBLE);

        titleBarRightMenu.setBackgroundResource(R.drawable.temperature_history);//历史
        titleBarRightMenu.setVisibility(View.VISIBLE);
        //rv_photo_view
        RecyclerView rvContact = findViewById(R.id.rv_photo_view);

        mPhotosList = new ArrayList<>();
        // A one-column grid fed by AddPhotoAdapter, with 1 passed as its last argument. Entries
        // are added by initData and by the PhotoUtils result handlers.
        rvContact.setLayoutManager(new GridLayoutManager(this, 1));
        mAddPhotoAdapter = new AddPhotoAdapter(mPhotosList, this, 1);
        rvContact.setAdapter(mAddPhotoAdapter);

        //设置RecyclerView的子条目点击事件监听
        mAddPhotoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter and indexes mPhotosList directly. Deleting
                // removes that entry and redraws the whole list, and editing passes the position
                // along so the edited image can be put back in the same slot.
                switch (view.getId()) {
                    case R.id.iv_add_photo://添加照片
                        Logger.e("添加照片", "添加照片");
                        //显示照片选择对话框
                        PhotoUtils.showPhotoSelectionSingleDialogNoDismiss(SwabTestActivity.this, true);
                        break;
                    case R.id.iv_del_photo://删除照片
                        Logger.e("删除照片", "删除照片");
                        mPhotosList.remove(position);
                        mAddPhotoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.iv_photo://照片编辑
                        Logger.e("图片编辑", "图片编辑");
                        String pic_src = mPhotosList.get(position).getPic();
                        PhotoUtils.ImageEditor(SwabTestActivity.this, pic_src, position);
                        break;
                    default:
                }
            }
        });
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.swab_test_title);
        initResultType();
        initSwabTestType();

        //默认占位，方便提交资料
        AddPhotoBean bean = new AddPhotoBean();
        bean.setItemType(1);
        bean.setPhotoTitle("");
        bean.setPic("");
        mPhotosList.add(bean);

    }

    @OnClick({R.id.title_bar_left_menu,R.id.tv_date, R.id.tv_result, R.id.btn_submit, R.id.title_bar_right_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_menu:
                finish();
                break;
            case R.id.tv_result: //检测结果
                showResultDialog();
                break;
            case R.id.tv_date: //检测日期
                showDateDialog();
                break;
            case R.id.btn_submit:
                // Collects the picture of each type-0 entry. A picture already starting with
                // "/filehealth" is recorded as "0", meaning no new upload is needed. For example,
                // one new local photo gives ["/path/x.jpg"] and triggers an upload, while no photo
                // gives an empty list and submission with "".
                if (validateLogin()) {
                    //获取图片地址
                    List<String> photoLists = new ArrayList<>();
                    for (int i = 0; i < mPhotosList.size(); i++) {
                        if (mPhotosList.get(i).getItemType() == 0) {
                            if (!mPhotosList.get(i).getPic().startsWith("/filehealth")) {
                                photoLists.add(mPhotosList.get(i).getPic());
                            } else {
                                photoLists.add("0");
                            }
                        }
                    }

                    Logger.e("photoLists==", photoLists.toString());
                    // Only a list of exactly one element can lead to an upload. An empty list, or
                    // a list with more than one element, takes the else branch and submits with an
                    // empty picture URL.
                    if (photoLists.size() == 1) {
                        //判断是否上传有图片
                        if (photoLists.get(0).toString().equals("0")) {
                            //图片url给空
                            SwabTestSubmit("");
                        } else {
                            //上传图片流程
                            upLoadPic(photoLists);
                        }
                    } else {
                        //图片url给空
                        SwabTestSubmit("");
                    }
                }
                break;
            case R.id.title_bar_right_menu:
                startActivity(new Intent(SwabTestActivity.this, SwabTestHistoryListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Reached only from tv_type, the one view registered in initView with this activity as its
        // listener.
        switch (v.getId()) {
            case R.id.tv_type:
                showTypeDialog();
                break;
        }
    }

    /**
     * The result codes "0" and "1" are the values sent as the result field. Their display names
     * come from string resources, and their order sets the row positions in the result dialog.
     */
    private void initResultType() {

        resultBeanLists = new ArrayList<>();
        ResultOptionBean resultOptionBeanLy1 = new ResultOptionBean();
        resultOptionBeanLy1.setResult_type("0");
        resultOptionBeanLy1.setResult_name(getResources().getString(R.string.swab_test_negative));

        ResultOptionBean resultOptionBeanLy2 = new ResultOptionBean();
        resultOptionBeanLy2.setResult_type("1");
        resultOptionBeanLy2.setResult_name(getResources().getString(R.string.swab_test_positive));

        resultBeanLists.add(resultOptionBeanLy1);
        resultBeanLists.add(resultOptionBeanLy2);
    }

    /**
     * The type text set here is what tv_type shows after a pick, and SwabTestSubmit sends that
     * text as the type field.
     */
    private void initSwabTestType() {

        swabTestTypeBeanLists = new ArrayList<>();
        SwabTestTypeBean swabTestTypeBean1 = new SwabTestTypeBean();
        swabTestTypeBean1.setType("ART");

        SwabTestTypeBean swabTestTypeBean2 = new SwabTestTypeBean();
        swabTestTypeBean2.setType("PCR");

        swabTestTypeBeanLists.add(swabTestTypeBean1);
        swabTestTypeBeanLists.add(swabTestTypeBean2);
    }


    /**
     * 列表样式的检测结果选择dialog
     */
    public void showResultDialog() {
        // A new dialog and adapter are made on each open. The listener is attached after show, and
        // each row is tied to the shared resultBeanLists by its position.
        final AlertDialog dialog = new AlertDialog.Builder(SwabTestActivity.this).create();
        View view = getLayoutInflater().inflate(R.layout.layout_document_type, null);

        ((TextView) view.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.swab_test_result_title));
        RecyclerView lv_photo_selection = view.findViewById(R.id.lv_photo_selection);


        LinearLayoutManager manager = new LinearLayoutManager(this);

        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_photo_selection.setLayoutManager(manager);
        ResultOptionAdapter adapter = new ResultOptionAdapter(R.layout.adapter_document_type_item,
                resultBeanLists);
        lv_photo_selection.setAdapter(adapter);

        dialog.setView(view);
        dialog.show();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_content://title
                        // The picked code goes into result_type_id for submission, and the
                        // readable name only goes into the visible TextView.
                        result_type_id = resultBeanLists.get(position).getResult_type();
                        tvResult.setText(resultBeanLists.get(position).getResult_name());
                        dialog.dismiss();
                        break;
                    default:
                }
            }
        });
    }


    /**
     * 列表样式的检测类型选择dialog
     */
    public void showTypeDialog() {
        // Built like showResultDialog and uses the same layouts. Only the title, the adapter and
        // the list differ.
        final AlertDialog dialog = new AlertDialog.Builder(SwabTestActivity.this).create();
        View view = getLayoutInflater().inflate(R.layout.layout_document_type, null);

        ((TextView) view.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.swab_test_type_title));
        RecyclerView lv_photo_selection = view.findViewById(R.id.lv_photo_selection);

        LinearLayoutManager manager = new LinearLayoutManager(this);

        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_photo_selection.setLayoutManager(manager);
        TyoeOptionAdapter adapter = new TyoeOptionAdapter(R.layout.adapter_document_type_item,
                swabTestTypeBeanLists);
        lv_photo_selection.setAdapter(adapter);

        dialog.setView(view);
        dialog.show();

        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            switch (view1.getId()) {
                case R.id.rl_content://title
                    // No separate field holds the picked type. SwabTestSubmit reads it back from
                    // tv_type's text, so that text is the sole record of the choice.
                    tv_type.setText(swabTestTypeBeanLists.get(position).getType());
                    dialog.dismiss();
                    break;
                default:
            }
        });
    }


    private void showDateDialog() {
        // A fresh calendar view is inflated on each open. The previously chosen day is restored
        // through initDefaultDate before the dialog appears.
        View view = LayoutInflater.from(this).inflate(R.layout.date_select, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        iv_left = view.findViewById(R.id.iv_left);
        iv_right = view.findViewById(R.id.iv_right);
        monthDateView = view.findViewById(R.id.monthDateView);
        tv_date = view.findViewById(R.id.date_text);
        tv_week = view.findViewById(R.id.week_text);
        // Gives the calendar the two header TextViews it will update as the user pages between
        // months.
        monthDateView.setTextView(tv_date, tv_week);

        //初始化日期
        initDefaultDate();

        monthDateView.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickOnDate() {

                // getmSelMonth is zero-based, as the +1 on this line and on the month line below
                // shows.
                Log.e("日期", monthDateView.getmSelYear() + "-" + (monthDateView.getmSelMonth() + 1) + "-" + monthDateView.getmSelDay());
                //点击日期事件
                int selDay = monthDateView.getmSelDay();
                String dayStr = "";
                // Pads to two digits so the stored date is always yyyy-MM-dd. For example, day 5
                // becomes "05", and month index 0 becomes 1 and then "01", giving year-01-05.
                if (selDay < 10) {
                    dayStr = "0" + selDay;
                } else {
                    dayStr = "" + selDay;
                }

                int selMonth = monthDateView.getmSelMonth() + 1;
                String monthStr = "";
                if (selMonth < 10) {
                    monthStr = "0" + selMonth;
                } else {
                    monthStr = "" + selMonth;
                }

                selectionDay = monthDateView.getmSelYear() + "-" + monthStr + "-" + dayStr;
                // Only resultDateDay is read by submission and validation. tvDate shows the value
                // after it is converted to display form by DateFormatUtil.
                resultDateDay = selectionDay;
                //yyyy-mm-dd 转换为显示格式
                String dateEnStr = DateFormatUtil.CNStr2ENStrNoTime(resultDateDay);
                tvDate.setText(dateEnStr);

                Datedialog.dismiss();
            }
        });
        // Must run after iv_left and iv_right are assigned above. The arrows page the calendar
        // backward and forward through MonthDateView.
        setOnlistener();
        // Datedialog is assigned here, after the click callback is registered. The callback only
        // runs once the dialog is visible and a day is tapped, so Datedialog is set by then.
        Datedialog = builder.show();
    }

    private void setOnlistener() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthDateView.onLeftClick();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthDateView.onRightClick();
            }
        });
    }


    /**
     * Turns the stored yyyy-MM-dd string back into numbers for the calendar. The month is shifted
     * down by one to match the zero-based months used above; for example, "03" parses to 3 and
     * gives 2. The day keeps its value. When no date has been chosen yet, the calendar keeps its
     * own default.
     */
    private void initDefaultDate() {

        if (!resultDateDay.isEmpty()) {
            Logger.e("resultDateDay!=空", "resultDateDay!=空");
            String[] defaultDate = resultDateDay.split("\\-");
            int year = Integer.parseInt(defaultDate[0]);
            int month = 0;
            if (defaultDate[1].startsWith("0")) {
                month = Integer.parseInt(defaultDate[1].substring(0)) - 1;
            } else {
                month = Integer.parseInt(defaultDate[1]) - 1;
            }
            int day_of_month = 0;
            if (defaultDate[2].startsWith("0")) {
                day_of_month = Integer.parseInt(defaultDate[2].substring(0));
            } else {
                day_of_month = Integer.parseInt(defaultDate[2]);
            }

            // setCurrentDay is called statically on MonthDateView rather than on the new instance,
            // so the preset reaches the calendar through class-level state.
            MonthDateView.setCurrentDay(year, month, day_of_month);
        } else {
            Logger.e("resultDateDay==空", "resultDateDay==空");
        }
    }

    private void showImg(String pic) {
        Logger.e("图片地址", pic);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        View view = LayoutInflater.from(this).inflate(R.layout.alert_img, null);
        PhotoView iv_alert_img = view.findViewById(R.id.img);
        Window window = alertDialog.getWindow();
        // The transparent background and the call to setContentView after show let the zoomable
        // PhotoView fill the dialog window. enable turns on PhotoView's gestures once the image is
        // loaded.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        window.setContentView(view);
        //glide
        GlideUtils.load(this, iv_alert_img, pic);
        iv_alert_img.enable();
    }


    /**
     * 照片选择dialog
     */
    public void showPhotoSelectionDialog() {
        PhotoSelectionDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.photo_selection_listview, null);
        ListView lv_photo_selection = view.findViewById(R.id.lv_photo_selection);
        PhotoSelectionAdapter adapter = new PhotoSelectionAdapter(strs);
        lv_photo_selection.setAdapter(adapter);
        PhotoSelectionDialog.setView(view);
        PhotoSelectionDialog.show();

        //拍照或相册选项点击
        lv_photo_selection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 starts the camera and keeps the URI returned by PhotoUtils. Row 1 opens
                // the album for a single pick. Both branches close the dialog at once, and the
                // picked image arrives later in onActivityResult.
                if (position != -1) {
                    if (position == 0) {
                        // 这里是处理拍照的
                        captureFileUri = null;
                        captureFileUri = PhotoUtils.takePhoto(SwabTestActivity.this);
                        PhotoSelectionDialog.dismiss();
                    } else if (position == 1) {
                        //进本地相册
                        captureFileUri = null;
                        PhotoUtils.SelectSingleFromAlbum(SwabTestActivity.this);
                        PhotoSelectionDialog.dismiss();
                    }
                }
            }
        });
    }

    private void takePhoto() {
        File outputImagedir = new File(Config.PHOTO_SRC);

        //图片文件名
        camera_photo_name = System.currentTimeMillis() + ".jpg";

        //保存图片的文件
        File outputImage = new File(Config.PHOTO_SRC, camera_photo_name);
        //启动系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureFileUri = Uri.fromFile(outputImage);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImage));
        // Request code 1 is the one handled by the camera case in onActivityResult.
        startActivityForResult(intent, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("------------------------------");
        Logger.e("requestCode====" + requestCode);
        Logger.e("resultCode====" + resultCode);
        Logger.e("RESULT_OK====-1");
        Logger.e("requestCode == 1 && resultCode == RESULT_OK====" + (requestCode == 1 && resultCode == RESULT_OK) + "");
        Logger.e("------------------------------");
        // Each request code picks a PhotoUtils handler that updates mPhotosList and refreshes
        // mAddPhotoAdapter, so the grid shows the new or edited picture without any further code
        // here.
        switch (requestCode) {
            case 1://拍照
                if (requestCode == 1 && resultCode == RESULT_OK) {
                    // Uses the capture URI held by PhotoUtils, which pairs with
                    // PhotoUtils.showPhotoSelectionSingleDialogNoDismiss and its camera launch.
                    PhotoUtils.TaskPhotoResult(SwabTestActivity.this, PhotoUtils.captureFileUri, mPhotosList, mAddPhotoAdapter);
                }
                break;
            case ConstantValue.CopyWeChatImageSelector://从相册导入图片
                if (null != data) {
                    try {
                        // The album screen returns its picks under "select_result". They are
                        // compressed by ImageLubanCompression before being added to the list, and
                        // any exception from a missing extra is caught and printed.
                        ArrayList<String> images = data.getStringArrayListExtra("select_result");
                        Logger.e("images", images.toString());
                        PhotoUtils.ImageLubanCompression(SwabTestActivity.this, images, mPhotosList, mAddPhotoAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case ConstantValue.ImageEditorCode:
                if (resultCode == RESULT_OK) {
                    // 返回编辑后的图片路径
                    String newFileCanonicalPath = data.getStringExtra("key_image_path");
                    // The editor returns the slot it was opened with. ImageShow uses that
                    // position, with -1 when the extra is absent, to replace the picture in place.
                    // A result code of -111 from the editor only shows a toast.
                    int position = data.getIntExtra("position", -1);
                    PhotoUtils.ImageShow(newFileCanonicalPath, mPhotosList, mAddPhotoAdapter, position);
                } else if (resultCode == -111) {
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Only the test date is required. The result defaults to negative, and the type is whatever
     * text tv_type currently shows.
     */
    private boolean validateLogin() {

        if (resultDateDay.isEmpty()) {
            showToast(getResources().getString(R.string.please_select_swab_test_date));
            return false;
        }
        return true;
    }

    private void upLoadPic(List<String> photoLists) {
        //调用上传工具类
        if (uploadApi == null) {
            uploadApi = new UploadApi();
        }

        showProgressDialog(msg);

        // On success, the work moves to the UI thread before dialogs or toasts are touched. The
        // parsed response is either a list of uploaded URLs, whose first entry becomes the picture
        // URL for SwabTestSubmit, or a DataSuccessBean, which is shown as an upload failure.
        uploadApi.request(photoLists, new UploadApi.IMAGEResultBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏上传图片的进度框，数据提交时再显示
                        dismissProgressDialog();
                        try {
                            Object o = uploadApi.response(jsonObject);
                            if (o instanceof List) {
                                List<String> reaultList = new ArrayList<>();
                                reaultList.addAll((List<String>) o);
                                SwabTestSubmit(reaultList.get(0).toString());
                            } else if (o instanceof DataSuccessBean) {
                                DataSuccessBean dataSuccessBean = (DataSuccessBean) o;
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
            public void OnFail(String errorCode, String errorMsg) {
                dismissProgressDialog();
                showToast(getString(R.string.picture_fail));
            }
        });
    }

    private void SwabTestSubmit(String img_url) {

        // This dialog is closed in parseNetworkResponse, in onError, or in the outer catch,
        // whichever path is taken.
        showProgressDialog(msg);
        try {
            // The uid and token come from the login bean saved in preferences; if it cannot be
            // read, the outer catch prints the stack trace and closes the progress dialog; no
            // request is sent.
            LoginBean login_info = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            SwabTestSubmitRequestBean swabTestSubmitRequestBean = new SwabTestSubmitRequestBean();
            swabTestSubmitRequestBean.setUid(login_info.getUid());
            swabTestSubmitRequestBean.setToken(login_info.getToken());
            swabTestSubmitRequestBean.setDate(resultDateDay);
            swabTestSubmitRequestBean.setResult(result_type_id);
            swabTestSubmitRequestBean.setPic(img_url);
            // The type is read from the visible label, so the value sent is the text last set by
            // showTypeDialog or the label's starting text.
            swabTestSubmitRequestBean.setType(tv_type.getText().toString());
            // The request bean is serialised to JSON with GsonUtil and posted as the body with a
            // UTF-8 JSON media type.
            String param = GsonUtil.GsonString(swabTestSubmitRequestBean);

            OkHttpUtils.postString()
                    .url(NetApi.SwabTestSubmit + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(param)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The progress dialog is closed here, while the body is read, before
                            // onResponse runs. The returned bean is what onResponse receives as
                            // its Object argument.
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("APP0110--Swab test结果提交--返回值", string);
                            return GsonUtil.GsonToBean(string, SwabTestSubmitResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            SwabTestSubmitResultBean resultBean = (SwabTestSubmitResultBean) response;
                            try {
                                if (resultBean != null) {
                                    // An errno of 0 shows success. An errno of 2 opens the login
                                    // dialog from Util. Every other code, 7 included, shows the
                                    // server's errstr. A null bean shows "NO DATA".
                                    if (resultBean.getErrno() == 0) {
                                        showToast(getResources().getString(R.string.success));
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                        Util.showDialogLogin(SwabTestActivity.this);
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
            dismissProgressDialog();
        }
    }


}
