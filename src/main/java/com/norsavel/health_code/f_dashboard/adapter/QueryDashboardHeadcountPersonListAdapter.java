/*
 * Shows the people in a headcount as numbered rows with name and ID number, with no time column
 * and no click handling.
 */
package com.norsavel.health_code.f_dashboard.adapter;

import androidx.annotation.Nullable;

import com.norsavel.health_code.R;
import com.norsavel.health_code.f_dashboard.bean.QueryDashboardHeadcountPersonListResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QueryDashboardHeadcountPersonListAdapter extends BaseQuickAdapter<QueryDashboardHeadcountPersonListResultBean.ResultBean, BaseViewHolder> {
    public QueryDashboardHeadcountPersonListAdapter(int layoutResId, @Nullable List<QueryDashboardHeadcountPersonListResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryDashboardHeadcountPersonListResultBean.ResultBean item) {
        // Serial numbers count from one: position 0 shows "1" and position 9 shows "10". The
        // empty-string concatenation makes the number text, not a string resource id.
        helper.setText(R.id.tv_sn, (helper.getAdapterPosition() + 1) + "")
                .setText(R.id.tv_name, item.getUser_name())
                .setText(R.id.tv_fin_no, item.getId_number());
    }
}
