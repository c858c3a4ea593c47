/*
 * Handles the access-token reply in the WeChat login chain. A successful reply is parsed for its
 * token and openid, which are passed to WXEntryActivity.requestUserInfo for the next step. A parse
 * failure, a network error or a cancel each post a LoginEvent with code 11 through EventBus.
 */
package app.wechat;

import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.wxapi.WXEntryActivity;

import app.user.LoginEvent;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class AccessTokenCallback implements Callback.CommonCallback<String> {

    public final WXEntryActivity activity;

    public AccessTokenCallback(final WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.d("微信返回结果： getAccessToken  onSuccess");
        try {
            JSONObject object = new JSONObject(result);
            // getString throws JSONException when the key is absent, so a reply without
            // access_token or openid also ends in the code 11 branch.
            String accessToken = object.getString("access_token");
            String openId = object.getString("openid");
            WXEntryActivity.requestUserInfo(activity, accessToken, openId);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.w("微信登录失败, getAccessToken onSuccess failed: " + e.getMessage());

            LoginEvent event = new LoginEvent();
            event.code = 11;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        // isOnCallback is not read, so every error is treated the same way.
        LogUtils.w("微信登录失败, getAccessToken onError: " + throwable.getMessage());
        LoginEvent event = new LoginEvent();
        event.code = 11;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        LogUtils.w("微信登录失败, getAccessToken onCancelled: " + cex.getMessage());
        LoginEvent event = new LoginEvent();
        event.code = 11;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onFinished() {
        // no-op
    }
}
