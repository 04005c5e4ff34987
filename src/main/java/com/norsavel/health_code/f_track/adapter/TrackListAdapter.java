/*
 * Fills one list row per track record: the photo thumbnail through Glide, the record time in a
 * shorter form, the temperature with its symbol, the location, and a mode label picked from the
 * codes "1" to "4". The location text and the photo are registered as child-click targets, so taps
 * on them reach whatever item-child-click listener the hosting screen sets on this adapter.
 */
package com.norsavel.health_code.f_track.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.health_code.R;
import com.norsavel.health_code.f_track.bean.QueryTrackListResultBean;
import com.norsavel.health_code.utils.DateFormatUtils;
import com.norsavel.health_code.utils.GlideUtils;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TrackListAdapter extends BaseQuickAdapter<QueryTrackListResultBean.ResultBean, BaseViewHolder> {

    public TrackListAdapter(int layout, List<QueryTrackListResultBean.ResultBean> data) {

        super(layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryTrackListResultBean.ResultBean item) {

        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvTemp = helper.getView(R.id.tv_temp);
        TextView tvType = helper.getView(R.id.tv_type);
        ImageView ivFace = helper.getView(R.id.iv_face);
        TextView tvLocationTitle = helper.getView(R.id.tv_location_title);
        TextView tvLocation = helper.getView(R.id.tv_location);


        // Rows are recycled, so both location views are made visible again on every bind rather
        // than relying on the state they were inflated with.
        tvLocationTitle.setVisibility(View.VISIBLE);
        tvLocation.setVisibility(View.VISIBLE);

        helper.addOnClickListener(R.id.tv_location);

        //加载照片; without one the view is hidden, also on a recycled row
        if (item.getPic().length() > 5){
            // A pic value of 5 characters or fewer counts as no photo; a longer one is passed
            // through Utils.OriginalUrlToThumbUrl and appended to NetApi.IMG_SHOW_URL before
            // loading.
            String url_str = Utils.OriginalUrlToThumbUrl(item.getPic());
            GlideUtils.load(mContext,ivFace, NetApi.IMG_SHOW_URL+url_str);
            if (!item.getPic().isEmpty()){
                ivFace.setVisibility(View.VISIBLE);
            }else {
                ivFace.setVisibility(View.INVISIBLE);
            }
        } else {
            ivFace.setVisibility(View.INVISIBLE);
        }

        tvTime.setText(DateFormatUtils.CnStr2EnStrNoSS(item.getRecord_time()));
        tvTemp.setText(item.getTemp()+mContext.getResources().getString(R.string.temperature_symbol));
        tvLocation.setText(item.getLocation());
        // Any mode other than "1" to "4" leaves the text of tvType as it was, which on a recycled
        // row is the label set for an earlier record.
        if (item.getMode().equals("1")) {
            tvType.setText(mContext.getResources().getString(R.string.mode_scan));
        } else if (item.getMode().equals("2")) {
            tvType.setText(mContext.getResources().getString(R.string.mode_location));
        } else if (item.getMode().equals("3")) {
            tvType.setText(mContext.getResources().getString(R.string.mode_face));
        } else if (item.getMode().equals("4")){
            tvType.setText(mContext.getResources().getString(R.string.mode_biometric));
        }

        helper.addOnClickListener(R.id.iv_face);

    }


}
