/*
 * Checks the hearing test result screen. It reads each ear's six thresholds from SPUtils and shows
 * them as text and as a chart. On save it converts them with EQUtils into sixteen gains per ear
 * and writes a user EQ table to the device. Out-of-range gains are refused with a toast before
 * anything is written, and modify goes back to the test screen.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belbevio.audio.activity.HearAidActivity;
import com.belbevio.audio.activity.HearAidResultActivity;
import com.blankj.utilcode.util.SPUtils;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.HearingAid;

public class HearAidResultActivityTest extends AppTest {

    @Test
    public void showsTheThresholdsAndSavesTheirGainsToTheDevice() {
        HearingAid aid = connectedAid();
        // Thresholds are seeded before start under the same keys the test screen writes.
        SPUtils.getInstance().put("belbevio.user.left.eq", "[10,20,30,40,50,60]");
        SPUtils.getInstance().put("belbevio.user.right.eq", "[40,40,40,40,40,40]");
        HearAidResultActivity result = start(HearAidResultActivity.class);
        assertEquals("10", ((TextView) result.findViewById(R.id.tv_left_250)).getText().toString());
        assertEquals("60", ((TextView) result.findViewById(R.id.tv_left_8k)).getText().toString());
        assertEquals("40", ((TextView) result.findViewById(R.id.tv_right_1k)).getText().toString());
        assertEquals(Arrays.asList("250", "500", "1K", "2K", "4K", "8K"), Arrays.asList(result.mAidResultLine.axisLabels(true)));
        // The Y axis runs from 90 at label 0 down to 0 at label 9.
        assertEquals("90", result.mAidResultLine.axisLabels(false)[0]);
        assertEquals("0", result.mAidResultLine.axisLabels(false)[9]);
        LineDataSet left = (LineDataSet) result.mAidResultLine.getData().getDataSets().get(0);
        // The left 250 Hz threshold of 10 is plotted as 80, that is 90 minus the threshold,
        // matching the inverted axis.
        assertEquals(80f, left.getValues().get(0).getY(), 0);

        result.findViewById(R.id.btn_save).performClick();
        waitFor(() -> aid.userEqTable != null);
        assertEquals(3, aid.userEqSwitch);
        // The 36-byte table holds the left gains at bytes 1 to 16 and the right at 19 to 34, with
        // bytes 0, 17, 18 and 35 left at zero; right thresholds of 40 all halve to 20.
        byte[] expected = new byte[36];
        int[] leftGains = {5, 7, 8, 10, 12, 13, 15, 17, 18, 20, 22, 23, 25, 27, 28, 30};
        for (int i = 0; i < 16; i++) {
            expected[1 + i] = (byte) leftGains[i];
            expected[19 + i] = 20;
        }
        assertArrayEquals(expected, aid.userEqTable);
        // A dialog appears after the save.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gainsOutsideTheRangeAreRefused() {
        HearingAid aid = connectedAid();
        SPUtils.getInstance().put("belbevio.user.left.eq", "[70,70,70,70,70,70]");
        HearAidResultActivity result = start(HearAidResultActivity.class);
        result.findViewById(R.id.btn_save).performClick();
        // Thresholds of 70 halve to 35, beyond 32, so the conversion fails and this toast shows;
        // the dialog still appears.
        assertEquals("设置EQ失败,算法转换后的数据不在-32到32的范围之间", Screens.latestToast());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Frame kinds 12 and 13 stay null, which shows that nothing was written to the device.
        assertNull(aid.lastFrame(12));
        assertNull(aid.lastFrame(13));

        // Modify restarts the hearing test and finishes the result screen.
        result.findViewById(R.id.btn_modify).performClick();
        assertEquals(HearAidActivity.class.getName(), Screens.nextStartedActivity(result));
        assertTrue(result.isFinishing());
    }
}
