/*
 * On click, opens DeviceHomeActivity from the wear guide lesson screen and then finishes that
 * lesson screen.
 */
package app.device.tasks;

import android.content.Intent;
import android.view.View;

import com.belbevio.audio.activity.DeviceHomeActivity;
import com.belbevio.audio.activity.WearGuideLessonActivity;

public class DeviceHomeClickListener implements View.OnClickListener {

    public final WearGuideLessonActivity activity;

    public DeviceHomeClickListener(WearGuideLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DeviceHomeActivity.class);
        activity.startActivity(intent);
        // Finishing right after the start takes the lesson screen off the back stack, so Back from
        // the device home screen does not return to it.
        activity.finish();
    }

}
