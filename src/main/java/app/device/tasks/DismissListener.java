/*
 * Closes the dialog on any button press; which is ignored and the activity argument is not kept.
 */
package app.device.tasks;

import android.content.DialogInterface;

import com.belbevio.audio.activity.HearAidResultActivity;

public class DismissListener implements DialogInterface.OnClickListener {

    public DismissListener(HearAidResultActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
