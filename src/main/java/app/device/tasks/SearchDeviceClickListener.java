/*
 * On click, opens SearchDeviceActivity from the pair guide lesson screen and then finishes that
 * lesson screen.
 */
package app.device.tasks;

import android.content.Intent;
import android.view.View;

import com.belbevio.audio.activity.PairGuideLessonActivity;
import com.belbevio.audio.activity.SearchDeviceActivity;

public class SearchDeviceClickListener implements View.OnClickListener {

    public final PairGuideLessonActivity activity;

    public SearchDeviceClickListener(PairGuideLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SearchDeviceActivity.class);
        activity.startActivity(intent);
        // Finishing right after the start takes the lesson screen off the back stack, so Back from
        // the search screen does not return to it.
        activity.finish();
    }

}
