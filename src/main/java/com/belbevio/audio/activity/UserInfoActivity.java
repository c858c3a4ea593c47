/*
 * Shows the account screen with back, logout and close-account actions. onCreate builds one
 * confirmation dialog that every logout click reuses. Confirming it clears the saved login and
 * opens the phone or email login screen in a fresh task, chosen by locale, then finishes this
 * screen. onDestroy dismisses the dialog if it is still showing.
 */
package com.belbevio.audio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevio.audio.R;

import app.ui.base.BaseActivity;
import app.ui.dialog.ConfirmDialog;
import app.user.UserManager;

/**
 * 用户信息界面
 */
public class UserInfoActivity extends BaseActivity {
    public ConfirmDialog logoutDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        applyStatusBarColor(R.color.about_title_color);
        ButterKnife.bind(this);

        logoutDialog = new ConfirmDialog(this, getString(R.string.logout), getString(R.string.logout_tips),
                getString(R.string.cancel), getString(R.string.logout), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // 退出
                UserManager userManager = UserManager.InstanceHolder.INSTANCE;
                // Logging out is done by saving empty values for all three login fields.
                userManager.saveLogin("", "", "");

                if (userManager.isChineseLocale()) {
                    Intent intent = new Intent(UserInfoActivity.this, PhoneLoginActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back from
                    // the login screen cannot return to the account pages.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(UserInfoActivity.this, EmailLoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                UserInfoActivity.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would outlive the activity's
        // window, so it is dismissed here.
        if (logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.nav_back)
    public void onBackClick() {
        finish();
    }

    /**
     * 注销账号
     */
    @OnClick(R.id.button_logout)
    public void onClickLogout() {

        // The isShowing check keeps repeated clicks from calling show on a dialog that is already
        // visible.
        if (!logoutDialog.isShowing()) {
            logoutDialog.show();
        }
    }

    /**
     * 关闭账户
     */
    @OnClick(R.id.button_close_account)
    public void onClickCloseAccount() {
        startActivity(new Intent(this, CloseAccountActivity.class));
    }
}
