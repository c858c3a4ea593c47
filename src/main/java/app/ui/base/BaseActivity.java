/*
 * Base class for screens, adding shared behaviour on top of AppCompatActivity. It colours the
 * status bar and picks icon contrast from the colour's luminance. It plays slide animations when
 * starting and finishing screens and tracks whether the screen is in the foreground. It also shows
 * centred, styled toasts.
 */
package app.ui.base;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevio.audio.R;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onResume and cleared in onStop, not onPause, so it stays true while the screen is
     * paused but still visible.
     */
    public boolean resumed = false;

    public void applyStatusBarColor(int colorResourceId) {
        int color = getResources().getColor(colorResourceId);
        final Window window = getWindow();
        // Clearing the translucent flags and setting FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // setStatusBarColor take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // This replaces all earlier visibility flags, so a previous light-status-bar flag is
        // cleared before the check below.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);

        // Dark Status Bar icons on a light colour, with a luminance of at least 0.5
        boolean useDarkIcons = ColorUtils.calculateLuminance(color) >= 0.5;

        View view = window.getDecorView();
        int flags = view.getSystemUiVisibility();
        if (useDarkIcons) {
            view.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            view.setSystemUiVisibility(flags & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The transition must be set right after the start call: the new screen slides in from the
        // right and the current one exits left.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    public void showToast(String message) {
        // The shared default toast maker is set up again on each call before showShort uses it.
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)
                .setBgColor(getResources().getColor(R.color.colorToast))
                .setTextColor(getResources().getColor(R.color.white));
        ToastUtils.showShort(message);
    }


}
