/*
 * Shows the signed-in user's past temperature records in a paged, vertical list. initView sets up
 * the list, the back button and taps on a row's photo, and initData then requests the first page.
 * Each request, first or from the load-more listener, posts the current page to
 * NetApi.QueryTemperatureList. A successful non-empty reply is appended to mDataList, the same
 * list handed to the adapter, and temperatureListPage then advances. The reply's errno decides
 * whether load-more stops, a login prompt opens or the server's message is shown.
 */
package com.norsavel.health_code.f_temperature.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.library.PhotoView;
import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_temperature.adapter.HistoryTemperatureListAdapter;
import com.norsavel.health_code.f_temperature.bean.QueryTemperatureListRequestBean;
import com.norsavel.health_code.f_temperature.bean.QueryTemperatureListResultBean;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.GlideUtils;
import com.norsavel.health_code.utils.GsonUtil;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.MyLog;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class HistoryTemperatureListActivity extends BaseActivity implements View.OnClickListener {
    private HistoryTemperatureListAdapter rvListAdapter;
    private List<QueryTemperatureListResultBean.ResultBean> mDataList;
    /**
     * 1-based page number for the next request. It only advances after a page with rows arrives,
     * so a failed or empty request leaves the same page to be asked for again.
     */
    private int temperatureListPage = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_history_temperature_list;
    }

    @Override
    public void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.my_body_temperature_declaration);

        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);

        RecyclerView rvRecordList = findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvRecordList.setLayoutManager(layoutManager);
        mDataList = new ArrayList<>();
        // The adapter is built on mDataList itself, so rows added to mDataList in onResponse show
        // once notifyDataSetChanged is called.
        rvListAdapter = new HistoryTemperatureListAdapter(R.layout.adapter_temp_history_item, mDataList);
        rvRecordList.setAdapter(rvListAdapter);

        rvListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pages hold 10 rows, so fewer than 10 rows means the first page was already short
                // and nothing more exists. With 7 rows, loading ends without a request; with 10 or
                // 20 rows, the next page is requested.
                if (rvListAdapter.getData().size() >= 10) {
                    QueryTemperatureList();
                } else {
                    rvListAdapter.loadMoreEnd(false);
                }
            }
        }, rvRecordList);

        rvListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_face:
                        // position indexes mDataList, which backs the adapter. The full pic name
                        // is used here, while the row shows a thumbnail name derived from it.
                        showImg(NetApi.IMG_SHOW_URL + mDataList.get(position).getPic());
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Only page 1 is requested here; later pages come through the load-more listener.
        QueryTemperatureList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
        }
    }

    /**
     * Opens the image at url in a dialog with a transparent background that closes when touched
     * outside, using the PhotoView from the alert_img layout.
     */
    private void showImg(String url) {
        Logger.e("图片地址", url);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view1 = LayoutInflater.from(this).inflate(R.layout.alert_img, null);
        PhotoView photoView = view1.findViewById(R.id.img);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(true);
        // AlertDialog builds its own content when it is first shown, so the custom view is set
        // after show(); set before it, the view would be replaced.
        alertDialog.show();
        window.setContentView(view1);
        GlideUtils.load(this, photoView, url);
        photoView.enable();
    }

    /**
     * Posts uid, token, page and page size as JSON, then appends the returned rows. It needs a
     * serialized LoginBean under "login_bean"; any exception before the request is sent is
     * printed, the progress dialog closed, and no request goes out.
     */
    private void QueryTemperatureList() {
        // msg comes from BaseActivity. The dialog is closed when a response body arrives, in
        // onError, or in the outer catch.
        showProgressDialog(msg);
        try {
            LoginBean bean = (LoginBean) Common.stringToObject(
                    Preference.getSysparamFromSp("login_bean"));
            QueryTemperatureListRequestBean requestBean = new QueryTemperatureListRequestBean();
            requestBean.setUid(bean.getUid());
            requestBean.setToken(bean.getToken());
            // The page is sent as a string, so page 3 goes out as "3".
            requestBean.setPage("" + temperatureListPage);
            // The load-more check compares the row count against this same 10, so changing one
            // without the other misjudges whether more pages exist.
            requestBean.setPagesize("10");//默認十條
            String uploadPushBean = GsonUtil.GsonString(requestBean);
            Logger.e("APP0104--体温记录查询--上传参数", uploadPushBean);
            OkHttpUtils.postString()
                    .url(NetApi.QueryTemperatureList + "")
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
                            MyLog.loger("APP0104--体温记录查询--返回值", string);
                            // An empty object for result is rewritten to an empty array so Gson
                            // can read it into the result list. For example "result":{} becomes
                            // "result":[]. Only that exact form, with no spaces, is matched.
                            String string_result = string.replace("\"result\":{}", "\"result\":[]");
                            return GsonUtil.GsonToBean(string_result, QueryTemperatureListResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                            // The page number is left unchanged, so a later load-more asks for the
                            // same page again.
                            rvListAdapter.loadMoreFail();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QueryTemperatureListResultBean resultBean = (QueryTemperatureListResultBean) response;
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            // errno 0 with a non-empty list appends rows. errno 0
                                            // with an empty list ends load-more, so no further
                                            // request is made for this list.
                                            if (resultBean.getResult().size() != 0) {
                                                mDataList.addAll(resultBean.getResult());
                                                rvListAdapter.notifyDataSetChanged();
                                                temperatureListPage++;
                                                // Load-more stays on, so scrolling to the end
                                                // fetches the next page.
                                                rvListAdapter.loadMoreComplete();
                                            } else {
                                                rvListAdapter.loadMoreEnd();
                                            }
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        // errno 2 opens the login prompt. The list, page number
                                        // and load-more state are left as they were.
                                        Util.showDialogLogin(HistoryTemperatureListActivity.this);
                                    } else if (resultBean.getErrno() == 7) {//当前没有数据了
                                        showToast(resultBean.getErrstr());
                                        rvListAdapter.notifyDataSetChanged();
                                        rvListAdapter.loadMoreEnd();
                                        // Besides loadMoreEnd, load-more is switched off entirely,
                                        // and nothing in this activity switches it back on.
                                        rvListAdapter.setEnableLoadMore(false);
                                    } else {
                                        // Any other errno shows the server's errstr and leaves the
                                        // page number unchanged.
                                        showToast(resultBean.getErrstr());
                                        rvListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A null parse result only shows a toast, and the load-more
                                    // state is not touched.
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                // An exception while applying the reply ends in a generic toast,
                                // and the load-more state is left as it was.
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
