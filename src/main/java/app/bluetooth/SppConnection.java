/*
 * Owns one RFCOMM link to a device and speaks a framed protocol over it: a header byte, a command
 * byte, a length byte, then that many payload bytes. run() connects, posts the outcome, then reads
 * in a loop and feeds bytes to onDataReceived, which reassembles packets, forwards 0x42
 * notifications as events and wakes any transact call whose reply arrived. transact builds a
 * packet, registers a PendingRequest, writes it and blocks up to two seconds for the reply;
 * request, requestWithFlag and requestSystem pick its header type. rxBuffer and pendingRequests
 * are shared by the reader thread and callers under this object's lock.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.ParcelUuid;

import app.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.audiowise.BluzEvent;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 管理SPP连接，打开连接、监听板端Notification、主动请求（带回复）
 */
public class SppConnection implements Runnable {

    public BluetoothDevice device; //当前设备
    public BluetoothSocket socket; //连接socket
    /**
     * Cleared by close() or by a read failure; run's read loop and isConnected both check it.
     */
    public boolean running = true; //socket 连接状态标识

    /**
     * Gates the raw, RX and TX logs; the resync and notification logs print regardless.
     */
    public boolean logEnabled = true;
    /**
     * Bytes received but not yet framed. A partial packet stays here until the rest of it arrives.
     * Used only while holding this object's lock.
     */
    public List<Byte> rxBuffer = new ArrayList<>();
    /**
     * Requests waiting for a reply; entries leave when matched or, on a later batch, once 20000 ms
     * old.
     */
    public List<PendingRequest> pendingRequests = new ArrayList<>();

    /**
     * Set by run() only after the socket connects; transact writes to outputStream, so it must not
     * be called before then.
     */
    public InputStream inputStream;
    public OutputStream outputStream;

    public SppConnection(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * running is cleared first so the read loop ends; the socket field is cleared only when close
     * succeeds.
     */
    public void close() {

        running = false;

        if (socket != null) {
            try {
                socket.close();
                socket = null;
                LogUtils.d("SPP socket closed");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 蓝牙名字
     */
    public String getDeviceName() {
        // Falls back to the literal name "Acme" when no device is set.
        return null != device ? device.getName() : "Acme";
    }

    public boolean isConnected() {
        if (null == socket) {
            return false;
        }

        try {
            // Both the running flag and the socket's own state must hold, so a connection marked
            // closed reads as disconnected even if the socket still reports connected.
            return running && socket.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * SPP接口
     * 收到数据，按 {header, command, length, payload} 拆包并分发
     */
    public final synchronized void onDataReceived(byte[] data) {
        if (logEnabled) {
            System.out.println("acme-AW" + "[RW]" + AppUtils.bytesToDashedHex(data, -1));
        }
        //累加到缓冲区
        for (byte b : data) {
            // New bytes are appended after any partial packet left from earlier calls.
            rxBuffer.add(b);
        }
        ArrayList<byte[]> matchs = new ArrayList<byte[]>();


        //{header(1), command(1), length(1), payload(length)}
        while (rxBuffer.size() > 0) {
            byte[] found = null;
            if (rxBuffer.size() >= 3) {
                //如果rxBuffer[0] header 不合法，需要丢弃
                if (!isValidHeader(rxBuffer.get(0))) {

                    // Every byte before the next valid header is dropped, or all bytes if none is
                    // valid. Example: 7F 33 02 0E 00 drops 7F 33, leaving the complete packet 02
                    // 0E 00.
                    int pos_error = rxBuffer.size();
                    for (int i = 0; i < rxBuffer.size(); i++) {
                        if (isValidHeader(rxBuffer.get(i))) {
                            pos_error = i;
                            break;
                        }
                    }
                    byte[] errors = new byte[pos_error];
                    for (int i = 0; i < errors.length; i++) {
                        errors[i] = rxBuffer.remove(0);
                    }
                    LogUtils.d("acme-AW" + "[ERROR1]" + AppUtils.bytesToDashedHex(errors, -1));
                }

                //判断并取出第一包
                if (rxBuffer.size() >= 3) {
                    // The length byte is read unsigned, so payloads run from 0 to 255 bytes; a
                    // packet needs 3 + length bytes, e.g. length 1 means 4 bytes.
                    int payload_length = rxBuffer.get(2) & 0xFF;
                    if (rxBuffer.size() >= 3 + payload_length) {
                        found = new byte[3 + payload_length];
                        for (int i = 0; i < found.length; i++) {
                            found[i] = rxBuffer.remove(0);
                        }
                        //如果block header = 0x42 表示板端通知，转发事件
                        if (found[0] == 0x42) {
                            LogUtils.d("acme-AW" + "[NOTIFY]" + AppUtils.bytesToDashedHex(found, -1));
                            BluzEvent bluzEvent = new BluzEvent();
                            bluzEvent.eventType = 9;
                            // The event gets its own copy; the packet itself still goes into
                            // matchs, where it is logged and offered to pending requests.
                            bluzEvent.payload = found.clone();
                            EventBus.getDefault().post(bluzEvent);

                        }
                    }
                }
            }
            // No complete packet this pass: stop and keep the remainder buffered.
            if (found == null) {
                break;
            } else {
                matchs.add(found);
            }
        }

        if (matchs.size() == 0) {
            return;
        }
        // Pending requests are only checked, and stale ones only purged, on calls that produced at
        // least one complete packet.
        if (pendingRequests.size() > 0) {
            //1、匹配等待中的请求，匹配则唤醒
            synchronized (this) {
                // Finished requests are collected and removed after the scan so the list is not
                // changed while being iterated; unmatched ones at least 20000 ms old are dropped
                // as well.
                ArrayList<PendingRequest> finished = new ArrayList<PendingRequest>();
                for (PendingRequest p : pendingRequests) {
                    // The notify happens under the request's own monitor, the one transact waits
                    // on.
                    if (p.matchResponse(matchs)) {
                        synchronized (p) {
                            p.notify();
                            finished.add(p);
                        }
                    } else if (System.currentTimeMillis() - p.timestamp >= 20000) {
                        //超时
                        finished.add(p);
                    }
                }

                //释放完成的Request
                for (PendingRequest f : finished) {
                    pendingRequests.remove(f);
                }
            }
        }

        if (logEnabled) {
            //2、所有接受到的打印出来
            for (byte[] m : matchs) {
                LogUtils.d("acme-AW" + "[RX]" + AppUtils.bytesToDashedHex(m, -1));
            }
        }

        return;
    }

    /**
     * 请求，不检查应答状态
     */
    public byte[] request(String name, byte command, byte... data) throws Exception {
        // Header 0x00; the whole reply packet is returned with no status check.
        return transact(name, false, (byte) 0x0, command, data);
    }

    /**
     * 请求，检查应答状态
     */
    public byte[] requestWithFlag(String name, boolean failBit, byte command, byte... data) throws Exception {
        // Header 0x02, or 0x82 when failBit is set; the reply's first payload byte is read as a
        // status and anything but 0x00 throws.
        return transact(name, failBit, (byte) 0x2, command, data);
    }

    /**
     * 系统请求，infoType 0x1，应答不检查状态，数据从第3字节开始
     */
    public byte[] requestSystem(String name, byte command, byte... data) throws Exception {
        return transact(name, false, (byte) 0x1, command, data);
    }

    /**
     * {header(1), command(1), length(1), payload(length)}
     */
    public byte[] transact(String name, boolean failbit, byte infoType, byte cmd, byte... param) throws Exception {
        // Bit 7 carries the fail flag and the low bits the infoType, e.g. failbit true with
        // infoType 2 gives 0x82.
        byte header = (byte) ((failbit ? 1 : 0) << 7 | infoType);
        // Only the low 8 bits of param.length are kept, so payloads must fit in 255 bytes for the
        // receiver to frame them.
        byte length = (byte) (param != null ? param.length : 0);
        ArrayList<Byte> array = new ArrayList<Byte>();
        array.add(header);
        array.add(cmd);
        array.add(length);
        if (param != null && param.length > 0) {
            for (byte p : param) {
                array.add(p);
            }
        }
        byte[] data = new byte[array.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = array.get(i);
        }

        PendingRequest request = new PendingRequest();
        // A reply counts as the answer when its header and command bytes equal the ones sent.
        request.expectedIndexes = new int[]{0, 1};
        request.expectedValues = new byte[]{
                header,
                cmd
        };

        // Registering before the write lets a reply read straight afterwards still be matched;
        // clearing rxBuffer drops leftover partial bytes so the next packet starts at the buffer
        // front.
        synchronized (this) {
            this.pendingRequests.add(request);
            this.rxBuffer.clear();
        }

        outputStream.write(data);

        if (this.logEnabled) {
            LogUtils.d("acme-AW" + "[TX]" + AppUtils.bytesToDashedHex(data, -1) + "[" + name + "]");
        }

        // The reader may already have matched the reply; otherwise wait up to 2000 ms for
        // onDataReceived to notify this request.
        if (!request.matched) {
            synchronized (request) {
                try {
                    request.wait(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // An unanswered request stays in pendingRequests until a later batch finds it 20000 ms
        // old.
        if (!request.matched) {
            throw (new Exception("No response : " + name));
        } else {
            if (infoType == 0x0) {
                return request.response;
            } else if (0x1 == infoType) {
                return request.response;
            } else {
                // The status is the fourth byte, the first payload byte, so a reply without
                // payload cannot carry one.
                if (request.response.length < 4) {
                    throw (new Exception(name + " Response Error : Format Error"));
                }
                if (request.response[3] == 0x00) {
                    return request.response;
                } else if (request.response[3] == 0x01) {
                    throw (new Exception(name + " Response Error : Not Support(0x01)"));
                } else if (request.response[3] == 0x02) {
                    throw (new Exception(name + " Response Error : Disallow(0x02)"));
                } else if (request.response[3] == 0x03) {
                    throw (new Exception(name + " Response Error : No Resource(0x03)"));
                } else if (request.response[3] == 0x04) {
                    throw (new Exception(name + " Response Error : Format Error(0x04)"));
                } else if (request.response[3] == 0x05) {
                    throw (new Exception(name + " Response Error : Parameter Error(0x05)"));
                } else if (request.response[3] == (byte) 0xFF) {
                    throw (new Exception(name + " Response Error : Fail(0xFF)"));
                } else {
                    // Unlisted status codes are reported as two hex digits.
                    throw (new Exception(name + " Response Error : 0x" + String.format("%02x", request.response[3])));
                }
            }
        }

    }

    @Override
    public void run() {

        //打开连接
        UUID uid = UUID.fromString("000007E3-0000-1000-8000-00805f9b34fb");

        //打印缓存的uuid
        try {
            // Cached UUIDs are only logged; the socket uses the fixed service UUID above.
            ParcelUuid[] uuids = device.getUuids();
            if (null != uuids) {
                for (int i = 0; i < uuids.length; i++) {
                    LogUtils.d(String.format("->cached uuids[%d]=%s", i, uuids[i].getUuid().toString()));
                }
            }

            socket = device.createRfcommSocketToServiceRecord(uid);
            // connect() blocks until the link is up or throws; success posts eventType 6 with the
            // device, and any exception in this block posts eventType 8.
            socket.connect();

            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            LogUtils.d("socket open stream ok");
            BluzEvent bluzEvent = new BluzEvent();
            bluzEvent.eventType = 6;
            bluzEvent.extra = device;
            EventBus.getDefault().post(bluzEvent);
        } catch (Exception e) {
            LogUtils.d("连接失败: " + e.getMessage());
            BluzEvent bluzEvent = new BluzEvent();
            bluzEvent.eventType = 8;
            EventBus.getDefault().post(bluzEvent);
        }


        // 如果未连接，就直接退出
        if (isConnected()) {
            // Each read takes at most 256 bytes, and only the bytes actually read are copied and
            // passed to onDataReceived.
            byte[] buffer = new byte[256];

            while (running) {

                int len = 0;
                try {
                    len = inputStream.read(buffer);
                    byte[] data = Arrays.copyOf(buffer, len);
                    onDataReceived(data);
                } catch (IOException e) {

                    // A read IOException ends the loop, marks the connection stopped and posts
                    // eventType 7.
                    LogUtils.d("DevObjSPP run() read " + e.getMessage());
                    running = false;
                    BluzEvent bluzEvent = new BluzEvent();
                    bluzEvent.eventType = 7;
                    EventBus.getDefault().post(bluzEvent);
                    break;

                }

            }
        }
        LogUtils.d("线程" + this + "已退出");

    }


    /**
     * 判断头部是否合法
     */
    public final boolean isValidHeader(byte header) {
        // Accepted: infoType 0, 1 and 2 headers, 0x81 and 0x82 with bit 7 set, and 0x42
        // notifications; any other front byte triggers resynchronisation in onDataReceived.
        return ((header == (byte) 0x00) ||
                (header == (byte) 0x01) ||
                (header == (byte) 0x81) ||
                (header == (byte) 0x02) ||
                (header == (byte) 0x82) ||
                (header == (byte) 0x42));
    }
}
