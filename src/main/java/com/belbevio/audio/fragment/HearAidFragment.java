/*
 * Shows a six-band equalizer for one ear and turns the user's changes into hearing aid commands.
 * onCreate starts a thread pool. onCreateView rebuilds the equalizer's child views and loads the
 * stored progresses for the ear chosen by earSide. Each user drag is converted to a dBFS level and
 * submitted to the pool as a command.
 */
package com.belbevio.audio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.R;
import com.belbevio.audio.view.EqualizerView;

import app.util.AppUtils;

import app.device.command.HearAidCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HearAidFragment extends Fragment implements EqualizerView.OnBandProgressChangeListener {
    public static final int DEFAULT_EAR = 0;
    /**
     * 0 selects the left ear and any other value the right, both for the initial progresses and
     * for the flag passed to each command.
     */
    public int earSide = DEFAULT_EAR;

    public ExecutorService executor;

    ///默认值
    public int[] leftProgresses = {50, 50, 50, 50, 50, 50};
    public int[] rightProgresses = {50, 50, 50, 50, 50, 50,};

    /**
     * Holds one dBFS reference per band, read by band index on every user change. It starts empty,
     * so it must be filled for all six bands before the user drags a bar, or get throws.
     */
    public List<Integer> referenceLevels = new ArrayList<>(6);

    @BindView(R.id.equalizerview)
    public EqualizerView mEqualizerView;

    public HashMap<Integer, Integer> frequencies = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before onCreateView registers the listener, so the pool exists when the first
        // command is submitted.
        executor = Executors.newCachedThreadPool();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hear_aid, container, false);
        ButterKnife.bind(this, view);
        frequencies.put(0, 250);
        frequencies.put(1, 500);
        frequencies.put(2, 1000);
        frequencies.put(3, 2000);
        frequencies.put(4, 4000);
        frequencies.put(5, 8000);

        ArrayList<String> items = new ArrayList<>();
        items.add("250");
        items.add("500");
        items.add("1K");
        items.add("2K");
        items.add("4K");
        items.add("8K");
        mEqualizerView.setBands(items);
        // Must be set before the rebuild below, since each new seek bar takes its max from
        // maxProgress.
        mEqualizerView.setMaxProgress(90);
        mEqualizerView.setOnBandProgressChangeListener(this);

        // rebuild the equalizer: one seek bar per band, then the layer and label views
        if (mEqualizerView.bands.size() != 0) {
            // Lets the equalizer's own onDraw run, which a ViewGroup skips by default.
            mEqualizerView.setWillNotDraw(false);
            // Old children and bars are dropped so that rebuilding on a new view does not
            // duplicate them.
            mEqualizerView.removeAllViews();
            mEqualizerView.bars.clear();
            for (int band = 0; band < mEqualizerView.bands.size(); band++) {
                EqualizerView.BandSeekBar seekBar = mEqualizerView.new BandSeekBar(mEqualizerView.getContext());
                seekBar.setProgressDrawable(mEqualizerView.getResources()
                        .getDrawable(R.drawable.equalizer_seekbar_progress));
                seekBar.setThumb(mEqualizerView.getResources()
                        .getDrawable(R.drawable.equalizer_seekbar_thumb));
                seekBar.setMax(mEqualizerView.maxProgress);
                // Each bar starts at the midpoint, 45 of 90, and uses its band index as its view
                // id.
                seekBar.setProgress(mEqualizerView.maxProgress / 2);
                seekBar.setId(band);
                seekBar.setPadding((int) AppUtils.dpToPxExact(mEqualizerView.getContext(), 10), 0,
                        (int) AppUtils.dpToPxExact(mEqualizerView.getContext(), 10), 0);
                seekBar.setOnSeekBarChangeListener(mEqualizerView);
                mEqualizerView.bars.add(seekBar);
                mEqualizerView.addView(seekBar);
            }
            // The line, curve and label views are added after all the bars, so they come later in
            // child order; the label view shares the bands list.
            mEqualizerView.lineView = mEqualizerView.new LineView(mEqualizerView.getContext());
            mEqualizerView.addView(mEqualizerView.lineView);
            mEqualizerView.curveView = mEqualizerView.new CurveView(mEqualizerView.getContext());
            mEqualizerView.addView(mEqualizerView.curveView);
            EqualizerView.LabelView labelsView = mEqualizerView.new LabelView(mEqualizerView.getContext());
            mEqualizerView.labelView = labelsView;
            labelsView.labels = mEqualizerView.bands;
            mEqualizerView.addView(labelsView);
        }

        if (earSide == 0) {
            for (int i = 0; i < leftProgresses.length; i++) {
                mEqualizerView.setBandProgress(i, leftProgresses[i]);
            }
        } else {
            for (int i = 0; i < rightProgresses.length; i++) {
                mEqualizerView.setBandProgress(i, rightProgresses[i]);
            }
        }

        return view;
    }

    @Override
    public void onBandProgressChanged(int band, int progress, boolean fromUser) {
        // Programmatic changes are ignored, so only user drags send commands.
        if (!fromUser) {
            return;
        }
        int dBFSRef = referenceLevels.get(band);
        int dBHL = progress;
        // Example: a progress of 50 with a reference of 10 gives 90 - 50 - 10 = 30 dBFS, so a
        // higher hearing level yields a lower dBFS.
        int dBFS = 90 - dBHL - dBFSRef;

        if (earSide == 0) {
            LogUtils.d(String.format("left#%d dBHL %d, dBFSRef %d, dBFS %d", band, dBHL, dBFSRef, dBFS));
            // Band indexes outside 0 to 5 have no entry, and unboxing the resulting null would
            // throw.
            int frequency = frequencies.get(band);
            executor.submit(new HearAidCommand(this, true, frequency, dBFS));
        } else {
            LogUtils.d(String.format("right#%d dBHL %d, dBFSRef %d, dBFS %d", band, dBHL, dBFSRef, dBFS));
            int frequency = frequencies.get(band);
            executor.submit(new HearAidCommand(this, false, frequency, dBFS));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // destroy thread pool
        executor.shutdownNow();
    }

    public int[] getInvertedProgresses() {
        int[] allProgresses = mEqualizerView.getAllProgresses();
        int[] result = new int[allProgresses.length];
        for (int i = 0; i < allProgresses.length; i++) {
            // Example: a band at 30 reads back as 60; the 90 matches the max set in onCreateView.
            result[i] = 90 - allProgresses[i];
        }
        return result;
    }
}
