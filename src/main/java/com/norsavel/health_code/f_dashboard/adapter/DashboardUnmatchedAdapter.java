/*
 * Shows unmatched entry records, one row each, with the ID number, a reformatted record time and
 * the location. A health-status label takes its text and colour from a status code.
 */
package com.norsavel.health_code.f_dashboard.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norsavel.health_code.R;
import com.norsavel.health_code.f_dashboard.bean.QueryUnmatchedListResultBean;
import com.norsavel.health_code.utils.DateFormatUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DashboardUnmatchedAdapter extends BaseQuickAdapter<QueryUnmatchedListResultBean.ResultBean, BaseViewHolder> {
    public DashboardUnmatchedAdapter(int layoutResId, @Nullable List<QueryUnmatchedListResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, QueryUnmatchedListResultBean.ResultBean item) {
        // The raw record time goes through DateFormatUtil.CNStr2ENStr, and the row shows that
        // converted string instead of the value received.
        String date = DateFormatUtil.CNStr2ENStr(item.getRecord_time());
        holder.setText(R.id.tv_nric, item.getId_number())
                .setText(R.id.tv_time, date)
                .setText(R.id.tv_location, item.getLocation());

        TextView textView = holder.getView(R.id.tv_health_status);
        // A null health status, or any value other than "1", "2" or "9", shows no label.
        if ("1".equals(item.getSp_health_status())) {
            textView.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4ACEAA));
            textView.setText(mContext.getResources().getString(R.string.low_risk));
        } else if ("2".equals(item.getSp_health_status())) {
            textView.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_F87C64));
            textView.setText(mContext.getResources().getString(R.string.high_risk));
        } else if ("9".equals(item.getSp_health_status())) {
            textView.setTextColor(mContext.getResources().getColor(R.color.orange_textcolor_F7AA4E));
            textView.setText(mContext.getResources().getString(R.string.dashboard_unmatched_unknown));
        } else {
            // The text is reset here because the holder may be reused from a row that showed a
            // label. Only the text is cleared, so the view keeps its last colour.
            textView.setText("");
        }
    }
}
