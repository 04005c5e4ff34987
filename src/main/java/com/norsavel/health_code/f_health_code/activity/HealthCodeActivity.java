/*
 * Screen that fetches the signed-in user's health code from the server and shows it. Start-up
 * calls GetHealthCode, which builds a request from the login data saved in preferences and posts
 * it as JSON. The reply is parsed into GetHealthCodeResultBean and branched on its errno; on
 * success setUIDetails colours the card by risk level and fills the text views. It mixes fields
 * from the reply with the id type and photo stored in the saved user info. The view fields bound
 * in initView must already be set when the reply arrives, because setUIDetails writes straight
 * into them.
 */
package com.norsavel.health_code.f_health_code.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_health_code.bean.GetHealthCodeRequestBean;
import com.norsavel.health_code.f_health_code.bean.GetHealthCodeResultBean;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.home.bean.UserInfoBean;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.DateFormatUtil;
import com.norsavel.health_code.utils.GlideUtils;
import com.norsavel.health_code.utils.GsonUtil;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.MyLog;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.Util;
import com.norsavel.health_code.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class HealthCodeActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout rl_health_code_content;
    private ImageView iv_face;
    private TextView tv_health_status;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_id_type;
    private TextView tv_id_number;
    private TextView tv_time;
    private TextView tv_head_content;

    @Override
    public void initView() {
        TextView tv_head_name = findViewById(R.id.tv_head_name);
        tv_head_name.setText(R.string.health_code);

        Button bt_back = findViewById(R.id.bt_back);
        bt_back.setVisibility(View.VISIBLE);
        bt_back.setOnClickListener(this);

        rl_health_code_content = findViewById(R.id.rl_health_code_content);
        iv_face = findViewById(R.id.iv_face);
        tv_health_status = findViewById(R.id.tv_health_status);
        tv_head_content = findViewById(R.id.tv_head_content);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_id_type = findViewById(R.id.tv_id_type);
        tv_id_number = findViewById(R.id.tv_id_number);
        tv_health_status = findViewById(R.id.tv_health_status);
        tv_time = findViewById(R.id.tv_time);
    }

    @Override
    public void initData() {
        GetHealthCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_back://返回
                finish();
                break;
        }
    }


    /**
     * 获取健康码信息
     */
    private void GetHealthCode() {

        // The dialog is closed in parseNetworkResponse, in onError, or in the outer catch if
        // building the request throws.
        showProgressDialog(msg);

        try {
            // The login bean is rebuilt from a string stored in preferences; if it is absent, the
            // cast or getUid throws, and the outer catch closes the dialog without sending
            // anything.
            LoginBean  loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));

            GetHealthCodeRequestBean appRequestBean = new GetHealthCodeRequestBean();
            appRequestBean.setUid(loginBean.getUid());
            appRequestBean.setToken(loginBean.getToken());

            final String jsonStr = GsonUtil.GsonString(appRequestBean);

            String url = "" + NetApi.GetHealthCode;
            OkHttpUtils.postString().url(url).content(jsonStr).mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            // The body can be read only once, so it is kept in a local variable
                            // and then both logged and parsed.
                            String string = response.body().string();
                            MyLog.loger("APP0108--健康标识--返回值",string);
                            GetHealthCodeResultBean resultBean = GsonUtil.GsonToBean(string, GetHealthCodeResultBean.class);

                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object object, int id) {
                            // Outcomes by errno: 0 with a result fills the screen, while 0 with a
                            // null result changes nothing. 2 opens the login dialog, and 7 and
                            // every other code show the server's errstr. A null bean shows "NO
                            // DATA". Any exception thrown while handling is reduced to a generic
                            // toast.
                            GetHealthCodeResultBean resultBean = (GetHealthCodeResultBean) object;
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if(resultBean.getResult() != null){
                                            setUIDetails(resultBean.getResult());
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(HealthCodeActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        showToast(resultBean.getErrstr());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            }catch (Exception ex){
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }

    }

    /**
     * Steps run in order inside one try, so a null anywhere stops all later steps. For example, a
     * null sp_health_status leaves the name, phone, date and id type unset.
     */
    private void setUIDetails(GetHealthCodeResultBean.ResultBean resultBean){
        try{
            UserInfoBean userInfo = (UserInfoBean) Common.stringToObject(Preference.getSysparamFromSp("userInfo"));

            //Setting the health status, level and border color
            if (resultBean.getSp_health_status().equals("1")){
                rl_health_code_content.setBackgroundResource(R.drawable.health_code_low);
                tv_health_status.setText(getResources().getString(R.string.low_risk));
            }else if(resultBean.getSp_health_status().equals("2")){
                rl_health_code_content.setBackgroundResource(R.drawable.health_code_hight);
                tv_health_status.setText(getResources().getString(R.string.high_risk));
            }else if(resultBean.getSp_health_status().equals("9")){// "9": fall back to health_status
                if(resultBean.getHealth_status().equals("1")){
                    rl_health_code_content.setBackgroundResource(R.drawable.health_code_low);
                    tv_health_status.setText(getResources().getString(R.string.low_risk));
                }else if(resultBean.getHealth_status().equals("2")){
                    rl_health_code_content.setBackgroundResource(R.drawable.health_code_medium);
                    tv_health_status.setText(getResources().getString(R.string.medium_risk));
                }else if(resultBean.getHealth_status().equals("3")){
                    rl_health_code_content.setBackgroundResource(R.drawable.health_code_hight);
                    tv_health_status.setText(getResources().getString(R.string.high_risk));
                }
            }

            // Only a non-empty photo path is loaded, as a thumbnail URL joined to the image host
            // base and drawn as a circle; a null path throws and skips everything below.
            if (!userInfo.getFace_pic().isEmpty()){
                String picurl1 = Utils.OriginalUrlToThumbUrl(userInfo.getFace_pic());
                GlideUtils.loadCirclePic( NetApi.IMG_SHOW_URL + picurl1, iv_face);
            }

            tv_name.setText(resultBean.getUser_name());
            tv_phone.setText(resultBean.getPhone());
            tv_id_number.setText(resultBean.getId_number());

            // The server date is reformatted by DateFormatUtil and shown after the "as of" label,
            // separated by a space.
            String localtime = DateFormatUtil.CNStr2ENStrNoTime(resultBean.getDate());
            tv_time.setText(getResources().getString(R.string.health_code_as_of) + " " + localtime);

            // The document type comes from the stored user info, not from the reply. Only codes
            // "1" to "8" map to a label, and any other code leaves the text view as it was. A null
            // code makes the switch throw.
            switch (userInfo.getId_type()){
                case "1":
                    tv_id_type.setText(getResources().getString(R.string.doucment_type1));
                    break;
                case "2":
                    tv_id_type.setText(getResources().getString(R.string.doucment_type2));
                    break;
                case "3":
                    tv_id_type.setText(getResources().getString(R.string.doucment_type3));
                    break;
                case "4":
                    tv_id_type.setText(getResources().getString(R.string.doucment_type4));
                    break;
                case "5":
                    tv_id_type.setText(getResources().getString(R.string.doucment_type5));
                    break;
                case "6":
                    tv_id_type.setText(getResources().getString(R.string.doucment_type6));
                    break;
                case "7":
                    tv_id_type.setText(getResources().getString(R.string.doucment_type7));
                    break;
                case "8":
                    tv_id_type.setText(getResources().getString(R.string.doucment_type8));
                    break;
            }

        }catch (Exception e){
            // Errors are only printed, so the screen may stay partly filled with no message to the
            // user.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_health_code;
    }
}
