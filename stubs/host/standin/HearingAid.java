/*
 * Stand-in for the hearing-aid earpieces, which are a device and are not rebuilt. It sits on the far
 * side of the SPP socket that Robolectric's ShadowBluetoothSocket gives the app, reads the app's
 * frames {header, command, length, payload} and answers each from the state it keeps, echoing header
 * and command. For the 0x02/0x82 form the first payload byte is a status (0x00 ok, 0x01 not
 * supported); for the 0x01 (system) form the data starts at byte 3. Where the earpieces notify the
 * app it sends 0x42 frames.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HearingAid {

    static final Map<String, HearingAid> BY_ADDRESS = new ConcurrentHashMap<>();

    public final String name;
    public final String address;

    // What the earpieces keep
    public boolean bothEarpieces = true;
    public byte[] firmwareLeft = {1, 2, 3};
    public byte[] firmwareRight = {1, 2, 4};
    public int batteryLeft = 80;
    public int batteryRight = 70;
    /** 0 is stereo. */
    public int channel = 0;
    public boolean anc = true;
    public int noiseReductionLevel = 2;
    public int levelModes = 4;
    public int leftLevel = 1;
    public int rightLevel = 2;
    public int userEqSwitch;
    public byte[] userEqTable;
    public byte[] pureTone;
    public int restores;
    /** Ten speaker reference values per ear, sent in the 0x0E notifications. */
    public byte[] leftReferences = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    public byte[] rightReferences = {11, 12, 13, 14, 15, 16, 17, 18, 19, 20};

    // How it behaves
    public boolean supportsFitting = true;
    public boolean refuseConnection;

    /** Every frame the app sent, in order. */
    public final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());

    private volatile boolean running;
    private Thread worker;

    /** An earpiece in range, with Bluetooth on. */
    public HearingAid(String name, String address) {
        this.name = name;
        this.address = address;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(device()).setName(name);
        BY_ADDRESS.put(address, this);
    }

    public BluetoothDevice device() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }

    /** Bonds this device to the adapter. */
    public HearingAid bond() {
        shadowOf(device()).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device()));
        return this;
    }

    /** What the radio does when a discovery finds this device. */
    public void advertise() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device()));
    }

    /** Drops the link: the answering thread ends, so the app's read fails. */
    public void drop() {
        running = false;
        if (worker != null) {
            worker.interrupt();
        }
    }

    public static void reset() {
        for (HearingAid aid : BY_ADDRESS.values()) {
            aid.drop();
        }
        BY_ADDRESS.clear();
    }

    /** The last frame the app sent with this command, or null. */
    public byte[] lastFrame(int command) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i)[1] == (byte) command) {
                    return received.get(i);
                }
            }
        }
        return null;
    }

    void attach(BluetoothSocket socket) {
        if (refuseConnection) {
            try {
                // A closed socket fails its connect.
                socket.close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        InputStream fromApp = shadowOf(socket).getOutputStreamSink();
        OutputStream toApp = shadowOf(socket).getInputStreamFeeder();
        running = true;
        worker = new Thread(() -> serve(fromApp, toApp), "hearing-aid " + address);
        worker.setDaemon(true);
        worker.start();
    }

    private void serve(InputStream fromApp, OutputStream toApp) {
        try {
            while (running) {
                byte[] head = readFully(fromApp, 3);
                if (head == null) {
                    return;
                }
                byte[] payload = readFully(fromApp, head[2] & 0xFF);
                if (payload == null) {
                    return;
                }
                byte[] frame = new byte[3 + payload.length];
                System.arraycopy(head, 0, frame, 0, 3);
                System.arraycopy(payload, 0, frame, 3, payload.length);
                received.add(frame);
                // The reply and any notification go out in one write, as one burst on the link.
                toApp.write(answer(head[0], head[1], payload));
                toApp.flush();
            }
        } catch (IOException e) {
            // the app closed the link
        }
    }

    /** Reads n bytes; a writer thread of the app that has ended is waited out, not taken as the end. */
    private byte[] readFully(InputStream in, int n) throws IOException {
        byte[] data = new byte[n];
        int read = 0;
        while (read < n) {
            if (!running) {
                return null;
            }
            try {
                int r = in.read(data, read, n - read);
                if (r < 0) {
                    return null;
                }
                read += r;
            } catch (IOException e) {
                String message = String.valueOf(e.getMessage());
                if (!message.contains("Write end dead") && !message.contains("Pipe broken")) {
                    throw e;
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException interrupted) {
                    return null;
                }
            }
        }
        return data;
    }

    synchronized byte[] answer(byte header, byte command, byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (header == 0x01) {
            switch (command) {
                case 4:
                    return frame(header, command, (bothEarpieces ? 0x40 : 0) | (channel == 2 ? 1 : 0));
                case 1:
                    return frame(header, command, firmwareLeft[0], firmwareLeft[1], firmwareLeft[2],
                            firmwareRight[0], firmwareRight[1], firmwareRight[2]);
                case 5:
                    return frame(header, command, batteryLeft, batteryRight);
                case 7:
                    return frame(header, command, channel);
                default:
                    return frame(header, command);
            }
        }
        switch (command) {
            case 9:
                if (in.length >= 2) {
                    anc = (in[1] & 0x10) != 0;
                    noiseReductionLevel = (in[1] >> 5) & 0x7;
                    return frame(header, command, 0);
                }
                return frame(header, command, 0, (anc ? 0x10 : 0) | (noiseReductionLevel << 5));
            case 8:
                return frame(header, command, 0, levelModes);
            case 1:
                return frame(header, command, 0, leftLevel, rightLevel);
            case 2:
            case 3: {
                int step = command == 2 ? 1 : -1;
                if (in.length > 0 && in[0] == 1) {
                    leftLevel = Math.max(0, Math.min(3, leftLevel + step));
                } else {
                    rightLevel = Math.max(0, Math.min(3, rightLevel + step));
                }
                out.writeBytes(frame(header, command, 0));
                out.writeBytes(frame((byte) 0x42, command, leftLevel, rightLevel));
                return out.toByteArray();
            }
            case 12:
                userEqSwitch = in.length > 0 ? in[0] : 0;
                return frame(header, command, 0);
            case 13:
                userEqTable = in.clone();
                return frame(header, command, 0);
            case 15:
                pureTone = in.clone();
                return frame(header, command, 0);
            case 19:
                restores++;
                userEqSwitch = 0;
                userEqTable = null;
                return frame(header, command, 0);
            case 14:
                if (!supportsFitting) {
                    return frame(header, command, 1);
                }
                out.writeBytes(frame(header, command, 0));
                out.writeBytes(referenceNotification(0, leftReferences));
                out.writeBytes(referenceNotification(1, rightReferences));
                return out.toByteArray();
            default:
                return frame(header, command, 1);
        }
    }

    private static byte[] referenceNotification(int ear, byte[] references) {
        byte[] data = new byte[4 + references.length];
        data[0] = (byte) ear;
        System.arraycopy(references, 0, data, 4, references.length);
        int[] values = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            values[i] = data[i];
        }
        return frame((byte) 0x42, (byte) 0x0E, values);
    }

    private static byte[] frame(byte header, byte command, int... data) {
        byte[] frame = new byte[3 + data.length];
        frame[0] = header;
        frame[1] = command;
        frame[2] = (byte) data.length;
        for (int i = 0; i < data.length; i++) {
            frame[3 + i] = (byte) data[i];
        }
        return frame;
    }

    @Override
    public String toString() {
        return name + " " + address + " " + Arrays.toString(new int[]{leftLevel, rightLevel});
    }
}
