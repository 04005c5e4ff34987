/*
 * Locates the device, lets the user pick a body temperature and optionally attach one photo, then
 * posts a clock-in record with the address. initData checks the GPS provider. If it is off, a
 * dialog sends the user to the system location settings, and onActivityResult checks again. Once
 * it is on, openLocation registers mListener on the application's shared LocationService and
 * starts it; the listener stores coordinates and a street-plus-POI address in fields, shows it and
 * stops the service. The retrieve button opens the temperature dialog only after an address
 * exists, and its submit either uploads the photo and then calls ClockIn with the returned path,
 * or calls ClockIn with an empty picture. mPhotosList and mAddPhotoAdapter are shared by the
 * dialog and onActivityResult, which passes camera, album and editor results to PhotoUtils
 * helpers.
 */
package com.norsavel.health_code.f_location.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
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
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.blankj.utilcode.util.PermissionUtils;
import com.bm.library.PhotoView;
import com.norsavel.health_code.CMSHealthCodeApplication;
import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_location.bean.BDLocationBean;
import com.norsavel.health_code.f_location.bean.ClockInRequestBean;
import com.norsavel.health_code.f_location.bean.ClockInResultBean;
import com.norsavel.health_code.f_temperature.bean.DataSuccessBean;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.photo.AddPhotoAdapter;
import com.norsavel.health_code.photo.AddPhotoBean;
import com.norsavel.health_code.photo.PhotoSelectionAdapter;
import com.norsavel.health_code.service.LocationService;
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
 * 定位申报
 */
public class LocationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from the application object in openLocation and null until then, which is why
     * unregistBDLocationListener checks it before use.
     */
    private LocationService locationService;
    private TextView tv_location, tv_time;
    private AlertDialog temperatureDialog;
    /**
     * Filled by mListener from each accepted fix as the decimal string of the coordinate.
     */
    private String mLatitude = "";
    private String mLongitude = "";
    /**
     * Address sent with the clock-in; it also gates the temperature dialog, where empty means no
     * fix with a POI has arrived yet.
     */
    private String mLocation = "";//地址
    /**
     * Value actually submitted: copied from actualTemperature when submit is pressed and read by
     * ClockIn; it stays 0 until the first submit.
     */
    private double DefaultTemperature = 0D;
    /**
     * Working value changed in 0.1 steps by the dialog buttons; the dialog's dismiss listener puts
     * it back to 36.5.
     */
    private double actualTemperature = 36.5D;

    // Permission
    private boolean GPSOpen = false;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_location;
    }

    @Override
    public void initView() {
        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText(R.string.my_location_declaration);

        Button backBtn = findViewById(R.id.iv_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);

        TextView retrieve = findViewById(R.id.tv_retrieve);
        retrieve.setOnClickListener(this);
        // Kept as fields because initData and the location listener write to them after initView.
        tv_time = findViewById(R.id.tv_time);
        tv_location = findViewById(R.id.tv_location);


        TextView redo = findViewById(R.id.tv_redo);
        redo.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // The time is set once when the screen starts and is not refreshed later.
        String date = Utils.getCurrentDateAndTimeNoss();
        tv_time.setText(date);//显示当前时间

        // Locating only starts through this GPS check, either directly or after the settings round
        // trip.
        getGPSService();

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.tv_retrieve: //获取地址
                // mLocation is only set when a fix carried at least one POI, so without one this
                // shows the toast instead of the dialog.
                if (!mLocation.isEmpty()) {
                    showTemperatureDialog();
                } else {
                    showToast(getResources().getString(R.string.location_not_empty));
                }
                break;
            case R.id.tv_redo://重新定位
                // Restarts the same service with mListener still registered; the next accepted
                // result overwrites the fields and stops it again.
                locationService.start();
                break;
        }

    }

    private void getGPSService() {
        // Only the GPS provider is checked; the network provider's state does not affect the
        // decision.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否正常启动
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //提示设置
            showConfirmDialog();

        } else {
            getBDLocation();

        }
    }

    /**
     * Every branch sets GPSOpen and calls openLocation, so the permission check does not change
     * the outcome on any API level.
     */
    private void getBDLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                GPSOpen = true;
                openLocation(this);
            } else {
                //没有权限时同样打开定位
                GPSOpen = true;
                openLocation(this);
            }
        } else {
            GPSOpen = true;
            // 打开定位
            openLocation(this);
        }

    }

    /**
     * Custom-layout dialog with a single confirm button; the back key is handled by the key
     * listener set below.
     */
    private void showConfirmDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.gps_service_remind_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        TextView titleText = view.findViewById(R.id.tv_dialog_title);
        titleText.setText(getResources().getString(R.string.gps_dialog_title));
        TextView contenText = view.findViewById(R.id.tv_dialog_content);
        contenText.setText(getResources().getString(R.string.gps_dialog_content));

        TextView sureText = view.findViewById(R.id.tv_dialog_confirm);
        sureText.setText(getResources().getString(R.string.gps_dialog_confirm));


        // show() returns the dialog so the confirm click listener can dismiss it.
        AlertDialog dialog = builder.show();

        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转GPS设置界面
                Intent intent = new Intent();
                // The request code makes onActivityResult check GPS again on return and either
                // start locating or show this dialog again, so this repeats until GPS is on or the
                // user presses back.
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, ConstantValue.GPSLocationServiceCode);

                dialog.dismiss();
            }
        });

        // 设置点击dialog外不消失
        dialog.setCanceledOnTouchOutside(false);

        //设置对话框后退按键监听
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the release of a non-repeated back press is handled, so one press acts
                // once. If GPS is still off the screen closes, because it cannot locate; if it was
                // turned on meanwhile, locating starts. Returning false leaves the key to the
                // default handling as well.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    // Back键关闭对话框
                    dialog.dismiss();
                    // Checked again because the user may have turned GPS on without going through
                    // the confirm button.
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // 判断GPS是否正常启动
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        finish();//设置关闭页面
                    } else {
                        getBDLocation();
                    }

                    return false;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Registers the listener before start() so results from this start reach mListener. The "from"
     * extra picks the client option: 0, which is also the default when the extra is absent, uses
     * the default option, 1 uses getOption(), and any other value leaves the service's current
     * option unchanged.
     */
    private void openLocation(Activity activity) {
        CMSHealthCodeApplication application = (CMSHealthCodeApplication) activity.getApplication();
        // The service belongs to the application, so it outlives this screen; onDestroy removes
        // the listener and stops it.
        locationService = application.locationService;
        //注册监听
        locationService.registerListener(mListener);

        int type = activity.getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();
    }

    /***
     * 定位结果回调，重写onReceiveLocation方法
     *
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        // A null result or one typed as a server error is ignored and the service keeps running.
        // Every other type, including network or criteria failures, goes on to store coordinates
        // and stop the service.
        @Override
        public void onReceiveLocation(BDLocation location) {
            BDLocationBean postLocationBean = new BDLocationBean();
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                // This text is only written to the log; nothing below reads it for the stored
                // values.
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                /**
                 * 时间也可以使用systemClock.elapsedRealtime()方法 获取的是自从开机以来，每次回调的时间；
                 * location.getTime() 是指服务端出本次结果的时间，如果位置不发生变化，则时间不变
                 */
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// *****对应的定位类型说明*****
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());
                sb.append("\nCountry : ");// 国家名称
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());
                sb.append("\nStreetNumber:");//街道码
                sb.append(location.getStreetNumber());
                sb.append("\naddr : ");// 获取地址信息
                sb.append(location.getAddrStr());
                sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());// 位置语义化信息
                sb.append("\nPoi: ");// POI信息
                // Appends every POI name, each followed by a semicolon.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度 单位：km/h
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度 单位：米
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    // 运营商信息
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                Logger.e("定位信息", sb.toString());

                // String concatenation keeps the full double text, e.g. 22.5431 becomes "22.5431".
                mLatitude = location.getLatitude() + "";
                mLongitude = location.getLongitude() + "";

                postLocationBean.setLatitude(location.getLatitude() + "");
                postLocationBean.setLontitude(location.getLongitude() + "");

                // The address needs a POI and uses the first one: street "Main Rd" with POI "Park"
                // gives "Main Rd,Near by Park". With no POIs, mLocation keeps its previous value,
                // which is empty on the first fix.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    Poi poi = location.getPoiList().get(0);
                    mLocation = location.getStreet() + ",Near by " + poi.getName().toString();
                    postLocationBean.setAddress(location.getStreet() + ",Near by " + poi.getName().toString());
                    // With an empty POI name the label shows only the street, while mLocation
                    // still holds "Main Rd,Near by ".
                    if (poi.getName().toString().isEmpty()) {
                        tv_location.setText(location.getStreet());
                    } else {
                        tv_location.setText(location.getStreet() + ",Near by " + poi.getName().toString());
                    }

                }
                // One accepted fix per start: the service is stopped even when no address could be
                // built.
                locationService.stop();

            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the shared service stops calling this screen's listener
        // once it is gone.
        unregistBDLocationListener();
    }

    private void unregistBDLocationListener() {
        // Location was never opened when the user left at the "location is off" dialog.
        if (locationService == null) {
            return;
        }
        //注销监听
        locationService.unregisterListener(mListener);
        locationService.stop();
    }

    public void showTemperatureDialog() {
        // A new dialog each time; the field is overwritten so ClockIn dismisses the most recent
        // one.
        temperatureDialog = new AlertDialog.Builder(this).create();
        View temperatureView = getLayoutInflater().inflate(R.layout.dialog_temperature, null);
        ImageView iv_add = temperatureView.findViewById(R.id.iv_add);
        TextView tv_temperature = temperatureView.findViewById(R.id.tv_temperature);
        ImageView iv_reduce = temperatureView.findViewById(R.id.iv_reduce);
        //关闭
        ImageView iv_close = temperatureView.findViewById(R.id.iv_close);
        Button btn_submit = temperatureView.findViewById(R.id.btn_submit);

        // Rounded to one decimal before it is first shown.
        actualTemperature = Utils.Keep1Decimal(actualTemperature);
        tv_temperature.setText(actualTemperature + "");

        //单列
        final RecyclerView recyclerView = temperatureView.findViewById(R.id.rv_photo_view);
        // Rebuilt on every opening, so a photo picked earlier is dropped. Item type 1 is the "add"
        // placeholder; type 0 entries are real photos, which submit counts.
        mPhotosList = new ArrayList<AddPhotoBean>();
        // Always true here because the list was just created.
        if (mPhotosList.size() == 0) {
            AddPhotoBean addPhotoBean = new AddPhotoBean();
            addPhotoBean.setItemType(1);
            addPhotoBean.setPhotoTitle("");
            addPhotoBean.setPic("");
            mPhotosList.add(addPhotoBean);
        }

        // Single-column grid, so the photo or the placeholder fills one row.
        GridLayoutManager mManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mManager);
        // Stored in a field so onActivityResult can hand the same list and adapter to PhotoUtils.
        mAddPhotoAdapter = new AddPhotoAdapter(mPhotosList, this, 1);
        recyclerView.setAdapter(mAddPhotoAdapter);

        mAddPhotoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_add_photo: //添加图片
                        Logger.e("添加照片", "添加照片");

                        // The chosen image comes back through onActivityResult under one of the
                        // handled request codes.
                        PhotoUtils.showPhotoSelectionSingleDialogNoDismiss(LocationActivity.this, true);

                        break;
                    case R.id.iv_del_photo: //删除图片
                        Logger.e("删除照片", "删除照片");
                        //删除的时候，直接替换成添加

                        if (mPhotosList.size() > 0) {
                            mPhotosList.clear();
                        }
                        AddPhotoBean addPhotoBean = new AddPhotoBean();
                        addPhotoBean.setItemType(1);
                        addPhotoBean.setPhotoTitle("");
                        addPhotoBean.setPic("");
                        mPhotosList.add(addPhotoBean);
                        mAddPhotoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.iv_photo: //图片
                        Logger.e("图片编辑", "图片编辑");
                        // 取得图片地址
                        Logger.e("图片编辑", "图片编辑");
                        // The adapter position indexes mPhotosList directly; it is passed to the
                        // editor and returned with the result so the edited image replaces that
                        // entry.
                        String url = mPhotosList.get(position).getPic();
                        //图片编辑功能
                        PhotoUtils.ImageEditor(LocationActivity.this, url, position);

                        break;
                }
            }
        });
        recyclerView.setNestedScrollingEnabled(false); //滑动卡顿处理
        temperatureDialog.setView(temperatureView);
        temperatureDialog.setCanceledOnTouchOutside(false);
        temperatureDialog.show();

        // Set after show() but still fires on every later dismiss, including the one after a
        // successful clock-in, so the next opening starts at 36.5 again; DefaultTemperature keeps
        // the submitted value.
        temperatureDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                actualTemperature = 36.5D;
            }
        });
        //加
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //体温精确到小数点后一位
                if (actualTemperature >= 44.9) {
                    showToast(getResources().getString(R.string.body_temperature_range));

                } else {
                    actualTemperature = actualTemperature + 0.1;
                    // Each sum goes through Utils.Keep1Decimal before it is shown and compared
                    // again.
                    actualTemperature = Utils.Keep1Decimal(actualTemperature);
                    tv_temperature.setText(actualTemperature + "");
                }
            }
        });
        //减
        iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //体温精确到小数点后一位
                if (actualTemperature <= 33.1) {
                    showToast(getResources().getString(R.string.body_temperature_range));
                } else {
                    actualTemperature = actualTemperature - 0.1;
                    actualTemperature = Utils.Keep1Decimal(actualTemperature);
                    tv_temperature.setText(actualTemperature + "");
                }


            }
        });
        //关闭
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                temperatureDialog.dismiss();
            }
        });

        //一键提交
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copied here because ClockIn reads DefaultTemperature, not the working value.
                DefaultTemperature = actualTemperature;//赋值用来提交

                List<String> pathsLucy = new ArrayList<String>();


                // Only type 0 entries are photos; the type 1 placeholder is skipped.
                for (int i = 0; i < mPhotosList.size(); i++) {
                    if (mPhotosList.get(i).getItemType() == 0) {
                        pathsLucy.add(mPhotosList.get(i).getPic());
                    }
                }


                // Exactly one photo path uploads first and clocks in from the upload callback; any
                // other count clocks in at once with an empty picture.
                if (pathsLucy.size() == 1) {//纯图片
                    upLoadPic(pathsLucy);
                } else {//纯文字
                    ClockIn("");
                }


            }
        });

    }

    /**
     * Shows an image URL in a dialog with a transparent background whose content is set on the
     * window after show(), with PhotoView zoom turned on and a touch outside closing it.
     */
    private void showImg(String url) {
        Logger.e("图片地址", url);
        AlertDialog img = new AlertDialog.Builder(this).create();
        View v = LayoutInflater.from(this).inflate(R.layout.alert_img, null);
        PhotoView img_v = v.findViewById(R.id.img);
        Window dialogWindow = img.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        img.setCanceledOnTouchOutside(true);
        img.show();
        dialogWindow.setContentView(v);
        GlideUtils.load(this, img_v, url);
        // 启用图片缩放功能
        img_v.enable();

    }

    /**
     * The UploadApi is created on first use and kept in a field for later uploads; the progress
     * dialog stays up until a callback dismisses it or ClockIn takes over.
     */
    private void upLoadPic(List<String> pathsLucy) {
        if (uploadApi == null) {
            uploadApi = new UploadApi();
        }
        showProgressDialog(msg);
        uploadApi.request(pathsLucy, new UploadApi.IMAGEResultBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                // The success work, toasts and the next request run through runOnUiThread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dismissProgressDialog();
                        try {
                            // 收到返回指令
                            Object result = uploadApi.response(jsonObject);


                            // The parsed reply is either a list of uploaded paths, meaning
                            // success, or a DataSuccessBean, which is treated as an upload
                            // failure.
                            if (result instanceof List) {

                                List<String> pathsRemark = new ArrayList<String>();
                                pathsRemark.addAll((List<String>) result);

                                // Only the first returned path is sent as the clock-in picture.
                                ClockIn(pathsRemark.get(0).toString());


                            } else if (result instanceof DataSuccessBean) {
                                DataSuccessBean dataSuccessBean = (DataSuccessBean) result;
                                Logger.e("dataSuccessBean.toString()=", dataSuccessBean.toString());

                                //上传图片失败
                                showToast(getString(R.string.picture_fail));


                            }
                        } catch (Exception e) {
                            dismissProgressDialog();
                            Logger.e("Exception", "Exception");
                            e.printStackTrace();
                            Logger.e("error", "异常：" + e.getMessage());
                            //上传图片失败
                            showToast(getString(R.string.picture_fail));


                        }
                    }
                });
            }

            @Override
            public void OnFail(String ErrorId, String errorMessage) {
                dismissProgressDialog();

                //上传图片失败
                showToast(getString(R.string.picture_fail));

            }
        });
    }


    // 图片选择框
    public void showPhotoSelectionDialog() {
        // Two rows built from strs: row 0 opens the camera and row 1 the album picker, each
        // closing this dialog afterwards.
        PhotoSelectionDialog = new AlertDialog.Builder(this).create();
        View ImgSelectionView = getLayoutInflater().inflate(R.layout.photo_selection_listview, null);
        //图像选择
        ListView lv_photo_selection = ImgSelectionView.findViewById(R.id.lv_photo_selection);
        lv_photo_selection.setAdapter(new PhotoSelectionAdapter(strs));
        PhotoSelectionDialog.setView(ImgSelectionView);
        PhotoSelectionDialog.show();
        //图像选择相关
        lv_photo_selection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case -1:

                        break;
                    case 0://拍照
                        // Cleared before each choice so an earlier capture's Uri is not reused;
                        // takePhoto sets it again.
                        captureFileUri = null;
                        takePhoto();
                        PhotoSelectionDialog.dismiss();
                        break;
                    case 1://选取相册
                        captureFileUri = null;
                        PhotoUtils.SelectSingleFromAlbum(LocationActivity.this);
                        PhotoSelectionDialog.dismiss();
                        break;
                }
            }
        });

    }

    //图片选择
    private int[] strs = new int[]{R.string.use_camera, R.string.choose_image};
    private AlertDialog PhotoSelectionDialog;

    private Uri captureFileUri = null;// 图片拍摄时的uri

    private String camera_photo_name = "";// 拍照的图片文件名

    /**
     * 调用系统相机拍照
     */
    private void takePhoto() {
        // A millisecond timestamp gives each capture a new file name inside Config.PHOTO_SRC.
        camera_photo_name = System.currentTimeMillis() + ".jpg";
        File outPath = new File(Config.PHOTO_SRC, camera_photo_name);
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        captureFileUri = uri = Uri.fromFile(outPath);
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 1 is the camera case in onActivityResult.
        startActivityForResult(getImageByCamera, 1);
    }

    private AddPhotoAdapter mAddPhotoAdapter;
    private List<AddPhotoBean> mPhotosList;
    private UploadApi uploadApi;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("GPSLocationServiceCode==", "" + ConstantValue.GPSLocationServiceCode);
        Logger.e("resultCode==", "" + resultCode);
        Logger.e("requestCode==", "" + requestCode);
        // Request codes handled: 1 for the camera, CopyWeChatImageSelector for the album picker's
        // list, ImageEditorCode for the edited path and position, and GPSLocationServiceCode for
        // the return from location settings.
        switch (requestCode) {
            case 1:// 拍照
                if (resultCode == RESULT_OK) {
                    // The camera branch passes PhotoUtils.captureFileUri together with the shared
                    // list and adapter.
                    PhotoUtils.TaskPhotoResult(this, PhotoUtils.captureFileUri, mPhotosList, mAddPhotoAdapter);
                }

                break;
            case ConstantValue.CopyWeChatImageSelector:
                if (data != null) {
                    try {
                        // A missing "select_result" extra throws inside the try and is only
                        // printed, leaving the list unchanged.
                        ArrayList<String> images = data.getStringArrayListExtra("select_result");
                        Logger.e("images", images.toString());
                        PhotoUtils.ImageLubanCompression(LocationActivity.this, images, mPhotosList, mAddPhotoAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case ConstantValue.ImageEditorCode:
                if (resultCode == RESULT_OK) {
                    String imagePath = data.getStringExtra("key_image_path");
                    // Defaults to -1 when the editor returns no position.
                    int position = data.getIntExtra("position", -1);
                    PhotoUtils.ImageShow(imagePath, mPhotosList, mAddPhotoAdapter, position);//position用他替换
                } else if (resultCode == -111) {
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                }
                break;
            case ConstantValue.GPSLocationServiceCode:
                // Back from the settings screen: GPS on starts locating, still off shows the
                // reminder dialog again.
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // 如果GPS开启
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    getBDLocation();

                } else {//如果还是未打开，继续设置
                    showConfirmDialog();
                }

                break;
        }


    }

    /**
     * pathsRemark is the uploaded picture path, or an empty string for a text-only record. Reads
     * the saved login, builds the JSON request and posts it; any exception while building or
     * sending lands in the outer catch, which only prints it and dismisses the progress dialog.
     */
    private void ClockIn(String pathsRemark) {

        showProgressDialog(msg);


        String uid = null;
        String token = null;

        try {
            // Login data is saved as a serialized string under "login_bean" and turned back into a
            // LoginBean here.
            String sysparam = Preference.getSysparamFromSp("login_bean");
            LoginBean lb = (LoginBean) Common.stringToObject(sysparam);

            ClockInRequestBean clockInRequestBean = new ClockInRequestBean();
            //格式化数据
            uid = lb.getUid();
            token = lb.getToken();
            clockInRequestBean.setUid(uid);
            clockInRequestBean.setToken(token);
            clockInRequestBean.setLocation(mLocation);
            clockInRequestBean.setPic(pathsRemark);
            // The temperature goes as text, e.g. 36.5 becomes "36.5".
            clockInRequestBean.setTemp(DefaultTemperature + "");

            String json = GsonUtil.GsonString(clockInRequestBean);
            // 日志中不输出token
            Logger.e("APP0106--定位打卡记录上送--上传参数",
                    token == null || token.isEmpty() ? json : json.replace(token, "***"));

            // Posted as a raw JSON string body to NetApi.LocationClickIn.
            OkHttpUtils.postString().url(NetApi.LocationClickIn + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            //1.请求成功的返回值
                            dismissProgressDialog();
                            // The body can be read only once, so it is kept in a local for both
                            // the log and the parser.
                            String string = response.body().string();
                            MyLog.loger("APP0106--定位打卡记录上送--返回值", string);
                            // An empty-object result is rewritten as an empty array before
                            // parsing, e.g. {"errno":1,"result":{}} becomes
                            // {"errno":1,"result":[]}, so both reply forms parse the same way.
                            return GsonUtil.GsonToBean(string.replace("\"result\":{}", "\"result\":[]"), ClockInResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            //2.请求失败
                            dismissProgressDialog();
                            // The user gets no toast on a network failure; it is only logged.
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            //3.请求返回的response
                            ClockInResultBean resultBean = (ClockInResultBean) response;
                            try {
                                if (resultBean != null) {

                                    // errno 0 shows success and closes the dialog, which also
                                    // resets the temperature; 2 shows the login prompt; 7 and any
                                    // other code show the server's errstr.
                                    if (resultBean.getErrno() == 0) {
                                        showToast(getResources().getString(R.string.success));
                                        temperatureDialog.dismiss();

                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                        Util.showDialogLogin(LocationActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        showToast(resultBean.getErrstr());
                                    } else {
                                        //未知错误暂定无错误码
                                        showToast(resultBean.getErrstr());

                                    }
                                } else {
                                    //服务器无数据
                                    showToast("NO DATA");

                                }
                            } catch (Exception e) {
                                // Any exception while handling the parsed reply ends here with a
                                // fixed toast.
                                showToast("UnFinished-Unknown Error");
                                //未知错误暂定无错误码

                            }


                        }


                    });

        } catch (Exception e) {
            // Reached when building or sending the request fails, for example when no login is
            // saved.
            e.printStackTrace();
            dismissProgressDialog();
        }

    }

}
