package com.belbevio.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.belbevio.audio.activity.LicenseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LicenseActivityTest {

    @Test
    public void launcherShowsConsentBoxesAndRefusesWithoutPrivacy() {
        ActivityController<LicenseActivity> controller = Robolectric.buildActivity(LicenseActivity.class).setup();
        LicenseActivity activity = controller.get();
        CheckBox privacy = activity.findViewById(R.id.checkbox_privacy);
        assertTrue(privacy.isShown());
        assertTrue(activity.findViewById(R.id.checkbox_term).isShown());
        assertTrue(activity.findViewById(R.id.checkbox_license).isShown());

        ((CheckBox) activity.findViewById(R.id.checkbox_license)).setChecked(true);
        activity.findViewById(R.id.button_agree).performClick();

        assertEquals(activity.getString(R.string.not_select_privacy), Screens.latestToast());
        assertFalse(activity.isFinishing());
    }
}
