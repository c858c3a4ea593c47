/*
 * Counts down on the phone login activity's SMS code view, showing the whole seconds left ahead of
 * a fixed Chinese text. When the count ends, the view shows its request text again and is enabled.
 */
package app.device.tasks;

import android.os.CountDownTimer;

import com.belbevio.audio.activity.PhoneLoginActivity;

public class SmsCountDownTimer extends CountDownTimer {

    public final PhoneLoginActivity activity;

    public SmsCountDownTimer(PhoneLoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks are skipped while the activity is finishing; seconds are truncated, so 59,900 ms
        // shows 59.
        if (!activity.isFinishing()) {
            int seconds =  (int) (millisUntilFinished / 1000);
            activity.mTextRequestSmsCode.setText(seconds + "秒后重试");
        }
    }

    @Override
    public void onFinish() {
        activity.mTextRequestSmsCode.setText("获取验证码");
        activity.mTextRequestSmsCode.setEnabled(true);
    }
}
