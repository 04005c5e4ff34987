/*
 * Binds notification results to list rows: each row shows the message and its record time
 * reformatted by DateFormatUtil.CNStr2ENStr, registers iv_logo as a child click target, and shows
 * iv_right_icon only for unread rows.
 */
package com.norsavel.health_code.home.adapter;

import com.norsavel.health_code.R;
import com.norsavel.health_code.home.bean.QueryNotificationListResultBean;
import com.norsavel.health_code.utils.DateFormatUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NotificationListAdapter extends BaseQuickAdapter<QueryNotificationListResultBean.ResultBean, BaseViewHolder> {
    public NotificationListAdapter(int layoutResId, List<QueryNotificationListResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final QueryNotificationListResultBean.ResultBean item) {
        String time = DateFormatUtil.CNStr2ENStr(item.getRecord_time());
        helper.setText(R.id.tv_message, item.getMessage())
                .setText(R.id.tv_time, time)
                .addOnClickListener(R.id.iv_logo);
        // Only a read_flag of exactly "0" shows the icon and any other value hides it; both
        // branches set visibility because recycled rows would otherwise keep the previous item's
        // state.
        if (item.getRead_flag().equals("0")) {
            helper.setVisible(R.id.iv_right_icon, true);
        } else {
            helper.setVisible(R.id.iv_right_icon, false);
        }
    }
}
