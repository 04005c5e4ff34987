/*
 * Binds one temperature record to a row of the history list: record time, temperature with its
 * unit, a coloured period of day, blood oxygen, heart rate and a thumbnail photo. BaseQuickAdapter
 * calls convert for each row as it is shown, reusing row views, so the photo, blood-oxygen and
 * heart-rate views get a value on every bind. The photo is registered as a child-click target, and
 * the owning activity handles the tap with the row position.
 */
package com.norsavel.health_code.f_temperature.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.health_code.R;
import com.norsavel.health_code.f_temperature.bean.QueryTemperatureListResultBean;
import com.norsavel.health_code.utils.DateFormatUtils;
import com.norsavel.health_code.utils.GlideUtils;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HistoryTemperatureListAdapter extends BaseQuickAdapter<QueryTemperatureListResultBean.ResultBean, BaseViewHolder> {

    public HistoryTemperatureListAdapter(int layoutResId, List<QueryTemperatureListResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    /**
     * convert reads each field of item straight into the row's views. It does not change the
     * adapter's data.
     */
    @Override
    protected void convert(BaseViewHolder helper, QueryTemperatureListResultBean.ResultBean item) {
        TextView tv_record_time = helper.getView(R.id.tv_time);
        TextView tv_temperature = helper.getView(R.id.tv_temp);
        TextView tv_temperature_period = helper.getView(R.id.tv_type);
        ImageView iv_user_face = helper.getView(R.id.iv_face);
        // The photo is only loaded when the pic name is longer than 5 characters. Otherwise the
        // ImageView is hidden, so a recycled row never shows an earlier image. Because the length
        // is already over 5, the isEmpty check inside always takes the VISIBLE branch.
        if (item.getPic().length() > 5) {
            //压缩的名称
            String oriImg = Utils.OriginalUrlToThumbUrl(item.getPic());
            // The thumbnail name comes from Utils.OriginalUrlToThumbUrl, while the activity's
            // full-size dialog uses the unconverted pic name.
            GlideUtils.load(mContext, iv_user_face, NetApi.IMG_SHOW_URL + oriImg);
            if (!item.getPic().isEmpty()) {
                iv_user_face.setVisibility(View.VISIBLE);
            } else {
                iv_user_face.setVisibility(View.INVISIBLE);
            }
        } else {
            iv_user_face.setVisibility(View.INVISIBLE);
        }
        tv_record_time.setText(DateFormatUtils.CnStr2EnStrNoSS(item.getRecord_time()));
        tv_temperature.setText(item.getTemp() + mContext.getResources().getString(R.string.temperature_symbol));
        // times is a string code: "1", "2" and "3" pick the morning, noon and evening labels, each
        // with its own text colour. Any other value leaves the period text and colour unchanged in
        // this bind.
        if (item.getTimes().equals("1")) {
            tv_temperature_period.setText(mContext.getResources().getString(R.string.morning));
            tv_temperature_period.setTextColor(mContext.getResources().getColor(R.color.blue_textcolor_6DB8F7));
        } else if (item.getTimes().equals("2")) {
            tv_temperature_period.setText(mContext.getResources().getString(R.string.noon));
            tv_temperature_period.setTextColor(mContext.getResources().getColor(R.color.orange_textcolor_FDAA69));
        } else if (item.getTimes().equals("3")) {
            tv_temperature_period.setText(mContext.getResources().getString(R.string.evening));
            tv_temperature_period.setTextColor(mContext.getResources().getColor(R.color.gray_textcolor_8CB2D5));
        }
        helper.setText(R.id.tv_type_title, mContext.getResources().getString(R.string.temperature_period));
        // Registering iv_face lets the activity's OnItemChildClickListener receive taps on the
        // photo along with the row position.
        helper.addOnClickListener(R.id.iv_face);
        //血氧
        TextView tv_spo2 = helper.getView(R.id.tv_spo2);
        // An empty spo2 string is shown as 0 followed by the spo2 unit, so a missing reading still
        // shows a number.
        if (!item.getSpo2().isEmpty()) {
            tv_spo2.setText(item.getSpo2() + mContext.getResources().getString(R.string.temperature_spo2_symbol));
        } else {
            tv_spo2.setText("0" + mContext.getResources().getString(R.string.temperature_spo2_symbol));
        }
        //心率
        TextView tv_heart_rate = helper.getView(R.id.tv_heart_rate);
        // Heart rate follows the same rule: an empty value is shown as 0 with its unit.
        if (!item.getHeart_rate().isEmpty()) {
            tv_heart_rate.setText(item.getHeart_rate() + mContext.getResources().getString(R.string.temperature_heart_rate_symbol));
        } else {
            tv_heart_rate.setText("0" + mContext.getResources().getString(R.string.temperature_heart_rate_symbol));
        }
    }
}
