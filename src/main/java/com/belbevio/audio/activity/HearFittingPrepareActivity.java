/*
 * Shows the preparation step before a hearing fitting. Its confirm button opens
 * HearAidNoiseCheckActivity and finishes this screen, so backing out of the noise check skips it,
 * while the back arrow simply closes it.
 */
package com.belbevio.audio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belbevio.audio.R;

import app.ui.base.BaseActivity;

public class HearFittingPrepareActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hearfittingprepare);
        applyStatusBarColor(R.color.status_bar_color);
        findViewById(R.id.start_prepare_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HearFittingPrepareActivity.this, HearAidNoiseCheckActivity.class);
                startActivity(i);
                finish();
            }
        });
        findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
