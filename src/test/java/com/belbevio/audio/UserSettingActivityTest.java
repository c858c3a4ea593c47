/*
 * Tests the settings screen, whose name line and avatar lead either to the account screen or, for
 * a guest or an account not taken as signed in, to the login screen. A phone account counts with
 * or without its +86 prefix, while a five-digit number does not. The manual, upgrade and about
 * entries are checked in turn. A long press on the avatar, held in real time, reveals the
 * hearing-aid entry, which opens the hearing test only once a device is connected.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belbevio.audio.activity.AboutUSActivity;
import com.belbevio.audio.activity.EmailLoginActivity;
import com.belbevio.audio.activity.HearAidActivity;
import com.belbevio.audio.activity.HtmlActivity;
import com.belbevio.audio.activity.UserInfoActivity;
import com.belbevio.audio.activity.UserSettingActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import app.user.UserManager;

public class UserSettingActivityTest extends AppTest {

    /**
     * Saves a login for the given account, taps the name, and returns the class name of the screen
     * that tap started, or null if none was started.
     */
    String nameTapOpens(String account) {
        UserManager.InstanceHolder.INSTANCE.saveLogin(account, "Ann", "token");
        UserSettingActivity settings = start(UserSettingActivity.class);
        settings.mUserNameTxtView.performClick();
        return Screens.nextStartedActivity(settings);
    }

    @Test
    public void aSignedInUserIsShownAndOpensTheirAccount() {
        UserManager.InstanceHolder.INSTANCE.saveLogin("ann@example.com", "Ann", "token");
        UserSettingActivity settings = start(UserSettingActivity.class);
        assertEquals("Ann", settings.mUserNameTxtView.getText().toString());
        settings.mUserNameTxtView.performClick();
        assertEquals(UserInfoActivity.class.getName(), Screens.nextStartedActivity(settings));
    }

    @Test
    public void aGuestIsAskedToSignInOnTheLoginScreenWithItsTitle() {
        UserManager.InstanceHolder.INSTANCE.setGuestUser();
        UserSettingActivity settings = start(UserSettingActivity.class);
        assertEquals(settings.getString(R.string.signin_or_sinnup), settings.mUserNameTxtView.getText().toString());
        settings.mUserNameTxtView.performClick();
        // The intent is taken whole, not just its class name, so it can start the login screen
        // with its extras intact.
        Intent intent = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(EmailLoginActivity.class.getName(), intent.getComponent().getClassName());
        EmailLoginActivity login = start(EmailLoginActivity.class, intent);
        // The visible title shows that the intent from the settings screen carried what the login
        // screen needs to show it.
        assertEquals(View.VISIBLE, login.mTitleLayout.getVisibility());
    }

    @Test
    public void aMobileAccountCountsWithOrWithoutItsPrefix() {
        assertEquals(UserInfoActivity.class.getName(), nameTapOpens("+8613800138000"));
        assertEquals(UserInfoActivity.class.getName(), nameTapOpens("13800138000"));
        // A five-digit account leads to the login screen just as a guest does.
        assertEquals(EmailLoginActivity.class.getName(), nameTapOpens("12345"));
    }

    @Test
    public void manualUpgradeAndAbout() {
        UserSettingActivity settings = start(UserSettingActivity.class);
        settings.findViewById(R.id.specification_layout).performClick();
        Intent manual = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), manual.getComponent().getClassName());
        // The manual is a page bundled in the app's assets.
        assertEquals("file:///android_asset/mypdf/pdfview.html", manual.getStringExtra("url"));
        Screens.idle();
        settings.findViewById(R.id.upgrade_layout).performClick();
        assertEquals(settings.getString(R.string.no_latest_version), Screens.latestToast());
        settings.findViewById(R.id.aboutus_layout).performClick();
        assertEquals(AboutUSActivity.class.getName(), Screens.nextStartedActivity(settings));

        AboutUSActivity about = start(AboutUSActivity.class);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.txt_version)).getText().toString());
        assertEquals("Belbevio", ((TextView) about.findViewById(R.id.txt_app_name)).getText().toString());
        about.findViewById(R.id.nav_back).performClick();
        assertTrue(about.isFinishing());
    }

    void press(View view, long millis) {
        // Both events share the down time, and the up event is stamped millis later to match the
        // sleep between them.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The screen times the press by the wall clock.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep would make the press shorter than asked, so the test fails
            // instead of going on.
            throw new AssertionError(e);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void aLongPressOnTheAvatarShowsTheHearingAidEntry() {
        UserManager.InstanceHolder.INSTANCE.saveLogin("ann@example.com", "Ann", "token");
        UserManager.InstanceHolder.INSTANCE.showHearingAid = false;
        UserSettingActivity settings = start(UserSettingActivity.class);
        assertEquals(View.GONE, settings.mAidLayout.getVisibility());
        // Holding for 5100 ms reveals the entry, while the 100 ms press at the end still acts as a
        // plain tap that opens the account screen.
        press(settings.mAvaterImv, 5100);
        assertEquals(View.VISIBLE, settings.mAidLayout.getVisibility());

        settings.mAidLayout.performClick();
        // With no aid connected yet, the entry only warns.
        assertEquals(settings.getString(R.string.device_not_connected), Screens.latestToast());
        connectedAid();
        settings.mAidLayout.performClick();
        assertEquals(HearAidActivity.class.getName(), Screens.nextStartedActivity(settings));

        press(settings.mAvaterImv, 100);
        assertEquals(UserInfoActivity.class.getName(), Screens.nextStartedActivity(settings));    }
}
