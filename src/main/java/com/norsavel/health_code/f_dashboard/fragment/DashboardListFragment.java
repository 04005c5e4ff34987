/*
 * Shows one tab of a dashboard. An integer type chosen at construction decides which list, header
 * and server query the tab uses: types 0 to 4 share one row layout and a single total, type 5
 * pages through unmatched results with matched and unmatched counts and a percentage, and type 6
 * lists devices. initView builds the RecyclerView, adapter and header for the type; initData then
 * takes the project id from DashboardActivity and sends the first request, and freshData later
 * swaps in a new project and date, empties the list and asks again. Each query reads the stored
 * login bean, posts a JSON body carrying uid, token and project id, logs it with the token masked,
 * parses the reply into a result bean and branches on its errno to fill the views, open a login
 * dialog or show a toast. The handlers write to views and lists that initView creates, so initView
 * has to run before initData or freshData.
 */
package com.norsavel.health_code.f_dashboard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseFragment;
import com.norsavel.health_code.f_dashboard.activity.DashboardActivity;
import com.norsavel.health_code.f_dashboard.activity.DashboardHeadcountPersonListActivity;
import com.norsavel.health_code.f_dashboard.adapter.DashboardDeviceListAdapter;
import com.norsavel.health_code.f_dashboard.adapter.DashboardHCSAdapter;
import com.norsavel.health_code.f_dashboard.adapter.DashboardUnmatchedAdapter;
import com.norsavel.health_code.f_dashboard.bean.DashboardDeviceListResultBean;
import com.norsavel.health_code.f_dashboard.bean.DashboardListOnSiteResultBean;
import com.norsavel.health_code.f_dashboard.bean.DashboardListRequestBean;
import com.norsavel.health_code.f_dashboard.bean.QuerySafeEntryListResultBean;
import com.norsavel.health_code.f_dashboard.bean.QueryUnmatchedListResultBean;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.GsonUtil;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.MyLog;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Fragment whose content depends only on hcs_type. Exactly one of the three data lists and its
 * adapter is created for an instance, and the other two stay null for its whole life.
 */
public class DashboardListFragment extends BaseFragment {


    /**
     * Set at construction, kept in the arguments for a tab that the system recreates, and read by
     * initView, initData, freshData and every response handler, so those branches must stay in
     * step when a new type is added.
     */
    private int hcs_type;

    /**
     * Progress dialog text. It stays empty until initData loads it from the string resources.
     */
    protected String msg = "";
    /**
     * Rows for types 0 to 4. The list is handed to DashboardHCSAdapter when the adapter is built;
     * the handlers append to it and then call notifyDataSetChanged.
     */
    private List<DashboardListOnSiteResultBean.ResultBean> mHcsDataList;
    /**
     * Device rows, created only when the type is 6.
     */
    private List<DashboardDeviceListResultBean.ResultBean> mDeviceDataList;
    /**
     * Unmatched rows for type 5. Each successful request appends one page of at most ten rows.
     */
    private List<QueryUnmatchedListResultBean.ResultBean> mUnmatchedDataList;
    /**
     * Count in the header used by types 0 to 4 and 6, written from the total in each reply.
     */
    private TextView tv_total;
    /**
     * Matched count in the type 5 header.
     */
    private TextView tv_matched_total;
    /**
     * Unmatched count in the type 5 header.
     */
    private TextView tv_unmatched_total;
    /**
     * Matched share of the total, shown as a percentage with two decimals, or as "0%" when it
     * cannot be computed.
     */
    private TextView tv_matched_total_percent;
    private DashboardHCSAdapter dashboardHCSAdapter;
    private DashboardUnmatchedAdapter dashboardUnmatchedAdapter;
    private DashboardDeviceListAdapter dashboardDeviceListAdapter;
    /**
     * Sent as project_id by every query. initData copies it from DashboardActivity, and freshData
     * replaces it.
     */
    protected String projectId="";
    /**
     * Sent only by the unmatched query. It stays empty until freshData supplies a date.
     */
    protected String dateStr = "";

    /**
     * Advanced only after a page that returned rows, so an empty or failed reply leaves it
     * unchanged and the next request asks for the same page again.
     */
    private int UnmatchedListPage = 1; //未匹配列表的当前页码，刷新时重置为1

    /**
     * Stores the type in the field and also in the arguments bundle, because initView reads it
     * back from the arguments. Example: new DashboardListFragment(5) builds an unmatched-results
     * tab.
     */
    public DashboardListFragment(int pos) {
        this.hcs_type = pos;
        Bundle arguments = new Bundle();
        arguments.putInt("hcs_type", pos);
        setArguments(arguments);
    }

    /**
     * The system recreates a tab with this; initView takes its type from the arguments.
     */
    public DashboardListFragment() {
    }

    @Override
    public int getContentViewLayoutId() {
        // All seven types use this one layout; the type changes only the adapter and header placed
        // into its list.
        return R.layout.fragment_hcs;
    }

    /**
     * Builds the list for the type read from the arguments. A value outside 0 to 6 matches no
     * branch, so no adapter is set and the list stays blank.
     */
    public void initView(View view) {
        hcs_type = getArguments().getInt("hcs_type");
        RecyclerView more_list = view.findViewById(R.id.more_list);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.VERTICAL);
        more_list.setLayoutManager(manager);
        // Both headers are inflated against the list's parent with attachToRoot false, so they get
        // its layout params without being added to it. Only the header that fits the type is later
        // passed to an adapter.
        View header_list = getActivity().getLayoutInflater().inflate(R.layout.fragment_dashboard_list_rv_header, (ViewGroup) more_list.getParent(), false);
        // tv_total is looked up for every type, but type 5 never places this header in its list.
        tv_total = header_list.findViewById(R.id.tv_total);

        //未匹配结果的头部
        View header_unmatched_list = getActivity().getLayoutInflater().inflate(R.layout.fragment_dashboard_unmathed_list_rv_header, (ViewGroup) more_list.getParent(), false);
        // These three views sit in the unmatched header, which only type 5 adds to its list.
        tv_matched_total_percent = header_unmatched_list.findViewById(R.id.tv_matched_total_percent);
        tv_matched_total = header_unmatched_list.findViewById(R.id.tv_matched_total);
        tv_unmatched_total = header_unmatched_list.findViewById(R.id.tv_unmatched_total);

        // Types 0, 1 and 2 are the only ones whose rows respond to clicks.
        if (hcs_type == 0 || hcs_type == 1 || hcs_type == 2) {
            //场内人数、进场人数、离场人数
            mHcsDataList = new ArrayList<DashboardListOnSiteResultBean.ResultBean>();
            dashboardHCSAdapter = new DashboardHCSAdapter(R.layout.adapter_dashboard_list_item, mHcsDataList);
            more_list.setAdapter(dashboardHCSAdapter);
            dashboardHCSAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the person list for the clicked row's organisation, passing the
                    // project, the type as a string (type 1 is sent as "1"), the row's org id and
                    // its user count read from mHcsDataList at the given position.
                    Intent intent = new Intent(getActivity(), DashboardHeadcountPersonListActivity.class);
                    intent.putExtra("projectId", projectId);
                    intent.putExtra("hcs_type", "" + hcs_type);
                    intent.putExtra("orgId", mHcsDataList.get(position).getOrg_id());
                    intent.putExtra("total", mHcsDataList.get(position).getUser_cnt());
                    startActivity(intent);
                }
            });
            // Places the total header above the rows at index 1; the query handlers write the
            // count into tv_total inside it.
            dashboardHCSAdapter.addHeaderView(header_list, 1);

        } else if (hcs_type == 3 || hcs_type == 4) {
            //人员总量、今日进场
            mHcsDataList = new ArrayList<DashboardListOnSiteResultBean.ResultBean>();

            // Same adapter and header as types 0 to 2, but with no click listener. The query for
            // these types fills only the header total and never appends rows.
            dashboardHCSAdapter = new DashboardHCSAdapter(R.layout.adapter_dashboard_list_item, mHcsDataList);
            more_list.setAdapter(dashboardHCSAdapter);
            dashboardHCSAdapter.addHeaderView(header_list, 1);
        } else if (hcs_type == 5) {
            //未匹配结果
            mUnmatchedDataList = new ArrayList<QueryUnmatchedListResultBean.ResultBean>();
            // Uses its own item layout and the unmatched header instead of the total header.
            dashboardUnmatchedAdapter = new DashboardUnmatchedAdapter(R.layout.adapter_dashboard_unmathed_list_item, mUnmatchedDataList);
            more_list.setAdapter(dashboardUnmatchedAdapter);
            dashboardUnmatchedAdapter.addHeaderView(header_unmatched_list, 1);

            //设置加载监听
            dashboardUnmatchedAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Asks for the next page only when the list holds at least ten rows, the page
                    // size the request sends; a shorter list means the first page was already the
                    // last. Example: a first page of 7 rows ends loading here, while 10 rows lead
                    // to a request for page 2.
                    if (dashboardUnmatchedAdapter.getData().size() >= 10) {
                        // Sends UnmatchedListPage, which the previous successful page has already
                        // moved forward.
                        QueryUnmatchedList();
                    } else {
                        // Marks loading as ended so the adapter stops calling this listener.
                        dashboardUnmatchedAdapter.loadMoreEnd(false);
                    }
                }
            }, more_list);
        } else if (hcs_type == 6) {
            //设备
            mDeviceDataList = new ArrayList<DashboardDeviceListResultBean.ResultBean>();
            // Device rows get their own adapter and item layout but reuse the total header.
            dashboardDeviceListAdapter = new DashboardDeviceListAdapter(R.layout.adapter_dashboard_equipment_list_item, mDeviceDataList);
            more_list.setAdapter(dashboardDeviceListAdapter);
            dashboardDeviceListAdapter.addHeaderView(header_list, 1);
        }
    }

    public void initData() {
        // Read here rather than in a field initializer because getString needs the fragment to be
        // attached to a context.
        msg = getString(R.string.processing);
        // Must run before any query because every request body carries projectId. Without one
        // the tab waits: DashboardActivity loads it with the first project of the list.
        projectId= DashboardActivity.projectId;
        if (projectId == null) {
            // Returns before any progress dialog or request, so the tab stays empty until
            // freshData is called with a project.
            return;
        }
        // Types 3 and 4 send the same request; the handler picks which returned field to show from
        // hcs_type.
        if (hcs_type == 0) {
            //场内人员信息 
            QueryHCSOnSiteList();
        } else if (hcs_type == 1 || hcs_type == 2) {
            //入场出场
            QueryHCSINOUTList();
        } else if (hcs_type == 3) {
            //人员总量
            QuerySafeEntryList();
        } else if (hcs_type == 4) {
            //今日进场
            QuerySafeEntryList();
        } else if (hcs_type == 5) {
            //未匹配结果
            QueryUnmatchedList();
        } else if (hcs_type == 6) {
            //设备
            QueryDeviceList();
        }
    }

    //按新的项目和日期重新加载列表
    public void freshData(String staticProjectId, String staticDateStr) {
        // The only method that sets dateStr, and it does so before any query reads it.
        projectId = staticProjectId;
        dateStr = staticDateStr;
        // Lists are cleared before reloading because every success path appends with addAll.
        // Without the clear, a refresh would show the old rows followed by the new ones. The
        // emptied list is shown at once.
        if (hcs_type == 0) {
            //场内人员信息 
            if (mHcsDataList != null) {
                // The null check covers a call that comes before initView has created this list.
                mHcsDataList.clear();
                dashboardHCSAdapter.notifyDataSetChanged();
            }
            // Queries again with the project just stored in the field.
            QueryHCSOnSiteList();
        } else if (hcs_type == 1 || hcs_type == 2) {
            //入场出场
            if (mHcsDataList != null) {
                // Types 1 and 2 share this list, so a refresh clears whichever direction the tab
                // shows.
                mHcsDataList.clear();
                dashboardHCSAdapter.notifyDataSetChanged();
            }
            QueryHCSINOUTList();
        } else if (hcs_type == 3 || hcs_type == 4) {
            //人员总量,今日进场
            QuerySafeEntryList();
        } else if (hcs_type == 5) {
            //未匹配结果
            if (mUnmatchedDataList != null) {
                // Cleared only when type 5 created this list in initView.
                mUnmatchedDataList.clear();
                dashboardUnmatchedAdapter.notifyDataSetChanged();
            }
            //重置页数
            UnmatchedListPage = 1;
            // The page reset above must come first because the query reads UnmatchedListPage into
            // the request; without it the new project would be asked for the page after the last
            // one loaded for the old project.
            QueryUnmatchedList();
        } else if (hcs_type == 6) {
            //设备
            if (mDeviceDataList != null) {
                // Device rows are cleared the same way as the other lists.
                mDeviceDataList.clear();
                dashboardDeviceListAdapter.notifyDataSetChanged();
            }
            QueryDeviceList();
        }
    }

    //日志中隐藏token
    private static String maskToken(String json, String token) {
        // Returns the json unchanged when either argument is null or the token is empty; an empty
        // token has to be skipped because replacing an empty string would insert "***" between
        // every character.
        if (json == null || TextUtils.isEmpty(token)) {
            return json;
        }
        // Replaces every occurrence of the token anywhere in the text. Example:
        // {"uid":"u1","token":"abc12"} with token abc12 is logged as {"uid":"u1","token":"***"}.
        return json.replace(token, "***");
    }

    /**
     * 查询 场内人员信息
     */
    private void QueryHCSOnSiteList() {
        // The dialog is shown before the request is built; parseNetworkResponse or onError hides
        // it.
        showProgressDialog(msg);
        try {
            // The login bean is kept as a string in preferences and turned back into an object
            // here. If that fails or yields null, the exception is caught at the end of the method
            // and no request is sent.
            LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            DashboardListRequestBean dashboardListRequestBean = new DashboardListRequestBean();
            dashboardListRequestBean.setUid(loginBean.getUid());
            dashboardListRequestBean.setToken(loginBean.getToken());
            dashboardListRequestBean.setProject_id(projectId);

            // Serialized once with Gson; the same string is both logged and posted.
            final String jsonString = GsonUtil.GsonString(dashboardListRequestBean);
            Logger.e("APP0312--项目当前在场人数统计--上传参数", maskToken(jsonString, loginBean.getToken()));

            // Posts the JSON text with a JSON content type. The callback turns the body into a
            // bean in parseNetworkResponse, and that bean is what onResponse receives.
            OkHttpUtils.postString()
                    .url(NetApi.QueryDashboardOnSiteLists + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Hides the dialog as soon as a response arrives, before the body is
                            // read or parsed.
                            dismissProgressDialog();
                            // Reads the whole body as one string, which is then both logged and
                            // parsed.
                            String responseResult = response.body().string();
                            MyLog.loger("APP0312--项目当前在场人数统计--返回值", responseResult);
                            // An empty object in result is rewritten as an empty array so Gson can
                            // bind it to the list field. Example: {"errno":0,"result":{}} becomes
                            // {"errno":0,"result":[]} and then takes the empty-list branch below.
                            // Only that exact spelling, with no space after the colon, is
                            // rewritten.
                            responseResult = responseResult.replace("\"result\":{}", "\"result\":[]");
                            return GsonUtil.GsonToBean(responseResult, DashboardListOnSiteResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network and parse failures only log; the list keeps whatever rows it
                            // already had.
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            DashboardListOnSiteResultBean mDashboardListOnSiteResultBean = (DashboardListOnSiteResultBean) response;
                            try {
                                if (mDashboardListOnSiteResultBean != null) {
                                    // Only errno 0 fills the header and the list; each other errno
                                    // takes one of the branches below.
                                    if (mDashboardListOnSiteResultBean.getErrno() == 0) {
                                        //查询返回
                                        if (null != mDashboardListOnSiteResultBean.getResult()) {
                                            // The total is written whenever result is non-null,
                                            // even when the reply holds no rows.
                                            tv_total.setText(mDashboardListOnSiteResultBean.getTotal());
                                            if (mDashboardListOnSiteResultBean.getResult().size() > 0) {
                                                // Appends rather than replaces; freshData empties
                                                // the list before asking again.
                                                mHcsDataList.addAll(mDashboardListOnSiteResultBean.getResult());
                                                dashboardHCSAdapter.notifyDataSetChanged();
                                                dashboardHCSAdapter.loadMoreComplete();
                                            } else {
                                                dashboardHCSAdapter.notifyDataSetChanged();
                                                dashboardHCSAdapter.loadMoreComplete();
                                                // With no rows the adapter is told loading finished
                                                // and ended, so it asks for no further pages.
                                                dashboardHCSAdapter.loadMoreEnd();
                                            }
                                        }
                                    } else if (mDashboardListOnSiteResultBean.getErrno() == 2) {
                                        // errno 2 opens the login dialog from Util and leaves the
                                        // list as it is.
                                        Util.showDialogLogin(getActivity());
                                    } else if (mDashboardListOnSiteResultBean.getErrno() == 7) {
                                        // errno 7 shows the server's message and turns load more
                                        // off for this adapter.
                                        showToast(mDashboardListOnSiteResultBean.getErrstr());
                                        dashboardHCSAdapter.notifyDataSetChanged();
                                        dashboardHCSAdapter.loadMoreEnd();
                                        dashboardHCSAdapter.setEnableLoadMore(false);
                                    } else {
                                        // Any other errno shows the server's text and leaves the
                                        // rows unchanged.
                                        showToast(mDashboardListOnSiteResultBean.getErrstr());
                                        dashboardHCSAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A null parse result only shows a toast; the list and header
                                    // keep their old values.
                                    showToast("NO DATA");
                                }
                            } catch (Exception ex) {
                                // An exception while handling the reply, such as a null field in
                                // the bean, ends here with a generic toast.
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            // A failure before the request is sent, such as while reading the login bean, is only
            // printed.
            e.printStackTrace();
        }
    }

    /**
     * 查询HCS 进场出场 信息
     */
    private void QueryHCSINOUTList() {
        // Same flow as the on-site query; only the endpoint and the direction field differ.
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            DashboardListRequestBean dashboardListRequestBean = new DashboardListRequestBean();
            dashboardListRequestBean.setUid(loginBean.getUid());
            dashboardListRequestBean.setToken(loginBean.getToken());
            dashboardListRequestBean.setProject_id(projectId);
            // Type 1 asks for IN and any other type asks for OUT; initData and freshData call this
            // only for types 1 and 2.
            if (hcs_type == 1) {
                dashboardListRequestBean.setDirection("IN");
            } else {
                dashboardListRequestBean.setDirection("OUT");
            }

            final String jsonString = GsonUtil.GsonString(dashboardListRequestBean);
            // The logged body includes the direction, so the two tabs can be told apart in the
            // log.
            Logger.e("APP0311--项目当前出入人数统计--上传参数", maskToken(jsonString, loginBean.getToken()));

            OkHttpUtils.postString()
                    .url(NetApi.QueryDashboardINOUTLists + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String result = response.body().string();
                            MyLog.loger("APP0311--项目当前出入人数统计--返回值", result);

                            // Same rewrite of an empty result object as in the on-site query, so
                            // an empty reply still binds to the list field.
                            result = result.replace("\"result\":{}", "\"result\":[]");
                            return GsonUtil.GsonToBean(result, DashboardListOnSiteResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            DashboardListOnSiteResultBean mDashboardListOnSiteResultBean = (DashboardListOnSiteResultBean) response;
                            try {
                                if (mDashboardListOnSiteResultBean != null) {
                                    if (mDashboardListOnSiteResultBean.getErrno() == 0) {
                                        //查询返回
                                        if (null != mDashboardListOnSiteResultBean.getResult()) {
                                            // Both directions fill the same header total and the
                                            // same list as type 0.
                                            tv_total.setText(mDashboardListOnSiteResultBean.getTotal());
                                            if (mDashboardListOnSiteResultBean.getResult().size() > 0) {
                                                // Rows for IN or OUT are appended to the list that
                                                // freshData cleared.
                                                mHcsDataList.addAll(mDashboardListOnSiteResultBean.getResult());
                                                dashboardHCSAdapter.notifyDataSetChanged();
                                                dashboardHCSAdapter.loadMoreComplete();
                                            } else {
                                                dashboardHCSAdapter.notifyDataSetChanged();
                                                dashboardHCSAdapter.loadMoreComplete();
                                                dashboardHCSAdapter.loadMoreEnd();
                                            }
                                        }
                                    } else if (mDashboardListOnSiteResultBean.getErrno() == 2) {
                                        Util.showDialogLogin(getActivity());
                                    } else if (mDashboardListOnSiteResultBean.getErrno() == 7) {
                                        showToast(mDashboardListOnSiteResultBean.getErrstr());
                                        dashboardHCSAdapter.notifyDataSetChanged();
                                        dashboardHCSAdapter.loadMoreEnd();
                                        // Once disabled here, load more stays off for this
                                        // adapter.
                                        dashboardHCSAdapter.setEnableLoadMore(false);
                                    } else {
                                        showToast(mDashboardListOnSiteResultBean.getErrstr());
                                        dashboardHCSAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception ex) {
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  查询未匹配结果明细
     */
    private void QueryUnmatchedList() {
        // Requests one page of unmatched results for the current project and date.
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            DashboardListRequestBean dashboardListRequestBean = new DashboardListRequestBean();
            dashboardListRequestBean.setUid(loginBean.getUid());
            dashboardListRequestBean.setToken(loginBean.getToken());
            // The page number is sent as text. Example: after two pages that returned rows,
            // UnmatchedListPage is 3 and the body carries "3".
            dashboardListRequestBean.setPage(UnmatchedListPage + "");
            // Page size 10 matches the threshold in the load-more listener set up in initView.
            dashboardListRequestBean.setPagesize("10");
            // dateStr is still empty when this runs from initData, since only freshData sets it.
            dashboardListRequestBean.setDate(dateStr);
            dashboardListRequestBean.setProject_id(projectId);

            final String jsonString = GsonUtil.GsonString(dashboardListRequestBean);
            Logger.e("APP0314--项目TT结果未匹配明细查询--上传参数", maskToken(jsonString, loginBean.getToken()));

            OkHttpUtils.postString()
                    .url(NetApi.QueryDashboardUnMathedLists + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String result = response.body().string();
                            MyLog.loger("APP0314--项目TT结果未匹配明细查询--返回值", result);

                            result = result.replace("\"result\":{}", "\"result\":[]");
                            return GsonUtil.GsonToBean(result, QueryUnmatchedListResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                            // This is the only error path that updates the adapter: it puts the
                            // load-more footer into its failed state instead of ending the list.
                            dashboardUnmatchedAdapter.loadMoreFail();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QueryUnmatchedListResultBean mQueryUnmatchedListResultBean = (QueryUnmatchedListResultBean) response;
                            try {
                                if (mQueryUnmatchedListResultBean != null) {
                                    if (mQueryUnmatchedListResultBean.getErrno() == 0) {
                                        //查询返回
                                        if (null != mQueryUnmatchedListResultBean.getResult()) {
                                            //赋值列表头部数值
                                            tv_matched_total.setText(mQueryUnmatchedListResultBean.getMatch_total());
                                            // Both counts are written before the percentage step,
                                            // so they stay on screen even if that step throws.
                                            tv_unmatched_total.setText(mQueryUnmatchedListResultBean.getUnmatch_total());

                                            // Kept as strings because the server returns them as
                                            // text; they are parsed only for the percentage.
                                            String match_total = mQueryUnmatchedListResultBean.getMatch_total();
                                            String unmatch_total = mQueryUnmatchedListResultBean.getUnmatch_total();

                                            Logger.e("------------------------------");
                                            Logger.e("match_total====" + match_total);
                                            Logger.e("unmatch_total====" + unmatch_total);
                                            Logger.e("total====" + mQueryUnmatchedListResultBean.getTotal());
                                            Logger.e("------------------------------");

                                            // The percentage is only computed when the matched count
                                            // and the total are non-empty and non-zero; otherwise it
                                            // shows "0%". A zero unmatched count shows 100%. equals
                                            // runs before isEmpty, so a null match_total throws and
                                            // lands in the catch below.
                                            if (!match_total.equals("0") && !TextUtils.isEmpty(match_total)
                                                    && !mQueryUnmatchedListResultBean.getTotal().equals("0") && !TextUtils.isEmpty(mQueryUnmatchedListResultBean.getTotal())) {
                                                // Divides by the total field, not by the sum of the
                                                // two counts. Example: match 45 and total 60 gives
                                                // 0.75, shown as "75.00%".
                                                float calcValues = Float.parseFloat(match_total) / Float.parseFloat(mQueryUnmatchedListResultBean.getTotal());
                                                // Float division of the matched count by the total.
                                                // Example: 2 matched of a total of 3 gives
                                                // 0.6666667.
                                                Logger.e("calcValues==" + calcValues);
                                                //换算为百分比
                                                BigDecimal bigDecimal = new BigDecimal(calcValues * 100);
                                                //保留小数点后2位
                                                String bigDecimal1 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                                                Logger.e("保留二位后的数字-->", bigDecimal1);
                                                // The quotient is multiplied by 100, turned into a
                                                // BigDecimal and rounded half up to two places, so
                                                // 0.6666667 becomes 66.67 and shows as "66.67%". A
                                                // non-numeric count makes parseFloat throw and ends
                                                // in the generic toast below.
                                                tv_matched_total_percent.setText(bigDecimal1 + "%");
                                            } else {
                                                // A zero or empty matched count or total shows "0%"
                                                // without dividing.
                                                tv_matched_total_percent.setText("0%");
                                            }

                                            if (mQueryUnmatchedListResultBean.getResult().size() > 0) {
                                                // Rows are appended below those of earlier pages, so
                                                // scrolling down grows the same list.
                                                mUnmatchedDataList.addAll(mQueryUnmatchedListResultBean.getResult());
                                                dashboardUnmatchedAdapter.notifyDataSetChanged();
                                                // Advanced only here, after rows came back. Example:
                                                // page 1 with 10 rows sets it to 2, so the next
                                                // load-more asks for page 2.
                                                UnmatchedListPage = UnmatchedListPage + 1;
                                                dashboardUnmatchedAdapter.loadMoreComplete();
                                            } else {
                                                dashboardUnmatchedAdapter.notifyDataSetChanged();
                                                dashboardUnmatchedAdapter.loadMoreComplete();
                                                // An empty page ends loading; the header counts
                                                // above were still refreshed from this reply.
                                                dashboardUnmatchedAdapter.loadMoreEnd();
                                            }
                                        }
                                    } else if (mQueryUnmatchedListResultBean.getErrno() == 2) {
                                        // The login dialog leaves the page counter and list as
                                        // they were.
                                        Util.showDialogLogin(getActivity());
                                    } else if (mQueryUnmatchedListResultBean.getErrno() == 7) {
                                        showToast(mQueryUnmatchedListResultBean.getErrstr());
                                        dashboardUnmatchedAdapter.notifyDataSetChanged();
                                        dashboardUnmatchedAdapter.loadMoreEnd();
                                        // Turning load more off here means the listener set in
                                        // initView no longer fires.
                                        dashboardUnmatchedAdapter.setEnableLoadMore(false);
                                    } else {
                                        showToast(mQueryUnmatchedListResultBean.getErrstr());
                                        // Other errno values keep the page counter, so a later
                                        // load-more asks for the same page.
                                        dashboardUnmatchedAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception ex) {
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询SAFE入场信息
     */
    private void QuerySafeEntryList() {
        // This query shows no progress dialog, so neither callback dismisses one.
        try {
            LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            DashboardListRequestBean dashboardListRequestBean = new DashboardListRequestBean();
            dashboardListRequestBean.setUid(loginBean.getUid());
            dashboardListRequestBean.setToken(loginBean.getToken());
            dashboardListRequestBean.setProject_id(projectId);

            final String jsonString = GsonUtil.GsonString(dashboardListRequestBean);
            Logger.e("APP0313--Total-Right now查询--上传参数", maskToken(jsonString, loginBean.getToken()));

            OkHttpUtils.postString()
                    .url(NetApi.QueryDashboardSafeEntryLists + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Logged before parsing so the raw reply is visible even if parsing
                            // fails.
                            String result = response.body().string();
                            MyLog.loger("APP0313--Total-Right now查询--返回值", result);

                            // result binds to a single ResultBean, so an empty object is read as
                            // it is, not rewritten to [] as the lists are.
                            return GsonUtil.GsonToBean(result, QuerySafeEntryListResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QuerySafeEntryListResultBean mQuerySafeEntryListResultBean = (QuerySafeEntryListResultBean) response;
                            try {
                                if (mQuerySafeEntryListResultBean != null) {
                                    if (mQuerySafeEntryListResultBean.getErrno() == 0) {
                                        //查询返回
                                        if (mQuerySafeEntryListResultBean.getResult() != null) {
                                            // result is a single object holding the counts, not a
                                            // list of rows.
                                            QuerySafeEntryListResultBean.ResultBean result = mQuerySafeEntryListResultBean.getResult();
                                            // Type 3 shows the total field and type 4 the
                                            // right_now field from the same reply.
                                            tv_total.setText(hcs_type == 3 ? result.getTotal() : result.getRight_now());
                                            dashboardHCSAdapter.notifyDataSetChanged();
                                            dashboardHCSAdapter.loadMoreComplete();
                                            // No rows are added, so loading is marked finished and
                                            // ended right away and the adapter asks for no further
                                            // pages.
                                            dashboardHCSAdapter.loadMoreEnd();
                                        }
                                    } else if (mQuerySafeEntryListResultBean.getErrno() == 2) {
                                        // The login dialog leaves the header count as it was.
                                        Util.showDialogLogin(getActivity());
                                    } else if (mQuerySafeEntryListResultBean.getErrno() == 7) {
                                        showToast(mQuerySafeEntryListResultBean.getErrstr());
                                        dashboardHCSAdapter.notifyDataSetChanged();
                                        dashboardHCSAdapter.loadMoreEnd();
                                        // Load more is turned off on the shared row adapter used
                                        // by types 3 and 4.
                                        dashboardHCSAdapter.setEnableLoadMore(false);
                                    } else {
                                        showToast(mQuerySafeEntryListResultBean.getErrstr());
                                        dashboardHCSAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception ex) {
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询项目下设备列表及在线状态
    private void QueryDeviceList() {
        // Requests the project's devices in one call with no page number.
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            DashboardListRequestBean dashboardListRequestBean = new DashboardListRequestBean();
            dashboardListRequestBean.setUid(loginBean.getUid());
            dashboardListRequestBean.setToken(loginBean.getToken());
            // Only uid, token and project id are set, so the device list does not depend on
            // dateStr.
            dashboardListRequestBean.setProject_id(projectId);

            final String jsonString = GsonUtil.GsonString(dashboardListRequestBean);
            Logger.e("APP0302--项目下设备列表及在线状态--上传参数", maskToken(jsonString, loginBean.getToken()));

            OkHttpUtils.postString()
                    .url(NetApi.QueryDashboardDeviceLists + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String result = response.body().string();
                            MyLog.loger("APP0302--项目下设备列表及在线状态--返回值", result);

                            // Same empty-object rewrite as the other list queries, so an empty
                            // device reply binds to an empty list.
                            result = result.replace("\"result\":{}", "\"result\":[]");
                            return GsonUtil.GsonToBean(result, DashboardDeviceListResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            DashboardDeviceListResultBean mResultBean = (DashboardDeviceListResultBean) response;
                            try {
                                if (mResultBean != null) {
                                    if (mResultBean.getErrno() == 0) {
                                        //查询返回
                                        if (null != mResultBean.getResult()) {
                                            // Concatenating with an empty string makes the total
                                            // text, so setText treats it as characters whatever
                                            // type getTotal returns.
                                            tv_total.setText("" + mResultBean.getTotal());
                                            if (mResultBean.getResult().size() > 0) {
                                                // Devices are appended to the list that freshData
                                                // cleared before asking again.
                                                mDeviceDataList.addAll(mResultBean.getResult());
                                                dashboardDeviceListAdapter.notifyDataSetChanged();
                                                dashboardDeviceListAdapter.loadMoreComplete();
                                            } else {
                                                dashboardDeviceListAdapter.notifyDataSetChanged();
                                                dashboardDeviceListAdapter.loadMoreComplete();
                                                // An empty device list ends loading at once.
                                                dashboardDeviceListAdapter.loadMoreEnd();
                                            }
                                        }
                                    } else if (mResultBean.getErrno() == 2) {
                                        Util.showDialogLogin(getActivity());
                                    } else if (mResultBean.getErrno() == 7) {
                                        showToast(mResultBean.getErrstr());
                                        dashboardDeviceListAdapter.notifyDataSetChanged();
                                        dashboardDeviceListAdapter.loadMoreEnd();
                                        // Load more is turned off for the device adapter as for
                                        // the others.
                                        dashboardDeviceListAdapter.setEnableLoadMore(false);
                                    } else {
                                        showToast(mResultBean.getErrstr());
                                        dashboardDeviceListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception ex) {
                                // Unlike the other handlers, this one also prints the exception
                                // before showing the toast.
                                ex.printStackTrace();
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
