/*
 * Shows a found-device screen whose single button opens DeviceHomeActivity and finishes this
 * screen, so pressing back from the device home does not return here.
 */
package com.belbevio.audio.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevio.audio.R;

import app.ui.base.BaseActivity;

public class FoundDeviceActivity extends BaseActivity  {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_found_device);
        applyStatusBarColor(R.color.status_bar_color);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.button_wear_lesson)
    public void onWearLesson() {
        Intent intent = new Intent(this, DeviceHomeActivity.class);
        startActivity(intent);
        finish();
    }
}
