/*
 * Runs the noise check screen, which has two actions. Back closes it. Next opens
 * HearAidTestActivity and finishes this screen, so pressing back from the test skips it. Both
 * handlers are wired by ButterKnife.bind after setContentView.
 */
package com.belbevio.audio.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevio.audio.R;

import app.ui.base.BaseActivity;

/**
*@Description
*   <p>
*   噪音检测页面。
*   </p>
*/
public class NoiseCheckActivity extends BaseActivity {

    @OnClick(R.id.nav_left)
    public void onClickBack(){
        finish();
    }

    @OnClick(R.id.btn_next)
    public void onClickNextActivity(){
        Intent intent = new Intent(this, HearAidTestActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载布局文件
        setContentView(R.layout.activity_noise_check);

        // 设置状态栏界面风格与初始化视图绑定
        applyStatusBarColor(R.color.status_bar_color);

        ButterKnife.bind(this);
    }
}
