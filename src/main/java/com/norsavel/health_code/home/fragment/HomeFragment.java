/*
 * Home screen fragment that shows feature tiles and a dashboard section and routes taps to feature
 * activities. initView wires every tile to the single onClick handler and then calls QueryProject,
 * which reads the stored login from preferences, sets the swab tile's visibility, and posts the
 * user's uid and token as JSON to the project-list endpoint. The reply decides whether the
 * dashboard section is shown. onClick reads the stored user info again on each tap, so a user
 * whose declare flag is 0 is sent to the personal statement screen whichever tile was tapped.
 */
package com.norsavel.health_code.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseFragment;
import com.norsavel.health_code.f_dashboard.activity.DashboardActivity;
import com.norsavel.health_code.f_dashboard.activity.DashboardHomeActivity;
import com.norsavel.health_code.f_dashboard.bean.QueryDashboardProjectListsResultBean;
import com.norsavel.health_code.f_health_code.bean.GetHealthCodeRequestBean;
import com.norsavel.health_code.f_location.activity.LocationActivity;
import com.norsavel.health_code.f_personal_statement.activity.PersonalStatementActivity;
import com.norsavel.health_code.f_qr.activity.QRActivity;
import com.norsavel.health_code.f_swab.activity.SwabTestActivity;
import com.norsavel.health_code.f_temperature.activity.TemperatureDeclarationActivity;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.home.bean.UserInfoBean;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.GsonUtil;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.MyLog;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Implements View.OnClickListener so it can pass itself as the listener for all eight tiles; the
 * tapped view's id picks the target in onClick.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept as a field because QueryProject sets its visibility from the stored uid after initView
     * has found it.
     */
    private RelativeLayout rl_swap_content;
    /**
     * Shown or hidden only by a successful project-list reply that carries a result list;
     * otherwise it keeps its layout state.
     */
    private LinearLayout ll_dashboard_content;
    private String msg;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        RelativeLayout rl_scan_content = view.findViewById(R.id.rl_scan_content);
        RelativeLayout rl_location_content = view.findViewById(R.id.rl_location_content);
        rl_swap_content =  view.findViewById(R.id.rl_swap_content);
        RelativeLayout rl_temperature_content = view.findViewById(R.id.rl_temperature_content);

        rl_scan_content.setOnClickListener(this);
        rl_location_content.setOnClickListener(this);
        rl_swap_content.setOnClickListener(this);
        rl_temperature_content.setOnClickListener(this);

        //看板栏位
        ll_dashboard_content = view.findViewById(R.id.ll_dashboard_content);
        RelativeLayout rl_dashboard_hcs = view.findViewById(R.id.rl_dashboard_hcs);
        RelativeLayout rl_dashboard_safe_entry = view.findViewById(R.id.rl_dashboard_safe_entry);
        RelativeLayout rl_dashboard_unmatched = view.findViewById(R.id.rl_dashboard_unmatched);
        RelativeLayout rl_device_content = view.findViewById(R.id.rl_device_content);
        rl_dashboard_hcs.setOnClickListener(this);
        rl_dashboard_safe_entry.setOnClickListener(this);
        rl_dashboard_unmatched.setOnClickListener(this);
        rl_device_content.setOnClickListener(this);


        msg = getString(R.string.processing);
        // Runs the project-list request only after every view is found, since the uid check and
        // the reply write to rl_swap_content and ll_dashboard_content, which must already be
        // assigned.
        QueryProject();


    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        // The handler is wrapped because the stored user info is deserialized on every tap; if
        // that read or cast throws, the exception is printed and the tap does nothing.
        try {
            //非声明人，不允许操作
            UserInfoBean userInfo = (UserInfoBean) Common.stringToObject(Preference.getSysparamFromSp("userInfo"));
            // A declare value of 0 overrides the tapped tile: every tile opens the personal
            // statement screen instead of its own feature until the stored flag changes.
            if (userInfo.getDeclare() == 0) {
                //需要弹出个人声明页
                Intent intent = new Intent(getActivity(), PersonalStatementActivity.class);
                startActivity(intent);
            } else {
                //所有功能
                switch (v.getId()) {
                    case R.id.rl_scan_content://扫码
                        Intent qr_intent = new Intent(getActivity(), QRActivity.class);
                        startActivity(qr_intent);
                        break;
                    case R.id.rl_location_content://定位

                        Intent location_intent = new Intent(getActivity(), LocationActivity.class);
                        startActivity(location_intent);
                        break;
                    case R.id.rl_swap_content://核酸检测
                        Intent swap_intent = new Intent(getActivity(), SwabTestActivity.class);
                        startActivity(swap_intent);
                        break;
                    case R.id.rl_temperature_content://体温申报

                        Intent temperature_intent = new Intent(getActivity(), TemperatureDeclarationActivity.class);
                        startActivity(temperature_intent);
                        break;

                    // The three dashboard tiles open the same DashboardActivity and differ only in
                    // the dashboard_type extra: 0 for this tile, 1 for safe entry, 2 for
                    // unmatched.
                    case R.id.rl_dashboard_hcs://健康看板
                        Intent health_dashboard_intent = new Intent(getActivity(), DashboardActivity.class);
                        health_dashboard_intent.putExtra("dashboard_type", 0);
                        startActivity(health_dashboard_intent);

                        break;

                    case R.id.rl_dashboard_safe_entry://安心上班
                        Intent safe_entry_dashboard_intent = new Intent(getActivity(), DashboardActivity.class);
                        safe_entry_dashboard_intent.putExtra("dashboard_type", 1);
                        startActivity(safe_entry_dashboard_intent);
                        break;
                    case R.id.rl_dashboard_unmatched://无码通知
                        Intent unmatched_dashboard_intent = new Intent(getActivity(), DashboardActivity.class);
                        unmatched_dashboard_intent.putExtra("dashboard_type", 2);
                        startActivity(unmatched_dashboard_intent);
                        break;
                    // The device tile opens DashboardHomeActivity and passes no dashboard_type
                    // extra.
                    case R.id.rl_device_content://设备页
                        Intent dashboard_intent = new Intent(getActivity(), DashboardHomeActivity.class);
                        startActivity(dashboard_intent);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * APP0301--查询当前用户可管理的项目
     */
    private void QueryProject() {
        // The swab tile is made INVISIBLE, keeping its space in the layout, only when the stored
        // uid equals "44"; any other uid makes it VISIBLE. Any exception before the request is
        // sent, such as from a missing or unreadable login_bean, is printed and the request is
        // skipped, leaving both views as the layout set them.
        try {
            LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            //核酸检测入口，uid为44时隐藏
            if (!loginBean.getUid().equals("44"))
                rl_swap_content.setVisibility(View.VISIBLE);
            else
                rl_swap_content.setVisibility(View.INVISIBLE);
            // The request body carries just the uid and token from the stored login, using
            // GetHealthCodeRequestBean as its JSON shape.
            GetHealthCodeRequestBean getHealthCodeRequestBean = new GetHealthCodeRequestBean();
            getHealthCodeRequestBean.setUid(loginBean.getUid());
            getHealthCodeRequestBean.setToken(loginBean.getToken());

            // Gson turns the bean into the string posted below as UTF-8 JSON.
            String blackRoomRequestBeanStr = GsonUtil.GsonString(getHealthCodeRequestBean);
            Logger.e("APP0301--查询当前用户可管理的项目--上传参数", "uid=" + loginBean.getUid());

            OkHttpUtils//
                    .postString()//
                    .url(NetApi.QueryDashboardProjectLists + "")//
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .content(blackRoomRequestBeanStr)//
                    .build()//
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Reads the whole body as a string, logs it, and maps it to
                            // QueryDashboardProjectListsResultBean; that returned object is what
                            // onResponse receives as its untyped response.
                            String string = response.body().string();
                            MyLog.loger("APP0301--查询当前用户可管理的项目--返回值", string);

                            return GsonUtil.GsonToBean(string, QueryDashboardProjectListsResultBean.class);
                        }

                        // Network failures are only printed and logged: no toast is shown and the
                        // dashboard section keeps its current visibility.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QueryDashboardProjectListsResultBean resultBean = (QueryDashboardProjectListsResultBean) response;
                            try {
                                if (resultBean != null) {
                                    // errno 0 is the success path and the only one that reads the
                                    // result list.
                                    if (resultBean.getErrno() == 0) {

                                        // A null result leaves the section untouched, while an
                                        // empty list hides it with GONE so it takes no space; a
                                        // list with one project has size 1 and shows it.
                                        if (resultBean.getResult() != null) {
                                            if (resultBean.getResult().size() > 0) {
                                                ll_dashboard_content.setVisibility(View.VISIBLE);
                                            }else{
                                                ll_dashboard_content.setVisibility(View.GONE);
                                            }

                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        // errno 2 hands the host activity to the Util login dialog
                                        // helper instead of showing a toast.
                                        Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                        Util.showDialogLogin(getActivity());
                                    } else if (resultBean.getErrno() == 7) {
                                        // errno 7 and every other nonzero code take the same
                                        // action, showing the server's errstr as a toast.
                                        showToast(resultBean.getErrstr());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                } else {
                                    // A null bean shows a fixed NO DATA toast.
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                // Any exception while applying the reply is turned into a generic
                                // toast instead of propagating out of the callback.
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
