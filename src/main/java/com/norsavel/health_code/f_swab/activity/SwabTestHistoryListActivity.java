/*
 * Shows the user's swab test history as a list that pages in as the user scrolls. The first page
 * is requested on start; after that the adapter's load-more callback requests the next one. Each
 * reply is parsed off the response body, appended to the list the adapter shares, and moves the
 * page counter on. Failures either end paging or open the login dialog.
 */
package com.norsavel.health_code.f_swab.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_swab.bean.SwabTestHistoryListResultBean;
import com.norsavel.health_code.f_temperature.bean.QueryTemperatureListRequestBean;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.DateFormatUtil;
import com.norsavel.health_code.utils.GsonUtil;
import com.norsavel.health_code.utils.MyLog;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * The user's swab tests (APP0111), newest first, ten a page.
 */
public class SwabTestHistoryListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The adapter is built on this same list, so adding to it adds rows.
     */
    private final List<SwabTestHistoryListResultBean.ResultBean> mDataList = new ArrayList<>();
    private BaseQuickAdapter<SwabTestHistoryListResultBean.ResultBean, BaseViewHolder> rvListAdapter;
    /**
     * Next page to ask for; starts at 1 and rises only after a non-empty page arrives.
     */
    private int swabListPage = 1;

    @Override
    protected int getLayoutResId() {
        // Reuses the temperature history layout; only the title text differs.
        return R.layout.activity_history_temperature_list;
    }

    @Override
    public void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.swab_test_history_title);
        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);

        RecyclerView rvRecordList = findViewById(R.id.rv);
        rvRecordList.setLayoutManager(new LinearLayoutManager(this));
        rvListAdapter = new BaseQuickAdapter<SwabTestHistoryListResultBean.ResultBean, BaseViewHolder>(R.layout.adapter_swab_history_item, mDataList) {
            @Override
            protected void convert(BaseViewHolder helper, SwabTestHistoryListResultBean.ResultBean item) {
                // A result of "1" shows as positive and any other value as negative; the date goes
                // through DateFormatUtil without a time part.
                helper.setText(R.id.tv_date, DateFormatUtil.CNStr2ENStrNoTime(item.getDate()))
                        .setText(R.id.tv_type, item.getType())
                        .setText(R.id.tv_result, getString(item.getResult().equals("1") ? R.string.swab_test_positive : R.string.swab_test_negative));
            }
        };
        rvRecordList.setAdapter(rvListAdapter);
        rvListAdapter.setOnLoadMoreListener(() -> {
            // Checks the total rows held, not the size of the last page: 7 rows means the first
            // page was short, so paging ends at once. With 20 rows, page 3 is asked for, and an
            // empty reply ends paging there.
            if (rvListAdapter.getData().size() >= 10) {
                QuerySwabTestList();
            } else {
                rvListAdapter.loadMoreEnd(false);
            }
        }, rvRecordList);
    }

    @Override
    public void initData() {
        // Loads page 1 as soon as the screen starts.
        QuerySwabTestList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    /**
     * Sends the request for swabListPage and handles the reply; the catch below handles failures
     * while building or sending it.
     */
    private void QuerySwabTestList() {
        showProgressDialog(msg);
        try {
            // The stored login is read for every request; if it is missing, the exception goes to
            // the catch, which closes the dialog.
            LoginBean bean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            // The temperature list request bean is used because the body needs the same fields:
            // uid, token, page and pagesize.
            QueryTemperatureListRequestBean requestBean = new QueryTemperatureListRequestBean();
            requestBean.setUid(bean.getUid());
            requestBean.setToken(bean.getToken());
            // The page counter as a string, e.g. "2" for the second load.
            requestBean.setPage("" + swabListPage);
            requestBean.setPagesize("10");
            OkHttpUtils.postString()
                    .url(NetApi.SwabTestHistory)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(GsonUtil.GsonString(requestBean))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Dismissed before the body is read, so the dialog closes even when
                            // reading or parsing throws.
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("APP0111--核酸记录查询--返回值", string);
                            // An empty result may come as an object {}; it is rewritten to [] so
                            // that it parses as an empty list, not as an error.
                            return GsonUtil.GsonToBean(string.replace("\"result\":{}", "\"result\":[]"), SwabTestHistoryListResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only closes the dialog and logs; the list and page counter stay as
                            // they were.
                            dismissProgressDialog();
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            SwabTestHistoryListResultBean resultBean = (SwabTestHistoryListResultBean) response;
                            // null when parsing produced no bean.
                            if (resultBean == null) {
                                showToast("NO DATA");
                            } else if (resultBean.getErrno() == 0) {
                                // A non-empty page is appended and the counter advanced; an empty
                                // or missing result means no more pages.
                                if (resultBean.getResult() != null && !resultBean.getResult().isEmpty()) {
                                    mDataList.addAll(resultBean.getResult());
                                    swabListPage++;
                                    rvListAdapter.loadMoreComplete();
                                } else {
                                    rvListAdapter.loadMoreEnd();
                                }
                            } else if (resultBean.getErrno() == 2) {
                                // errno 2 opens the login dialog instead of showing an error text.
                                Util.showDialogLogin(SwabTestHistoryListActivity.this);
                            } else {
                                // Any other error shows its text and stops further paging.
                                showToast(resultBean.getErrstr());
                                rvListAdapter.loadMoreEnd();
                            }
                        }
                    });
        } catch (Exception e) {
            // Reached when building or sending the request fails, before any callback runs.
            e.printStackTrace();
            dismissProgressDialog();
        }
    }
}
