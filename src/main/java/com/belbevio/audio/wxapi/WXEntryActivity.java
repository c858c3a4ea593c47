/*
 * Receives WeChat SDK callbacks for a login request, both when the screen is created and when a
 * result is delivered again through onNewIntent. An authorised SendAuth response starts an xutils
 * GET that exchanges the code for an access token, handled by AccessTokenCallback. requestUserInfo
 * is the follow-up call: it fetches the profile with the token and open id for UserInfoCallback.
 * Any other response posts a LoginEvent with code 11 and closes the screen.
 */
package com.belbevio.audio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

import app.user.LoginEvent;
import app.wechat.AccessTokenCallback;
import app.wechat.UserInfoCallback;

/**
 * WeChat hands the result of a login request to this screen. An authorised code is exchanged for
 * an access token, and the token for the user info; the outcome is posted as a LoginEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    public IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object must exist before handleIntent, which dispatches to onReq or onResp on
        // this handler.
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest delivery.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an auth response with ERR_OK goes on; a cancel, a denial or any other response type
        // falls to the failure branch.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RequestParams params = new RequestParams("https://api.weixin.qq.com/sns/oauth2/access_token");
            params.addQueryStringParameter("appid", APP_ID);
            params.addQueryStringParameter("secret", APP_SECRET);
            params.addQueryStringParameter("code", ((SendAuth.Resp) resp).code);
            params.addQueryStringParameter("grant_type", "authorization_code");
            // The screen is not finished here; it is passed to the callback together with the
            // result.
            x.http().get(params, new AccessTokenCallback(this));
        } else {
            LogUtils.w("微信登录失败, errCode: " + resp.errCode);
            LoginEvent event = new LoginEvent();
            event.code = 11;
            EventBus.getDefault().post(event);
            finish();
        }
    }

    public static void requestUserInfo(WXEntryActivity activity, String accessToken, String openId) {
        RequestParams params = new RequestParams("https://api.weixin.qq.com/sns/userinfo");
        params.addQueryStringParameter("access_token", accessToken);
        params.addQueryStringParameter("openid", openId);
        x.http().get(params, new UserInfoCallback(activity, openId));
    }
}
