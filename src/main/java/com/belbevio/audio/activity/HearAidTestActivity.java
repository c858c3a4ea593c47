/*
 * Shows a prompt before the fitting test, with a next button that opens the wear-guide screen and
 * closes this one, and a back button that only closes it.
 */
package com.belbevio.audio.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevio.audio.R;

import app.ui.base.BaseActivity;

/**
 *  测试界面提示
 */
public class HearAidTestActivity extends BaseActivity {

    @OnClick(R.id.nav_left)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.btn_next)
    public void onClickNextActivity() {
        // Calling finish() after starting the next screen removes this prompt from the back stack.
        startActivity(new Intent(this,WearGuideLessonActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hear_aid_fitting_test);
        applyStatusBarColor(R.color.status_bar_color);
        ButterKnife.bind(this);
    }


}
