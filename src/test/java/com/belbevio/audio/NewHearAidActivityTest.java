package com.belbevio.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.belbevio.audio.activity.HearAidResultActivity;
import com.belbevio.audio.activity.NewHearAidActivity;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.HearingAid;

public class NewHearAidActivityTest extends AppTest {

    /** Waits for the tone frame with this level at this frequency (1000 Hz is E8 03). */
    static void waitForTone(HearingAid aid, int low, int high, int level) {
        byte[] tone = {3, (byte) low, (byte) high, (byte) level, 0, 0, (byte) level};
        waitFor(() -> java.util.Arrays.equals(tone, aid.pureTone));
    }

    /**
     * Answers the left ear's 1000 Hz tones down to a threshold of 40 dB, until 2000 Hz plays. Each
     * tone goes out on its own thread, so each is awaited before the next answer.
     */
    static void answerTheLeftEarAt1000Hz(HearingAid aid, NewHearAidActivity test) {
        // 1000 Hz plays first at 40 dB, less the left reference for it (5).
        waitForTone(aid, 0xE8, 0x03, 35);
        test.heardButton.performClick();
        waitForTone(aid, 0xE8, 0x03, 25);
        test.notHeardButton.performClick();
        waitForTone(aid, 0xE8, 0x03, 30);
        test.notHeardButton.performClick();
        waitForTone(aid, 0xE8, 0x03, 35);
        // 40 dB heard twice is the 1000 Hz threshold; 2000 Hz follows at 40 less its reference (6).
        test.heardButton.performClick();
        waitForTone(aid, 0xD0, 0x07, 34);
    }

    @Test
    public void tonesFollowTheAnswersLessTheDevicesReference() {
        HearingAid aid = connectedAid();
        NewHearAidActivity test = start(NewHearAidActivity.class);
        answerTheLeftEarAt1000Hz(aid, test);
        assertEquals(40, test.leftEq[0]);
        assertEquals("40dB", ((TextView) test.findViewById(R.id.fitting_textview_current_dbval)).getText().toString());

        test.onStop();
        waitFor(() -> aid.pureTone[0] == 0);
        assertArrayEquals(new byte[7], aid.pureTone);
    }

    @Test
    public void skippingTheLeftEarStartsTheRightAtItsFirstTone() {
        HearingAid aid = connectedAid();
        NewHearAidActivity test = start(NewHearAidActivity.class);
        answerTheLeftEarAt1000Hz(aid, test);

        test.skipButton.performClick();
        // 1000 Hz in the right ear's slot, at 40 dB less the right reference for it (15).
        byte[] tone = {3, 0, 0, 25, (byte) 0xE8, 0x03, 25};
        waitFor(() -> java.util.Arrays.equals(tone, aid.pureTone));
    }

    @Test
    public void givenRightThresholdsAloneSurviveSkippingBothEars() {
        connectedAid();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHearAidActivity.class)
                .putExtra("mRightEQ", new int[]{15, 25, 35, 45, 55, 65});
        NewHearAidActivity test = start(NewHearAidActivity.class, intent);
        test.skipButton.performClick();
        test.skipButton.performClick();

        assertEquals(HearAidResultActivity.class.getName(), Screens.nextStartedActivity(test));
        assertEquals("[40,40,40,40,40,40]", SPUtils.getInstance().getString("belbevio.user.left.eq"));
        assertEquals("[15,25,35,45,55,65]", SPUtils.getInstance().getString("belbevio.user.right.eq"));
    }

    @Test
    public void givenThresholdsGoToTheResultInAscendingOrder() {
        connectedAid();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHearAidActivity.class)
                .putExtra("mLeftEQ", new int[]{10, 20, 30, 40, 50, 60})
                .putExtra("mRightEQ", new int[]{15, 25, 35, 45, 55, 65});
        NewHearAidActivity test = start(NewHearAidActivity.class, intent);
        test.skipButton.performClick();
        assertEquals(test.getString(R.string.right_ear), test.currentEarText.getText().toString());
        test.skipButton.performClick();

        assertEquals(HearAidResultActivity.class.getName(), Screens.nextStartedActivity(test));
        assertEquals("[10,20,30,40,50,60]", SPUtils.getInstance().getString("belbevio.user.left.eq"));
        HearAidResultActivity result = start(HearAidResultActivity.class);
        assertEquals("65", ((TextView) result.findViewById(R.id.tv_right_8k)).getText().toString());
    }
}
