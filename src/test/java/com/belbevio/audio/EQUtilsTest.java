/*
 * Checks EQUtils.GetUserEQGains, which turns six hearing thresholds into sixteen band gains at
 * half the threshold, and returns an empty array when any gain would fall outside −32 to 32.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belbevio.EQUtils;

import org.junit.Test;

public class EQUtilsTest {

    @Test
    public void halfGainOnLogFrequencyWithinPlusMinus32() {
        int[] gains = new EQUtils().GetUserEQGains(new int[]{10, 20, 30, 40, 50, 60});
        // 250 Hz is the first threshold, 315 Hz a third of the octave to 500 Hz, 8 kHz the last.
        assertEquals(5, gains[0]);
        // At 315 Hz the threshold is a third of the way from 10 to 20, about 13.3, and half of
        // that rounds to 7.
        assertEquals(7, gains[1]);
        assertEquals(10, gains[3]);
        assertEquals(30, gains[15]);
        assertEquals(16, gains.length);

        // Threshold 64 halves to exactly 32, the inclusive upper bound, so it is kept; 66 and −66
        // halve to 33 and −33, and one such value empties the whole result.
        assertEquals(32, new EQUtils().GetUserEQGains(new int[]{64, 64, 64, 64, 64, 64})[15]);
        assertArrayEquals(new int[0], new EQUtils().GetUserEQGains(new int[]{0, 0, 0, 0, 0, 66}));
        assertArrayEquals(new int[0], new EQUtils().GetUserEQGains(new int[]{-66, 0, 0, 0, 0, 0}));
    }
}
