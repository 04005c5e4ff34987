/*
 * Binds each bed-room check-in record to one list row. The row shows a serial number taken from
 * the adapter position, the user name, a reformatted check-in date and the stay days.
 */
package com.norsavel.health_code.f_dashboard.adapter

import com.norsavel.health_code.R
import com.norsavel.health_code.f_dashboard.activity.QueryBedRoomDataResultBean
import com.norsavel.health_code.utils.DateFormatUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DashboardBedRoomListAdapter(layoutResId: Int, data: List<QueryBedRoomDataResultBean.ResultBean>?) :
    BaseQuickAdapter<QueryBedRoomDataResultBean.ResultBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: QueryBedRoomDataResultBean.ResultBean?) {
        // The raw check_in date passes through CN2DateNo first, and its output feeds
        // DatetoEnDateNo.
        val date: String? = DateFormatUtils.DatetoEnDateNo(DateFormatUtils.CN2DateNo(item?.checkin_date))
        // The serial is 1-based, so the row at position 0 shows "1".
        helper!!.setText(R.id.tv_sn, "" + (helper.getAdapterPosition() + 1))
            .setText(R.id.tv_name, item?.user_name)
            .setText(R.id.tv_date, date)
            .setText(R.id.tv_days, item?.stay_days)

    }
}
