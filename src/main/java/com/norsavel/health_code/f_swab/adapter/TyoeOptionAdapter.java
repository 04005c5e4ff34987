/*
 * Binds each SwabTestTypeBean to one list row by putting its type text in tv_type_name, the same
 * view ids ResultOptionAdapter uses, so one row layout can serve both lists.
 */
package com.norsavel.health_code.f_swab.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsavel.health_code.R;
import com.norsavel.health_code.f_swab.bean.SwabTestTypeBean;

import java.util.List;

public class TyoeOptionAdapter extends BaseQuickAdapter<SwabTestTypeBean, BaseViewHolder> {
    public TyoeOptionAdapter(int layoutResId, List<SwabTestTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SwabTestTypeBean item) {
        // Taps on rl_content reach the adapter's item-child click listener, not its plain item
        // click listener.
        helper.setText(R.id.tv_type_name, item.getType())
                .addOnClickListener(R.id.rl_content);
    }
}
