/*
 * Lists the subcontractor organisations nested under one door's result. Each row shows the
 * organisation name and total, and taps on ll_content go to the adapter's item-child-click
 * listener.
 */
package com.norsavel.health_code.f_dashboard.adapter;

import androidx.annotation.Nullable;

import com.norsavel.health_code.R;
import com.norsavel.health_code.f_dashboard.bean.QueryProjectSpecifiedDoorPersonCountListResulBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DashboardHCSSubConListAdapter extends BaseQuickAdapter<QueryProjectSpecifiedDoorPersonCountListResulBean.ResultBean.SubconOrgBean, BaseViewHolder> {
    public DashboardHCSSubConListAdapter(int layoutResId, @Nullable List<QueryProjectSpecifiedDoorPersonCountListResulBean.ResultBean.SubconOrgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryProjectSpecifiedDoorPersonCountListResulBean.ResultBean.SubconOrgBean item) {
        // Rows are typed to the nested SubconOrgBean, so the data is the inner list of one
        // ResultBean rather than the top-level result list.
        helper.setText(R.id.tv_name, item.getOrg_name())
                .setText(R.id.tv_value, item.getTotal())
                .addOnClickListener(R.id.ll_content);
    }
}
