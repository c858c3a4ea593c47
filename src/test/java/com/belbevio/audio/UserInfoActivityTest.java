/*
 * Tests the account screens against a simulated account server. Logging out asks first, then
 * clears the stored login. Closing an account whose saved token matches the server's deletes it
 * there and clears the token locally. A stale token leaves the account and the screen in place and
 * shows an error toast.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belbevio.audio.activity.CloseAccountActivity;
import com.belbevio.audio.activity.EmailLoginActivity;
import com.belbevio.audio.activity.UserInfoActivity;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;

import app.user.UserManager;
import standin.AccountServer;

public class UserInfoActivityTest extends AppTest {

    AccountServer server;

    @Before
    public void startServer() throws Exception {
        server = accountServer();
    }

    @Test
    public void logoutAsksThenClearsTheLogin() {
        UserManager.InstanceHolder.INSTANCE.saveLogin("ann@example.com", "Ann", "token");
        UserInfoActivity info = start(UserInfoActivity.class);
        info.findViewById(R.id.button_logout).performClick();
        assertTrue(info.logoutDialog.isShowing());
        info.logoutDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(EmailLoginActivity.class.getName(), Screens.nextStartedActivity(info));
        // Both the saved preference and the in-memory user are checked, so clearing only one of
        // them fails the test.
        assertEquals("", SPUtils.getInstance().getString("belbevio.user.login.account"));
        assertEquals("", UserManager.InstanceHolder.INSTANCE.user.account);
    }

    @Test
    public void closingTheAccountRemovesItFromTheServer() {
        // Here the server's token and the saved one match, which lets the close succeed; the next
        // test changes only the saved one.
        server.addUser("ann@example.com", "Ann", "secret1").token = "t0k3n";
        UserManager.InstanceHolder.INSTANCE.saveLogin("ann@example.com", "Ann", "t0k3n");
        UserInfoActivity info = start(UserInfoActivity.class);
        info.findViewById(R.id.button_close_account).performClick();
        assertEquals(CloseAccountActivity.class.getName(), Screens.nextStartedActivity(info));

        // Started on its own, since the recorded intent is only inspected and not run.
        CloseAccountActivity close = start(CloseAccountActivity.class);
        close.findViewById(R.id.button_confirm).performClick();
        waitFor(close::isFinishing);
        assertEquals(EmailLoginActivity.class.getName(), Screens.nextStartedActivity(close));
        assertFalse(server.users.containsKey("ann@example.com"));
        assertEquals("", SPUtils.getInstance().getString("belbevio.user.login.token"));
    }

    @Test
    public void aRefusalFromTheServerIsShown() {
        server.addUser("ann@example.com", "Ann", "secret1").token = "t0k3n";
        // Saved with a token the server does not hold, so the close request is turned down.
        UserManager.InstanceHolder.INSTANCE.saveLogin("ann@example.com", "Ann", "stale");
        CloseAccountActivity close = start(CloseAccountActivity.class);
        close.findViewById(R.id.button_confirm).performClick();
        waitFor(() -> close.getString(R.string.invalid_request_params).equals(Screens.latestToast()));
        assertTrue(server.users.containsKey("ann@example.com"));
        assertFalse(close.isFinishing());
    }
}
