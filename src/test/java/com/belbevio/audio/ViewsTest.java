/*
 * Renders the custom views and dialogs with an activity started from FoundDeviceActivity as their
 * context. Views are measured and laid out at a chosen width by 300 high, then drawn onto a fresh
 * 400 by 300 bitmap so pixels can be read back. Two tests use native graphics to check real
 * pixels: the dashboard's progress gradient, and that the scale and slider views leave nothing of
 * a wider earlier size. The others check that attributes reach the dashboard and spread views'
 * fields, that the remaining views draw, and that the dialogs show and dismiss.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.belbevio.audio.activity.FoundDeviceActivity;
import com.belbevio.audio.view.DashboardView;
import com.belbevio.audio.view.LoadingDialog;
import com.belbevio.audio.view.MyAlertDialog;
import com.belbevio.audio.view.MyHistogramView;
import com.belbevio.audio.view.MyScaleView;
import com.belbevio.audio.view.MySliderView;
import com.belbevio.audio.view.RulerView;
import com.belbevio.audio.view.SpreadView;
import com.belbevio.audio.view.TriangleProgressView;
import com.belbevio.audio.view.UnderlineTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import app.ui.dialog.ConfirmDialog;

public class ViewsTest extends AppTest {

    /**
     * Draws at the full bitmap width; used where it only matters that drawing completes without an
     * exception.
     */
    static void draw(View view) {
        draw(view, 400);
    }

    static Bitmap draw(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 300);
        // The bitmap stays 400 wide even when the view is laid out narrower, so the area past the
        // view's width is left blank for the tests to inspect.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dashboardProgressArcRunsFromTheStartColourTowardsItsEnd() {
        Activity activity = start(FoundDeviceActivity.class);
        DashboardView dashboard = new DashboardView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.divideValue, "50").build());
        Bitmap bitmap = draw(dashboard, 400);
        // Half of the 170° + 200° arc ends at 270°; at 240° on the inner ring (radius 110 / 3 about
        // the centre 200, 200) the gradient is most of the way from the start colour to the end's.
        int pixel = bitmap.getPixel(200 - 18, 200 - 32);
        // The pixel in hex is the failure message; its red channel must be at least 31 below the
        // start colour's, so the arc there has moved toward its end colour.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) < Color.red(DashboardView.DEFAULT_RING_START_COLOR) - 30);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scaleSliderAndUnderlineDrawOnlyWhatTheyNowShow() {
        Activity activity = start(FoundDeviceActivity.class);
        // Drawn 400 wide, then 200 wide: nothing of the first size stays in the second drawing.
        for (View view : new View[]{new MyScaleView(activity), new MySliderView(activity)}) {
            draw(view, 400);
            // Each call draws on a new bitmap, so a non-zero pixel from x 270 on means the view
            // drew past its new 200 width.
            Bitmap narrow = draw(view, 200);
            for (int x = 270; x < 400; x++) {
                // 0 is fully transparent, the colour a new bitmap starts with.
                assertEquals(view + " at " + x, 0, narrow.getPixel(x, 100));
            }
        }

        UnderlineTextView underline = new UnderlineTextView(activity, null);
        assertTrue(underline.getPaint().isAntiAlias());
        assertTrue(underline.getPaint().isUnderlineText());
    }

    @Test
    public void dashboardAndSpreadReadTheirAttributes() {
        Activity activity = start(FoundDeviceActivity.class);
        AttributeSet dashboardAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.divideCount, "12")
                .addAttribute(R.attr.divideMaxValue, "120")
                .addAttribute(R.attr.ringStartAngle, "150")
                .addAttribute(R.attr.ringEndColor, "#FF0000")
                .addAttribute(R.attr.textFormatter, "%d dB")
                .build();
        DashboardView dashboard = new DashboardView(activity, dashboardAttrs);
        assertEquals(12, dashboard.divideCount);
        assertEquals(120, dashboard.divideMaxValue);
        assertEquals(150f, dashboard.ringStartAngle, 0);
        // A six-digit colour is read as opaque, which gives the FF alpha.
        assertEquals(0xFFFF0000, dashboard.ringEndColor);
        // No sweep attribute is given, so 200 is the default, left unchanged by the start angle of
        // 150.
        assertEquals(200f, dashboard.ringSweepAngle, 0);
        draw(dashboard);

        AttributeSet spreadAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.spread_radius, "60")
                .addAttribute(R.attr.spread_max_radius, "120")
                .addAttribute(R.attr.spread_distance, "7")
                .addAttribute(R.attr.spread_center_color, "#00FF00")
                .build();
        SpreadView spread = new SpreadView(activity, spreadAttrs);
        // Each spread attribute lands in a field of another name: spread_radius in baseRadius,
        // spread_max_radius in spawnThreshold and spread_distance in ringStep.
        assertEquals(60, spread.baseRadius);
        assertEquals(120, spread.spawnThreshold);
        assertEquals(7, spread.ringStep);
        assertEquals(0xFF00FF00, spread.centerPaint.getColor());
        draw(spread);
    }

    @Test
    public void theOtherViewsAndDialogsDrawAndShow() {
        Activity activity = start(FoundDeviceActivity.class);
        for (View view : new View[]{new RulerView(activity), new MyScaleView(activity), new MyHistogramView(activity),
                new TriangleProgressView(activity, null), new UnderlineTextView(activity, null)}) {
            draw(view);
        }
        // Both LoadingDialog classes are covered, one from the app's view package and one from the
        // shared dialog package.
        android.app.Dialog[] dialogs = {new MyAlertDialog(activity, "title", "message", null),
                new LoadingDialog(activity, "", "loading"), new app.ui.dialog.LoadingDialog(activity, "", "loading"),
                new ConfirmDialog(activity, "title", "message", "cancel", "ok", (d, w) -> d.dismiss())};
        for (android.app.Dialog dialog : dialogs) {
            dialog.show();
            assertTrue(dialog.isShowing());
            dialog.dismiss();
        }
    }
}
