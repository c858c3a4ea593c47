/*
 * The start command's host run (README): Robolectric starts the launcher activity that the manifest
 * names, with the hearing-aid and account-server stand-ins running, and each screen's visible texts
 * are printed (and drawn to target/screens/*.png where Robolectric's native graphics can). The run
 * then goes where a user goes first: it accepts the consent, continues as a guest, and the search
 * connects the bonded earpiece and opens its home screen.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AccountServer.start();
        new HearingAid("Belbevio X1", "00:11:22:33:44:55").bond();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Activity screen = show(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));

        click(screen, "checkbox_privacy");
        click(screen, "checkbox_term");
        click(screen, "checkbox_license");
        click(screen, "button_agree");
        screen = show(next(screen));
        click(screen, "layout_guest_login");
        screen = show(next(screen));
        screen = show(next(screen));
        settle(2000);
        print(screen);
    }

    static void click(Activity screen, String id) {
        View view = screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
        if (view instanceof CheckBox) {
            ((CheckBox) view).setChecked(true);
        } else {
            view.performClick();
        }
        settle(200);
    }

    /** Waits, the main looper's clock keeping pace, until the screen leaves for another (15 s at most). */
    static Intent next(Activity screen) {
        for (int i = 0; i < 1500; i++) {
            Intent intent = shadowOf(screen).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            settle(10);
        }
        throw new AssertionError(screen.getClass().getSimpleName() + " opened no other screen");
    }

    static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        settle(500);
        print(screen);
        return screen;
    }

    static void settle(long millis) {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static void print(Activity screen) {
        String name = screen.getClass().getSimpleName();
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + name + " ==\n" + texts);
        View root = screen.getWindow().getDecorView();
        try {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(screenshot: target/screens/" + name + ".png)");
        } catch (Throwable e) {
            System.out.println("(no screenshot: " + e + ")");
        }
    }

    static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
