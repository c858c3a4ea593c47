/*
 * Part of the hearing-aid stand-in: a Robolectric shadow of BluetoothDevice that hands the SPP
 * socket the app opens to the stand-in bonded under that address (robolectric.properties names it).
 */
package standin;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.util.UUID;

@Implements(BluetoothDevice.class)
public class ShadowHearingAidDevice extends ShadowBluetoothDevice {

    @RealObject
    private BluetoothDevice device;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        BluetoothSocket socket = super.createRfcommSocketToServiceRecord(uuid);
        HearingAid aid = HearingAid.BY_ADDRESS.get(device.getAddress());
        if (aid != null) {
            aid.attach(socket);
        }
        return socket;
    }
}
