/*
 * Shows the signed-in user's name, organisation and face picture, and opens one of four screens
 * from rows of the layout. initView binds the views and the row clicks once. onResume fills the
 * views again on every resume from the serialized "userInfo" entry in Preference, so returning
 * from a screen that changed the saved data shows the new values.
 */
package com.norsavel.health_code.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseFragment;
import com.norsavel.health_code.f_health_code.activity.HealthCodeActivity;
import com.norsavel.health_code.f_password.activity.ChangePasswordActivity;
import com.norsavel.health_code.f_personal.activity.InformationRegistrationActivity;
import com.norsavel.health_code.f_track.activity.PersonalTrackActivity;
import com.norsavel.health_code.home.bean.UserInfoBean;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.GlideUtils;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Preference;

/**
 * The "my" tab: the user, and the screens of the user's own data.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_name;
    private TextView tv_org_name;
    private ImageView iv_face;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView(View view) {
        tv_name = view.findViewById(R.id.tv_name);
        tv_org_name = view.findViewById(R.id.tv_org_name);
        iv_face = view.findViewById(R.id.iv_face);
        // Each of these four ids must exist in fragment_my, or findViewById returns null and
        // setOnClickListener throws; onClick's switch handles the same four ids.
        for (int id : new int[]{R.id.rl_information, R.id.rl_health_code, R.id.rl_track, R.id.rl_change_password}) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // userInfo is saved by MainActivity once the user's data arrives, and again after edits.
        try {
            // stringToObject gives null when the key was never saved or holds empty text, and the
            // views then keep their layout defaults; a stored object of another class fails the
            // cast and lands in the catch.
            UserInfoBean userInfo = (UserInfoBean) Common.stringToObject(Preference.getSysparamFromSp("userInfo"));
            if (userInfo != null) {
                tv_name.setText(userInfo.getUser_name());
                tv_org_name.setText(userInfo.getOrg_name());
                // The face picture is a server path, so it is joined onto the image host address
                // before GlideUtils loads it into iv_face.
                GlideUtils.loadCirclePic(NetApi.IMG_SHOW_URL + userInfo.getFace_pic(), iv_face);
            }
        } catch (Exception e) {
            // A failed read or cast is only logged, and the views stay as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view match no case and do nothing.
        switch (v.getId()) {
            case R.id.rl_information:
                startActivity(new Intent(getActivity(), InformationRegistrationActivity.class));
                break;
            case R.id.rl_health_code:
                startActivity(new Intent(getActivity(), HealthCodeActivity.class));
                break;
            case R.id.rl_track:
                startActivity(new Intent(getActivity(), PersonalTrackActivity.class));
                break;
            case R.id.rl_change_password:
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;
        }
    }
}
