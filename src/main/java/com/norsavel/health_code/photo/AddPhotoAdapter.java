/*
 * Binds a grid of photo cells plus one add cell, all kept in one data list and told apart by item
 * type, 0 for a photo and 1 for the add cell. Photo cells expose taps on the picture and its
 * delete icon. The add cell counts the photos each time it is bound and hides its icon once
 * maxCount is reached; the hosting screen handles all three taps through the adapter's child click
 * listener.
 */
package com.norsavel.health_code.photo;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsavel.health_code.R;
import com.norsavel.health_code.utils.GlideUtils;
import com.norsavel.health_code.utils.NetApi;

import java.util.List;

/**
 * The photo grid: photos with their delete button, then the add cell while fewer than maxCount
 * photos are in.
 */
public class AddPhotoAdapter extends BaseMultiItemQuickAdapter<AddPhotoBean, BaseViewHolder> {
    private final Context context;
    private final int maxCount;

    public AddPhotoAdapter(List<AddPhotoBean> data, Context context, int maxCount) {
        super(data);
        this.context = context;
        this.maxCount = maxCount;
        // These type numbers must match AddPhotoBean.getItemType; a bean of any other type has no
        // layout registered.
        addItemType(0, R.layout.adapter_add_photo_item);
        addItemType(1, R.layout.adapter_add_photo_add_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddPhotoBean item) {
        if (helper.getItemViewType() == 0) {
            String pic = item.getPic();
            // A path starting with "/filehealth" is on the server and gets the image host
            // prefixed; anything else, such as a local file path, is loaded as is. A null pic
            // throws here.
            GlideUtils.load(context, helper.getView(R.id.iv_photo), pic.startsWith("/filehealth") ? NetApi.IMG_SHOW_URL + pic : pic);
            helper.addOnClickListener(R.id.iv_photo).addOnClickListener(R.id.iv_del_photo);
        } else {
            int photos = 0;
            // The count is taken at bind time, so the icon only changes when this cell is rebound:
            // with maxCount 3 and three photos in the list, photos is 3 and the icon hides.
            for (AddPhotoBean bean : getData()) {
                photos += bean.getItemType() == 0 ? 1 : 0;
            }
            helper.setVisible(R.id.iv_add_photo, photos < maxCount);
            helper.addOnClickListener(R.id.iv_add_photo);
        }
    }
}
