/*
 * Shows the noise-check step. Back finishes the screen, and Next opens WearGuideLessonActivity and
 * finishes this one, so the step is not kept on the back stack.
 */
package com.belbevio.audio.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevio.audio.R;

import app.ui.base.BaseActivity;

public class HearAidNoiseCheckActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_noise_check);
        applyStatusBarColor(R.color.status_bar_color);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.nav_left)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.btn_next)
    public void onClickNextActivity() {
        Intent intent = new Intent(this, WearGuideLessonActivity.class);
        startActivity(intent);
        finish();
    }
}
