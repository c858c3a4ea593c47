/*
 * Exercises the phone login screen against a simulated account server started before each test. An
 * SMS code requested for a typed number lands in the server's mailbox under that number with a +86
 * prefix, and entering it logs in and opens the device search. Empty fields and a missing WeChat
 * are reported by toasts before any SMS code is requested. WeChat logins are driven by handing the
 * entry screen a response built with the WeChat SDK; a good code, a revoked token or a refused
 * code decides whether the login screen finishes or shows the failure toast.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;

import com.belbevio.audio.activity.PhoneLoginActivity;
import com.belbevio.audio.activity.SearchDeviceActivity;
import com.belbevio.audio.wxapi.WXEntryActivity;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.AccountServer;

public class PhoneLoginActivityTest extends AppTest {

    /**
     * A fresh server for each test, set in startServer before the test runs.
     */
    AccountServer server;

    @Before
    public void startServer() throws Exception {
        server = accountServer();
    }

    @Test
    public void anSmsCodeLogsInThePhone() {
        PhoneLoginActivity login = start(PhoneLoginActivity.class);
        login.mEditPhone.setText("13800138000");
        login.mTextRequestSmsCode.performClick();
        // The typed 13800138000 is keyed as +8613800138000, so the app adds the prefix before
        // sending the request.
        waitFor(() -> server.mailbox.containsKey("+8613800138000"));
        waitFor(() -> login.mTextRequestSmsCode.getText().toString().endsWith("秒后重试"));
        assertFalse(login.mTextRequestSmsCode.isEnabled());

        login.mEditSmsCode.setText(server.mailbox.get("+8613800138000"));
        login.findViewById(R.id.textview_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(SearchDeviceActivity.class.getName(), Screens.nextStartedActivity(login));
        // The stored account keeps the prefix, the same form the server used.
        assertEquals("+8613800138000", SPUtils.getInstance().getString("belbevio.user.login.account"));
    }

    @Test
    public void emptyFieldsAndAMissingWeChatAreToldBeforeAnyRequest() {
        PhoneLoginActivity login = start(PhoneLoginActivity.class);
        login.findViewById(R.id.textview_login).performClick();
        assertEquals("手机号不能为空", Screens.latestToast());
        login.mEditPhone.setText("13800138000");
        login.findViewById(R.id.textview_login).performClick();
        assertEquals("验证码不能为空", Screens.latestToast());
        login.findViewById(R.id.layout_wechat_login).performClick();
        assertEquals(login.getString(R.string.wechat_not_install), Screens.latestToast());
        // An empty mailbox shows that none of the clicks sent a code request.
        assertNull(server.mailbox.get("+8613800138000"));
    }

    /** WeChat's part: it hands the app's entry screen the login's response, as its SDK carries it. */
    Intent weChatResponse(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // An errCode of 0 marks the response as a success, so only the code decides the outcome.
        resp.errCode = 0;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.token = "com.tencent.mm.openapi.token";
        // Under Robolectric this start is recorded on the application, which is where the return
        // statement picks the intent up.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // WeChat marks what it hands back with the token the SDK checks for.
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    @Test
    public void aWeChatLoginIsTakenToTheAccountServer() {
        PhoneLoginActivity login = start(PhoneLoginActivity.class);
        start(WXEntryActivity.class, weChatResponse(server.authorize("Wei")));
        waitFor(login::isFinishing);
        assertEquals(SearchDeviceActivity.class.getName(), Screens.nextStartedActivity(login));
        assertEquals("Wei", SPUtils.getInstance().getString("belbevio.user.login.username"));
        // The fresh server ends with exactly one account, made for the user the code was issued
        // to.
        assertEquals(1, server.users.size());
    }

    @Test
    public void userInfoWithoutTheTokensOpenIdFailsTheLogin() {
        PhoneLoginActivity login = start(PhoneLoginActivity.class);
        WXEntryActivity entry = start(WXEntryActivity.class);
        // The token no longer holds: WeChat answers with an error and no openid.
        WXEntryActivity.requestUserInfo(entry, "revoked", "o1234");
        waitFor(() -> login.getString(R.string.login_failed).equals(Screens.latestToast()));
        // A failed login leaves the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void aRefusedWeChatCodeFailsTheLogin() {
        PhoneLoginActivity login = start(PhoneLoginActivity.class);
        start(WXEntryActivity.class, weChatResponse("not-a-code"));
        waitFor(() -> login.getString(R.string.login_failed).equals(Screens.latestToast()));
        assertFalse(login.isFinishing());
    }
}
