/*
 * Shows one gate's figures for a date as a fixed list of title and value rows, and opens the
 * detail screens behind three of them. initData reads the intent extras and calls
 * QueryProjectSpecifiedDoorPersonCountList. That method posts a JSON request and, on errno 0,
 * passes the result to SetUIDetails. SetUIDetails appends eight rows in a fixed order and keeps
 * the subcontractor organisations in mSubConOrgLists. The click listener set in initView relies on
 * that order: positions 4, 5 and 6 open the staff person list, the subcontractor list and the
 * guest person list. Each of these screens is given the same project, gate and date.
 */
package com.norsavel.health_code.f_dashboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_dashboard.adapter.DashboardHcsInfoAdapter;
import com.norsavel.health_code.f_dashboard.bean.DashboardHcsInfoBean;
import com.norsavel.health_code.f_dashboard.bean.QueryProjectSpecifiedDoorPersonCountListRequestBean;
import com.norsavel.health_code.f_dashboard.bean.QueryProjectSpecifiedDoorPersonCountListResulBean;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class DashboardHcsInfoActivity extends BaseActivity implements View.OnClickListener{
	
	private String projectId = "";
	private String GateId = "";
	/**
	 * Shown as the value of the first row; it comes only from the intent.
	 */
	private String GateName = "";
	private String date = "";
	/**
	 * Used as the value of the Total row as received; the server's figures are not summed here.
	 */
	private String total = "";

	private DashboardHcsInfoAdapter rvListAdapter;//ListAdapter 用于显示列表
	private ArrayList<DashboardHcsInfoBean> mDataList;
	/**
	 * Filled from the server answer and handed to the subcontractor screen as a serialized extra.
	 * It is created in initView so that SetUIDetails has a list to add to.
	 */
	private List<QueryProjectSpecifiedDoorPersonCountListResulBean.ResultBean.SubconOrgBean> mSubConOrgLists;


	@Override
	protected int getLayoutResId() {
		return R.layout.activity_dashboard_hcs_info;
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

		//列表数据呈现
		RecyclerView recyclerView_app = findViewById(R.id.recyclerView);
		LinearLayoutManager linearLayoutManagerAPP = new LinearLayoutManager(DashboardHcsInfoActivity.this);
		linearLayoutManagerAPP.setOrientation(OrientationHelper.VERTICAL);
		recyclerView_app.setLayoutManager(linearLayoutManagerAPP);

		mDataList = new ArrayList<>();
		rvListAdapter = new DashboardHcsInfoAdapter(R.layout.adapter_dashboard_hcs_info_list_item, mDataList);//layout_item是 列表成员UI
		recyclerView_app.setAdapter(rvListAdapter);

		// Reacts by position only, so it depends on the row order built in SetUIDetails.
		rvListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

				// Position 4 is the Staff row. It opens the person list as type MC, with the row's
				// value as the total.
				if (position == 4) {
					Intent intent = new Intent(DashboardHcsInfoActivity.this, DashboardHCSPersonListActivity.class);
					intent.putExtra("projectId",projectId);
					intent.putExtra("GateId",GateId);
					intent.putExtra("date",date);
					intent.putExtra("type","MC");
					intent.putExtra("total",mDataList.get(position).getValue());
					startActivity(intent);
				} else if (position == 5) {
					// Position 5 is the Subcon row. The organisations already received are passed
					// on, so the next screen needs no request of its own.
					Intent intent = new Intent(DashboardHcsInfoActivity.this, DashboardHcsSubConListActivity.class);

					Bundle bundle=new Bundle();
					bundle.putString("projectId",projectId);
					bundle.putString("GateId",GateId);
					bundle.putString("date",date);
					bundle.putString("type","SC");
					bundle.putString("total",mDataList.get(position).getValue());
					// The cast holds because the field is only ever assigned an ArrayList. The
					// list is put as it stands at the moment the row is clicked.
					bundle.putSerializable("subConLists", (Serializable) mSubConOrgLists);// 序列化

					intent.putExtras(bundle);
					startActivity(intent);
				} else if (position == 6) {
					Intent intent = new Intent(DashboardHcsInfoActivity.this, DashboardHCSPersonListActivity.class);
					intent.putExtra("projectId",projectId);
					intent.putExtra("GateId",GateId);
					intent.putExtra("date",date);
					intent.putExtra("type","GUEST");
					intent.putExtra("total",mDataList.get(position).getValue());
					startActivity(intent);
				}

			}
		});

		mSubConOrgLists = new ArrayList<>();

	}

	/**
	 * 初始化Data
	 */
	@Override
	public void initData() {
		projectId = getIntent().getStringExtra("projectId");
		GateId = getIntent().getStringExtra("GateId");
		GateName = getIntent().getStringExtra("GateName");
		date = getIntent().getStringExtra("date");
		total = getIntent().getStringExtra("total");

		// This is the only caller of the request. Because SetUIDetails appends rather than
		// replaces, positions 4 to 6 match their rows only while it has run once.
		QueryProjectSpecifiedDoorPersonCountList();
	}

	/**
	 * 点击监听
	 * @param view  传递进来的view
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_details_back:
				DashboardHcsInfoActivity.this.finish();
				break;
			default:
				break;
		}

	}

	/**
	 * Turns the server counts into eight rows at positions 0 to 7, in this order: Gate, Type, Low,
	 * Medium, Staff, Subcon, Guest, Total. Gate and Total come from the intent and Type is a fixed
	 * label. The other five take their values from the result.
	 */
	private void SetUIDetails(QueryProjectSpecifiedDoorPersonCountListResulBean.ResultBean ResultBean) {
		DashboardHcsInfoBean Gate = new DashboardHcsInfoBean();
		Gate.setTitle(getResources().getString(R.string.dashboard_entry_point));
		Gate.setValue(GateName);
		DashboardHcsInfoBean Type = new DashboardHcsInfoBean();
		Type.setTitle(getResources().getString(R.string.dashboard_type));
		Type.setValue(getResources().getString(R.string.mode_biometric));
		DashboardHcsInfoBean Low = new DashboardHcsInfoBean();
		Low.setTitle(getResources().getString(R.string.dashboard_low));
		Low.setValue(ResultBean.getLow());
		DashboardHcsInfoBean Medium = new DashboardHcsInfoBean();
		Medium.setTitle(getResources().getString(R.string.dashboard_medium));
		Medium.setValue(ResultBean.getMedium());
		DashboardHcsInfoBean Staff = new DashboardHcsInfoBean();
		Staff.setTitle(getResources().getString(R.string.dashboard_staff));
		Staff.setValue(ResultBean.getStaff());
		DashboardHcsInfoBean Subcon = new DashboardHcsInfoBean();
		Subcon.setTitle(getResources().getString(R.string.dashboard_subcon));
		Subcon.setValue(ResultBean.getSubcon());
		DashboardHcsInfoBean Guest = new DashboardHcsInfoBean();
		Guest.setTitle(getResources().getString(R.string.dashboard_guest));
		Guest.setValue(ResultBean.getGuest());
		DashboardHcsInfoBean Total = new DashboardHcsInfoBean();
		Total.setTitle(getResources().getString(R.string.dashboard_total));
		Total.setValue(total);

		// The order of these adds defines the positions that the click listener in initView tests.
		mDataList.add(Gate);
		mDataList.add(Type);
		mDataList.add(Low);
		mDataList.add(Medium);
		mDataList.add(Staff);
		mDataList.add(Subcon);
		mDataList.add(Guest);
		mDataList.add(Total);
		rvListAdapter.notifyDataSetChanged();

		// An empty subcon_org object was already rewritten to an empty array, so an empty answer
		// adds nothing here.
		mSubConOrgLists.addAll(ResultBean.getSubcon_org());
	}

	/**
	 * Posts uid, token, project, gate and date as JSON and applies the parsed answer. Unlike the
	 * person list, it shows no progress dialog and has no paging.
	 */
	private void QueryProjectSpecifiedDoorPersonCountList() {
		try {
			LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
			QueryProjectSpecifiedDoorPersonCountListRequestBean queryProjectSpecifiedDoorPersonCountListRequestBean = new QueryProjectSpecifiedDoorPersonCountListRequestBean();
			queryProjectSpecifiedDoorPersonCountListRequestBean.setUid(loginBean.getUid());
			queryProjectSpecifiedDoorPersonCountListRequestBean.setToken(loginBean.getToken());
			queryProjectSpecifiedDoorPersonCountListRequestBean.setProject_id(projectId);
			queryProjectSpecifiedDoorPersonCountListRequestBean.setGate_id(GateId);
			queryProjectSpecifiedDoorPersonCountListRequestBean.setDate(date);

			String jsonString = GsonUtil.GsonString(queryProjectSpecifiedDoorPersonCountListRequestBean);

			Logger.e("APP0318--高中低风险，公司分包访客--上传参数",jsonString);
			OkHttpUtils.postString()
					.url("" + NetApi.QueryProjectSpecifiedDoorPersonCountList)
					.mediaType(MediaType.parse("application/json; charset=utf-8"))
					.content(jsonString)
					.build()
					.execute(new Callback() {
						@Override
						public Object parseNetworkResponse(Response response, int id) throws Exception {
							String string = response.body().string();
							// Rewrites an empty subcon_org object as an empty array, so Gson can
							// read it into the organisation list.
							string = string.replace("\"subcon_org\":{}","\"subcon_org\":[]");
							MyLog.loger("APP0318--高中低风险，公司分包访客--返回值", string);
							return GsonUtil.GsonToBean(string, QueryProjectSpecifiedDoorPersonCountListResulBean.class);
						}

						@Override
						public void onError(Call call, Exception e, int id) {
							// Failures are only logged; the screen stays without rows.
							e.printStackTrace();
							Logger.e("onError", "onError");
						}

						@Override
						public void onResponse(Object response, int id) {
							QueryProjectSpecifiedDoorPersonCountListResulBean resultBean = (QueryProjectSpecifiedDoorPersonCountListResulBean) response;
							try {
								if (resultBean != null) {
									// errno 0 with a result builds the rows; errno 2 opens the
									// login dialog; any other code, 7 included, shows the server's
									// message.
									if (resultBean.getErrno() == 0) {
										if (resultBean.getResult() != null) {
											SetUIDetails(resultBean.getResult());
										}
									} else if (resultBean.getErrno() == 2) {
										Util.showDialogLogin(DashboardHcsInfoActivity.this);
									} else if (resultBean.getErrno() == 7) {
										showToast(resultBean.getErrstr());
									} else {
										showToast(resultBean.getErrstr());
									}
								} else {
									showToast("NO DATA");
								}
							} catch (Exception e) {
								// Exceptions while building the rows are printed and reduced to a
								// toast, so the screen may keep only the rows added before the
								// failure.
								e.printStackTrace();
								showToast("UnFinished-Unknown Error");
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
