/*
 * Settings screen that shows the account name and sends a tap on it to the account page or a login
 * page. It also opens the hearing-aid, manual, upgrade and about entries. onResume refreshes the
 * name label, the avatar touch handling and the hearing-aid rows from UserManager each time the
 * screen returns. The avatar listener is set only for a complete user. A hold of 5000 ms toggles
 * the shared showHearingAid flag, and a tap of 300 ms or less opens the account page.
 */
package com.belbevio.audio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.belbevio.audio.R;

import app.bluetooth.SppConnection;
import app.bluetooth.SppManager;
import app.ui.base.BaseActivity;
import app.user.UserInfo;
import app.user.UserManager;

public class UserSettingActivity extends BaseActivity {
    /**
     * This separator is shown and hidden together with mAidLayout.
     */
    @BindView(R.id.view_hearing_fitting_line)
    public View mHearingFittingLine;
    @BindView(R.id.aid_layout)
    public LinearLayout mAidLayout;

    @BindView(R.id.user_avater)
    public ImageView mAvaterImv;

    @BindView(R.id.txt_username)
    public TextView mUserNameTxtView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        applyStatusBarColor(R.color.user_title_color);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.nav_back)
    public void onBackClick() {
        finish();
    }

    /**
     * 点击用户信息，跳往用户信息界面
     */
    @OnClick(R.id.txt_username)
    public void onUserNameClick() {
        UserManager userManager = UserManager.InstanceHolder.INSTANCE;
        UserInfo user = userManager.user;

        // Signed-in status is decided from the account text alone. An email counts as signed in.
        // So does a simple mobile number, once a leading +86 or 86 is dropped. An empty account
        // counts as not signed in.
        boolean loggedIn = true;
        // 检查账号信息，确认是否登陆
        if (RegexUtils.isEmail(user.account)) {
            loggedIn = true;
        } else if (TextUtils.isEmpty(user.account)) {
            loggedIn = false;
        } else {
            String phone = user.account;
            // For example, +86 followed by eleven digits is cut to those eleven digits before the
            // mobile check. An account with neither prefix is checked whole.
            if (user.account.startsWith("+86")) {
                phone = user.account.substring(3);
            } else if (user.account.startsWith("86")) {
                phone = user.account.substring(2);
            }

            loggedIn = RegexUtils.isMobileSimple(phone);
        }

        if (loggedIn) {
            // 回到“帐户信息”界面
            startActivity(new Intent(this, UserInfoActivity.class));
        } else {
            // 转到登录界面
            if (userManager.isChineseLocale()) {
                Intent intent = new Intent(this, PhoneLoginActivity.class);
                // showTitle is set to true only on this path; the logout path in UserInfoActivity
                // starts the login screens without it.
                intent.putExtra("showTitle", true);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, EmailLoginActivity.class);
                intent.putExtra("showTitle", true);
                startActivity(intent);
            }
        }
    }

    /**
     * 助听器界面
     */
    @OnClick(R.id.aid_layout)
    public void onClickAid() {
        SppConnection sppConnection = SppManager.InstanceHolder.INSTANCE.connection;
        // The hearing-aid screen opens only with a live SPP connection; otherwise a toast is
        // shown.
        if (sppConnection != null && sppConnection.isConnected()) {
            startActivity(new Intent(this, HearAidActivity.class));
        } else {
            showToast(getString(R.string.device_not_connected));
        }
    }

    /**
     * 产品规格界面
     */
    @OnClick(R.id.specification_layout)
    public void onClickSpecification() {
        Intent actIntent = new Intent(this, HtmlActivity.class);
        actIntent.putExtra("title", getString(R.string.user_manual));
        // The manual is a bundled asset page, passed to HtmlActivity with its title as extras.
        actIntent.putExtra("url", "file:///android_asset/mypdf/pdfview.html");
        startActivity(actIntent);
    }

    /**
     * 固件升级
     */
    @OnClick(R.id.upgrade_layout)
    public void onClickUpgrade() {
        // This always reports that there is no newer firmware; no version check is made here.
        showToast(getString(R.string.no_latest_version));
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.aboutus_layout)
    public void onClickAboutUs() {
        startActivity(new Intent(this, AboutUSActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();

        // 加载用户昵称或用户名
        UserManager userManager = UserManager.InstanceHolder.INSTANCE;
        UserInfo user = userManager.user;
        // Username and account both equal to "Example Guest" counts as not signed in, like an
        // incomplete user.
        boolean isDefaultUser = "Example Guest".equals(user.username) && "Example Guest".equals(user.account);
        if (isDefaultUser || !user.isComplete()) {
            mUserNameTxtView.setText(getString(R.string.signin_or_sinnup));
        } else {
            mUserNameTxtView.setText(user.username);
        }

        // 用户信息完整时，头像响应点击和长按
        if (user.isComplete()) {
            // The listener is replaced on each resume, so the press state starts fresh with a 5000
            // ms threshold.
            mAvaterImv.setOnTouchListener(new AvatarTouchListener(5000));
        } else {
            mAvaterImv.setOnTouchListener(null);
        }

        // 根据开关确定是否显示助听器设置
        if (userManager.showHearingAid) {
            mAidLayout.setVisibility(View.VISIBLE);
            mHearingFittingLine.setVisibility(View.VISIBLE);
        } else {
            mAidLayout.setVisibility(View.GONE);
            mHearingFittingLine.setVisibility(View.GONE);
        }
    }

    public class AvatarTouchListener implements View.OnTouchListener {
        /**
         * Minimum hold in milliseconds for the toggle; the constructor overwrites the default.
         */
        public long longPressThreshold = 5000;
        /**
         * Set on ACTION_DOWN and read on ACTION_UP to measure how long the press lasted.
         */
        public long downTimeMillis = 0L;
        public float downX = 0.0f;

        public AvatarTouchListener(long longPressThreshold) {
            this.longPressThreshold = longPressThreshold;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    LogUtils.d("ACTION_DOWN");
                    downTimeMillis = System.currentTimeMillis();
                    downX = motionEvent.getX();
                    break;

                case MotionEvent.ACTION_UP:
                    long upTimeMillis = System.currentTimeMillis();
                    // Only horizontal movement is measured; vertical drift does not cancel the
                    // gesture.
                    float dx = Math.abs(motionEvent.getX() - downX);
                    LogUtils.d("xxx: " + String.format("%d - %d = %d, dx: %f", upTimeMillis, downTimeMillis, upTimeMillis - downTimeMillis, dx));


                    // Worked cases: dx 20 is ignored. dx 5 with a 6000 ms hold toggles the rows.
                    // dx 5 with a 200 ms press opens the account page. Holds from 301 to 4999 ms
                    // do nothing.
                    if (dx > 15.0f) {
                        // 如果按下和松开之间，移动距离大于15，则不管
                    } else if (upTimeMillis - downTimeMillis >= longPressThreshold) {
                        LogUtils.d("ACTION_UP long");
                        // 长按，切换助听器设置的显示
                        UserManager userManager = UserManager.InstanceHolder.INSTANCE;
                        boolean showHearingAid = userManager.showHearingAid;
                        // Visibility is set from the old value before the flag is flipped, so the
                        // rows and the flag end up matching.
                        if (showHearingAid) {
                            mAidLayout.setVisibility(View.GONE);
                            mHearingFittingLine.setVisibility(View.GONE);
                        } else {
                            mAidLayout.setVisibility(View.VISIBLE);
                            mHearingFittingLine.setVisibility(View.VISIBLE);
                        }

                        userManager.showHearingAid = !showHearingAid;
                    } else if (upTimeMillis - downTimeMillis <= 300) {
                        // 点击
                        LogUtils.d("ACTION_UP short");
                        Intent i = new Intent(UserSettingActivity.this, UserInfoActivity.class);
                        startActivity(i);
                    }
                    break;
            }

            // 返回 true，消费触摸事件
            return true;
        }
    }
}
