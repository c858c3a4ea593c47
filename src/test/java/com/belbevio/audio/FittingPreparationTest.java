/*
 * Walks the hearing-fitting preparation screens one at a time, checking that each forward button
 * starts the expected next screen and finishes the current one, and that each back control
 * finishes its screen.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belbevio.audio.activity.HearAidNoiseCheckActivity;
import com.belbevio.audio.activity.HearAidTestActivity;
import com.belbevio.audio.activity.HearFittingPrepareActivity;
import com.belbevio.audio.activity.NoiseCheckActivity;
import com.belbevio.audio.activity.WearGuideLessonActivity;

import org.junit.Test;

public class FittingPreparationTest extends AppTest {

    /**
     * Starts a fresh instance of the screen, clicks the button, and asserts that the class started
     * next is the following one and that the current screen is finishing.
     */
    void next(Class<? extends Activity> screen, int button, Class<? extends Activity> following) {
        Activity activity = start(screen);
        activity.findViewById(button).performClick();
        assertEquals(following.getName(), Screens.nextStartedActivity(activity));
        assertTrue(activity.isFinishing());
    }

    /**
     * Checks only that the screen finishes; it does not assert whether anything else was started.
     */
    void back(Class<? extends Activity> screen, int button) {
        Activity activity = start(screen);
        activity.findViewById(button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachStepLeadsToTheNextAndBackClosesIt() {
        next(HearFittingPrepareActivity.class, R.id.start_prepare_ok, HearAidNoiseCheckActivity.class);
        next(HearAidNoiseCheckActivity.class, R.id.btn_next, WearGuideLessonActivity.class);
        // NoiseCheckActivity leads to HearAidTestActivity, which in turn leads to
        // WearGuideLessonActivity, the same target as HearAidNoiseCheckActivity.
        next(NoiseCheckActivity.class, R.id.btn_next, HearAidTestActivity.class);
        next(HearAidTestActivity.class, R.id.btn_next, WearGuideLessonActivity.class);
        // The first screen goes back through nav_back, while the other three use nav_left.
        back(HearFittingPrepareActivity.class, R.id.nav_back);
        back(HearAidNoiseCheckActivity.class, R.id.nav_left);
        back(NoiseCheckActivity.class, R.id.nav_left);
        back(HearAidTestActivity.class, R.id.nav_left);
    }
}
