/*
 * Checks the first-launch consent screen, which the manifest registers as the launcher activity.
 * All three consent boxes are shown, and agreeing needs privacy and license ticked. Success
 * records the first-launch flag in SPUtils and opens email login, or phone login under the zh-rCN
 * qualifier. The link texts open HtmlActivity with a title and a localized asset URL, and
 * cancelling the disagree dialog changes nothing.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.CheckBox;

import com.belbevio.audio.activity.EmailLoginActivity;
import com.belbevio.audio.activity.HtmlActivity;
import com.belbevio.audio.activity.LicenseActivity;
import com.belbevio.audio.activity.PhoneLoginActivity;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class LicenseActivityTest extends AppTest {

    @Test
    public void launcherShowsConsentBoxesAndRefusesWithoutPrivacy() {
        // The launcher intent is limited to the app's own package, so the resolved activity shows
        // what the manifest declares.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(LicenseActivity.class.getName(), info.activityInfo.name);
        LicenseActivity activity = start(LicenseActivity.class);
        CheckBox privacy = activity.findViewById(R.id.checkbox_privacy);
        assertTrue(privacy.isShown());
        assertTrue(activity.findViewById(R.id.checkbox_term).isShown());
        assertTrue(activity.findViewById(R.id.checkbox_license).isShown());

        ((CheckBox) activity.findViewById(R.id.checkbox_license)).setChecked(true);
        activity.findViewById(R.id.button_agree).performClick();

        assertEquals(activity.getString(R.string.not_select_privacy), Screens.latestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * Privacy is always ticked and the terms box never is, so a success here proves the terms box
     * is not required.
     */
    LicenseActivity agreed(boolean license) {
        LicenseActivity activity = start(LicenseActivity.class);
        activity.privacyCheckbox.setChecked(true);
        activity.licenseCheckbox.setChecked(license);
        activity.agreeButton.performClick();
        return activity;
    }

    @Test
    public void agreeingOpensTheEmailLoginOutsideChina() {
        LicenseActivity refused = agreed(false);
        assertEquals(refused.getString(R.string.not_select_license), Screens.latestToast());
        // A refused attempt must leave the first-launch flag unset.
        assertFalse(SPUtils.getInstance().getBoolean("belbevio.not.first.launcher"));

        LicenseActivity activity = agreed(true);
        assertEquals(EmailLoginActivity.class.getName(), Screens.nextStartedActivity(activity));
        assertTrue(SPUtils.getInstance().getBoolean("belbevio.not.first.launcher"));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChinaItOpensThePhoneLoginAndTheChinesePages() {
        // Under the zh-rCN qualifier the same agreement opens phone login, and the privacy link
        // loads the _cn page.
        assertEquals(PhoneLoginActivity.class.getName(), Screens.nextStartedActivity(agreed(true)));
        LicenseActivity activity = start(LicenseActivity.class);
        activity.privacyTextView.performClick();
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("file:///android_asset/html/belbevio_privacy_policy_cn.html", page.getStringExtra("url"));
    }

    @Test
    public void theLinksOpenTheirPagesWithTheirTitles() {
        LicenseActivity activity = start(LicenseActivity.class);
        activity.termTextView.performClick();
        Intent terms = Shadows.shadowOf(activity).getNextStartedActivity();
        // The English defaults load _en pages, each sent with its title string.
        assertEquals(HtmlActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(activity.getString(R.string.usage_term), terms.getStringExtra("title"));
        assertEquals("file:///android_asset/html/belbevio_user_terms_en.html", terms.getStringExtra("url"));
        Screens.idle();
        activity.licenseTextView.performClick();
        Intent license = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.user_license), license.getStringExtra("title"));
        assertEquals("file:///android_asset/html/belbevio_user_license_en.html", license.getStringExtra("url"));
    }

    @Test
    public void cancellingTheDisagreeDialogLeavesTheScreenAsItWas() {
        LicenseActivity activity = start(LicenseActivity.class);
        activity.findViewById(R.id.button_disagree).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button only dismisses; after idling, the dialog is hidden and the screen is
        // not finishing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
