/*
 * Checks the list screen that shows the devices handed to it in its intent. A row shows the
 * device's address, and a tap connects to the bonded simulated aid, stores the device in the
 * database and opens its home. A refused connection opens the not-found screen instead.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belbevio.audio.activity.DeviceHomeActivity;
import com.belbevio.audio.activity.NewDeviceListActivity;
import com.belbevio.audio.activity.NotFoundDeviceActivity;
import com.belbevio.audio.models.BTDevice;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import common.hearing.app.db.DatabaseHelper;

public class NewDeviceListActivityTest extends AppTest {

    /**
     * Builds a one-device list and passes it as the "devices" extra through the Serializable
     * overload of putExtra; both tests start the screen this way.
     */
    NewDeviceListActivity open() {
        BTDevice device = new BTDevice();
        device.setName("Belbevio X1");
        device.setMac(MAC);
        ArrayList<BTDevice> devices = new ArrayList<>();
        devices.add(device);
        return start(NewDeviceListActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewDeviceListActivity.class)
                .putExtra("devices", devices));
    }

    static View row(NewDeviceListActivity list) {
        return Screens.firstRow(list.findViewById(R.id.device_list));
    }

    @Test
    public void aTapConnectsStoresTheDeviceAndOpensItsHome() throws Exception {
        bondedAid();
        NewDeviceListActivity list = open();
        View row = row(list);
        assertEquals(MAC, ((TextView) row.findViewById(R.id.txt_row_detail)).getText().toString());

        row.performClick();
        waitFor(list::isFinishing);
        assertEquals(DeviceHomeActivity.class.getName(), Screens.nextStartedActivity(list));
        // Reads the row back by its mac column, so the stored name shows the tap wrote the tapped
        // device.
        BTDevice stored = DatabaseHelper.DatabaseHolder.INSTANCE.getDbManager().selector(BTDevice.class)
                .where("mac", "=", MAC).findFirst();
        assertEquals("Belbevio X1", stored.getName());
    }

    @Test
    public void aFailedConnectionLeadsToNotFound() {
        bondedAid().refuseConnection = true;
        NewDeviceListActivity list = open();
        row(list).performClick();
        waitFor(list::isFinishing);
        assertEquals(NotFoundDeviceActivity.class.getName(), Screens.nextStartedActivity(list));
    }
}
