/*
 * Registers an account by email in two server steps: onClickRequestCode asks for a mailed
 * verification code, then onRegister sends the email, code and password. A successful code request
 * starts an EmailRegisterCountDownTimer, stored in countDownTimer and sized by the server's
 * "expired" value. The request-code button is disabled while its request runs and re-enabled here
 * only on failure or cancel. A successful registration saves the login through UserManager and
 * stops the timer. One second later the handler replaces the whole task with SearchDeviceActivity.
 * onDestroy, each successful code request and registration all cancel any existing timer, so this
 * activity holds at most one.
 */
package com.belbevio.audio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.belbevio.audio.R;
import com.belbevio.audio.view.ClearEditText;

import app.ui.base.BaseActivity;
import app.ui.dialog.LoadingDialog;
import app.device.tasks.EmailRegisterCountDownTimer;
import app.user.UserManager;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EmailRegisterActivity extends BaseActivity {

    @BindView(R.id.edt_email)
    public ClearEditText mEmailEditText;
    @BindView(R.id.edt_code)
    public AppCompatEditText mEditCode;
    @BindView(R.id.edt_password)
    public AppCompatEditText mEditPassword;
    @BindView(R.id.txt_request_code)
    public TextView mTextRequestCode;

    /**
     * Null whenever no timer is running; it is cancelled and replaced rather than reused.
     */
    public CountDownTimer countDownTimer = null;

    public LoadingDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_register);
        applyStatusBarColor(R.color.status_bar_color);
        ButterKnife.bind(this);

        progressDialog = new LoadingDialog(this, "", getString(R.string.loading));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A CountDownTimer keeps ticking until it is cancelled, so it is stopped here together
        // with the activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick(R.id.textview_register)
    public void onRegister()  {
        String email = mEmailEditText.getText().toString().trim();
        // Trimmed like the other fields. The code must be at least 4 characters, with no upper
        // limit or digit check.
        String verificationCode = mEditCode.getText().toString().trim();
        String password = mEditPassword.getText().toString().trim();
        if (!RegexUtils.isEmail(email)) {
            showToast(getString(R.string.invalid_email));
            return;
        }
        // Checks run in the order email, code, password; only the first failure is shown.
        if (verificationCode.length() < 4) {
            showToast(getString(R.string.invalid_varification_code));
            return;
        }
        if (password.length() < 6) {
            showToast(getString(R.string.invalid_password));
            return;
        }
        RequestParams params = new RequestParams("https://www.audio-service.example/api/user/email/register");
        params.addBodyParameter("appname", "com.belbevio.audio");
        params.addBodyParameter("email", email);
        params.addBodyParameter("code", verificationCode);
        params.addBodyParameter("password", password);
        progressDialog.show();
        x.http().post(params , new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d(String.format("%s <<< %s", "https://www.audio-service.example/api/user/email/register", "response received"));
                // Dismissed at once, with no delay.
                progressDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.optInt("code");
                    if (code == 200) {
                        // optJSONObject returns null when "data" is missing or not an object.
                        JSONObject dataObj = json.optJSONObject("data");

                        String token = dataObj.optString("token");
                        // Uses the entered email when the server sends no username.
                        String username = dataObj.optString("username", email);
                        UserManager.InstanceHolder.INSTANCE.saveLogin(email, username, token);

                        // Once registered, the code countdown is no longer needed, so it is
                        // stopped here.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                        showToast(getString(R.string.email_register_success));
                        // Message 1 arrives after 1000 ms, while the success toast is still
                        // showing.
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        showToast(getString(R.string.email_register_failed_with_detail, AppUtils.getErrorMessage(EmailRegisterActivity.this, code)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.email_register_failed_with_detail, e.getMessage()));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                progressDialog.dismiss();
                showToast(getString(R.string.email_register_failed_with_detail, throwable.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException e) {
                progressDialog.dismiss();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @OnClick(R.id.txt_request_code)
    public void onClickRequestCode() {
        String email = mEmailEditText.getText().toString().trim();
        if (!RegexUtils.isEmail(email)) {
            showToast(getString(R.string.invalid_email));
            return;
        }
        // The current time in milliseconds as a decimal string. It is sent as "time" and also
        // built into the signed text, so the two values match.
        String timestamp = String.format("%s", TimeUtils.getNowMills());
        // Request signature: lowercase MD5 of appname, email, event and timestamp
        String signature = EncryptUtils.encryptMD5ToString(String.format("%s_%s_%s_%s", "com.belbevio.audio", email, "register", timestamp)).toLowerCase();
        RequestParams params = new RequestParams("https://www.audio-service.example/api/user/email/getcode");
        params.addBodyParameter("appname", "com.belbevio.audio");
        params.addBodyParameter("email", email);
        params.addBodyParameter("event", "register");
        params.addBodyParameter("time", timestamp);
        params.addBodyParameter("sign", signature);
        // Disabled before posting so that another tap cannot start a second request. Only the
        // failure, error and cancel paths below re-enable it; a success leaves it disabled.
        mTextRequestCode.setEnabled(false);
        progressDialog.show();
        x.http().post(params , new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                LogUtils.d(String.format("%s <<< %s", "https://www.audio-service.example/api/user/email/getcode", result));
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.optInt("code");
                    if (code == 200) {
                        JSONObject dataObj = json.optJSONObject("data");
                        // "expired" is in seconds and defaults to 600: 600 * 1000 gives a 600000
                        // ms countdown ticking every 1000 ms.
                        int expired = dataObj.optInt("expired", 600);
                        showToast(getString(R.string.verification_sent));
                        // Any earlier timer is cancelled first, so a repeated request never leaves
                        // two countdowns running.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        countDownTimer = new EmailRegisterCountDownTimer(EmailRegisterActivity.this,
                                expired * 1000, 1000);
                        countDownTimer.start();
                    } else {
                        showToast(getString(R.string.getcode_fail_reason_with_detail, AppUtils.getErrorMessage(EmailRegisterActivity.this, code)));
                        // The server refused the request, so the button is re-enabled for another
                        // try.
                        mTextRequestCode.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.getcode_fail_reason_with_detail, e.getMessage()));
                    mTextRequestCode.setEnabled(true);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                progressDialog.dismiss();
                showToast(getString(R.string.getcode_fail_reason_with_detail, throwable.getMessage()));
                mTextRequestCode.setEnabled(true);
            }

            @Override
            public void onCancelled(CancelledException e) {
                progressDialog.dismiss();
                // A cancel re-enables the button silently, with no toast.
                mTextRequestCode.setEnabled(true);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @OnClick(R.id.nav_back)
    public void onClickBack() {
        finish();
    }

    /**
     * Handles only what == 1; other messages are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                Intent searchIntent = new Intent(EmailRegisterActivity.this, SearchDeviceActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the existing task. Back from device
                // search then cannot return to the login or register screens.
                searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(searchIntent);
                finish();
            }
        }
    };
}
