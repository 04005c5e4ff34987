/*
 * Binds each device (gate) result into a list row. The gate name and direction fill two text
 * views, and a status code picks the text and colour of a status label. The base adapter inflates
 * the given row layout and calls convert for each row it binds.
 */
package com.norsavel.health_code.f_dashboard.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norsavel.health_code.R;
import com.norsavel.health_code.f_dashboard.bean.DashboardDeviceListResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DashboardDeviceListAdapter extends BaseQuickAdapter<DashboardDeviceListResultBean.ResultBean, BaseViewHolder> {

    public DashboardDeviceListAdapter(int layoutResId, @Nullable List<DashboardDeviceListResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DashboardDeviceListResultBean.ResultBean item) {
        holder.setText(R.id.tv_name, item.getGate_name())
                .setText(R.id.tv_direction,item.getDirection());

        TextView textView=holder.getView(R.id.tv_status);
        // The status must be non-null because equals is called on it. "1" shows the online text in
        // green and "2" the offline text in red. Any other value leaves the label's text and
        // colour as they were.
        if(item.getStatus().equals("1")){
            textView.setText(mContext.getResources().getString(R.string.dashboard_equipment_on_line));
            textView.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4ACEAA));
        }else if(item.getStatus().equals("2")){
            textView.setText(mContext.getResources().getString(R.string.dashboard_equipment_off_line));
            textView.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_F56C6C));
        }
    }
}
