/*
 * Background thread that polls BluetoothScanner.isBluetoothEnabled once a second and posts a
 * BluzEvent only when the value changes: eventType 4 for on, 5 for off. The constructor starts the
 * thread, so creating an instance is enough to begin monitoring.
 */
package app.bluetooth;

import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.audiowise.BluzEvent;
import org.greenrobot.eventbus.EventBus;

public class BluetoothStateMonitor extends Thread {

    // 蓝牙状态
    public boolean lastState = false;

    public BluetoothStateMonitor() {
        start();
    }

    @Override
    public void run() {

        // check status
        lastState = BluetoothScanner.isBluetoothEnabled();
        // The starting state is the baseline, so no event is posted for it; the loop has no exit.
        while (true) {
            boolean current = BluetoothScanner.isBluetoothEnabled();
            if (current != lastState) {
                lastState = current;
                BluzEvent bluzEvent = new BluzEvent();
                if (current) {
                    //bluetooth on
                    bluzEvent.eventType = 4;
                    LogUtils.d("bluetooth state -> on");
                } else {
                    //bluetooth off
                    bluzEvent.eventType = 5;
                    LogUtils.d("bluetooth state -> off");
                }
                EventBus.getDefault().post(bluzEvent);
            }
            try {
                // An interrupt is only printed and polling resumes on the next pass.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
