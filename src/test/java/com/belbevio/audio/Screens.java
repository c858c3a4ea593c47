package com.belbevio.audio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/** What the tests read off the screen. */
public final class Screens {

    private Screens() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ToastUtils puts its text in a view of its own, under android.R.id.message. */
    public static String latestToast() {
        idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The first row of a list, laid out as the screen would. */
    public static android.view.View firstRow(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.getChildAt(0);
    }

    public static String nextStartedActivity(Activity activity) {
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
