/*
 * Shows the people behind a health-code count as numbered rows with name, ID number and a
 * converted record time.
 */
package com.norsavel.health_code.f_dashboard.adapter;

import androidx.annotation.Nullable;

import com.norsavel.health_code.R;
import com.norsavel.health_code.f_dashboard.bean.QueryDashboardHCSPersonListResultBean;
import com.norsavel.health_code.utils.DateFormatUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QueryDashboardHcsPersonListAdapter extends BaseQuickAdapter<QueryDashboardHCSPersonListResultBean.ResultBean, BaseViewHolder> {
    public QueryDashboardHcsPersonListAdapter(int layoutResId, @Nullable List<QueryDashboardHCSPersonListResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryDashboardHCSPersonListResultBean.ResultBean item) {
        // The record time is converted with DateFormatUtil.CNStr2ENStr before binding, the same
        // way as in the unmatched list.
        String date = DateFormatUtil.CNStr2ENStr(item.getRecord_time());
        // The serial number is the adapter position plus one, so position 0 shows "1". Appending
        // "" turns the int into a String, so setText gets text rather than a string resource id.
        helper.setText(R.id.tv_sn, (helper.getAdapterPosition() + 1) + "")
                .setText(R.id.tv_name, item.getUser_name())
                .setText(R.id.tv_fin_no, item.getId_number())
                .setText(R.id.tv_time, date);

    }
}
