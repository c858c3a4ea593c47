/*
 * Shows the app's name and version name, read at runtime through utilcode's AppUtils, under a
 * status bar tinted with the same color as the close-account screen. Back only finishes the
 * screen.
 */
package com.belbevio.audio.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belbevio.audio.R;

import app.ui.base.BaseActivity;

/**
 * The app's name and version.
 */
public class AboutUSActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        applyStatusBarColor(R.color.about_title_color);
        ((TextView) findViewById(R.id.txt_app_name)).setText(com.blankj.utilcode.util.AppUtils.getAppName());
        ((TextView) findViewById(R.id.txt_version)).setText(com.blankj.utilcode.util.AppUtils.getAppVersionName());
        findViewById(R.id.nav_back).setOnClickListener(v -> finish());
    }
}
