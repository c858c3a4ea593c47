/*
 * Draws a band equalizer: one vertical slider per band, each centred in an equal-width column,
 * with overlays that follow the slider thumbs. onLayout places the bars and the full-size
 * overlays, then has the line and curve views rebuild their paths from the thumbs' bounds. Each
 * progress change rebuilds those paths again and forwards the bar's id and progress to the band
 * listener. The caller fills bands, bars and the overlay fields. The column count comes from bands
 * while the loops walk bars, so both lists are expected to have the same length.
 */
package com.belbevio.audio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class EqualizerView extends ViewGroup implements SeekBar.OnSeekBarChangeListener {

    public int maxProgress = 100;

    /**
     * Only its size is read here: it sets the number of columns used for grid lines and bar
     * spacing.
     */
    public List<String> bands = new ArrayList<>();

    /**
     * Bars are matched to columns by list position for layout, and by view id in setBandProgress.
     */
    public List<BandSeekBar> bars = new ArrayList<>();

    public LineView lineView;

    public CurveView curveView;

    public LabelView labelView;

    /**
     * Starts as a no-op so progress changes need no listener; it may also be set to null, which
     * onProgressChanged checks.
     */
    public OnBandProgressChangeListener bandListener = new OnBandProgressChangeListener() {
        @Override
        public void onBandProgressChanged(int bandId, int noiseLevel, boolean isChanged) {

        }
    };

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setGridLines(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#BEBEBE"));
        paint.setStrokeWidth(AppUtils.dipToPxFloat(getContext(), 2.0F));
        paint.setStyle(Paint.Style.STROKE);
        // Column width as a float: with 1000 px and 5 bands the lines fall at 100, 300, 500, 700
        // and 900 px, each column's centre.
        float width = (float) getWidth() / bands.size();
        float x = width - width / 2;
        for (int i = 0; i < bands.size(); i++) {
            Path path = new Path();
            // Lines stop 30 dp above the bottom edge, leaving room for the labels strip.
            path.moveTo(x, (float) getHeight() -
                    AppUtils.dipToPxFloat(getContext(), 30.0F));
            path.lineTo(x, 0);
            canvas.drawPath(path, paint);
            x += width;
        }
    }

    /**
     * Finds the bar by view id and stops at the first match; an unknown id changes nothing.
     * Setting progress lets the seek bar notify any change listener registered on it, with
     * fromUser false.
     */
    public void setBandProgress(int bandId, int progress) {
        for (int i = 0; i < bars.size(); i++) {
            BandSeekBar bar = bars.get(i);
            if (bar.getId() == bandId) {
                bar.setProgress(progress);
                break;
            }
        }
    }

    /**
     * Values follow the order of the bars list, not the bars' ids.
     */
    public int[] getAllProgresses() {
        int[] progresses = new int[bars.size()];
        for (int i = 0; i < bars.size(); i++) {
            progresses[i] = bars.get(i).getProgress();
        }
        return progresses;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no bands there are no columns to draw.
        if (bands.size() == 0) {
            return;
        }
        //绘制网格竖线
        setGridLines(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (bands.size() == 0) {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        // Integer column width; with no bands this division would throw, which the early return
        // above prevents.
        int offset = width / bands.size();
        // Each bar is laid out horizontally, height minus 60 dp long, then shown upright by its
        // 270° rotation about its centre. Left and right put that centre at offset / 2: with
        // height 800, offset 200 and 30 dp = 90 px, left = -400 + 100 + 90 = -210 and right = 400
        // + 100 - 90 = 410, whose midpoint is 100.
        int left = -height / 2 + offset / 2 +
                (int) AppUtils.dipToPxFloat(getContext(), 30.0F);
        int right = height / 2 + offset / 2 -
                (int) AppUtils.dipToPxFloat(getContext(), 30.0F);
        for (int i = 0; i < bars.size(); i++) {
            BandSeekBar bar = bars.get(i);
            // A 40 dp strip centred 30 dp above the view's middle; after rotation those 40 dp
            // become the slider's width.
            int top = (int) (height / 2 - AppUtils.dipToPxFloat(getContext(), 20.0F)) -
                    (int) AppUtils.dipToPxFloat(getContext(), 30.0F);
            int bottom = (int) (height / 2 + AppUtils.dipToPxFloat(getContext(), 20.0F)) -
                    (int) AppUtils.dipToPxFloat(getContext(), 30.0F);
            // Moves the bar to the end of the child order, so it draws over, and gets touches
            // before, the overlays that cover the whole area.
            bar.bringToFront();
            bar.layout(left, top, right, bottom);

            left += offset;
            right += offset;
        }

        if (lineView != null) {
            lineView.layout(0, 0, getWidth(), getHeight());
            lineView.updatePath(bars);
        }
        if (curveView != null) {
            curveView.layout(0, 0, getWidth(), getHeight());
            curveView.updatePath(bars);
        }
        if (labelView != null) {
            labelView.layout(0, getHeight() - (int) AppUtils.dipToPxFloat(getContext(), 60.0F), getWidth(), getHeight());
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Both overlays are used here without a null check, so they must be assigned before any
        // bar reports a change.
        lineView.updatePath(bars);
        curveView.updatePath(bars);
        if (bandListener != null) {
            bandListener.onBandProgressChanged(bar.getId(), progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setBands(List<String> bands) {
        this.bands = bands;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setOnBandProgressChangeListener(OnBandProgressChangeListener listener) {
        this.bandListener = listener;
    }

    public interface OnBandProgressChangeListener {
        void onBandProgressChanged(int bandId, int noiseLevel, boolean isChanged);
    }

    /**
     * A seek bar shown upright by rotation; its own coordinates stay horizontal, so the overlays
     * read the thumb's x to find its height.
     */
    public class BandSeekBar extends AppCompatSeekBar {

        public float angle = 270;

        public BandSeekBar(Context context) {
            super(context);
            setRotation(270);
        }
    }

    //各频段从底部到滑块的竖线
    public class CurveView extends View {
        public Path path = new Path();

        public Paint paint = new Paint();

        public CurveView(Context context) {
            super(context);
        }

        /**
         * Builds one vertical segment per bar, from the bottom edge up to the thumb's height, in
         * the column centre.
         */
        public void updatePath(List<BandSeekBar> bars) {
            path.reset();
            // Half a column width, which equals the first column's centre used at i == 0.
            float width = (float) getWidth() / bars.size() / 2;
            float top = getHeight();
            int point = 60;
            for (int i = 0; i < bars.size(); i++) {
                Rect bounds = bars.get(i).getThumb().getBounds();
                // Offset from thumb x to view height: half the thumb width minus 60 dp and 10 dp,
                // computed the same way as in LineView so both overlays meet at the same point.
                int round = bounds.width() / 2 - (int) AppUtils.dipToPxFloat(getContext(), point) -
                        (int) AppUtils.dpToPxExact(getContext(), 10);
                float padding = (float) getWidth() / bars.size();
                float thumbCenter = bounds.centerX();
                if (i == 0) {
                    path.moveTo(width, top);
                    // The thumb's x along the unrotated bar becomes a distance up from the bottom:
                    // a larger centreX gives a smaller y, so higher progress draws higher.
                    path.lineTo((padding / 2) * (i + 1), getHeight() - thumbCenter + round);
                } else {
                    float x = padding * (i + 1) - padding / 2;
                    path.moveTo(x, top);
                    path.lineTo(x, (float) getHeight() - thumbCenter + round);
                }
            }

            // Paint is styled here rather than in the constructor, so it only takes effect from
            // the first path update.
            paint.setColor(Color.parseColor("#EE683A"));
            paint.setStrokeWidth(AppUtils.dipToPxFloat(getContext(), 3.0F));
            paint.setStyle(Paint.Style.STROKE);
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }
    }

    //直线
    public class LineView extends View {
        public Paint paint = new Paint();

        public Path path = new Path();

        public LineView(Context context) {
            super(context);
            paint.setColor(Color.parseColor("#AFEE683A"));
            paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
        }

        /**
         * Joins the thumb points of all bars, left to right, into one polyline: the first point
         * starts the path and each later one extends it.
         */
        public void updatePath(List<BandSeekBar> bars) {
            path.reset();
            int point = 60;
            for (int i = 0; i < bars.size(); i++) {
                Rect bounds = bars.get(i).getThumb().getBounds();
                int round = bounds.width() / 2 - (int) AppUtils.dipToPxFloat(getContext(), point) -
                        (int) AppUtils.dpToPxExact(getContext(), 10);
                float padding = (float) getWidth() / bars.size();
                float thumbCenter = bounds.centerX();
                if (i == 0) {
                    // Column i's centre is padding * (i + 1) - padding / 2, which for i == 0
                    // equals padding / 2: with 5 bars on 1000 px, 100, 300, 500, 700, 900.
                    path.moveTo((padding / 2) * (i + 1), (float) getHeight() - thumbCenter + round);
                } else {
                    path.lineTo(padding * (i + 1) - padding / 2, (float) getHeight() - thumbCenter + round);
                }
            }
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }
    }

    public class LabelView extends View {
        public Paint paint = new Paint();

        public List<String> labels = new ArrayList<>();

        public LabelView(Context context) {
            super(context);
            setBackgroundColor(Color.parseColor("#F8F8F8"));
            paint.setColor(Color.parseColor("#747171"));
            paint.setTextSize(15 * context.getResources().getDisplayMetrics().density);
            paint.setTextAlign(Paint.Align.CENTER);
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Labels share the width evenly and are centred in each slot; an empty list draws
            // nothing.
            float width = (float) getWidth() / labels.size();
            float x = width / 2;
            for (int i = 0; i < labels.size(); i++) {
                // The y is the text baseline, so the glyphs sit just above the strip's vertical
                // middle.
                canvas.drawText(labels.get(i), x, (float) getHeight() / 2, paint);
                x += width;
            }

        }
    }
}
