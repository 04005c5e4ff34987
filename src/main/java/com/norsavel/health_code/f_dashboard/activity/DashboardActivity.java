/*
 * Shows one of four dashboard views, chosen by the integer "dashboard_type" intent extra, as a
 * pager of DashboardListFragment tabs, each built with its own type code from 0 to 6. initData
 * builds the pager, sets both date fields to today and starts QueryProject. The project response,
 * through setUIDetails, either keeps the project handed in by the intent or picks the first
 * project in the list and reloads the tabs. The project and date pickers are dialogs built on each
 * click. Picking a project reloads every tab of the current view; picking a date reloads only the
 * unmatched view's tab. projectId is public static, so it is visible to other classes and outlives
 * this activity instance.
 */
package com.norsavel.health_code.f_dashboard.activity;

import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.base.BaseFragment;
import com.norsavel.health_code.f_dashboard.adapter.DashboardPagerAdapter;
import com.norsavel.health_code.f_dashboard.adapter.ProjectListAdapter;
import com.norsavel.health_code.f_dashboard.bean.QueryDashboardProjectListsResultBean;
import com.norsavel.health_code.f_dashboard.fragment.DashboardListFragment;
import com.norsavel.health_code.f_health_code.bean.GetHealthCodeRequestBean;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.DateFormatUtil;
import com.norsavel.health_code.utils.GsonUtil;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.MyLog;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.Util;
import com.norsavel.health_code.utils.Utils;
import com.norsavel.health_code.utils.calendarselection.MonthDateView;
import com.flyco.tablayout.SlidingTabLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 运行状态 Dashboard界面 Dashboard-Activity
 */
public class DashboardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View selector read from the intent: 0 real time, 1 cumulative, 2 unmatched, 3 equipment; any
     * other value leaves the pager without an adapter and the title unset.
     */
    private int dashboard_type;

    /**
     * Holds the date dialog shown last, so the day-click callback in showDateDialog can dismiss
     * it.
     */
    private AlertDialog Datedialog;
    private TextView tv_date1;
    private TextView tv_date2;
    /**
     * 0 when the start-date field opened the picker, 1 for the end-date field; set in onClick
     * before showDateDialog and read by initDefaultDate and the day-click callback.
     */
    private int dateFlag;

    private TextView tv_title;

    /**
     * Backs the project picker's adapter; only setUIDetails fills it, so the picker lists no rows
     * until the project request has succeeded.
     */
    private List<QueryDashboardProjectListsResultBean.ResultBean> mProjectLists;
    /**
     * Set from the intent extra in initData, which makes it null when the extra is absent;
     * setUIDetails then finds no match and selects the first project.
     */
    public static String projectId = "";
    private TextView tv_project;

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mVpContent;
    /**
     * Tab fragments in tab order, filled in initData and handed to DashboardPagerAdapter together
     * with the same-ordered title list.
     */
    private ArrayList<BaseFragment> recordList;

    //--------------------------
    //1.实时统计
    private DashboardListFragment onsiteFragment;
    /**
     * inFragment and outFragment are created only for view 0 and stay null otherwise.
     */
    private DashboardListFragment inFragment;
    private DashboardListFragment outFragment;

    //2.累计统计
    private DashboardListFragment totalFragment;
    /**
     * Created only for view 1, together with totalFragment.
     */
    private DashboardListFragment rightNowFragment;

    //3.异常统计
    private DashboardListFragment unmatchedDashboardListFragment;

    //4.设备统计
    private DashboardListFragment deviceListFragment;

    //--------------------------
    private LinearLayout ll_date_content;
    /**
     * Replaced on each showDateDialog call, because every date dialog inflates a fresh layout.
     */
    private MonthDateView monthDateView;
    private ImageView iv_left, iv_right;

    /**
     * startDateDay and endDateDay hold dash-separated year-month-day text; initDefaultDate splits
     * them on "-" and parses three numbers, so any other shape throws there.
     */
    private String startDateDay = "";
    private String endDateDay = "";
    private String selectionDay = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dashboard;
    }

    /**
     * Looks up views and routes their clicks to onClick; initData depends on these fields,
     * including the empty recordList created at the end.
     */
    @Override
    public void initView() {
        tv_title = (findViewById(R.id.tv_title));
        Button btv_return = findViewById(R.id.btv_return);
        btv_return.setVisibility(View.VISIBLE);
        btv_return.setOnClickListener(this);

        tv_project = findViewById(R.id.tv_project);
        ll_date_content = findViewById(R.id.ll_date_content);
        tv_date1 = findViewById(R.id.tv_date);
        tv_date2 = findViewById(R.id.tv_date2);

        ImageView iv_search = findViewById(R.id.iv_search);

        tv_project.setOnClickListener(this);
        tv_date1.setOnClickListener(this);
        tv_date2.setOnClickListener(this);
        iv_search.setOnClickListener(this);

        //------------------------
        mSlidingTabLayout = findViewById(R.id.tablayout);
        mVpContent = findViewById(R.id.vp_content);

        recordList = new ArrayList<>();
    }

    /**
     * Reads the view type and project from the intent, builds the matching tabs, sets the date
     * defaults and requests the project list.
     */
    @Override
    public void initData() {
        //获取Intent
        dashboard_type = getIntent().getIntExtra("dashboard_type", 0);
        projectId = getIntent().getStringExtra("projectId");

        //标题
        /* 目前有4个
         * 1.实时统计
         * 2.累计统计
         * 3.异常统计
         * 4.设备统计
         */
        List<String> Titles;
        DashboardPagerAdapter adapter;
        // View 0 gets three tabs with type codes 0, 1 and 2; an offscreen limit of 3 keeps all
        // three pages alive once they are created.
        if (dashboard_type == 0) {
            //1.实时统计
            tv_title.setText(getResources().getString(R.string.dashboard_hcs));
            ll_date_content.setVisibility(View.GONE);

            Titles = new ArrayList<>();
            Titles.add(getResources().getString(R.string.dashboard_on_site));
            Titles.add(getResources().getString(R.string.dashboard_in));
            Titles.add(getResources().getString(R.string.dashboard_out));

            //--------------
            onsiteFragment = new DashboardListFragment(0);
            inFragment = new DashboardListFragment(1);
            outFragment = new DashboardListFragment(2);

            recordList.add(onsiteFragment);
            recordList.add(inFragment);
            recordList.add(outFragment);

            adapter = new DashboardPagerAdapter(getSupportFragmentManager(), recordList, Titles);
            mVpContent.setAdapter(adapter);
            mSlidingTabLayout.setViewPager(mVpContent);
            // With three pages and a limit of 3 on each side, no tab is destroyed while swiping,
            // so later refreshes reach every built tab.
            mVpContent.setOffscreenPageLimit(3);
        } else if (dashboard_type == 1) {
            //2.累计统计
            tv_title.setText(getResources().getString(R.string.dashboard_safe_entry));
            ll_date_content.setVisibility(View.GONE);

            Titles = new ArrayList<>();
            Titles.add(getResources().getString(R.string.dashboard_right_now));
            Titles.add(getResources().getString(R.string.dashboard_total));

            //--------------
            rightNowFragment = new DashboardListFragment(4);
            totalFragment = new DashboardListFragment(3);

            // The fragments are added in the order of Titles, right-now (type 4) then total
            // (type 3): the pager pairs them by list order.
            recordList.add(rightNowFragment);
            recordList.add(totalFragment);

            adapter = new DashboardPagerAdapter(getSupportFragmentManager(), recordList, Titles);
            mVpContent.setAdapter(adapter);
            mSlidingTabLayout.setViewPager(mVpContent);
            mVpContent.setOffscreenPageLimit(2);
        } else if (dashboard_type == 2) {
            //3.异常统计
            tv_title.setText(getResources().getString(R.string.dashboard_unmatched));
            // Only the unmatched view shows the date row, and only its tab is reloaded when a date
            // is picked.
            ll_date_content.setVisibility(View.VISIBLE);

            Titles = new ArrayList<>();
            // A single page still needs one title for the adapter; the tab strip is hidden below,
            // so the empty title never shows.
            Titles.add("");

            //--------------
            unmatchedDashboardListFragment = new DashboardListFragment(5);
            recordList.add(unmatchedDashboardListFragment);

            adapter = new DashboardPagerAdapter(getSupportFragmentManager(), recordList, Titles);
            mVpContent.setAdapter(adapter);
            mSlidingTabLayout.setViewPager(mVpContent);
            mSlidingTabLayout.setVisibility(View.GONE);

        } else if (dashboard_type == 3) {
            //4.设备统计
            tv_title.setText(getResources().getString(R.string.dashboard_equipment));
            ll_date_content.setVisibility(View.GONE);

            Titles = new ArrayList<>();
            // Same single-page setup as the unmatched view, with type code 6 and no date row.
            Titles.add("");

            //--------------
            deviceListFragment = new DashboardListFragment(6);
            recordList.add(deviceListFragment);

            adapter = new DashboardPagerAdapter(getSupportFragmentManager(), recordList, Titles);
            mVpContent.setAdapter(adapter);
            mSlidingTabLayout.setViewPager(mVpContent);
            mSlidingTabLayout.setVisibility(View.GONE);
        }

        // Both stored dates start as today in the form from getCurrentCNDate, while the visible
        // fields use getCurrentDate; dates picked later are stored in dash form and shown after
        // CNStr2ENStrNoTime conversion.
        startDateDay = endDateDay = Utils.getCurrentCNDate();
        Logger.e("startDateDay==" + startDateDay);
        Logger.e("endDateDay==" + endDateDay);

        String todayString = Utils.getCurrentDate();
        tv_date1.setText(todayString);
        tv_date2.setText(todayString);

        //项目名
        mProjectLists = new ArrayList<>();
        // The request is asynchronous, so mProjectLists is created first and must exist before its
        // response arrives.
        QueryProject();
    }

    @Override
    public void onClick(View v) {
        // The two date fields set dateFlag before opening the picker, because the calendar's
        // starting day and the field updated on a click both depend on it.
        switch (v.getId()) {
            case R.id.btv_return:
                this.finish();
                break;
            case R.id.tv_date://选择开始日期
                dateFlag = 0;
                showDateDialog();
                break;
            case R.id.tv_date2://选择结束日期
                dateFlag = 1;
                showDateDialog();
                break;
            case R.id.tv_project:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new dialog on each call listing mProjectLists; tapping a row's rl_content selects
     * that project, reloads the current view's tabs and closes the dialog.
     */
    public void showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View mView = getLayoutInflater().inflate(R.layout.layout_document_type, null);
        TextView tv_title = mView.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.swab_test_result_title));
        RecyclerView rv = mView.findViewById(R.id.lv_photo_selection);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        ProjectListAdapter mProjectListAdapter = new ProjectListAdapter(R.layout.adapter_document_type_item, mProjectLists);
        rv.setAdapter(mProjectListAdapter);
        dialog.setView(mView);
        dialog.show();
        mProjectListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.rl_content:
                    //操作
                    projectId = mProjectLists.get(position).getProject_id();
                    tv_project.setText(mProjectLists.get(position).getProject_name());

                    // The view's first fragment is called without a null check; initData always
                    // creates it for the same dashboard_type.
                    if (dashboard_type == 0) {
                        //1.实时统计
                        onsiteFragment.freshData(projectId, "");

                        if (inFragment != null) {
                            inFragment.freshData(projectId, "");
                        }
                        if (outFragment != null) {
                            outFragment.freshData(projectId, "");
                        }
                    } else if (dashboard_type == 1) {
                        //2.累计统计
                        totalFragment.freshData(projectId, "");
                        if (rightNowFragment != null) {
                            rightNowFragment.freshData(projectId, "");
                        }
                    } else if (dashboard_type == 2) {
                        //3.异常统计
                        unmatchedDashboardListFragment.freshData(projectId, startDateDay);
                    } else if (dashboard_type == 3) {
                        //4.设备统计
                        deviceListFragment.freshData(projectId, startDateDay);
                    }
                    dialog.dismiss();
                    break;
            }
        });
        // Corner and size styling are applied after show(), once the dialog has a window.
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this, dialog, 0.0);
    }

    /**
     * Inflates a new calendar, positions it on the stored start or end date, and on a day click
     * stores the date, updates the matching field and closes the dialog.
     */
    private void showDateDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.date_select, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        //上下月点击事件
        iv_left = view.findViewById(R.id.iv_left);
        iv_right = view.findViewById(R.id.iv_right);
        //日期控件
        monthDateView = view.findViewById(R.id.monthDateView);
        //控件bar展示的年月
        TextView dateText = view.findViewById(R.id.date_text);
        TextView weekText = view.findViewById(R.id.week_text);

        // The calendar writes the shown year-month and week text into these two views.
        monthDateView.setTextView(dateText, weekText);
        // Must run before the dialog is shown, so the calendar opens on the stored date rather
        // than its own default.
        initDefaultDate();
        monthDateView.setDateClick(() -> {
            //回调点击的本月日期
            Log.e("日期", monthDateView.getmSelYear() + "-"
                    + (monthDateView.getmSelMonth() + 1) + "-" + monthDateView.getmSelDay());

            String days, month;

            int selDay = monthDateView.getmSelDay();
            // Zero-pads to two digits so the stored text can be split and parsed later; day 7
            // becomes "07", day 12 stays "12".
            days = selDay < 10 ? "0" + selDay : "" + selDay;

            // getmSelMonth is zero-based, hence the +1: month index 2 becomes "03", matching the
            // month-1 that initDefaultDate passes back.
            int selMonth = monthDateView.getmSelMonth() + 1;
            month = selMonth < 10 ? "0" + selMonth : "" + selMonth;

            String selectionDate = monthDateView.getmSelYear() + "-" + month + "-" + days;
            selectionDay = selectionDate;

            //赋值控件
            if (dateFlag == 0) {
                startDateDay = selectionDate;
                selectionDate = DateFormatUtil.CNStr2ENStrNoTime(selectionDate);
                tv_date1.setText(selectionDate);
            } else if (dateFlag == 1) {
                endDateDay = selectionDate;
                selectionDate = DateFormatUtil.CNStr2ENStrNoTime(selectionDate);
                tv_date2.setText(selectionDate);
            }
            // The reload always uses startDateDay, so picking an end date updates only endDateDay
            // and its field without reloading.
            if (dashboard_type == 2) {
                //3.异常统计
                unmatchedDashboardListFragment.freshData(projectId, startDateDay);
            }

            // Datedialog is assigned only after builder.show(), below. The click lambda can
            // run only once the dialog is visible, so it is always set by then.
            Datedialog.dismiss();
        });
        // Wires the month arrows, which needs iv_left, iv_right and monthDateView already set from
        // this dialog's layout.
        setOnlistener();
        // builder.show() creates and shows the dialog; the reference is kept for the dismiss call
        // and the styling below.
        Datedialog = builder.show();
        Utils.setAlertDialogConner(Datedialog);
        // Passes 0.96 as the size factor, where the project dialog passes 0.0.
        Utils.setAlertDialogSize(this, Datedialog, 0.96);
    }

    private void setOnlistener() {
        iv_left.setOnClickListener(v -> monthDateView.onLeftClick());
        iv_right.setOnClickListener(v -> monthDateView.onRightClick());
    }

    /**
     * Moves the shared calendar to the stored start date (dateFlag 0) or end date (otherwise); for
     * "…-03-07" it parses month 3 and day 7 and passes month 2, since the calendar takes a
     * zero-based month.
     */
    private void initDefaultDate() {
        if (dateFlag == 0) {
            if (!startDateDay.isEmpty()) {
                Logger.e("startDateDay!=空", "startDateDay!=空");
                String[] strDate = startDateDay.split("\\-");
                int year = Integer.parseInt(strDate[0]);
                int month, day;

                String s = strDate[1];
                // Both branches parse alike: Integer.parseInt accepts a leading zero, so "03"
                // yields 3.
                if (s.startsWith("0")) {
                    month = Integer.parseInt(strDate[1]);
                } else {
                    month = Integer.parseInt(strDate[1]);
                }

                String s2 = strDate[2];
                if (s2.startsWith("0")) {
                    day = Integer.parseInt(strDate[2]);
                } else {
                    day = Integer.parseInt(strDate[2]);
                }
                MonthDateView.setCurrentDay(year, month - 1, day);
            } else {
                Logger.e("startDateDay==空", "startDateDay==空");
            }
        } else {
            if (!endDateDay.isEmpty()) {
                Logger.e("endDateDay!=空", "endDateDay!=空");
                String[] strDate = endDateDay.split("\\-");
                int year = Integer.parseInt(strDate[0]);
                int month, day;

                String s = strDate[1];
                if (s.startsWith("0")) {
                    month = Integer.parseInt(strDate[1]);
                } else {
                    month = Integer.parseInt(strDate[1]);
                }

                String s2 = strDate[2];
                if (s2.startsWith("0")) {
                    day = Integer.parseInt(strDate[2]);
                } else {
                    day = Integer.parseInt(strDate[2]);
                }
                MonthDateView.setCurrentDay(year, month - 1, day);
            } else {
                Logger.e("endDateDay==空", "endDateDay==空");
            }
        }
    }

    //---------------------------请求区---------------------------------------------

    /**
     * 查询当前用户可管理的项目列表 APP0301
     */
    private void QueryProject() {
        try {
            // Reads the login bean serialized in preferences under "login_bean"; if this yields
            // null, the NullPointerException from getUid is caught by the outer catch and no
            // request is sent.
            LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            GetHealthCodeRequestBean requestBean = new GetHealthCodeRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());

            String requestBeanString = GsonUtil.GsonString(requestBean);
            Logger.e("APP0301--查询当前用户可管理的项目--上传参数", requestBeanString);

            OkHttpUtils.postString()
                    .url(NetApi.QueryDashboardProjectLists + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(requestBeanString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The body is read once into a string and parsed; the returned bean is
                            // the object onResponse receives.
                            String responseString = response.body().string();
                            MyLog.loger("APP0301--查询当前用户可管理的项目--返回值", responseString);
                            return GsonUtil.GsonToBean(responseString, QueryDashboardProjectListsResultBean.class);
                        }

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
                                    // errno 0 is success, 2 prompts a new login, and every other
                                    // code, 7 included, shows errstr as a toast.
                                    if (resultBean.getErrno() == 0) {
                                        //操作成功
                                        if (resultBean.getResult() != null) {
                                            // A success with a null result list changes nothing:
                                            // no project is selected and no tab is reloaded.
                                            setUIDetails(resultBean);
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        //用户未登录
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(DashboardActivity.this);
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

    private void setUIDetails(QueryDashboardProjectListsResultBean resultBean) {
        // Appends without clearing, so the list holds whatever earlier responses added as well.
        mProjectLists.addAll(resultBean.getResult());
        // A project handed in by the home dashboard stays: its tabs have loaded it already.
        for (QueryDashboardProjectListsResultBean.ResultBean project : mProjectLists) {
            if (project.getProject_id().equals(projectId)) {
                tv_project.setText(project.getProject_name());
                return;
            }
        }
        projectId = mProjectLists.get(0).getProject_id();
        // Only the first project is auto-selected, and every tab is refreshed with it, as when a
        // project is picked in showDialog. A non-null but empty result list throws
        // IndexOutOfBoundsException here.
        tv_project.setText(mProjectLists.get(0).getProject_name());

        // freshLoaded skips tabs whose views do not exist yet, since those load projectId on their
        // own when created.
        if (dashboard_type == 0) {
            //1.实时统计
            freshLoaded(onsiteFragment, "");
            freshLoaded(inFragment, "");
            freshLoaded(outFragment, "");
        } else if (dashboard_type == 1) {
            //2.累计统计
            freshLoaded(totalFragment, "");
            freshLoaded(rightNowFragment, "");
        } else if (dashboard_type == 2) {
            //3.异常统计
            freshLoaded(unmatchedDashboardListFragment, startDateDay);
        } else if (dashboard_type == 3) {
            //4.设备统计
            freshLoaded(deviceListFragment, "");
        }
    }

    /**
     * Reloads a tab that has loaded already; a tab created later loads the static projectId itself.
     */
    private void freshLoaded(DashboardListFragment fragment, String date) {
        // getView() is null before the fragment's onCreateView has returned a view and after that
        // view is destroyed, so only tabs with a live view are reloaded here.
        if (fragment.getView() != null) {
            fragment.freshData(projectId, date);
        }
    }

}
