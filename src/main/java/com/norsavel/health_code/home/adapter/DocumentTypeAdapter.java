/*
 * Binds each DocumentTypeBean to a list row through BaseQuickAdapter, writing its type name into
 * tv_type_name and registering rl_content as a child click target, so taps on the row body reach
 * the adapter's item-child click listener.
 */
package com.norsavel.health_code.home.adapter;

import com.norsavel.health_code.R;
import com.norsavel.health_code.home.bean.DocumentTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DocumentTypeAdapter extends BaseQuickAdapter<DocumentTypeBean, BaseViewHolder> {
    public DocumentTypeAdapter(int layoutResId, List<DocumentTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DocumentTypeBean item) {

        helper.setText(R.id.tv_type_name, item.getType_name())
                .addOnClickListener(R.id.rl_content);
    }
}
