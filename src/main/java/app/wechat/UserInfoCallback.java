/*
 * Handles the user-info reply, the last step of the WeChat login chain. It checks that the
 * returned openid equals the one kept from the token step. On a match it posts LoginEvent code 10
 * with the raw reply string as payload. On a mismatch, a parse failure, a network error or a
 * cancel it posts code 11. Every onSuccess path then finishes the activity.
 */
package app.wechat;

import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.wxapi.WXEntryActivity;

import app.user.LoginEvent;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class UserInfoCallback implements Callback.CommonCallback<String> {

    public final WXEntryActivity activity;

    public final String openId;

    public UserInfoCallback(final WXEntryActivity activity, final String openId) {
        this.activity = activity;
        this.openId = openId;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.d("微信返回结果：getUserInfo onSuccess: " + result);
        try {
            JSONObject object = new JSONObject(result);
            // optString returns "" when the key is absent, so a missing openid fails the match
            // instead of throwing. Only malformed JSON reaches the catch.
            String remoteOpenId = object.optString("openid", "");
            // A missing or different openid fails the login with code 11.
            if (openId.equals(remoteOpenId)) {
                LogUtils.i("微信登录成功");
                LoginEvent event = new LoginEvent();
                event.code = 10;
                // The payload is the whole unparsed response string, not the JSONObject.
                event.payload = result;
                EventBus.getDefault().post(event);
            } else {
                LogUtils.w("微信登录失败, getUserInfo openid mismatch");
                LoginEvent event = new LoginEvent();
                event.code = 11;
                EventBus.getDefault().post(event);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.w("微信登录失败, getUserInfo failed: " + e.getMessage());

            LoginEvent event = new LoginEvent();
            event.code = 11;
            EventBus.getDefault().post(event);
        }
        // Runs after either branch or the catch, so the activity closes whether the login
        // succeeded or failed.
        activity.finish();
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        // The message text comes from the throwable, and any error posts the same code 11 event.
        LogUtils.w("微信登录失败, getUserInfo onError: " + throwable.getMessage());
        LoginEvent event = new LoginEvent();
        event.code = 11;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        LogUtils.w("微信登录失败, getUserInfo onCancelled: " + cex.getMessage());
        LoginEvent event = new LoginEvent();
        event.code = 11;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onFinished() {
        // no-op
    }
}
