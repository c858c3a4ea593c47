/*
 * Confirming posts the app name, the account from UserManager and the login token saved in SPUtils
 * to the account server. Only a JSON reply whose code is 200 counts as success. Other codes show a
 * mapped error toast, and an unparsable reply shows the parse message. On success, the stored
 * login is blanked and the login screen for the user's locale replaces the whole task.
 */
package com.belbevio.audio.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belbevio.audio.R;
import com.blankj.utilcode.util.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import app.ui.base.BaseActivity;
import app.user.UserManager;
import app.util.AppUtils;

/**
 * Closes the signed-in account on the account server, then leaves for the login screen.
 */
public class CloseAccountActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_account);
        applyStatusBarColor(R.color.about_title_color);
        findViewById(R.id.nav_back).setOnClickListener(v -> finish());
        findViewById(R.id.button_confirm).setOnClickListener(v -> onClickConfirm());
    }

    public void onClickConfirm() {
        UserManager userManager = UserManager.InstanceHolder.INSTANCE;
        RequestParams params = new RequestParams("https://www.audio-service.example/api/user/close");
        params.addBodyParameter("appname", "com.belbevio.audio");
        params.addBodyParameter("account", userManager.user.account);
        // Read at click time, so the token that is current when the user confirms is the one sent;
        // if none was saved, an empty string is sent.
        params.addBodyParameter("token", SPUtils.getInstance().getString("belbevio.user.login.token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // optInt gives 0 when the code field is missing, so such a reply also takes
                    // the error branch.
                    int code = new JSONObject(result).optInt("code");
                    if (code != 200) {
                        showToast(AppUtils.getErrorMessage(CloseAccountActivity.this, code));
                        return;
                    }
                } catch (JSONException e) {
                    showToast(e.getMessage());
                    return;
                }
                // Cleared as logout does, then the login screen of the locale opens on a new task.
                userManager.saveLogin("", "", "");
                Intent intent = new Intent(CloseAccountActivity.this,
                        userManager.isChineseLocale() ? PhoneLoginActivity.class : EmailLoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every screen below, so back cannot
                // return to pages of the closed account.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // A network failure only shows a toast; the user stays on this screen and can
                // confirm again.
                showToast(throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
