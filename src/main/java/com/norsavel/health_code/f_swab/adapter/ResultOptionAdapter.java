/*
 * Binds each ResultOptionBean to one list row by showing its result name, and registers the row's
 * content view for child clicks so the host can react to the chosen option.
 */
package com.norsavel.health_code.f_swab.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsavel.health_code.R;
import com.norsavel.health_code.f_swab.bean.ResultOptionBean;

import java.util.List;

public class ResultOptionAdapter extends BaseQuickAdapter<ResultOptionBean, BaseViewHolder> {
    public ResultOptionAdapter(int layoutResId, List<ResultOptionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ResultOptionBean item) {
        // setText returns the holder, so the click registration chains onto it; result_type is
        // never shown in the row.
        helper.setText(R.id.tv_type_name, item.getResult_name())
                .addOnClickListener(R.id.rl_content);
    }
}
