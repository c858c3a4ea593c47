/*
 * Exercises the hearing test screen, which has one tab per ear. Once each ear fragment has read
 * its six reference levels from the device, moving an equalizer bar sends a pure-tone frame. The
 * next button saves both ears' band values to SPUtils and opens the result screen, and stopping
 * the screen sends an all-zero tone frame.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbevio.audio.activity.HearAidActivity;
import com.belbevio.audio.activity.HearAidResultActivity;
import com.belbevio.audio.view.EqualizerView;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;

import java.util.Arrays;

import standin.HearingAid;

public class HearAidActivityTest extends AppTest {

    @Test
    public void aBandMovedByTheUserPlaysItsToneLessTheEarsReference() {
        HearingAid aid = connectedAid();
        HearAidActivity test = start(HearAidActivity.class);
        assertEquals("左耳", test.tabLayout.getTabAt(0).getText().toString());
        assertEquals("右耳", test.tabLayout.getTabAt(1).getText().toString());
        // Both the reference lists and the stereo flag come from the device asynchronously, so the
        // test waits for both before checking them.
        waitFor(() -> test.leftFragment.referenceLevels.size() == 6 && test.mIsStereo);
        assertEquals(Arrays.asList(3, 4, 5, 6, 7, 9), test.leftFragment.referenceLevels);
        assertEquals(Arrays.asList(13, 14, 15, 16, 17, 19), test.rightFragment.referenceLevels);

        // The right ear's 1 kHz band (index 2) moved to 40: 90 - 40 - 15 = 35, the frequency in the second slot.
        EqualizerView equalizer = test.rightFragment.mEqualizerView;
        equalizer.bars.get(2).setProgress(40);
        // Calls onProgressChanged directly with fromUser true, as a user drag would, so the screen
        // treats the move as user input.
        equalizer.onProgressChanged(equalizer.bars.get(2), 40, true);
        waitFor(() -> aid.pureTone != null);
        assertArrayEquals(new byte[]{3, 0, 0, 35, (byte) 0xE8, 0x03, 35}, aid.pureTone);

        test.findViewById(R.id.btn_next).performClick();
        // The untouched left ear saves 40 in every band, while the right ear saves 50 for the
        // moved band and 40 for the rest.
        assertEquals("[40,40,40,40,40,40]", SPUtils.getInstance().getString("belbevio.user.left.eq"));
        assertEquals("[40,40,50,40,40,40]", SPUtils.getInstance().getString("belbevio.user.right.eq"));
        assertEquals(HearAidResultActivity.class.getName(), Screens.nextStartedActivity(test));
    }

    @Test
    public void leavingTheScreenTurnsTheToneOff() {
        HearingAid aid = connectedAid();
        HearAidActivity test = start(HearAidActivity.class);
        // Pre-setting a one-byte value means the later seven-byte wait can only pass once a new
        // frame arrives.
        aid.pureTone = new byte[]{1};
        test.findViewById(R.id.nav_left).performClick();
        assertTrue(test.isFinishing());
        // onStop is called directly after the back click, and the seven zero bytes it sends switch
        // the tone off.
        test.onStop();
        waitFor(() -> aid.pureTone.length == 7);
        assertArrayEquals(new byte[7], aid.pureTone);
    }
}
