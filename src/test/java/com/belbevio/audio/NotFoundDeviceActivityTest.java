/*
 * Tests the screen shown when no device is found: both its reconnect button and the adapter
 * turning back on lead to the device search.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import com.belbevio.audio.activity.NotFoundDeviceActivity;
import com.belbevio.audio.activity.SearchDeviceActivity;

import org.junit.Test;

import app.bluetooth.SppManager;

public class NotFoundDeviceActivityTest extends AppTest {

    @Test
    public void reconnectOpensBluetoothSettingsAndItsResultOpensTheSearch() {
        NotFoundDeviceActivity notFound = start(NotFoundDeviceActivity.class);
        notFound.findViewById(R.id.button_reconnect).performClick();

        // startActivityIfNeeded goes past Robolectric's record of started screens; the settings'
        // result comes back for request 100.
        assertTrue(notFound.bluetoothSettingsPending);
        notFound.onActivityResult(100, Activity.RESULT_OK, null);
        assertEquals(SearchDeviceActivity.class.getName(), Screens.nextStartedActivity(notFound));
    }

    @Test
    public void bluetoothTurnedOnOpensTheSearch() {
        bondedAid();
        // The adapter starts off, so the screen comes up with Bluetooth disabled and must react to
        // the later change.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        NotFoundDeviceActivity notFound = start(NotFoundDeviceActivity.class);
        // The adapter's state monitor starts with the connection manager, as it has after a search.
        assertNotNull(SppManager.InstanceHolder.INSTANCE);
        // At least 1500 ms of wall-clock time must pass before the adapter is turned on; waitFor
        // keeps checking until the clock is past that mark.
        long seen = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > seen);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Finishing shows the enable was noticed, and the screen it started is then checked to be
        // the search.
        waitFor(notFound::isFinishing);
        assertEquals(SearchDeviceActivity.class.getName(), Screens.nextStartedActivity(notFound));
    }
}
