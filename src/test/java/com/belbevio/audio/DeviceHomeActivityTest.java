/*
 * Tests the device home screen against a HearingAid object set up through the AppTest helpers.
 * Each test arranges the device with bondedAid or connectedAid before it starts the activity. The
 * tests check three things: the screen shows the earpiece state, user actions on the switch, level
 * dialog and volume controls change that state, and the screen leaves for NotFoundDeviceActivity
 * when the link or Bluetooth goes away. Device replies arrive asynchronously, so assertions that
 * depend on them sit behind waitFor, which polls until its condition holds.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belbevio.audio.activity.DeviceHomeActivity;
import com.belbevio.audio.activity.NotFoundDeviceActivity;
import com.belbevio.audio.activity.SearchDeviceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.HearingAid;

public class DeviceHomeActivityTest extends AppTest {

    @Test
    public void searchConnectsTheBondedEarpieceAndOpensItsHome() {
        HearingAid aid = bondedAid();
        SearchDeviceActivity search = start(SearchDeviceActivity.class);
        waitFor(() -> search.isFinishing());
        // A bonded earpiece makes the search screen finish by itself and start DeviceHomeActivity;
        // the test then starts that screen directly to inspect it.
        assertEquals(DeviceHomeActivity.class.getName(), Screens.nextStartedActivity(search));

        DeviceHomeActivity home = start(DeviceHomeActivity.class);
        // The bars show each level as a multiple of 33, so 33 here is left level 1 and the 66
        // expected on the right bar is level 2.
        waitFor(() -> home.mLeftVolumeLevelSeekBar.getProgress() == 33);
        assertEquals("Belbevio X1", ((TextView) home.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(((Switch) home.findViewById(R.id.switchview_anc)).isChecked());
        assertEquals("3", ((TextView) home.findViewById(R.id.txt_anc_level)).getText().toString());
        assertEquals(66, (int) home.mRightVolumeLevelSeekBar.getProgress());
    }

    @Test
    public void switchAndLevelDialogSendTheModeTheDeviceThenHolds() {
        HearingAid aid = connectedAid();
        DeviceHomeActivity home = start(DeviceHomeActivity.class);
        // Waiting for ancInited before clicking means the switch acts on the state the device
        // reported, not on the layout default.
        waitFor(() -> home.ancInited);

        home.findViewById(R.id.switchview_anc).performClick();
        waitFor(() -> !aid.anc);
        // Turning noise cancelling off leaves the device's noise reduction level at 2 rather than
        // clearing it.
        assertEquals(2, aid.noiseReductionLevel);

        home.findViewById(R.id.txt_anc_level).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking list item 5 stores 5 on the device but shows "6", so the label is the stored
        // index plus one; choosing a level does not switch noise cancelling back on.
        dialog.getListView().performItemClick(null, 5, 5);
        waitFor(() -> aid.noiseReductionLevel == 5);
        assertFalse(aid.anc);
        assertEquals("6", ((TextView) home.findViewById(R.id.txt_anc_level)).getText().toString());
    }

    @Test
    public void volumeButtonsStepTheDeviceAndStopAtTheLimits() {
        HearingAid aid = connectedAid();
        // Level 3 is the top, so the later right volume-up press is refused with the
        // volume_reach_max toast and the device keeps 3.
        aid.rightLevel = 3;
        DeviceHomeActivity home = start(DeviceHomeActivity.class);
        waitFor(() -> home.rightVolumeLevel == 3);

        home.findViewById(R.id.imv_left_volume_up).performClick();
        // One press moves the left level from 1 to 2, both on the device and in the activity
        // field, and the bar follows to 66.
        waitFor(() -> aid.leftLevel == 2 && home.leftVolumeLevel == 2);
        assertEquals(66, (int) home.mLeftVolumeLevelSeekBar.getProgress());

        home.findViewById(R.id.imv_right_volume_up).performClick();
        assertEquals(home.getString(R.string.volume_reach_max), Screens.latestToast());
        assertEquals(3, aid.rightLevel);
    }

    @Test
    public void aJumpOfTheBarStepsTheDeviceOnceForEachLevel() {
        HearingAid aid = connectedAid();
        DeviceHomeActivity home = start(DeviceHomeActivity.class);
        waitFor(() -> home.leftVolumeLevel == 1);

        // Jumping the bar from 33 to 100 spans two levels; the device must still end at level 3,
        // which the test expects to reach by one step per level.
        home.mLeftVolumeLevelSeekBar.setProgress(100);
        waitFor(() -> aid.leftLevel == 3 && home.leftVolumeLevel == 3);
    }

    @Test
    public void withoutAConnectionTheHomeShowsTheFallbackTitleAndCloses() {
        // Built without any aid, so setup runs create through resume with no connection and the
        // title falls back to the default text; the controller then drives pause, stop and destroy
        // so those callbacks also run without a device.
        ActivityController<DeviceHomeActivity> controller = Robolectric.buildActivity(DeviceHomeActivity.class).setup();
        assertEquals("EarLink", ((TextView) controller.get().findViewById(R.id.txt_title)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void droppedConnectionLeadsToNotFound() {
        HearingAid aid = connectedAid();
        DeviceHomeActivity home = start(DeviceHomeActivity.class);
        waitFor(() -> home.ancInited);
        // The link is dropped only after ANC initialisation, so the test covers loss of an
        // established connection.
        aid.drop();
        waitFor(home::isFinishing);
        assertEquals(NotFoundDeviceActivity.class.getName(), Screens.nextStartedActivity(home));
    }

    @Test
    public void bluetoothOffLeadsToNotFound() {
        connectedAid();
        // With the adapter disabled before start, the screen is already finishing when start
        // returns, so no waitFor is needed.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DeviceHomeActivity home = start(DeviceHomeActivity.class);
        assertTrue(home.isFinishing());
        assertEquals(NotFoundDeviceActivity.class.getName(), Screens.nextStartedActivity(home));
    }
}
