/*
 * Fills a list of on-site organisations, one row per result, with the organisation name and its
 * user count.
 */
package com.norsavel.health_code.f_dashboard.adapter;

import androidx.annotation.Nullable;

import com.norsavel.health_code.R;
import com.norsavel.health_code.f_dashboard.bean.DashboardListOnSiteResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DashboardHCSAdapter extends BaseQuickAdapter<DashboardListOnSiteResultBean.ResultBean, BaseViewHolder> {
    public DashboardHCSAdapter(int layoutResId, @Nullable List<DashboardListOnSiteResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DashboardListOnSiteResultBean.ResultBean item) {
        // Registering ll_content as a child click view sends taps on the row's content to the
        // adapter's item-child-click listener, which gets the row position to find the
        // organisation in the data list.
        helper.setText(R.id.tv_name, item.getOrg_name())
                .setText(R.id.tv_value, item.getUser_cnt())
                .addOnClickListener(R.id.ll_content);
    }
}
