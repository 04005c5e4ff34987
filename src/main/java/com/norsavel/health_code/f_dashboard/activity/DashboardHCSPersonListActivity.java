/*
 * Shows a paged list of persons recorded for one project, gate and date, filtered by the type
 * passed in the intent and, for SC, by an organisation id. initView sets up three pieces: a
 * RecyclerView whose adapter shares mDataList, a swipe-to-refresh that resets paging, and a
 * load-more listener. initData reads the intent extras and requests the first page. Every page
 * comes from QueryDashboardHCSPersonList, which posts a JSON request for 20 rows per page. Its
 * callback either replaces or appends rows depending on isRefresh, and advances personListPage.
 * Paging state lives in those two fields and is changed only by the refresh listener and the
 * success branch of the callback.
 */
package com.norsavel.health_code.f_dashboard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_dashboard.adapter.QueryDashboardHcsPersonListAdapter;
import com.norsavel.health_code.f_dashboard.bean.QueryDashboardHCSPersonListRequestBean;
import com.norsavel.health_code.f_dashboard.bean.QueryDashboardHCSPersonListResultBean;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.GsonUtil;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.MyLog;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class DashboardHCSPersonListActivity extends BaseActivity implements View.OnClickListener{
	
	private String projectId = "";
	/**
	 * Sent as org_id in every request; it is set from the intent only when type is SC, so for
	 * other types it stays empty.
	 */
	private String orgId = "";
	private String GateId = "";
	private String date = "";
	/**
	 * Count supplied by the caller and shown in tv_total as received; it is not recomputed from
	 * the rows loaded here.
	 */
	private String total = "";
	private String type = ""; //GUEST,SC,MC

	private SwipeRefreshLayout mSwiplayout;
	private QueryDashboardHcsPersonListAdapter rvListAdapter;//ListAdapter 用于显示列表
	/**
	 * The same list instance is given to the adapter, so rows change by editing this list and then
	 * calling notifyDataSetChanged.
	 */
	private ArrayList<QueryDashboardHCSPersonListResultBean.ResultBean> mDataList;

	private TextView tv_total;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_dashboard_hcs_person_list;
	}

	/**
	 * 初始化
	 */
	@Override
	public void initView() {
		TextView tv_title = findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.dashboard_title));

		Button btn_details_back = findViewById(R.id.btn_details_back);
		btn_details_back.setVisibility(View.VISIBLE);
		btn_details_back.setOnClickListener(this);

		tv_total = findViewById(R.id.tv_total);

		mSwiplayout = findViewById(R.id.swipe_refresh_layout);
		//列表数据呈现
		RecyclerView recyclerView_app = findViewById(R.id.recyclerView);
		LinearLayoutManager linearLayoutManagerAPP = new LinearLayoutManager(DashboardHCSPersonListActivity.this);
		linearLayoutManagerAPP.setOrientation(OrientationHelper.VERTICAL);
		recyclerView_app.setLayoutManager(linearLayoutManagerAPP);

		mDataList = new ArrayList<>();
		rvListAdapter = new QueryDashboardHcsPersonListAdapter(R.layout.adapter_dashboard_hcs_person_list_item, mDataList);//layout_item是 列表成员UI
		recyclerView_app.setAdapter(rvListAdapter);

		//加载更多功能
		rvListAdapter.setOnLoadMoreListener(() -> {
			// The threshold compares with the total rows held, not with the size of the last page.
			// Example: a first page of 12 rows ends loading at once. A first page of 20 requests
			// page 2, and from then on every scroll to the end requests another page until an
			// errno 7 answer ends it.
			if(rvListAdapter.getData().size() >= 20){  //当数据达到20条，才开始检测加载更多
				QueryDashboardHCSPersonList();  //开始加载更多的具体操作
			}else { //没有更多的内容了
				// Marks the list as complete so the adapter stops asking for more.
				rvListAdapter.loadMoreEnd(false);
			}
		}, recyclerView_app);


		// SwipeLayout 刷新
		mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white_background);
		//设置进度圈位置
		mSwiplayout.setProgressViewOffset(true, 0, 80);

		//设置进度圈颜色
		mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);

		mSwiplayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resets to page 1 and marks a refresh so the response replaces the list instead
				// of appending to it. The emptied list is shown at once.
				personListPage = 1;
				isRefresh = true;
				if (mDataList.size()>0){
					mDataList.clear();
				}
				rvListAdapter.notifyDataSetChanged();
				QueryDashboardHCSPersonList();
			}
		});
	}

	/**
	 * 初始化Data
	 */
	@Override
	public void initData() {
		projectId = getIntent().getStringExtra("projectId");
		GateId = getIntent().getStringExtra("GateId");
		date = getIntent().getStringExtra("date");
		type = getIntent().getStringExtra("type");
		total = getIntent().getStringExtra("total");

		tv_total.setText(total);

		// Only the subcontractor list passes an orgId extra, so it is read only for type SC.
		if (type.equals("SC")) {
			orgId = getIntent().getStringExtra("orgId");
		}

		// Loads page 1 with isRefresh still false, so the rows are appended to the empty list.
		QueryDashboardHCSPersonList();
	}

	/**
	 * 点击监听
	 * @param view  传递进来的view
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_details_back:
				DashboardHCSPersonListActivity.this.finish();
				break;
			default:
				break;
		}
	}

	/**
	 * isRefresh makes the next successful answer replace the rows instead of appending them.
	 * personListPage is the page the next request asks for; it starts at 1 and is advanced after
	 * each successful answer.
	 */
	private boolean isRefresh = false;
	private int personListPage = 1;
	/**
	 * Builds the request from the stored login and the current filters, posts it as JSON and hands
	 * the parsed answer to onResponse, which updates the list and the adapter's load-more state. A
	 * progress dialog is shown first and dismissed when the body arrives or the call fails.
	 */
	private void QueryDashboardHCSPersonList() {
		showProgressDialog(msg);
		try {
			LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
			QueryDashboardHCSPersonListRequestBean queryDashboardHCSPersonListRequestBean = new QueryDashboardHCSPersonListRequestBean();
			queryDashboardHCSPersonListRequestBean.setUid(loginBean.getUid());
			queryDashboardHCSPersonListRequestBean.setToken(loginBean.getToken());
			queryDashboardHCSPersonListRequestBean.setProject_id(projectId);
			queryDashboardHCSPersonListRequestBean.setDate(date);
			queryDashboardHCSPersonListRequestBean.setGate_id(GateId);
			queryDashboardHCSPersonListRequestBean.setType(type);
			queryDashboardHCSPersonListRequestBean.setOrg_id(orgId);
			// Page number and page size travel as strings; the size of 20 matches the threshold in
			// the load-more listener.
			queryDashboardHCSPersonListRequestBean.setPage(personListPage+"");
			queryDashboardHCSPersonListRequestBean.setPagesize("20");

			String jsonString = GsonUtil.GsonString(queryDashboardHCSPersonListRequestBean);

			Logger.e("CMSC0319--项目通行人次数明细（指定门，公司）--上传参数",jsonString);
			OkHttpUtils.postString()
					.url("" + NetApi.QueryProjectNumberList)
					.mediaType(MediaType.parse("application/json; charset=utf-8"))
					.content(jsonString)
					.build()
					.execute(new Callback() {
						@Override
						public Object parseNetworkResponse(Response response, int id) throws Exception {
							// Closed before the body is read and parsed, so it is gone even when
							// parsing throws.
							dismissProgressDialog();

							String string = response.body().string();

							MyLog.loger("CMSC0319--项目通行人次数明细（指定门，公司）--返回值", string);
							// An empty result sent as an object is rewritten as an empty array, so
							// Gson can read it into the result list instead of failing.
							string = string.replace("\"result\":{}","\"result\":[]");
							return GsonUtil.GsonToBean(string, QueryDashboardHCSPersonListResultBean.class);
						}

						@Override
						public void onError(Call call, Exception e, int id) {
							dismissProgressDialog();
							// Clears both the refresh spinner and the load-more footer, so neither
							// indicator stays active after a failed call.
							mSwiplayout.setRefreshing(false);
							rvListAdapter.loadMoreFail();
							e.printStackTrace();
							Logger.e("onError", "onError");
						}

						@Override
						public void onResponse(Object response, int id) {
							// Stops the spinner for every answer, including error codes, as
							// onError does.
							mSwiplayout.setRefreshing(false);
							QueryDashboardHCSPersonListResultBean resultBean = (QueryDashboardHCSPersonListResultBean) response;
							try {
								if (resultBean != null) {
									if (resultBean.getErrno() == 0) {
										if (resultBean.getResult() != null) {
											// A refresh replaces the rows. The refresh listener
											// reset personListPage to 1, so after this branch it
											// is 2.
											if (isRefresh){
												mDataList.clear();
												mDataList.addAll(resultBean.getResult());
												rvListAdapter.notifyDataSetChanged();
												isRefresh = false;
												personListPage+=1;
											}else {
												// Appends the page and moves on. Example: after page
												// 1 succeeds, the next load-more asks for page 2.
												personListPage+=1;
												mDataList.addAll(resultBean.getResult());
												rvListAdapter.notifyDataSetChanged();
											}
											// Ends the current load-more cycle so the listener can
											// fire again on the next scroll to the end.
											rvListAdapter.loadMoreComplete();
										}
									} else if (resultBean.getErrno() == 2) {
										Logger.e("resultBean.getErrno() == 2",""+resultBean.getErrno());
										Util.showDialogLogin(DashboardHCSPersonListActivity.this);
									} else if (resultBean.getErrno() == 7) {//无更多数据
										showToast(resultBean.getErrstr());
										rvListAdapter.notifyDataSetChanged();
										// Marks the end so the load-more listener stops firing for
										// this list.
										rvListAdapter.loadMoreEnd();
									} else {
										showToast(resultBean.getErrstr());
									}
								} else {
									showToast("NO DATA");
								}
							} catch (Exception e) {
								// Any exception while applying the answer is reduced to a toast
								// and the list keeps its current rows.
								showToast("UnFinished-Unknown Error");
							}
						}
					});
		} catch (Exception e) {
			// An exception while building the request is only printed, and no request is sent.
			e.printStackTrace();
		}
	}

}
