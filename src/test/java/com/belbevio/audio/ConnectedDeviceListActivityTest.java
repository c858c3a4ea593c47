/*
 * Tests the bonded-device list screen against the test earpiece from AppTest. A row shows the
 * device name and not connected. A tap must connect, finish the list and start the fitting home,
 * or the other home when the earpiece lacks fitting support. A third test checks the empty-state
 * text, first with the adapter on and nothing bonded, then with the adapter off.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.TextView;

import com.belbevio.audio.activity.ConnectedDeviceListActivity;
import com.belbevio.audio.activity.L1XMDeviceHomeActivity;
import com.belbevio.audio.activity.NewDeviceHomeActivity;

import org.junit.Test;

import java.util.Collections;

public class ConnectedDeviceListActivityTest extends AppTest {

    @Test
    public void listsTheBondedEarpieceAndATapOpensTheFittingHome() {
        bondedAid();
        ConnectedDeviceListActivity list = start(ConnectedDeviceListActivity.class);
        View row = row(list);
        assertEquals("Belbevio X1", ((TextView) row.findViewById(R.id.txt_row_title)).getText().toString());
        assertEquals(list.getString(R.string.not_connected), ((TextView) row.findViewById(R.id.txt_row_detail)).getText().toString());

        row.performClick();
        // The connect completes asynchronously, so the looper runs until the list closes before
        // its started intent is read.
        waitFor(list::isFinishing);
        assertEquals(L1XMDeviceHomeActivity.class.getName(), Screens.nextStartedActivity(list));
    }

    @Test
    public void aDeviceWithoutFittingOpensTheOtherHome() {
        // Set on the bonded earpiece before the screen starts, so the connection reports no
        // fitting support.
        bondedAid().supportsFitting = false;
        ConnectedDeviceListActivity list = start(ConnectedDeviceListActivity.class);
        row(list).performClick();
        waitFor(list::isFinishing);
        assertEquals(NewDeviceHomeActivity.class.getName(), Screens.nextStartedActivity(list));
    }

    @Test
    public void theEmptyTextTellsBluetoothOffFromNothingBonded() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());
        ConnectedDeviceListActivity list = start(ConnectedDeviceListActivity.class);
        assertEquals(list.getString(R.string.none_connected_data), list.mNoneDataTxtView.getText().toString());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // After the adapter goes off, a reload must switch to the enable-Bluetooth text while the
        // empty view stays visible.
        list.reloadDevices();
        assertEquals(list.getString(R.string.please_enable_bluetooth), list.mNoneDataTxtView.getText().toString());
        assertEquals(View.VISIBLE, list.mNoneDataView.getVisibility());
    }

    static View row(ConnectedDeviceListActivity list) {
        return Screens.firstRow(list.findViewById(R.id.device_list));
    }
}
