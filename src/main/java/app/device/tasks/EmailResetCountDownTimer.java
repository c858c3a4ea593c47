/*
 * Counts down on the email password-reset activity's code-request view. Each tick shows the whole
 * seconds left; when the count ends, the view shows the get-code text again and is enabled.
 */
package app.device.tasks;

import android.os.CountDownTimer;

import com.belbevio.audio.R;
import com.belbevio.audio.activity.EmailResetPasswordActivity;

public class EmailResetCountDownTimer extends CountDownTimer {

    public final EmailResetPasswordActivity activity;

    public EmailResetCountDownTimer(EmailResetPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks are skipped once the activity is finishing. Seconds are truncated, so 59,900 ms
        // shows 59; onFinish runs without this check.
        if (!activity.isFinishing()) {
            int seconds =  (int) (millisUntilFinished / 1000);
            activity.mTextRequestCode.setText(activity.getString(R.string.try_again_xxx_seconds, seconds));
        }
    }

    @Override
    public void onFinish() {
        activity.mTextRequestCode.setText(activity.getString(R.string.getcode));
        activity.mTextRequestCode.setEnabled(true);
    }
}
