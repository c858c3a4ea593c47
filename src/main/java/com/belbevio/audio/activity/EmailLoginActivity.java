/*
 * Signs a user in by email and password or as a guest, then either opens device search or just
 * closes, depending on the showTitle extra read in onCreate. onCreate reads that extra once and
 * uses it to show or hide the title bar. onLogin checks the input locally and posts it. On code
 * 200 it stores the returned token through UserManager and defers leaving by one second through
 * the handler's message 1. Guest login and that handler message both start SearchDeviceActivity
 * only when showTitle is false, then finish. The register and reset-password links open their
 * screens without finishing this one.
 */
package com.belbevio.audio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.belbevio.audio.R;
import com.belbevio.audio.view.ClearEditText;

import app.ui.base.BaseActivity;
import app.ui.dialog.LoadingDialog;
import app.user.UserManager;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EmailLoginActivity extends BaseActivity{

    @BindView(R.id.textview_register)
    public TextView mRegisterBtn;
    @BindView(R.id.edt_email)
    public ClearEditText mEditEmail;
    @BindView(R.id.edt_password)
    public AppCompatEditText mEditPassword;
    @BindView(R.id.layout_guest_login)
    public LinearLayout mLayoutGuestLogin;
    @BindView(R.id.layout_title)
    public RelativeLayout mTitleLayout;
    @BindView(R.id.textview_reset_password)
    public TextView mResetPasswordBtn;

    public LoadingDialog progressDialog;
    /**
     * When true, the title bar is visible and a completed login only finishes this screen; when
     * false, it also starts SearchDeviceActivity. It stays false if there is no intent or no
     * extra.
     */
    public boolean showTitle = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_login);
        applyStatusBarColor(R.color.status_bar_color);
        ButterKnife.bind(this);

        // One dialog is created here and reused for every login request.
        progressDialog = new LoadingDialog(this, "", getString(R.string.loading));

        Intent intent = this.getIntent();
        // Without an intent, the title layout keeps whatever visibility the layout file gives it.
        if (intent != null) {
            showTitle = intent.getBooleanExtra("showTitle", false);
            if (showTitle) {
                mTitleLayout.setVisibility(View.VISIBLE);
            } else {
                mTitleLayout.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.layout_guest_login)
    public void onGuestLoginClicked() {
        // The guest user is recorded before any navigation, so the next screen already sees it.
        UserManager.InstanceHolder.INSTANCE.setGuestUser();
        if (!showTitle) {
            Intent searchIntent = new Intent(EmailLoginActivity.this, SearchDeviceActivity.class);
            startActivity(searchIntent);
        }
        finish();
    }

    @OnClick(R.id.textview_login)
    public void onLogin()  {
        // Both fields are trimmed, so spaces at either end do not count: "  abc12  " becomes
        // "abc12", which has length 5 and fails the password check.
        String email = mEditEmail.getText().toString().trim();
        String password = mEditPassword.getText().toString().trim();
        if (!RegexUtils.isEmail(email)) {
            showToast(getString(R.string.invalid_email));
            return;
        }
        // Checks run email first, then password, so only the first failing rule is shown to the
        // user.
        if (password.length() < 6) {
            showToast(getString(R.string.invalid_password));
            return;
        }
        RequestParams params = new RequestParams("https://www.audio-service.example/api/user/email/login");
        params.addBodyParameter("appname", "com.belbevio.audio");
        params.addBodyParameter("email", email);
        params.addBodyParameter("password", password);
        // Shown before the post; onSuccess, onError and onCancelled each dismiss it, while
        // onFinished does nothing.
        progressDialog.show();
        x.http().post(params , new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismissDelayed();
                try {
                    JSONObject json = new JSONObject(result);
                    // optInt gives 0 when "code" is missing or not a number, so such a reply takes
                    // the failure branch.
                    int code = json.optInt("code");
                    if (code == 200) {
                        JSONObject dataObj = json.optJSONObject("data");

                        String token = dataObj.optString("token");
                        // Falls back to the entered email when "data" has no username.
                        String username = dataObj.optString("username", email);
                        UserManager.InstanceHolder.INSTANCE.saveLogin(email, username, token);
                        // Leaving is deferred through the handler, whose case 1 does the same
                        // navigation as guest login.
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        // Any code other than 200 is turned into text by AppUtils.getErrorMessage.
                        showToast(getString(R.string.login_fail_reason_with_detail, AppUtils.getErrorMessage(EmailLoginActivity.this, code)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.login_fail_reason_with_detail, e.getMessage()));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                progressDialog.dismissDelayed();
                // Transport or server errors show the throwable's message inside the login-failure
                // text.
                showToast(getString(R.string.login_fail_reason_with_detail, throwable.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException e) {
                // A cancelled request only closes the dialog and shows no toast.
                progressDialog.dismissDelayed();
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

    @OnClick(R.id.textview_register)
    public void onClickRegister() {
        // Started on top of this screen, so going back returns here.
        Intent intent = new Intent(EmailLoginActivity.this, EmailRegisterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.textview_reset_password)
    public void onClickResetPassword() {
        Intent intent = new Intent(EmailLoginActivity.this, EmailResetPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * Created with no explicit looper, so it uses the looper of the thread that constructs the
     * activity. Only what == 1 is handled; any other message is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                if (!showTitle) {
                    Intent searchIntent = new Intent(EmailLoginActivity.this, SearchDeviceActivity.class);
                    startActivity(searchIntent);
                }
                finish();
            }
        }
    };

}
