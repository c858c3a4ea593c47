/*
 * Runs the register, reset-password and login screens against an AccountServer that keeps sent
 * codes in a mailbox map and accounts in a users map. A new server is assigned before each test.
 * Tests read a code from the mailbox as a user would read it from email, then check the login
 * values saved in SPUtils, the screen started next or the toast shown. The validation test asserts
 * each toast straight after a click, which shows that bad input is refused locally, and then
 * confirms that the server's data is untouched.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbevio.audio.activity.EmailLoginActivity;
import com.belbevio.audio.activity.EmailRegisterActivity;
import com.belbevio.audio.activity.EmailResetPasswordActivity;
import com.belbevio.audio.activity.SearchDeviceActivity;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;

import app.user.UserManager;
import standin.AccountServer;

/** Registering, resetting the password and the login screen's other ways. */
public class EmailAccountTest extends AppTest {

    AccountServer server;

    @Before
    public void startServer() throws Exception {
        server = accountServer();
    }

    @Test
    public void aCodeFromTheMailboxRegistersAndLogsIn() {
        EmailRegisterActivity register = start(EmailRegisterActivity.class);
        register.mEmailEditText.setText("bob@example.com");
        register.mTextRequestCode.performClick();
        // The code request is asynchronous: the test first waits for the mail, then for the "Retry
        // in" countdown, during which the request button stays disabled.
        waitFor(() -> server.mailbox.containsKey("bob@example.com"));
        waitFor(() -> register.mTextRequestCode.getText().toString().startsWith("Retry in"));
        assertFalse(register.mTextRequestCode.isEnabled());

        // Uses the exact code the server mailed, so registration can only succeed if the screen
        // sends that code.
        register.mEditCode.setText(server.mailbox.get("bob@example.com"));
        register.mEditPassword.setText("secret1");
        register.findViewById(R.id.textview_register).performClick();
        waitFor(register::isFinishing);
        assertEquals(SearchDeviceActivity.class.getName(), Screens.nextStartedActivity(register));
        // A successful registration also logs the user in: the account is stored under the login
        // key and the search screen opens.
        assertEquals("bob@example.com", SPUtils.getInstance().getString("belbevio.user.login.account"));
    }

    @Test
    public void aWrongCodeDoesNotRegister() {
        EmailRegisterActivity register = start(EmailRegisterActivity.class);
        register.mEmailEditText.setText("bob@example.com");
        // This code was never mailed, so the server rejects it; the toast wraps the server's
        // invalid_verificationcode detail in email_register_failed_with_detail, and no user is
        // created.
        register.mEditCode.setText("0000000");
        register.mEditPassword.setText("secret1");
        register.findViewById(R.id.textview_register).performClick();
        String expected = register.getString(R.string.email_register_failed_with_detail,
                register.getString(R.string.invalid_verificationcode));
        waitFor(() -> expected.equals(Screens.latestToast()));
        assertTrue(server.users.isEmpty());
    }

    @Test
    public void aResetPasswordIsTheOneThatLogsInNext() {
        // The seeded user's password is replaced through a mailed code; logging in with the new
        // password then stores the username that the server holds.
        server.addUser("ann@example.com", "Ann", "secret1");
        EmailResetPasswordActivity reset = start(EmailResetPasswordActivity.class);
        reset.mEmailEditText.setText("ann@example.com");
        reset.mTextRequestCode.performClick();
        waitFor(() -> server.mailbox.containsKey("ann@example.com"));
        reset.mEditCode.setText(server.mailbox.get("ann@example.com"));
        reset.mEditNewPassword.setText("newpass");
        reset.mEditConfirmPassword.setText("newpass");
        reset.findViewById(R.id.textview_confirm).performClick();
        waitFor(reset::isFinishing);

        EmailLoginActivity login = start(EmailLoginActivity.class);
        login.mEditEmail.setText("ann@example.com");
        login.mEditPassword.setText("newpass");
        login.findViewById(R.id.textview_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("Ann", SPUtils.getInstance().getString("belbevio.user.login.username"));
    }

    @Test
    public void anUnreachableServerClosesTheLoadingDialog() {
        // With the server down, the failed request must re-enable the request button and dismiss
        // the loading dialog, or the screen would stay blocked.
        server.up = false;
        EmailResetPasswordActivity reset = start(EmailResetPasswordActivity.class);
        reset.mEmailEditText.setText("ann@example.com");
        reset.mTextRequestCode.performClick();
        waitFor(() -> reset.mTextRequestCode.isEnabled());
        waitFor(() -> !reset.loadingDialog.isShowing());
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequest() {
        server.addUser("ann@example.com", "Ann", "secret1");
        EmailResetPasswordActivity reset = start(EmailResetPasswordActivity.class);
        reset.mEmailEditText.setText("ann@example.com");
        reset.mEditCode.setText("123456");
        reset.mEditNewPassword.setText("newpass");
        reset.mEditConfirmPassword.setText("other12");
        reset.findViewById(R.id.textview_confirm).performClick();
        // The first click fails on the mismatch between "newpass" and "other12".
        assertEquals(reset.getString(R.string.confirm_password_notsame_password), Screens.latestToast());
        reset.mEditNewPassword.setText("short");
        reset.findViewById(R.id.textview_confirm).performClick();
        // Confirm still differs, yet the toast is invalid_password, so the five-character length
        // check runs before the match check.
        assertEquals(reset.getString(R.string.invalid_password), Screens.latestToast());
        reset.mEmailEditText.setText("ann-at-example");
        reset.mTextRequestCode.performClick();
        // A malformed email is caught before a code is requested, so nothing reaches the mailbox.
        assertEquals(reset.getString(R.string.invalid_email), Screens.latestToast());

        EmailLoginActivity login = start(EmailLoginActivity.class);
        login.mEditEmail.setText("ann@example.com");
        login.mEditPassword.setText("12345");
        login.findViewById(R.id.textview_login).performClick();
        // Five characters are refused on login too, while seven-character passwords pass elsewhere
        // in these tests.
        assertEquals(login.getString(R.string.invalid_password), Screens.latestToast());
        // The unchanged password and the empty mailbox show that none of the refused attempts
        // reached the server.
        assertEquals("secret1", server.users.get("ann@example.com").password);
        assertTrue(server.mailbox.isEmpty());
    }

    @Test
    public void guestLoginAndTheLinksToRegisterAndReset() {
        EmailLoginActivity login = start(EmailLoginActivity.class);
        login.findViewById(R.id.textview_register).performClick();
        assertEquals(EmailRegisterActivity.class.getName(), Screens.nextStartedActivity(login));
        login.findViewById(R.id.textview_reset_password).performClick();
        assertEquals(EmailResetPasswordActivity.class.getName(), Screens.nextStartedActivity(login));

        // Guest login needs no server: it sets a fixed guest name both in the in-memory user and
        // in the stored username, then opens search.
        login.findViewById(R.id.layout_guest_login).performClick();
        assertEquals(SearchDeviceActivity.class.getName(), Screens.nextStartedActivity(login));
        assertEquals("Example Guest", UserManager.InstanceHolder.INSTANCE.user.account);
        assertEquals("Example Guest", SPUtils.getInstance().getString("belbevio.user.login.username"));
    }
}
