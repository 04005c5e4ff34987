/*
 * Lists dashboard projects by name, one row per result. Taps on each row's rl_content container go
 * to the adapter's item-child-click listener, where the position identifies the chosen project.
 */
package com.norsavel.health_code.f_dashboard.adapter;

import androidx.annotation.Nullable;

import com.norsavel.health_code.R;
import com.norsavel.health_code.f_dashboard.bean.QueryDashboardProjectListsResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProjectListAdapter extends BaseQuickAdapter<QueryDashboardProjectListsResultBean.ResultBean, BaseViewHolder> {
    /**
     * layoutResId must contain tv_name and rl_content views, since convert looks them up by id.
     */
    public ProjectListAdapter(int layoutResId, @Nullable List<QueryDashboardProjectListsResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, QueryDashboardProjectListsResultBean.ResultBean item) {
        holder.setText(R.id.tv_name, item.getProject_name())
                .addOnClickListener(R.id.rl_content);
    }
}
