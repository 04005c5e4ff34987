/*
 * Fills each organization row with its name and user count. It also registers a child click on
 * ll_content, so the host's item-child click listener receives taps on that area.
 */
package com.norsavel.health_code.f_dashboard.adapter

import com.norsavel.health_code.R
import com.norsavel.health_code.f_dashboard.bean.QueryCompanyBedDataResultBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * description :在宿维度列表
 */

class DashboardCompanyBedAdapter(
    layoutResId: Int,
    data: List<QueryCompanyBedDataResultBean.ResultBean.ListBean>?
) : BaseQuickAdapter<QueryCompanyBedDataResultBean.ResultBean.ListBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: QueryCompanyBedDataResultBean.ResultBean.ListBean?) {
        // If item or user_cnt is null, Kotlin's nullable toString() produces the text "null".
        helper
            ?.setText(R.id.tv_name, item?.org_name)
            ?.setText(R.id.tv_bed_count, item?.user_cnt.toString())
            ?.addOnClickListener(R.id.ll_content)

    }
}
