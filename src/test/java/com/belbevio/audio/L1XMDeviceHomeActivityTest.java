/*
 * Checks the L1XM home screen. With a connected aid it shows the device name and starts fitting
 * preparation; with a device that is only bonded, it sends the user to the connected-device list.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.belbevio.audio.activity.ConnectedDeviceListActivity;
import com.belbevio.audio.activity.HearFittingPrepareActivity;
import com.belbevio.audio.activity.L1XMDeviceHomeActivity;

import org.junit.Test;

public class L1XMDeviceHomeActivityTest extends AppTest {

    @Test
    public void showsTheDeviceAndStartsFitting() {
        connectedAid();
        L1XMDeviceHomeActivity home = start(L1XMDeviceHomeActivity.class);
        assertEquals("Belbevio X1", ((TextView) home.findViewById(R.id.txt_title)).getText().toString());
        home.findViewById(R.id.start_fitting).performClick();
        assertEquals(HearFittingPrepareActivity.class.getName(), Screens.nextStartedActivity(home));
    }

    @Test
    public void withoutAConnectionItLeadsToTheDeviceList() {
        // Bonded but not connected: the redirect happens as the screen starts, without any click.
        bondedAid();
        L1XMDeviceHomeActivity home = start(L1XMDeviceHomeActivity.class);
        assertEquals(ConnectedDeviceListActivity.class.getName(), Screens.nextStartedActivity(home));
    }
}
