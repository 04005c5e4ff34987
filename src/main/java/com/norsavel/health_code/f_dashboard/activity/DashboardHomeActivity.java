/*
 * Runs a dashboard home screen that first fetches the projects the logged-in user may manage,
 * selects the first one, and then loads four figures for it: the current on-site head count,
 * per-gate pass counts for today's date, a device total and dormitory bed usage. Each request
 * posts a JSON body carrying the stored uid and token through OkHttpUtils and turns the reply into
 * a bean in parseNetworkResponse. Its onResponse then branches on errno: 0 updates views, 2 calls
 * Util.showDialogLogin, and any other value shows errstr as a toast. projectId and dateStr are the
 * shared state: initData sets dateStr, while the first project load or the picker dialog sets
 * projectId. The requests read both, and clicks pass them to detail screens. The callbacks write
 * into views and the list adapter that initView creates, so initView has to have run before any
 * reply arrives.
 */
package com.norsavel.health_code.f_dashboard.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_dashboard.adapter.DashboardHCSListAdapter;
import com.norsavel.health_code.f_dashboard.adapter.ProjectListAdapter;
import com.norsavel.health_code.f_dashboard.bean.DashboardDeviceListResultBean;
import com.norsavel.health_code.f_dashboard.bean.DashboardListRequestBean;
import com.norsavel.health_code.f_dashboard.bean.QueryBedDataResultBean;
import com.norsavel.health_code.f_dashboard.bean.QueryDashboardCurrentPerCountListsRsultBean;
import com.norsavel.health_code.f_dashboard.bean.QueryDashboardProjectListsResultBean;
import com.norsavel.health_code.f_dashboard.bean.QueryProjectPersonCountListRequestBean;
import com.norsavel.health_code.f_dashboard.bean.QueryProjectPersonCountListResultBean;
import com.norsavel.health_code.f_health_code.bean.GetHealthCodeRequestBean;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.GsonUtil;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.MyLog;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.Util;
import com.norsavel.health_code.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Implements View.OnClickListener itself, so the back button, the summary cards and the project
 * label all route their clicks through the single switch in onClick.
 */
public class DashboardHomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Backing list of the per-gate RecyclerView; the adapter holds this same instance, so it is
     * cleared and refilled in place and never reassigned after initView.
     */
    private List<QueryProjectPersonCountListResultBean.ResultBean> mHcsDataList;
    /**
     * Projects returned by QueryProject; both setUIDetails and the picker dialog's adapter read
     * it, and picker positions index straight into it.
     */
    private List<QueryDashboardProjectListsResultBean.ResultBean> mProjectLists;
    private LinearLayout ll_head_count_content, ll_hcs_tt_content, ll_biometric_content, ll_bed_content;
    private TextView tv_project, tv_head_count_onsite, tv_biometric_total, tv_bed_space_total_num, tv_bed_space_vacant_num, tv_bed_space_occupied_num;
    /**
     * Adapter built over mHcsDataList; QueryProjectPersonCountList calls notifyDataSetChanged on
     * it after each refill.
     */
    private DashboardHCSListAdapter dashboardHCSListAdapter;
    /**
     * Empty until initData sets dateStr and the first project reply sets projectId; a request sent
     * before then carries an empty project id.
     */
    public String projectId ="", dateStr="";

    @Override
    public void initView() {
        TextView tv_title = findViewById(R.id.textView2);
        tv_title.setText(getResources().getString(R.string.dashboard_title));
        Button btn_close = findViewById(R.id.btnBack);
        // The back button is shown here and its click finishes the activity in onClick.
        btn_close.setVisibility(View.VISIBLE);
        btn_close.setOnClickListener(this);

        ll_head_count_content = findViewById(R.id.ll_head_count_content);
        ll_hcs_tt_content = findViewById(R.id.ll_hcs_tt_content);
        ll_biometric_content = findViewById(R.id.ll_biometric_content);
        // ll_biometric_content gets the listener here, but the clicks onClick handles for this
        // area come from rl_biometric_content.
        ll_hcs_tt_content.setOnClickListener(this);
        ll_biometric_content.setOnClickListener(this);
        tv_project = findViewById(R.id.tv_project);
        tv_head_count_onsite = findViewById(R.id.tv_head_count_onsite);
        RelativeLayout rl_headcount_on_site = findViewById(R.id.rl_headcount_on_site);
        RelativeLayout rl_biometric_content = findViewById(R.id.rl_biometric_content);
        rl_headcount_on_site.setOnClickListener(this);
        rl_biometric_content.setOnClickListener(this);
        tv_project.setOnClickListener(this);
        tv_biometric_total = findViewById(R.id.tv_biometric_total);

        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Created before the adapter so that adapter and activity share one list object.
        mHcsDataList = new ArrayList<>();
        dashboardHCSListAdapter = new DashboardHCSListAdapter(R.layout.adapter_dashboard_hcs_list_item, mHcsDataList);
        mRecyclerView.setAdapter(dashboardHCSListAdapter);
        // Only a tap on the child view ll_content opens the detail screen; other child ids fall
        // through the switch and do nothing.
        dashboardHCSListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_content:   //通行人次图表
                        {
                            Intent intent = new Intent(DashboardHomeActivity.this, DashboardHcsInfoActivity.class);
                            intent.putExtra("projectId", projectId);
                            // The gate id is turned into a String by concatenating it with an
                            // empty string, so the detail screen reads a String extra, whatever
                            // type getGate_id returns.
                            intent.putExtra("GateId", mHcsDataList.get(position).getGate_id() +"");
                            intent.putExtra("GateName", mHcsDataList.get(position).getGate_name());
                            // dateStr is set only once, in initData, so the detail screen always
                            // gets the date on which this screen was initialised.
                            intent.putExtra("date", dateStr);
                            // The gate's total is passed along, so the detail screen can show it
                            // without asking the server again.
                            intent.putExtra("total", mHcsDataList.get(position).getTotal());
                            startActivity(intent);
                        }
                    break;
                }
            }
        });

        ll_bed_content = findViewById(R.id.ll_bed_content);
        ll_bed_content.setOnClickListener(this);
        tv_bed_space_total_num = findViewById(R.id.tv_bed_space_total_num);
        tv_bed_space_vacant_num = findViewById(R.id.tv_bed_space_vacant_num);
        tv_bed_space_occupied_num = findViewById(R.id.tv_bed_space_occupied_num);
    }

    @Override
    public void initData() {
        // Fixes the query date for QueryProjectPersonCountList and the gate detail screen before
        // any request goes out.
        dateStr = Utils.getCurrentCNDate();
        // The list must exist before QueryProject's reply reaches setUIDetails, which adds to it.
        mProjectLists = new ArrayList<>();
        // Starts the chain: the project reply selects a project, and only then does QueryData load
        // the per-project figures.
        QueryProject();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each card opens DashboardActivity with a dashboard_type code and the current projectId,
        // so the target screen shows data for the same project as this one.
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
            break;
            case R.id.ll_hcs_tt_content:
                intent = new Intent(DashboardHomeActivity.this, DashboardActivity.class);
                // The HCS card uses type 2.
                intent.putExtra("dashboard_type", 2);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
            break;
            case R.id.rl_headcount_on_site:
                intent = new Intent(DashboardHomeActivity.this, DashboardActivity.class);
                // The head-count card uses type 0.
                intent.putExtra("dashboard_type", 0);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
            break;
            case R.id.rl_biometric_content:
                intent = new Intent(DashboardHomeActivity.this, DashboardActivity.class);
                // The biometric card uses type 3.
                intent.putExtra("dashboard_type", 3);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
            break;
            case R.id.tv_project:
                // Tapping the project label opens the picker built from mProjectLists.
                showDialog();
            break;
            case R.id.ll_bed_content:
                // The bed card goes to its own screen with just the project id; it can only be
                // tapped while QueryBedData has left it visible.
                intent = new Intent(this, DashboardCompanyBedActivity.class);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
            break;
        }
    }

    /*Project List**/
    public void showDialog() {
        // Builds the project picker: a RecyclerView inside an AlertDialog, listing the same
        // mProjectLists the activity already holds.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.layout_document_type, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.swab_test_result_title));
        RecyclerView mRecyclerView = view.findViewById(R.id.lv_photo_selection);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // No copy is made, so the dialog shows exactly the projects that setUIDetails added.
        ProjectListAdapter mAdapter = new ProjectListAdapter(R.layout.adapter_document_type_item, mProjectLists);
        mRecyclerView.setAdapter(mAdapter);

        dialog.setView(view);
        dialog.show();

        // Picking a row switches the shared projectId and label, then reloads all four figures for
        // the new project before closing the dialog.
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            switch (view1.getId()) {
                case R.id.rl_content:
                    // Set before QueryData, because every request reads projectId when its body is
                    // built.
                    projectId = mProjectLists.get(position).getProject_id();
                    tv_project.setText(mProjectLists.get(position).getProject_name());
                    QueryData();
                    dialog.dismiss();
                break;
            }
        });
        // Size and corner styling are applied after dialog.show(), once the dialog's window
        // exists.
        Utils.setAlertDialogConner(dialog);//去除白线背景
        Utils.setAlertDialogSize(this, dialog, 0);
    }

    /**
     * Takes the first project reply: it stores the projects, selects index 0 as the current
     * project and loads its figures.
     */
    private void setUIDetails(QueryDashboardProjectListsResultBean resultBean) {
        // The list is only added to, never cleared; its only caller is the first QueryProject
        // reply from initData, so it is filled once.
        mProjectLists.addAll(resultBean.getResult());
        // An empty result list makes get(0) throw; the exception is caught in onResponse, which
        // then shows the "UnFinished-Unknown Error" toast.
        projectId = mProjectLists.get(0).getProject_id();
        tv_project.setText(mProjectLists.get(0).getProject_name());
        QueryData();
    }

    /**
     * Fires four independent requests for the current projectId; no request waits for another, and
     * each reply updates only its own views, whatever order they arrive in.
     */
    private void QueryData(){
        QueryDashboardCurrentPerCountLists();       //在场人数
        QueryProjectPersonCountList();
        QueryDeviceList();
        QueryBedData();
    }

    // keeps the session token out of the logged request
    private static String maskToken(String json, String token) {
        // Returns the text unchanged when there is nothing to mask. The empty-token check matters
        // because String.replace with an empty target inserts the mask between every character, so
        // "ab" would become "***a***b***".
        if (json == null || token == null || token.isEmpty()) {
            return json;
        }
        // Replaces every literal occurrence of the token, so {"uid":"u1","token":"abc"} with token
        // "abc" logs as {"uid":"u1","token":"***"}.
        return json.replace(token, "***");
    }

    /*APP03.01-查询当前用户可管理的项目*/
    private void QueryProject() {
        // Any exception while building or sending the request, such as a null LoginBean, lands in
        // the outer catch and is only printed, so no request goes out.
        try {
            // This is the only request here that shows a progress dialog; both the parse step and
            // onError dismiss it.
            showProgressDialog(msg);
            // The login bean is read back from preferences on every request, so each call uses
            // whatever uid and token are stored at that moment.
            LoginBean login_bean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            GetHealthCodeRequestBean bean = new GetHealthCodeRequestBean();
            bean.setUid(login_bean.getUid());
            bean.setToken(login_bean.getToken());
            String jsonvalue = GsonUtil.GsonString(bean);
            // The request body is logged only after maskToken has hidden the token.
            Logger.e("APP0301--查询当前用户可管理的项目--上传参数", maskToken(jsonvalue, login_bean.getToken()));
            String url = NetApi.QueryDashboardProjectLists;
            OkHttpUtils.postString().url(url + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonvalue)
                    .build().execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            dismissProgressDialog();
                            String json = response.body().string();
                            MyLog.loger("APP0301--查询当前用户可管理的项目--返回值", json);
                            // Unlike the two list endpoints, this reply is parsed without
                            // rewriting an empty result object.
                            QueryDashboardProjectListsResultBean resultBean = GsonUtil.GsonToBean(json, QueryDashboardProjectListsResultBean.class);
                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object o, int i) {
                            // The object returned by parseNetworkResponse arrives here and is cast
                            // back to the bean type.
                            QueryDashboardProjectListsResultBean resultBean = (QueryDashboardProjectListsResultBean) o;
                            try {
                                if (resultBean != null) {
                                    // Only errno 0 with a non-null result moves on to project
                                    // selection; any other outcome leaves projectId empty, so no
                                    // per-project figures are loaded.
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            setUIDetails(resultBean);
                                        }
                                    }else if (resultBean.getErrno() == 2) {
                                        // errno 2 hands off to Util.showDialogLogin instead of
                                        // showing a toast.
                                        Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                        Util.showDialogLogin(DashboardHomeActivity.this);
                                    }else if(resultBean.getErrno() == 7) {
                                        // errno 7 and every other nonzero code are handled the
                                        // same way, by showing the server's errstr.
                                        showToast(resultBean.getErrstr());
                                    }else{
                                        showToast(resultBean.getErrstr());
                                    }
                                } else {
                                    // A null bean shows a fixed "NO DATA" toast.
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Exceptions in the UI update, such as the get(0) case in
                                // setUIDetails, end here as a generic toast.
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            // Only printed; no message reaches the user.
            e.printStackTrace();
        }
    }

    /*APP03.10-项目当前出入人数（在场人数合计）*/
    private void QueryDashboardCurrentPerCountLists() {
        try {
            // Same pattern as QueryProject, except that the body also carries projectId and no
            // progress dialog is shown.
            LoginBean login_bean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            DashboardListRequestBean bean = new DashboardListRequestBean();
            bean.setUid(login_bean.getUid());
            bean.setToken(login_bean.getToken());
            bean.setProject_id(projectId);
            String jsonvalue = GsonUtil.GsonString(bean);
            Logger.e("APP0310--项目当前出入人数，在场人数合计--上传参数", maskToken(jsonvalue, login_bean.getToken()));
            String url = NetApi.QueryDashboardCurrentPerCountLists;
            OkHttpUtils.postString().url(url + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonvalue)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int i) throws Exception {
                    String json = response.body().string();
                    MyLog.loger("APP0310--项目当前出入人数，在场人数合计--返回值", json);
                    // "result" is one object here, so an empty one is read as it is, not
                    // rewritten to [] as the lists are.
                    QueryDashboardCurrentPerCountListsRsultBean resultBean = GsonUtil.GsonToBean(json, QueryDashboardCurrentPerCountListsRsultBean.class);
                    return resultBean;
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                    e.printStackTrace();
                    Logger.e("onError", "onError");
                }

                @Override
                public void onResponse(Object o, int i) {
                    QueryDashboardCurrentPerCountListsRsultBean resultBean = (QueryDashboardCurrentPerCountListsRsultBean) o;
                    try {
                        if (resultBean != null) {
                            if (resultBean.getErrno() == 0) {
                                if (resultBean.getResult() != null) {
                                    // onsite_cnt is turned into a String by concatenation before
                                    // it is shown, since setText with a plain int would be read as
                                    // a resource id.
                                    tv_head_count_onsite.setText(resultBean.getResult().getOnsite_cnt() + "");//在场人数
                                }
                            } else if (resultBean.getErrno() == 2) {
                                Util.showDialogLogin(DashboardHomeActivity.this);
                            } else if (resultBean.getErrno() == 7) {
                                showToast(resultBean.getErrstr());
                            } else {
                                showToast(resultBean.getErrstr());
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

    /*APP03.17-项目通行人次统计（按门）*/
    private void QueryProjectPersonCountList() {
        try {
            LoginBean login_bean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryProjectPersonCountListRequestBean bean = new QueryProjectPersonCountListRequestBean();
            bean.setUid(login_bean.getUid());
            bean.setToken(login_bean.getToken());
            bean.setProject_id(projectId);
            // Adds the date fixed in initData, so the per-gate counts are for that day only.
            bean.setDate(dateStr);
            String jsonvalue = GsonUtil.GsonString(bean);
            Logger.e("APP0317--项目通行人次数统计（按门）--上传参数", maskToken(jsonvalue, login_bean.getToken()));
            String url = NetApi.QueryProjectPersonCountList;
            OkHttpUtils.postString().url(url + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonvalue)
                    .build().execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            String json = response.body().string();
                            MyLog.loger("APP0317--项目通行人次数统计（按门）--返回值", json);
                            // Rewrites an empty result object to an empty array so it parses as an
                            // empty list: {"errno":0,"result":{}} becomes {"errno":0,"result":[]}.
                            // Only that exact text with no spaces matches, and every occurrence in
                            // the body is rewritten.
                            json = json.replace("\"result\":{}", "\"result\":[]");
                            QueryProjectPersonCountListResultBean resultBean = GsonUtil.GsonToBean(json, QueryProjectPersonCountListResultBean.class);
                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object o, int i) {
                            QueryProjectPersonCountListResultBean resultBean = (QueryProjectPersonCountListResultBean) o;
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            // Clearing before adding means that switching projects
                                            // replaces the rows rather than appending the new
                                            // project's gates to the old ones.
                                            if (mHcsDataList.size() > 0) {
                                                mHcsDataList.clear();
                                            }
                                            mHcsDataList.addAll(resultBean.getResult());
                                            // The adapter holds mHcsDataList itself, so changing
                                            // the list in place and then notifying is enough to
                                            // redraw it.
                                            dashboardHCSListAdapter.notifyDataSetChanged();
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Util.showDialogLogin(DashboardHomeActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        showToast(resultBean.getErrstr());
                                    } else {
                                        showToast(resultBean.getErrstr());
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

    /*APP03.02-项目下设备列表及在线状态*/
    private void QueryDeviceList() {
        try {
            LoginBean login_bean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            DashboardListRequestBean bean = new DashboardListRequestBean();
            bean.setUid(login_bean.getUid());
            bean.setToken(login_bean.getToken());
            bean.setProject_id(projectId);
            String jsonvalue = GsonUtil.GsonString(bean);
            Logger.e("APP0302--项目下设备列表及在线状态--上传参数", maskToken(jsonvalue, login_bean.getToken()));
            String url = NetApi.QueryDashboardDeviceLists;
            OkHttpUtils.postString().url(url + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonvalue)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int i) throws Exception {
                    String json = response.body().string();
                    MyLog.loger("APP0302--项目下设备列表及在线状态--返回值", json);
                    // Same empty-object-to-array rewrite as the per-gate request, applied to the
                    // device list reply.
                    json = json.replace("\"result\":{}", "\"result\":[]");
                    DashboardDeviceListResultBean resultBean = GsonUtil.GsonToBean(json, DashboardDeviceListResultBean.class);
                    return resultBean;
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                    e.printStackTrace();
                    Logger.e("onError", "onError");
                }

                @Override
                public void onResponse(Object o, int i) {
                    DashboardDeviceListResultBean resultBean = (DashboardDeviceListResultBean) o;
                    try {
                        if (resultBean != null) {
                            if (resultBean.getErrno() == 0) {
                                if (resultBean.getResult() != null) {
                                    // Shows the top-level total from the reply, not a count of the
                                    // result entries; a null result leaves the previous number in
                                    // place.
                                    tv_biometric_total.setText(resultBean.getTotal() +"");
                                }
                            } else if (resultBean.getErrno() == 2) {
                                Util.showDialogLogin(DashboardHomeActivity.this);
                            } else if (resultBean.getErrno() == 7) {
                                showToast(resultBean.getErrstr());
                            } else {
                                showToast(resultBean.getErrstr());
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

    /*APP03.20-项目宿舍床位使用情况*/
    private void QueryBedData() {
        try {
            LoginBean login_bean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            DashboardListRequestBean bean = new DashboardListRequestBean();
            bean.setUid(login_bean.getUid());
            bean.setToken(login_bean.getToken());
            bean.setProject_id(projectId);
            String jsonvalue = GsonUtil.GsonString(bean);
            Logger.e("APP0320--项目宿舍床位使用情况--上传参数", maskToken(jsonvalue, login_bean.getToken()));
            String url = NetApi.QueryBedData;
            OkHttpUtils.postString().url(url + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonvalue)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int i) throws Exception {
                    String json = response.body().string();
                    MyLog.loger("APP0320--项目宿舍床位使用情况--返回值", json);
                    // "result" is one object: an empty one (no dormitory) reads as a total of 0.
                    QueryBedDataResultBean resultBean = GsonUtil.GsonToBean(json, QueryBedDataResultBean.class);
                    return resultBean;
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                    e.printStackTrace();
                    Logger.e("onError", "onError");
                }

                @Override
                public void onResponse(Object o, int i) {
                    QueryBedDataResultBean resultBean = (QueryBedDataResultBean) o;
                    try {
                        if (resultBean != null) {
                            if (resultBean.getErrno() == 0) {
                                if (resultBean.getResult() != null) {
                                    // A total of 0 hides the whole bed card, which also makes its
                                    // click unreachable; any other total shows it. For example,
                                    // total 0 means GONE, and total 12 means VISIBLE with the
                                    // counts filled in below.
                                    if (resultBean.getResult().getTotal() == 0)
                                        ll_bed_content.setVisibility(View.GONE);
                                    else
                                        ll_bed_content.setVisibility(View.VISIBLE);
                                    // The three counts are written even while the card is hidden,
                                    // so they are already current if a later project makes it
                                    // visible.
                                    tv_bed_space_total_num.setText(resultBean.getResult().getTotal() + "");
                                    tv_bed_space_vacant_num.setText(resultBean.getResult().getVacant_cnt() + "");
                                    tv_bed_space_occupied_num.setText(resultBean.getResult().getOccupied_cnt() + "");
                                }
                            } else if (resultBean.getErrno() == 2) {
                                Util.showDialogLogin(DashboardHomeActivity.this);
                            } else if (resultBean.getErrno() == 7) {
                                showToast(resultBean.getErrstr());
                            } else {
                                showToast(resultBean.getErrstr());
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

    @Override
    protected int getLayoutResId() {
        // BaseActivity inflates this layout, and every findViewById in initView depends on its
        // ids.
        return R.layout.activity_dashboard_home;
    }
}
