/*
 * Shows per-gate person totals as rows with alternating background colours. Each row's content
 * area reports clicks to the adapter's item-child-click listener, so the screen can act on the
 * tapped gate.
 */
package com.norsavel.health_code.f_dashboard.adapter;

import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.norsavel.health_code.R;
import com.norsavel.health_code.f_dashboard.bean.QueryProjectPersonCountListResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DashboardHCSListAdapter extends BaseQuickAdapter<QueryProjectPersonCountListResultBean.ResultBean, BaseViewHolder> {
    public DashboardHCSListAdapter(int layoutResId, @Nullable List<QueryProjectPersonCountListResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryProjectPersonCountListResultBean.ResultBean item) {
        helper.setText(R.id.tv_name, item.getGate_name())
                .setText(R.id.tv_value, item.getTotal())
                .addOnClickListener(R.id.ll_content);
        // Both branches set a colour because row views are recycled and must be reset. Stripes
        // follow the adapter position: position 0 is grey, 1 is white, 2 is grey, and so on.
        LinearLayout linearLayout=helper.getView(R.id.ll_content);
        if (helper.getAdapterPosition() % 2 == 0) {
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.gray_background_F2F2F2));
        }else {
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white_background));
        }
    }
}
