/*
 * Checks that the Bluetooth state monitor turns adapter changes into bus events. With the adapter
 * on, switching it off must post event 5 and switching it back on must post event 4, and 5 must be
 * the first event recorded. The test unregisters in finally so later tests never reach it.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.belbevio.audio.audiowise.BluzEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bluetooth.BluetoothStateMonitor;

public class BluetoothStateMonitorTest extends AppTest {

    /**
     * Copy-on-write because subscribers may be called on another thread while the test thread
     * reads the list.
     */
    public final List<Integer> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onBluzEvent(BluzEvent event) {
        events.add(event.eventType);
    }

    @Test
    public void switchingTheAdapterOffAndOnPostsFiveThenFour() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        EventBus.getDefault().register(this);
        try {
            BluetoothStateMonitor monitor = new BluetoothStateMonitor();
            // Waits until the monitor has recorded the adapter as on, so the switch to off that
            // follows is a real change.
            waitFor(() -> monitor.lastState);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
            waitFor(() -> events.contains(5));
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            waitFor(() -> events.contains(4));
            assertEquals(5, (int) events.get(0));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
