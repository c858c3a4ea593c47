/*
 * Drives the device home screen against a simulated hearing aid from connectedAid(). The first
 * sync must fill the two volume bars, the ANC bar and the battery text, and later changes on the
 * aid must still reach the screen. Volume buttons step one ear or, with sync toggled on, both, and
 * a step past the top shows a toast. A stopped screen given a late battery result must leave no
 * handler message with what 4 queued. A dropped connection must close the screen and open the
 * connected-device list.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.belbevio.audio.activity.ConnectedDeviceListActivity;
import com.belbevio.audio.activity.NewDeviceHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.audio.core.task.BatteryQueryTask;

import standin.HearingAid;

public class NewDeviceHomeActivityTest extends AppTest {

    @Test
    public void firstSyncSetsTheArcBarsAndBattery() {
        HearingAid aid = connectedAid();
        NewDeviceHomeActivity home = start(NewDeviceHomeActivity.class);
        // The expected values run a third of the bar per level: 33 for the left, 66 for the right
        // at level 2, and 100 once both reach level 3 in the next test.
        waitFor(() -> home.mRightVolumeLevelSeekBar.getProgress() == 66);
        assertEquals(33, home.mLeftVolumeLevelSeekBar.getProgress());
        assertEquals(40, home.mANCSeekBar.getProgress());
        TextView battery = home.findViewById(R.id.battery_text);
        waitFor(() -> "80%".equals(battery.getText().toString()));

        // Only the left battery changes, and the text follows it, so results arriving after the
        // first sync still update the screen.
        aid.batteryLeft = 55;
        waitFor(() -> "55%".equals(battery.getText().toString()));
    }

    @Test
    public void volumeButtonsStepTheDeviceWithAndWithoutSync() {
        HearingAid aid = connectedAid();
        NewDeviceHomeActivity home = start(NewDeviceHomeActivity.class);
        waitFor(() -> home.mRightLevel == 2);

        home.findViewById(R.id.left_vol_up_imv).performClick();
        waitFor(() -> aid.leftLevel == 2 && home.mLeftLevel == 2);
        assertEquals(2, aid.rightLevel);

        home.findViewById(R.id.vol_sync_imv).performClick();
        home.findViewById(R.id.right_vol_up_imv).performClick();
        waitFor(() -> home.mLeftLevel == 3 && home.mRightLevel == 3);
        assertEquals(100, home.mLeftVolumeLevelSeekBar.getProgress());

        home.findViewById(R.id.left_vol_up_imv).performClick();
        // Both sides already sit at 3, so one more left step is refused with the maximum-volume
        // toast.
        assertEquals(home.getString(R.string.left_volume_reach_max), Screens.latestToast());
    }

    @Test
    public void aBatteryResultAfterStopDoesNotRestartThePolling() {
        connectedAid();
        ActivityController<NewDeviceHomeActivity> controller = Robolectric.buildActivity(NewDeviceHomeActivity.class).setup();
        NewDeviceHomeActivity home = controller.get();
        waitFor(() -> "80%".equals(((TextView) home.findViewById(R.id.battery_text)).getText().toString()));
        controller.pause().stop();
        // A query still running at the stop ends now.
        new BatteryQueryTask(home).run();
        Screens.idle();
        assertFalse(home.mHandler.hasMessages(4));
        controller.destroy();
    }

    @Test
    public void droppedConnectionLeadsToTheDeviceList() {
        HearingAid aid = connectedAid();
        NewDeviceHomeActivity home = start(NewDeviceHomeActivity.class);
        waitFor(() -> home.mRightLevel == 2);
        aid.drop();
        waitFor(home::isFinishing);
        assertEquals(ConnectedDeviceListActivity.class.getName(), Screens.nextStartedActivity(home));
    }
}
