/*
 * Checks email login against an AccountServer seeded with one user before each test. Correct
 * credentials store the account, username and server-issued token in SPUtils and open search,
 * while a wrong password shows the server's reason and leaves the screen open.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbevio.audio.activity.EmailLoginActivity;
import com.belbevio.audio.activity.SearchDeviceActivity;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;

import standin.AccountServer;

public class EmailLoginActivityTest extends AppTest {

    AccountServer server;

    @Before
    public void startServer() throws Exception {
        server = accountServer();
        // Every test starts with this one registered account, so the login screen is never checked
        // against an empty server.
        server.addUser("ann@example.com", "Ann", "secret1");
    }

    @Test
    public void registeredEmailLogsInAndOpensSearch() {
        EmailLoginActivity login = start(EmailLoginActivity.class);
        login.mEditEmail.setText("ann@example.com");
        login.mEditPassword.setText("secret1");
        login.findViewById(R.id.textview_login).performClick();

        waitFor(login::isFinishing);
        assertEquals(SearchDeviceActivity.class.getName(), Screens.nextStartedActivity(login));
        assertEquals("ann@example.com", SPUtils.getInstance().getString("belbevio.user.login.account"));
        assertEquals("Ann", SPUtils.getInstance().getString("belbevio.user.login.username"));
        // The stored token must equal the one the server holds for that user, which proves it
        // comes from the login reply.
        assertEquals(server.users.get("ann@example.com").token, SPUtils.getInstance().getString("belbevio.user.login.token"));
    }

    @Test
    public void wrongPasswordShowsTheServersReason() {
        EmailLoginActivity login = start(EmailLoginActivity.class);
        login.mEditEmail.setText("ann@example.com");
        login.mEditPassword.setText("wrong-one");
        login.findViewById(R.id.textview_login).performClick();

        // The expected toast puts the server's password_incorrect reason into
        // login_fail_reason_with_detail; waitFor is needed because the reply arrives
        // asynchronously.
        String expected = login.getString(R.string.login_fail_reason_with_detail, login.getString(R.string.password_incorrect));
        waitFor(() -> expected.equals(Screens.latestToast()));
        assertTrue(!login.isFinishing());
    }
}
