package com.belbevio.audio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.bluetooth.SppManager;
import standin.AccountServer;
import standin.HearingAid;

/** Starts screens as the app starts them, with the stand-ins on the far side, and tidies up after. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String MAC = "00:11:22:33:44:55";

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    public <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The account server stand-in, with nothing kept from an earlier test. */
    public AccountServer accountServer() throws Exception {
        AccountServer server = AccountServer.start();
        server.clear();
        return server;
    }

    /** A bonded, supported earpiece with Bluetooth on. */
    public HearingAid bondedAid() {
        return new HearingAid("Belbevio X1", MAC).bond();
    }

    /** Connects the app to the earpiece as the search screen does, and waits for the link. */
    public HearingAid connectedAid() {
        HearingAid aid = bondedAid();
        SppManager.InstanceHolder.INSTANCE.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC));
        waitFor(() -> SppManager.InstanceHolder.INSTANCE.isConnected());
        Screens.idle();
        return aid;
    }

    /** Runs the main looper, its clock keeping pace with the real one, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @After
    public void closeEverything() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        SppManager manager = SppManager.InstanceHolder.INSTANCE;
        if (manager.connection != null) {
            manager.connection.close();
            manager.connection = null;
        }
        HearingAid.reset();
        // A link's reader is ended here, so that its last event does not reach the next test.
        Thread.getAllStackTraces().keySet().stream().filter(AppTest::readsALink).forEach(Thread::interrupt);
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(AppTest::readsALink));
    }

    static boolean readsALink(Thread thread) {
        for (StackTraceElement frame : thread.getStackTrace()) {
            if (frame.getClassName().equals("app.bluetooth.SppConnection") && frame.getMethodName().equals("run")) {
                return true;
            }
        }
        return false;
    }
}
