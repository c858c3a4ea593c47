/*
 * Checks the search screen against simulated hearing aids. With none bonded, it starts discovery
 * and connects to an aid that advertises. A refused connection or a disabled adapter sends it to
 * the not-found screen. A device with another name receives nothing while the search waits out its
 * timeout.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.belbevio.audio.activity.DeviceHomeActivity;
import com.belbevio.audio.activity.NotFoundDeviceActivity;
import com.belbevio.audio.activity.SearchDeviceActivity;

import org.junit.Test;

import java.time.Duration;

import standin.HearingAid;

public class SearchDeviceActivityTest extends AppTest {

    @Test
    public void discoveryFindsTheEarpieceWhenNoneIsBonded() {
        // Created without bondedAid(), so the screen has to discover it; the test checks that
        // discovery is running before the aid advertises.
        HearingAid aid = new HearingAid("Belbevio X1", MAC);
        SearchDeviceActivity search = start(SearchDeviceActivity.class);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        aid.advertise();
        waitFor(search::isFinishing);
        assertEquals(DeviceHomeActivity.class.getName(), Screens.nextStartedActivity(search));
    }

    @Test
    public void refusedConnectionLeadsToNotFound() {
        bondedAid().refuseConnection = true;
        SearchDeviceActivity search = start(SearchDeviceActivity.class);
        waitFor(search::isFinishing);
        assertEquals(NotFoundDeviceActivity.class.getName(), Screens.nextStartedActivity(search));
    }

    @Test
    public void anUnsupportedDeviceIsIgnoredUntilTheSearchTimesOut() {
        // It has the same address as the supported aid, so only the name tells the two apart.
        HearingAid other = new HearingAid("Some Speaker", MAC);
        SearchDeviceActivity search = start(SearchDeviceActivity.class);
        other.advertise();
        // This is looper time, not wall time: at 29 s the search is still open and by 31 s it has
        // given up, so the timeout lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(!search.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(NotFoundDeviceActivity.class.getName(), Screens.nextStartedActivity(search));
        assertTrue(other.received.isEmpty());
    }

    @Test
    public void bluetoothOffLeadsToNotFoundAtOnce() {
        bondedAid();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        SearchDeviceActivity search = start(SearchDeviceActivity.class);
        assertTrue(search.isFinishing());
        assertEquals(NotFoundDeviceActivity.class.getName(), Screens.nextStartedActivity(search));
    }
}
