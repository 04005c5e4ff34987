/*
 * Shows a paged list of people for one project and organization, fetched as JSON from a server.
 * initData reads the project, org, total and type extras from the launching intent, shows the
 * total and requests page 1. The load-more listener and pull-to-refresh call the same request
 * method. Each request is built from the stored login's uid and token plus the page counter, and
 * hcs_type picks the endpoint and direction. A successful response either replaces the list (after
 * a refresh) or appends to it, then advances the page counter.
 */
package com.norsavel.health_code.f_dashboard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_dashboard.adapter.QueryDashboardHeadcountPersonListAdapter;
import com.norsavel.health_code.f_dashboard.bean.QueryDashboardHeadcountPersonListRequestBean;
import com.norsavel.health_code.f_dashboard.bean.QueryDashboardHeadcountPersonListResultBean;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.GsonUtil;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 当前在场人数
 */
public class DashboardHeadcountPersonListActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_total;

    private RecyclerView rv_list;
    private QueryDashboardHeadcountPersonListAdapter rvListAdapter;
    /**
     * This is the same list object handed to the adapter, so it is changed in place and then
     * notifyDataSetChanged redraws it.
     */
    private ArrayList<QueryDashboardHeadcountPersonListResultBean.ResultBean> mDataList;

    private SwipeRefreshLayout mSwiplayout;
    private String orgId = "";
    private String projectId = "";
    /**
     * Holds "0", "1" or "2" to choose the endpoint and direction in
     * QueryDashboardHeadcountPersonList; other values match none of the branches, so no endpoint
     * or direction is set.
     */
    private String hcs_type = "";
    /**
     * Set by pull-to-refresh so the next successful response replaces the list instead of
     * appending; it is cleared once that replacement is done.
     */
    private boolean isRefresh = false;
    /**
     * The 1-based page number sent with the next request; it rises by one only after a successful
     * response with a non-null result. For example, after the first load it becomes 2, so a
     * load-more asks for page 2.
     */
    private int personListPage = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dashboard_headcount_person_list;
    }

    @Override
    public void initView() {

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.dashboard_title));

        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);

        tv_total = findViewById(R.id.tv_total);

        mSwiplayout = findViewById(R.id.swipe_refresh_layout);
        rv_list = findViewById(R.id.rv_list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(llm);

        mDataList = new ArrayList<>();
        rvListAdapter = new QueryDashboardHeadcountPersonListAdapter(R.layout.adapter_dashboard_headcount_person_list_item,mDataList);
        rv_list.setAdapter(rvListAdapter);

        rvListAdapter.setOnLoadMoreListener(() -> {
            // A page holds at most 20 rows. With fewer loaded, for example 13, the first page was
            // already short, so no request is made and the adapter is told loading has ended.
            if(rvListAdapter.getData().size()>=20) {
                QueryDashboardHeadcountPersonList();
            }else{
                rvListAdapter.loadMoreEnd(false);
            }
        }, rv_list);

        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white_background);
        mSwiplayout.setProgressViewOffset(true, 0, 80);
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        mSwiplayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts from page 1 and sets isRefresh so that the response
                // replaces the list instead of appending to it. The emptied list is shown at once.
                personListPage = 1;
                isRefresh = true;
                if(mDataList.size()>0)
                    mDataList.clear();
                rvListAdapter.notifyDataSetChanged();

                QueryDashboardHeadcountPersonList();
            }
        });
    }

    @Override
    public void initData() {
        // The total is shown exactly as it was passed in; it is not counted from the list.
        projectId = getIntent().getStringExtra("projectId");
        orgId = getIntent().getStringExtra("orgId");
        String total = getIntent().getStringExtra("total");
        hcs_type = getIntent().getStringExtra("hcs_type");
        Logger.e("hcs_type==" + hcs_type);
        tv_total.setText(total);
        // The first fetch runs with page 1 and isRefresh false, so its rows are appended to the
        // still-empty list.
        QueryDashboardHeadcountPersonList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_back://返回

                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 查询当前在场人数
     */
    private void QueryDashboardHeadcountPersonList() {
        // The dialog opened here is dismissed in parseNetworkResponse or onError.
        showProgressDialog(msg);
        try {
            // The login bean is read back from stored preferences. Any exception while building
            // the request is caught at the bottom of this method and only printed, so no request
            // is sent.
            LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryDashboardHeadcountPersonListRequestBean requestBean = new QueryDashboardHeadcountPersonListRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setProject_id(projectId);
            requestBean.setOrg_id(orgId);
            // The page size is fixed at 20, the same number the load-more listener compares
            // against.
            requestBean.setPage("" + personListPage);
            requestBean.setPagesize("20");

            String mURL = "";

            // Type 0 uses the headcount endpoint with no direction. Types 1 and 2 share the IN/OUT
            // endpoint and differ only in the direction field, IN or OUT.
            if (hcs_type.equals("0")) {
                mURL += NetApi.QueryDashboardHeadcountPersonList;
            } else if (hcs_type.equals("1")) {
                requestBean.setDirection("IN");
                mURL += NetApi.QueryDashboardHeadcountINOUTPersonList;
            } else if (hcs_type.equals("2")) {
                requestBean.setDirection("OUT");
                mURL += NetApi.QueryDashboardHeadcountINOUTPersonList;
            }

            String mRequest = GsonUtil.GsonString(requestBean);
            // the session token is masked before the request is logged
            String token = loginBean.getToken();
            String mLogRequest = (token == null || token.isEmpty()) ? mRequest : mRequest.replace(token, "***");

            if (hcs_type.equals("0")) {
                Logger.e("CMSC0316--项目当前在场人数明细（按公司）--上传参数", mLogRequest);
            } else if (hcs_type.equals("1")) {
                Logger.e("CMSC0315--项目当前--IN--人数明细（按公司）--上传参数", mLogRequest);
            } else if (hcs_type.equals("2")) {
                Logger.e("CMSC0315--项目当前--OUT--人数明细（按公司）--上传参数", mLogRequest);
            }

            // The request body is posted as JSON; the callback below parses it and then updates
            // the list.
            OkHttpUtils
                    .postString()
                    .url(mURL)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(mRequest)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // The dialog is closed before the body is read, so it closes on every response
                    // that reaches this method.
                    dismissProgressDialog();
                    String mResponse = response.body().string();
                    if (hcs_type.equals("0")) {
                        Logger.e("CMSC0316--项目当前在场人数明细（按公司）--返回值", mResponse);
                    } else if (hcs_type.equals("1")) {
                        Logger.e("CMSC0315--项目当前--IN--人数明细（按公司）--返回值", mResponse);
                    } else if (hcs_type.equals("2")) {
                        Logger.e("CMSC0315--项目当前--OUT--人数明细（按公司）--返回值", mResponse);
                    }
                    // an empty result object is turned into an empty list so it parses as a list
                    return GsonUtil.GsonToBean(mResponse.replace("\"result\":{}", "\"result\":[]"), QueryDashboardHeadcountPersonListResultBean.class);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgressDialog();
                    mSwiplayout.setRefreshing(false);
                    // The page counter is not advanced on error, so a retry asks for the same page
                    // again.
                    rvListAdapter.loadMoreFail();
                    e.printStackTrace();
                    Logger.e("onError", "onError");
                }

                @Override
                public void onResponse(Object response, int id) {
                    mSwiplayout.setRefreshing(false);
                    QueryDashboardHeadcountPersonListResultBean resultBean = (QueryDashboardHeadcountPersonListResultBean) response;
                    try {
                        if (resultBean != null) {
                            // errno 0 fills the list. errno 2 asks the user to log in. errno 7
                            // shows the server's message and ends load-more. Any other code only
                            // shows the message.
                            if (resultBean.getErrno() == 0) {

                                if (resultBean.getResult() != null) {

                                    if(isRefresh){

                                        // The list is cleared again because rows from a load-more
                                        // response could have been added after the refresh emptied
                                        // it.
                                        mDataList.clear();
                                        mDataList.addAll(resultBean.getResult());
                                        rvListAdapter.notifyDataSetChanged();

                                        isRefresh = false;
                                        // A refresh always fetches page 1, so the counter becomes
                                        // 2 here, ready for the next load-more.
                                        personListPage+=1;
                                    }else{
                                        personListPage += 1;
                                        // Pages are appended in the order their responses arrive.
                                        mDataList.addAll(resultBean.getResult());
                                        rvListAdapter.notifyDataSetChanged();
                                    }

                                    // This lets the load-more listener fire again when the user
                                    // scrolls to the end.
                                    rvListAdapter.loadMoreComplete();


                                }
                            } else if (resultBean.getErrno() == 2) {
                                Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                // The dialog comes from Util; the list is left as it was.
                                Util.showDialogLogin(DashboardHeadcountPersonListActivity.this);
                            } else if (resultBean.getErrno() == 7) {
                                showToast(resultBean.getErrstr());
                                rvListAdapter.notifyDataSetChanged();
                                // loadMoreEnd stops further load-more calls for this list.
                                rvListAdapter.loadMoreEnd();

                            } else {
                                showToast(resultBean.getErrstr());
                            }
                        } else {
                            // A null bean, for example from a body that did not parse, gives only
                            // this toast.
                            showToast("NO DATA");
                        }
                    } catch (Exception e) {
                        // Any exception while applying the response is caught here and reported
                        // with a generic toast.
                        showToast("UnFinished-Unknown Error");
                    }
                }
            });
        } catch (Exception e) {
            // The exception is printed and nothing else is done, so the list and page counter keep
            // their current values.
            e.printStackTrace();
        }
    }

}
