/*
 * Runs a login screen with three ways in: phone number plus SMS code, WeChat authorization, or
 * guest mode. The phone input gets a +86 prefix and goes to the server's smscode and login
 * endpoints through xUtils HTTP calls. A WeChat login instead sends a SendAuth request;
 * onLoginEvent then takes a LoginEvent from EventBus and posts the WeChat identity to the
 * third-party login endpoint. Each successful path saves the user through UserManager, then either
 * opens SearchDeviceActivity or only closes, depending on the showTitle extra read in onCreate.
 * EventBus registration and the SMS countdown are tied to onCreate and onDestroy.
 */
package com.belbevio.audio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.ui.base.BaseActivity;
import app.ui.dialog.LoadingDialog;
import app.device.tasks.SmsCountDownTimer;
import app.user.LoginEvent;
import app.user.UserManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belbevio.audio.R;
import com.belbevio.audio.view.ClearEditText;
import com.belbevio.audio.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PhoneLoginActivity extends BaseActivity
{
    /**
     * Created and registered with WXEntryActivity.APP_ID in onCreate, and every WeChat call in
     * this class goes through it, so it is only usable after onCreate.
     */
    public IWXAPI wxApi;

    @BindView(R.id.layout_title) public RelativeLayout mTitleLayout;
    @BindView(R.id.edt_phone) public ClearEditText mEditPhone;
    @BindView(R.id.edt_smscode) public AppCompatEditText mEditSmsCode;
    @BindView(R.id.txt_request_smscode) public TextView mTextRequestSmsCode;
    @BindView(R.id.textview_login) public TextView loginTextView;

    /**
     * Read from the showTitle extra and false when that extra is absent. When true, the title bar
     * shows and a successful login or guest entry only finishes this screen. When false, those
     * paths also start SearchDeviceActivity.
     */
    public boolean showTitle;

    public LoadingDialog loadingDialog;


    /**
     * Holds the running SMS resend countdown, if any. It is replaced after each successful code
     * request and cancelled in onDestroy.
     */
    public CountDownTimer smsTimer = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        applyStatusBarColor(R.color.status_bar_color);
        ButterKnife.bind(this);

        loadingDialog = new LoadingDialog(this, "", getString(R.string.loading));

        Intent intent = getIntent();
        // If getIntent() returns null, showTitle keeps its default false and the title layout
        // keeps the visibility set in the layout file.
        if (intent != null)
        {
            showTitle = intent.getBooleanExtra("showTitle", false);
            if (showTitle) {
                mTitleLayout.setVisibility(View.VISIBLE);
            } else {
                mTitleLayout.setVisibility(View.GONE);
            }
        }

        wxApi = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, false);
        wxApi.registerApp(WXEntryActivity.APP_ID);

        // This registration is what delivers LoginEvent posts to onLoginEvent. It is undone in
        // onDestroy, and the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Cancelling here stops the countdown from calling back into a destroyed activity.
        if (smsTimer != null) {
            smsTimer.cancel();
            smsTimer = null;
        }
    }

    @OnClick(R.id.nav_back)
    public void onClickBack() { finish(); }

    @OnClick(R.id.layout_wechat_login)
    public void onWechatLoginClick()
    {
        // Without the WeChat app nothing can handle the request, so only a toast is shown.
        if (!wxApi.isWXAppInstalled()) {
            showToast(getString(R.string.wechat_not_install));
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            // sendReq only hands the request to the WeChat app. Nothing in this method waits for
            // or reads a reply.
            wxApi.sendReq(req);
        }
    }

    @OnClick(R.id.layout_guest_login)
    public void onGuestLoginClick()
    {
        UserManager.InstanceHolder.INSTANCE.setGuestUser();
        // Same exit rule as the other successful paths: open device search only when the screen
        // was opened without a title bar, then always finish.
        if (!showTitle) {
            Intent intent = new Intent(PhoneLoginActivity.this, SearchDeviceActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @OnClick(R.id.textview_login)
    public void onLogin()
    {
        // Both fields are checked before any request is built, so an empty phone or code never
        // reaches the server. Each check shows its own toast and returns.
        if (mEditPhone.getText().toString().trim().length() == 0) {
            ToastUtils.showLong("手机号不能为空");
            return;
        }

        if (mEditSmsCode.getText().toString().trim().length() == 0) {
            ToastUtils.showLong("验证码不能为空");
            return;
        }

        String phone = mEditPhone.getText().toString().trim();
        // Numbers are normalized to the +86 prefix. For example, 13800000000 becomes
        // +8613800000000, while +8613800000000 is left as is. onClickRequestSmsCode applies the
        // same rule, so the code is requested for and checked against the same string.
        if (!phone.startsWith("+86")) {
            phone = "+86" + phone;
        }
        String smsCode = mEditSmsCode.getText().toString().trim();

        RequestParams params = new RequestParams("https://www.audio-service.example/api/user/login");
        params.addBodyParameter("appname", "com.example.audioapp");
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("smscode", smsCode);
        // phone is reassigned above, so it is not effectively final. This final copy lets the
        // anonymous callback capture it.
        final String user_phone = phone;
        x.http().post(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String s)
            {
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    int code = jsonObj.optInt("code");
                    // Only code 200 in the JSON body counts as success. Any other code shows up in
                    // a failure toast, including 0, which optInt returns when the key is missing.
                    if (code == 200) {
                        JSONObject jsonData = jsonObj.optJSONObject("data");
                        String token = jsonData.optString("token");
                        // username falls back to the normalized phone when the server omits it.
                        String username = jsonData.optString("username", user_phone);
                        UserManager.InstanceHolder.INSTANCE.saveLogin(user_phone, username, token);
                        ToastUtils.showShort("登录成功");

                        if (!showTitle) {
                            Intent intent = new Intent(PhoneLoginActivity.this, SearchDeviceActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        ToastUtils.showShort(String.format("登录失败(错误码：%d)", code));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(String.format("登录失败(错误码：%s)", e.getMessage()));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b)
            {
                // Network and HTTP failures arrive here instead of onSuccess. They only show a
                // toast and leave both fields as typed.
                ToastUtils.showShort(String.format("登录失败(错误码：%s)", throwable.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException e)
            {

            }

            @Override
            public void onFinished()
            {

            }
        });
    }

    @OnClick(R.id.txt_request_smscode)
    public void onClickRequestSmsCode()
    {
        if (mEditPhone.getText().toString().trim().length() == 0) {
            ToastUtils.showLong("手机号不能为空");
            return;
        }

        // Disabled before the request so repeated taps cannot send parallel requests. Every
        // failure branch below re-enables it, while success leaves it disabled with the countdown
        // started.
        mTextRequestSmsCode.setEnabled(false);

        String phone = mEditPhone.getText().toString().trim();
        if (!phone.startsWith("+86")) {
            phone = "+86" + phone;
        }
        // time is the current epoch time in milliseconds as a decimal string. sign is the
        // lowercase hex MD5 of appname_phone_time. For phone +8613800000000 and time T, the hashed
        // text is com.example.audioapp_+8613800000000_T, and the same three values are sent beside
        // it as query parameters.
        String time = "" + TimeUtils.getNowMills();
        String sign = EncryptUtils.encryptMD5ToString("com.example.audioapp_" + phone + "_" + time).toLowerCase();

        RequestParams params = new RequestParams("https://www.audio-service.example/api/user/smscode");
        params.addQueryStringParameter("appname", "com.example.audioapp");
        params.addQueryStringParameter("phone", phone );
        params.addQueryStringParameter("time", time);
        params.addQueryStringParameter("sign", sign );
        x.http().get(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String s)
            {
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    int code = jsonObj.optInt("code");
                    if (code == 200) {
                        ToastUtils.showShort("验证码已发送到你的手机");
                        // Any earlier countdown is cancelled first, so two timers never run at
                        // once.
                        if (smsTimer != null) {
                            smsTimer.cancel();
                            smsTimer = null;
                        }
                        // Passes this activity, 60 * 1000 = 60000 ms and 1000 ms to
                        // SmsCountDownTimer.
                        smsTimer = new SmsCountDownTimer(PhoneLoginActivity.this,60 * 1000, 1000);
                        smsTimer.start();
                    } else {
                        ToastUtils.showShort(String.format("请求验证码失败(错误码：%d)", code));
                        mTextRequestSmsCode.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mTextRequestSmsCode.setEnabled(true);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b)
            {
                ToastUtils.showShort(String.format("请求验证码失败(错误码：%s)", throwable.getMessage()));
                mTextRequestSmsCode.setEnabled(true);
            }

            @Override
            public void onCancelled(CancelledException e)
            {

            }

            @Override
            public void onFinished()
            {

            }
        });
    }

    /**
     * ThreadMode.MAIN delivers this call on the UI thread, so the dialog and toasts are used
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent)
    {
        // Only code 10 starts the server login, reading payload as a JSON string. Code 11 only
        // shows the failure toast, and any other code is ignored.
        if (loginEvent.code == 10) {
            LogUtils.d("微信登录成功");
            // The dialog is shown before parsing, so each exit below dismisses it: onSuccess,
            // onError, onCancelled and the outer JSONException catch.
            loadingDialog.show();
            try {
                JSONObject jsonObj = new JSONObject((String) loginEvent.payload);
                // A missing openid, unionid or nickname becomes an empty string instead of failing
                // the parse.
                final String openid = jsonObj.optString("openid", "");
                final String unionid = jsonObj.optString("unionid", "");
                final String username = jsonObj.optString("nickname", "");

                RequestParams params = new RequestParams("https://www.audio-service.example/api/user/3rd/login");
                params.addBodyParameter("appname", "com.example.audioapp");
                // identityType is fixed at 3, with unionid sent as the identifier and openid as
                // the credential.
                params.addBodyParameter("identityType", "3");
                params.addBodyParameter("identifier", unionid);
                params.addBodyParameter("credential", openid);
                params.addBodyParameter("username", username);
                x.http().post(params, new Callback.CommonCallback<String>()
                {
                    @Override
                    public void onSuccess(String s)
                    {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObj = new JSONObject(s);
                            int code = jsonObj.optInt("code");
                            if (code == 200) {
                                JSONObject jsonData = jsonObj.optJSONObject("data");
                                String token = jsonData.optString("token");
                                LogUtils.d("微信用户" + jsonData.optString("username", username) + "登录成功，并且登录服务器成功");
                                // The account is saved under unionid with the WeChat nickname. The
                                // username returned by the server is only logged.
                                UserManager.InstanceHolder.INSTANCE.saveLogin(unionid, username, token);
                                ToastUtils.showShort(getString(R.string.login_success));

                                if (!showTitle) {
                                    Intent intent = new Intent(PhoneLoginActivity.this, SearchDeviceActivity.class);
                                    startActivity(intent);
                                }
                                finish();
                            } else {
                                ToastUtils.showShort(String.format("登录失败(错误码：%d)", code));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(getString(R.string.login_failed));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b)
                    {
                        loadingDialog.dismiss();
                        showToast(getString(R.string.login_failed));
                    }

                    @Override
                    public void onCancelled(CancelledException e)
                    {
                        loadingDialog.dismiss();
                        showToast(getString(R.string.login_failed));
                    }

                    @Override
                    public void onFinished()
                    {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                loadingDialog.dismiss();
                showToast(getString(R.string.login_failed));
            }
        } else if (loginEvent.code == 11) {
            showToast(getString(R.string.login_failed));
        }
    }
}
