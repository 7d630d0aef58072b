/*
 * Screens that take an SMS code extend this class. onCreate loads the shared verify layout and
 * wires its submit button to onClick. onClick trims the typed code, rejects an empty one with a
 * toast, and otherwise passes three values to onVerified: the mobile from EXTRA_MOBILE, the
 * subclass's getVerifyType and the code.
 */
package com.talvetor.common.baseclass;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.talvetor.common.util.ToastUtil;
import com.talvetor.palm.xianshizhongxinhospital.R;

/**
 * A screen where the user types the SMS code sent to the number it was opened for.
 */
public abstract class BaseVerifyActivity extends BaseActivity implements OnClickListener {

    public static final String EXTRA_MOBILE = "com.talvetor.palm.generalhospital.extra.MOBILE";

    private EditText codeEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_verify_activity);
        codeEdit = (EditText) findViewById(R.id.verify_code);
        findViewById(R.id.verify_submit_btn).setOnClickListener(this);
    }

    public abstract int getVerifyType();

    public abstract void onVerified(String mobile, int type, String code);

    @Override
    public void onClick(View v) {
        String code = codeEdit.getText().toString().trim();
        // A code of only spaces trims to nothing, so it is rejected too.
        if (code.length() == 0) {
            ToastUtil.show(this, "验证码不可以为空");
            return;
        }
        // getStringExtra gives null when the opener put no mobile under EXTRA_MOBILE.
        onVerified(getIntent().getStringExtra(EXTRA_MOBILE), getVerifyType(), code);
    }
}
