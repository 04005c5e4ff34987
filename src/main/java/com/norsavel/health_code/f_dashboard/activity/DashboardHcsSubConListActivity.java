/*
 * Lists the subcontractor organisations handed over by the gate-figures screen and opens the
 * person list for the one tapped. No request is made here. initData reads the serialized list from
 * the intent, copies it into mDataList, which the adapter shares, and shows the passed total. A
 * tap on a row's ll_content starts the person list with this screen's project, gate, date and
 * type, plus that row's org_id and total.
 */
package com.norsavel.health_code.f_dashboard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_dashboard.adapter.DashboardHCSSubConListAdapter;
import com.norsavel.health_code.f_dashboard.bean.QueryProjectSpecifiedDoorPersonCountListResulBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class DashboardHcsSubConListActivity extends BaseActivity implements View.OnClickListener{
	
	private String projectId = "";
	private String GateId = "";
	private String date = "";
	private String total = "";
	/**
	 * Passed through unchanged to the person list. The gate-figures screen sends SC, and that
	 * value is what makes the person list read orgId.
	 */
	private String type = ""; //GUEST,SC,MC

	private TextView tv_total;

	private DashboardHCSSubConListAdapter rvListAdapter;//ListAdapter 用于显示列表
	/**
	 * Shared with the adapter and filled once, in initData.
	 */
	private ArrayList<QueryProjectSpecifiedDoorPersonCountListResulBean.ResultBean.SubconOrgBean> mDataList;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_dashboard_hcs_sub_con_list;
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

		//列表数据呈现
		RecyclerView recyclerView_app = findViewById(R.id.recyclerView);
		LinearLayoutManager linearLayoutManagerAPP = new LinearLayoutManager(DashboardHcsSubConListActivity.this);
		linearLayoutManagerAPP.setOrientation(OrientationHelper.VERTICAL);
		recyclerView_app.setLayoutManager(linearLayoutManagerAPP);

		mDataList = new ArrayList<>();
		rvListAdapter = new DashboardHCSSubConListAdapter(R.layout.adapter_dashboard_list_item, mDataList);//layout_item是 列表成员UI
		recyclerView_app.setAdapter(rvListAdapter);

		rvListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// A subcontractor's row opens the persons of that company who passed the gate.
				switch (view.getId()) {
					// position indexes mDataList directly because the adapter shows that same
					// list.
					case R.id.ll_content:
						Intent intent = new Intent(DashboardHcsSubConListActivity.this, DashboardHCSPersonListActivity.class);
						intent.putExtra("projectId", projectId);
						intent.putExtra("GateId", GateId);
						intent.putExtra("date", date);
						intent.putExtra("type", type);
						// The row's own total replaces the screen total, so the person list's
						// header shows the count for this one organisation.
						intent.putExtra("total", mDataList.get(position).getTotal());
						intent.putExtra("orgId", mDataList.get(position).getOrg_id());
						startActivity(intent);
						break;

				}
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

		// The extra is the list that the gate-figures screen put with putSerializable; it is read
		// back here as an ArrayList of organisations.
		ArrayList<QueryProjectSpecifiedDoorPersonCountListResulBean.ResultBean.SubconOrgBean>subConLists = (ArrayList<QueryProjectSpecifiedDoorPersonCountListResulBean.ResultBean.SubconOrgBean> )getIntent().getSerializableExtra("subConLists");//反序列化

		// Copied into the adapter's list rather than replacing it, because the adapter holds the
		// instance created in initView.
		mDataList.addAll(subConLists);
		rvListAdapter.notifyDataSetChanged();
	}

	/**
	 * 点击监听
	 * @param view  传递进来的view
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_details_back:
				DashboardHcsSubConListActivity.this.finish();
				break;
			default:
				break;
		}
	}

}
