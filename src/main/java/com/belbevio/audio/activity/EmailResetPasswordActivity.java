/*
 * Provides the password reset screen for accounts identified by email. The flow takes two
 * requests. The request-code button validates the email, signs a request with an MD5 of the app
 * name, email, event and current time, and starts a countdown once the server accepts it. The
 * confirm button checks all four fields locally before posting email, code and new password. On
 * success it finishes the activity after a one-second delay through the handler. The loading
 * dialog, the countdown timer and the request-code button's enabled state are shared between these
 * callbacks.
 */
package com.belbevio.audio.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.belbevio.audio.R;
import com.belbevio.audio.view.ClearEditText;

import app.util.AppUtils;
import app.ui.base.BaseActivity;
import app.ui.dialog.LoadingDialog;
import app.device.tasks.EmailResetCountDownTimer;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EmailResetPasswordActivity extends BaseActivity  {
    @BindView(R.id.edt_email)
    public ClearEditText mEmailEditText;

    @BindView(R.id.edt_code)
    public AppCompatEditText mEditCode;

    @BindView(R.id.edt_password_new)
    public AppCompatEditText mEditNewPassword;

    @BindView(R.id.edt_password_confirm)
    public AppCompatEditText mEditConfirmPassword;

    @BindView(R.id.txt_request_code)
    public TextView mTextRequestCode;

    public LoadingDialog loadingDialog;

    /**
     * Only message `what == 1` is acted on, and it closes the screen. The reset success path posts
     * this message with a one-second delay, so the success toast appears before the activity goes
     * away.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                finish();
            }
        }
    };
    /**
     * Holds at most one running countdown. It is replaced on every accepted code request and
     * cancelled in onDestroy so it stops ticking once the screen is gone.
     */
    public CountDownTimer countDownTimer = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_email_reset_password);
        applyStatusBarColor(R.color.status_bar_color);
        ButterKnife.bind(this);

        // A single dialog is created here and reused by both network requests. It must exist
        // before either click handler runs.
        loadingDialog = new LoadingDialog(this, "", getString(R.string.loading));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the countdown so it does not keep firing callbacks against a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick(R.id.nav_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.txt_request_code)
    public void onClickRequestCode() {
        String email = mEmailEditText.getText().toString().trim();
        // The email is trimmed before the regex check, so surrounding spaces do not cause a
        // rejection. An invalid address returns before the button is disabled or any request is
        // made.
        if (!RegexUtils.isEmail(email)) {
            showToast(getString(R.string.invalid_email));
            return;
        }

        // The button is disabled for the whole request. Every failure path below (non-200 code,
        // bad JSON, network error, cancellation) turns it back on. On success this method leaves
        // it disabled.
        mTextRequestCode.setEnabled(false);

        // 请求验证码
        String now = ""+ TimeUtils.getNowMills();
        String sign = String.format("%s_%s_%s_%s", "com.example.audio", email, "resetpassword", now);
        // The MD5 hex digest is lowercased, so the sign is always 32 lowercase hex characters.
        sign = EncryptUtils.encryptMD5ToString(sign).toLowerCase();

        RequestParams params = new RequestParams("https://www.audio-app.example/api/user/email/getcode");
        params.addBodyParameter("appname", "com.example.audio");
        params.addBodyParameter("email", email);
        params.addBodyParameter("event", "resetpassword");
        params.addBodyParameter("time", now);
        params.addBodyParameter("sign", sign);

        loadingDialog.show();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismissDelayed();
                try {
                    JSONObject json = new JSONObject(response);
                    // optInt returns 0 when `code` is missing or not numeric, so such a response
                    // takes the failure branch.
                    int code = json.optInt("code");
                    if (code != 200) {
                        showToast(getString(R.string.getcode_fail_reason_with_detail, AppUtils.getErrorMessage(EmailResetPasswordActivity.this, code)));
                        mTextRequestCode.setEnabled(true);
                        return;
                    }

                    // 正确，进行计时
                    int expired = json.optJSONObject("data").optInt("expired", 600); // 默认十分钟有效期

                    showToast(getString(R.string.verification_sent));
                    // Cancels any timer left from an earlier request so that two countdowns never
                    // run at once.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    // 构造CountDownTimer对象
                    countDownTimer = new EmailResetCountDownTimer(EmailResetPasswordActivity.this, expired * 1000, 1000);
                    // The duration is `expired` seconds converted to milliseconds, with one tick
                    // per second. The default of 600 gives 600000 ms and 600 ticks.
                    countDownTimer.start();

                } catch (JSONException e) {
                    // A response body that is not valid JSON ends up here. The parser's message is
                    // shown and the button is re-enabled so the user can retry.
                    e.printStackTrace();
                    showToast(getString(R.string.getcode_fail_reason_with_detail, e.getMessage()));
                    mTextRequestCode.setEnabled(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDialog.dismissDelayed();
                // Network or HTTP failures show the exception message and make the button usable
                // again.
                showToast(getString(R.string.getcode_fail_reason_with_detail, ex.getMessage()));
                mTextRequestCode.setEnabled(true);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Cancellation only closes the loading dialog and re-enables the button.
                loadingDialog.dismissDelayed();
                mTextRequestCode.setEnabled(true);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @OnClick(R.id.textview_confirm)
    public void onResetPassword() {
        String email = mEmailEditText.getText().toString().trim();
        // The code is trimmed before its length check and before it is sent.
        String code = mEditCode.getText().toString().trim();

        String password = mEditNewPassword.getText().toString().trim();
        String confirmPassword = mEditConfirmPassword.getText().toString().trim();

        if (!RegexUtils.isEmail(email)) {
            showToast(getString(R.string.invalid_email));
            return;
        }

        // The checks run in a fixed order and stop at the first failure: email format, code of at
        // least 4 characters, password and confirmation each at least 6 characters, then equality.
        // For example, "12345" as the password fails at the length check before the match is
        // compared.
        if (code.length() < 4) {
            showToast(getString(R.string.invalid_varification_code));
            return;
        }

        if (password.length() < 6) {
            showToast(getString(R.string.invalid_password));
            return;
        }

        if (confirmPassword.length() < 6) {
            showToast(getString(R.string.invalid_password));
            return;
        }

        // Both values were trimmed above, so "abcdef " and "abcdef" count as the same password.
        // The trimmed value is what gets sent.
        if (!password.equals(confirmPassword)) {
            showToast(getString(R.string.confirm_password_notsame_password));
            return;
        }

        RequestParams params = new RequestParams("https://www.audio-app.example/api/user/email/resetpassword");
        params.addBodyParameter("appname", "com.example.audio");
        params.addBodyParameter("email", email);
        params.addBodyParameter("code", code);
        params.addBodyParameter("password", password);

        loadingDialog.show();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Every callback path here closes the dialog with an immediate dismiss. The code
                // request instead uses dismissDelayed.
                loadingDialog.dismiss();

                try {
                    JSONObject json = new JSONObject(response);
                    // This int `code` is the server status. Inside this callback it shadows the
                    // verification code string of the enclosing method.
                    int code = json.optInt("code");
                    if (code == 200) {
                        // 修改成功
                        JSONObject data = json.optJSONObject("data");
                        data.optString("token");

                        showToast(getString(R.string.update_password_success));

                        // Success only shows a toast and schedules the close. The `token` read
                        // just above is not stored anywhere in this method.
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        // Any status other than 200 is turned into readable text by
                        // AppUtils.getErrorMessage and shown inside the failure toast.
                        showToast(getString(R.string.update_password_failed_with_detail, AppUtils.getErrorMessage(EmailResetPasswordActivity.this, code)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    showToast(getString(R.string.update_password_failed_with_detail, e.getMessage()));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDialog.dismiss();

                showToast(getString(R.string.update_password_failed_with_detail, ex.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Cancellation closes the dialog without a toast.
                loadingDialog.dismiss();
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
