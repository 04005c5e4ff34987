/*
 * Shows the signed-in user's travel records for one month in a paged list, with a month picker on
 * tv_date. initData starts with the current month and requests page 1, and the load-more listener
 * fetches further pages as the user scrolls. Picking a month clears the list, resets the page to 1
 * and turns load-more back on before requesting again. Each request posts uid, token, page, page
 * size and the month in dateStr to NetApi.QueryTrackList. Replies are appended to mDataList, the
 * list the adapter displays. Tapping a row's photo opens it full size, and tapping its location
 * shows the text in a popup.
 */
package com.norsavel.health_code.f_track.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bm.library.PhotoView;
import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_track.adapter.TrackListAdapter;
import com.norsavel.health_code.f_track.bean.QueryTrackListRequestBean;
import com.norsavel.health_code.f_track.bean.QueryTrackListResultBean;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.DateFormatUtil;
import com.norsavel.health_code.utils.DateFormatUtils;
import com.norsavel.health_code.utils.GlideUtils;
import com.norsavel.health_code.utils.GsonUtil;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.MyLog;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.Util;
import com.norsavel.health_code.utils.Utils;
import com.example.zhouwei.library.CustomPopWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class PersonalTrackActivity extends BaseActivity implements View.OnClickListener {
    private TrackListAdapter rvListAdapter;
    private List<QueryTrackListResultBean.ResultBean> mDataList;
    /**
     * 1-based page within the month in dateStr. It advances only after a page with rows arrives
     * and is reset to 1 when a new month is picked.
     */
    private int trackListPage = 1;
    /**
     * Month sent with each request and used to seed the picker. setDateTime parses it with the
     * pattern yyyy-MM, and an empty value makes the picker open at the current date.
     */
    private String dateStr = "";
    /**
     * Shows the picked month using a different formatter from the one that fills dateStr.
     */
    private TextView tv_date;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_track;
    }

    @Override
    public void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.my_personal_track);

        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);

        tv_date = findViewById(R.id.tv_date);
        tv_date.setOnClickListener(this);

        RecyclerView rvRecordList = findViewById(R.id.rv);//行程记录

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvRecordList.setLayoutManager(layoutManager);

        mDataList = new ArrayList<>();
        // The adapter is built on mDataList itself, so clearing or appending to mDataList followed
        // by notifyDataSetChanged changes what the list shows.
        rvListAdapter = new TrackListAdapter(R.layout.adapter_travel_history_item, mDataList);
        rvRecordList.setAdapter(rvListAdapter);
        rvListAdapter.setOnLoadMoreListener(() -> {
            // Pages hold 10 rows, so fewer than 10 rows means the first page was already short.
            // For example, 4 rows ends loading, while 10 rows asks for page 2.
            if (rvListAdapter.getData().size() >= 10) {
                QueryTrackList();
            } else {
                rvListAdapter.loadMoreEnd(false);
            }
        }, rvRecordList);

        rvListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_face:
                    // The full pic name from the tapped row is appended to the image base URL.
                    showImg(NetApi.IMG_SHOW_URL + mDataList.get(position).getPic());
                    break;
                case R.id.tv_location:
                    // The tapped row's full location string goes into a focusable popup that
                    // closes when touched outside.
                    View popView = LayoutInflater.from(this).inflate(R.layout.pop_layout1, null);
                    TextView tv_str = popView.findViewById(R.id.tv_str);
                    tv_str.setText(mDataList.get(position).getLocation());
                    // showAsDropDown places the popup under the tapped view, shifted 230 pixels
                    // left and 10 pixels down from the view's lower-left corner.
                    new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(popView)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .create()
                            .showAsDropDown(view, -230, 10);
                    break;
            }
        });
        // Nested scrolling is turned off, so this list does not join a parent's nested scroll.
        rvRecordList.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {
        // dateStr must be set before the first request, because it is sent as the month.
        dateStr = Utils.getCurrentYearMonth();
        QueryTrackList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_date:
                try {
                    // If dateStr does not parse as yyyy-MM, setDateTime throws before the picker
                    // opens. The exception is only printed, so no picker appears.
                    setDateTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    /**
     * Opens a year-and-month picker at the month in dateStr, limited to the range set below.
     * Confirming a month stores it and reloads the list from page 1.
     */
    private void setDateTime() throws ParseException {

        Calendar currentDate;
        if (!dateStr.isEmpty()) {
            // Parsing yyyy-MM sets no day, so the result is the first day of that month at
            // midnight.
            Date dateDefault = new SimpleDateFormat("yyyy-MM").parse(dateStr);
            currentDate = Calendar.getInstance();
            currentDate.setTime(dateDefault);
        } else {
            currentDate = Calendar.getInstance();
        }
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0, so 0 is January and 11 is December, and the range runs
        // from the first day of the start year to the last day of the end year.
        startDate.set(1990, 0, 1);
        endDate.set(2100, 11, 31);
        // Of the six setType flags, for year, month, day, hour, minute and second in that order,
        // only year and month are on, so only those two wheels appear.
        new TimePickerBuilder(this, (date, v) -> {
            //选中事件回调
            String dateEnStr = DateFormatUtil.Date2CNStrNoDay(date);
            String dateCNStr = DateFormatUtils.DatetoCNStrNoDay(date);
            Logger.e("------------------------------");
            Logger.e("dateCNStr====" + dateCNStr);
            Logger.e("enEndDateStr====" + dateEnStr);
            Logger.e("------------------------------");
            // dateStr takes the request format, and tv_date the display format.
            dateStr = dateCNStr;
            tv_date.setText(dateEnStr);
            if (mDataList.size() > 0) {
                mDataList.clear();
            }
            // The list is redrawn empty at once, so rows from the old month disappear before the
            // new month's reply arrives.
            rvListAdapter.notifyDataSetChanged();
            // A new month restarts paging at page 1 on an emptied list, so rows from different
            // months are never mixed, and load-more is on again after the last month's end.
            trackListPage = 1;
            rvListAdapter.setEnableLoadMore(true);
            QueryTrackList();
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("Cancel")//取消按钮文字
                .setSubmitText("OK")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.gray_textcolor_666666))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.gray_textcolor_666666))//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setDate(currentDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("Y", "M", "D", "H", "m", "s")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build()
                .show();
    }

    private void showImg(String url) {
        Logger.e("图片地址", url);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view1 = LayoutInflater.from(this).inflate(R.layout.alert_img, null);
        PhotoView photoView = view1.findViewById(R.id.img);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        window.setContentView(view1);
        GlideUtils.load(this, photoView, url);
        photoView.enable();
    }

    private void QueryTrackList() {
        // msg comes from BaseActivity. The dialog is closed when a response body arrives or in
        // onError.
        showProgressDialog(msg);
        try {
            LoginBean bean = (LoginBean) Common.stringToObject(
                    Preference.getSysparamFromSp("login_bean"));
            QueryTrackListRequestBean requestBean = new QueryTrackListRequestBean();
            requestBean.setUid(bean.getUid());
            requestBean.setToken(bean.getToken());
            requestBean.setPage("" + trackListPage);
            requestBean.setPagesize("10");//默認十條
            // Every page request carries the month, so paging always stays inside the picked
            // month.
            requestBean.setMonth(dateStr);
            String uploadPushBean = GsonUtil.GsonString(requestBean);
            Logger.e("APP0105--（轨迹）通行记录查询--上传参数", uploadPushBean);
            OkHttpUtils.postString()
                    .url(NetApi.QueryTrackList + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(uploadPushBean)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The dialog closes before the body is read and parsed, so it is
                            // already closed if parsing throws.
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("APP0105--（轨迹）通行记录查询--返回值", string);
                            // An empty object for result is rewritten to an empty array so Gson
                            // can read it into the result list. For example "result":{} becomes
                            // "result":[], and only that exact form, with no spaces, is matched.
                            String string_result = string.replace("\"result\":{}", "\"result\":[]");
                            return GsonUtil.GsonToBean(string_result, QueryTrackListResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                            // trackListPage is unchanged, so the next load-more asks for the same
                            // page again.
                            rvListAdapter.loadMoreFail();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QueryTrackListResultBean resultBean = (QueryTrackListResultBean) response;
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            Logger.e(" != null");
                                            if (resultBean.getResult().size() > 0) {
                                                mDataList.addAll(resultBean.getResult());
                                                rvListAdapter.notifyDataSetChanged();
                                                // Load-more stays on, so scrolling keeps fetching
                                                // until an empty page or errno 7 arrives.
                                                trackListPage++;
                                                rvListAdapter.loadMoreComplete();
                                            } else {
                                                // An empty page with errno 0 completes the current
                                                // load, then marks the end, so the footer shows no
                                                // more data for this month.
                                                rvListAdapter.notifyDataSetChanged();
                                                rvListAdapter.loadMoreComplete();
                                                rvListAdapter.loadMoreEnd();
                                            }
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        // errno 2 opens the login prompt. The list, page number
                                        // and load-more state are left as they were.
                                        Util.showDialogLogin(PersonalTrackActivity.this);
                                    } else if (resultBean.getErrno() == 7) {//当前没有数据了
                                        showToast(resultBean.getErrstr());
                                        rvListAdapter.notifyDataSetChanged();
                                        rvListAdapter.loadMoreEnd();
                                        // Load-more stays off until setDateTime turns it back on
                                        // for a newly picked month.
                                        rvListAdapter.setEnableLoadMore(false);
                                    } else {
                                        showToast(resultBean.getErrstr());
                                        rvListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A null parse result only shows a toast, and the load-more
                                    // state is not touched.
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            // A failure before the request is sent, for example no stored login_bean, is printed
            // and no request goes out.
            e.printStackTrace();
        }
    }
}
