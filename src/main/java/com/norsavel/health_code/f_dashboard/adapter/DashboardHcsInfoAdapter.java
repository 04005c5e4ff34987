/*
 * Renders title and value pairs from DashboardHcsInfoBean as rows. The row's adapter position
 * alone decides whether the row shows a drill-down arrow and reports clicks.
 */
package com.norsavel.health_code.f_dashboard.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.norsavel.health_code.R;
import com.norsavel.health_code.f_dashboard.bean.DashboardHcsInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DashboardHcsInfoAdapter extends BaseQuickAdapter<DashboardHcsInfoBean, BaseViewHolder> {
    public DashboardHcsInfoAdapter(int layoutResId, @Nullable List<DashboardHcsInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DashboardHcsInfoBean item) {
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_value, item.getValue());
        // The arrow is made invisible rather than gone, so it keeps its space in the layout. For
        // example, position 3 gets no click view and a hidden arrow, while position 5 gets both.
        ImageView imageView = helper.getView(R.id.iv_arrow);
        // only rows 4 to 6 are clickable and show an arrow
        if (helper.getAdapterPosition() == 4 || helper.getAdapterPosition() == 5 || helper.getAdapterPosition() == 6) {
            helper.addOnClickListener(R.id.ll_content);
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }
}
