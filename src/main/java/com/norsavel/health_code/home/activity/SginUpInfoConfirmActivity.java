/*
 * Displays sign-up details passed in as Intent string extras so the user can check them. initView
 * sets the title and wires the back and confirm buttons, then initData fills each TextView from
 * the extras and turns the type_id extra into a document type label. Back finishes without setting
 * a result, while confirm sets SignUpCode first and then finishes.
 */
package com.norsavel.health_code.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.utils.ConstantValue;

/**
 * Shows the sign-up details for the user to check. Confirming answers SignUpCode, and
 * SginUpActivity then registers them.
 */
public class SginUpInfoConfirmActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Labels in order: type_id n, counted from 1, maps to index n-1, so the array order must
     * follow that numbering.
     */
    private static final int[] DOCUMENT_TYPES = {R.string.doucment_type1, R.string.doucment_type2,
            R.string.doucment_type3, R.string.doucment_type4, R.string.doucment_type5,
            R.string.doucment_type6, R.string.doucment_type7, R.string.doucment_type8};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sgin_up_info_confirm;
    }

    @Override
    public void initView() {
        TextView tv_title_text = findViewById(R.id.tv_title_text);
        tv_title_text.setText(R.string.sign_up_confirm_title);
        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_name)).setText(intent.getStringExtra("user_name"));
        ((TextView) findViewById(R.id.tv_phone)).setText(intent.getStringExtra("phone"));
        // Example: type_id "3" gives index 2 and the doucment_type3 label. "0" or "9" fall outside
        // the array, and null or non-numeric text fails parseInt; all of these are
        // RuntimeExceptions caught here, so the card type view keeps its layout text while the
        // other fields still fill in.
        try {
            ((TextView) findViewById(R.id.tv_card_type)).setText(DOCUMENT_TYPES[Integer.parseInt(intent.getStringExtra("type_id")) - 1]);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_id_number)).setText(intent.getStringExtra("id_number"));
        ((TextView) findViewById(R.id.tv_uen_name)).setText(intent.getStringExtra("org_name"));
        ((TextView) findViewById(R.id.tv_staff_id)).setText(intent.getStringExtra("staff_id"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Back leaves the result unset, so the caller receives the default cancelled
                // result.
                finish();
                break;
            case R.id.btn_confirm:
                // The result must be set before finish, while the activity is still open, for the
                // caller to receive SignUpCode.
                setResult(ConstantValue.SignUpCode);
                finish();
                break;
        }
    }
}
