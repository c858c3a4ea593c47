/*
 * Shows a saved hearing test result by reading each ear's threshold values from shared preferences
 * as JSON, turning them into gain arrays, writing them into twelve text views and drawing them as
 * two chart lines. The constructor loads thresholds and gains, and onCreate then builds the views,
 * the two dialogs and the executor. The save button queues an upload task on that executor.
 * Progress and outcome reach the UI as handler messages: 1 shows the loading dialog, while 2 or 3
 * hide it and show a dialog listing each ear's thresholds beside its gains. The executor lives
 * from onCreate until onDestroy shuts it down.
 */
package com.belbevio.audio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.belbevio.EQUtils;
import com.belbevio.audio.R;

import app.ui.base.BaseActivity;
import app.ui.dialog.LoadingDialog;
import app.device.tasks.DismissListener;
import app.device.tasks.FrequencyFormatter;
import app.device.tasks.GainFormatter;
import app.device.tasks.UploadEqTask;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *  测试结果
 */
public class HearAidResultActivity extends BaseActivity {

    @BindView(R.id.line_aid_result)
    public LineChart mAidResultLine;
    @BindView(R.id.tv_left_250)
    public TextView mLeftTxtView250;
    @BindView(R.id.tv_left_500)
    public TextView mLeftTxtView500;
    @BindView(R.id.tv_left_1k)
    public TextView mLeftTxtView1K;
    @BindView(R.id.tv_left_2k)
    public TextView mLeftTxtView2K;
    @BindView(R.id.tv_left_4k)
    public TextView mLeftTxtView4K;
    @BindView(R.id.tv_left_8k)
    public TextView mLeftTxtView8K;
    @BindView(R.id.tv_right_250)
    public TextView mRightTxtView250;
    @BindView(R.id.tv_right_500)
    public TextView mRightTxtView500;
    @BindView(R.id.tv_right_1k)
    public TextView mRightTxtView1K;
    @BindView(R.id.tv_right_2k)
    public TextView mRightTxtView2K;
    @BindView(R.id.tv_right_4k)
    public TextView mRightTxtView4K;
    @BindView(R.id.tv_right_8k)
    public TextView mRightTxtView8K;
    @BindView(R.id.txt_time)
    public TextView mTimeTxtView;
    public ExecutorService executor;
    /**
     * Six frequency labels, one per threshold column; the x axis is forced to this same count.
     */
    public static final String[] FREQ_LABELS = {"250", "500", "1K", "2K", "4K", "8K"};
    /**
     * Ten steps of 10 from 90 down to 0, matching the fixed y range 0..90 and its forced label
     * count.
     */
    public static final String[] GAIN_LABELS = {"90", "80", "70", "60", "50", "40", "30", "20", "10", "0"};
    public LoadingDialog loadingDialog;
    public AlertDialog resultDialog;
    /**
     * All four arrays are set in the constructor, so they already exist when onCreate fills the
     * views and when the save button checks the gains.
     */
    public int[] leftGains, rightGains, leftThresholds, rightThresholds;
    /**
     * Built with the no-argument constructor during field initialisation, so it is tied to the
     * looper of the thread that constructs the activity, and messages sent from other threads are
     * handled there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadingDialog.show();
                    break;
                case 2:
                // What 2 falls through to the same branch as 3, so both hide the loading dialog
                // and show the threshold-to-gain text.
                case 3:
                    loadingDialog.dismiss();
                    String formatResult =
                            "LEFT: " + Arrays.toString(leftThresholds) + " -> " + Arrays.toString(leftGains) + "\n" +
                                    "RIGHT: " + Arrays.toString(rightThresholds) + " -> " + Arrays.toString(rightGains);
                    // Both dialogs are created in onCreate, so this branch relies on onCreate
                    // having run before any message arrives.
                    resultDialog.setMessage(formatResult);
                    resultDialog.show();
                    break;
            }
        }
    };

    public HearAidResultActivity() {
        // Stored as a JSON int array; when the key is absent, the default gives six thresholds of
        // 40 each.
        String userLeftEqData = SPUtils.getInstance().getString("belbevio.user.left.eq", "[40,40,40,40,40,40]");
        // Parsed as boxed Integers and then unboxed one by one below, so a JSON null element would
        // throw a NullPointerException in that loop.
        Integer[] leftIntegers = new Gson().fromJson(userLeftEqData, Integer[].class);
        leftThresholds = new int[leftIntegers.length];
        for (int i = 0; i < leftIntegers.length; i++) {
            leftThresholds[i] = leftIntegers[i];
        }
        String userRightEqData = SPUtils.getInstance().getString("belbevio.user.right.eq", "[40,40,40,40,40,40]");
        Integer[] rightIntegers = new Gson().fromJson(userRightEqData, Integer[].class);
        rightThresholds = new int[rightIntegers.length];
        for (int i = 0; i < rightIntegers.length; i++) {
            rightThresholds[i] = rightIntegers[i];
        }
        // Gains are derived once, at construction; later changes to the stored thresholds are seen
        // only by a new instance.
        leftGains = new EQUtils().GetUserEQGains(leftThresholds);
        rightGains = new EQUtils().GetUserEQGains(rightThresholds);
    }


    @OnClick(R.id.nav_left)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.btn_modify)
    public void onClickModifyActivity() {
        startActivity(new Intent(this, HearAidActivity.class));
        finish();
    }

    @OnClick(R.id.btn_save)
    public void onClickSaveActivity() {
        // The upload is queued only when both gain arrays have more than six entries. Otherwise
        // the error branch still sends 3, so the result dialog shows the computed values.
        if (leftGains.length > 6 && rightGains.length > 6) {
            // The loading dialog is shown through the handler before the task is queued on the
            // pool created in onCreate.
            handler.sendEmptyMessage(1);
            executor.submit(new UploadEqTask(this));
        } else {
            LogUtils.e("setUserEQToDevice failed: invalid gains");
            ToastUtils.showLong("设置EQ失败,算法转换后的数据不在-32到32的范围之间");
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every bound view in it
        // and throws if one is missing.
        setContentView(R.layout.activity_hear_aid_result);
        applyStatusBarColor(R.color.status_bar_color);
        ButterKnife.bind(this);

        // A cached pool reuses idle threads and starts new ones as needed, so each save click
        // becomes a separate task.
        executor = Executors.newCachedThreadPool();
        loadingDialog = new LoadingDialog(this, "", "正在写入到设备中");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("转换后的Gain数据");
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DismissListener(this));
        resultDialog = builder.create();

        mTimeTxtView.setText(TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm"));
        LogUtils.d("mLeftFreqs " + Arrays.toString(leftThresholds) + " -> mLeftFreqsGains " + Arrays.toString(leftGains));
        LogUtils.d("mRightFreqs " + Arrays.toString(rightThresholds) + " -> mRightFreqsGains " + Arrays.toString(rightGains));
        // Indices 0 to 5 are read directly, so each threshold array needs at least six entries or
        // an ArrayIndexOutOfBoundsException is thrown here.
        mLeftTxtView250.setText("" + leftThresholds[0]);
        mLeftTxtView500.setText("" + leftThresholds[1]);
        mLeftTxtView1K.setText("" + leftThresholds[2]);
        mLeftTxtView2K.setText("" + leftThresholds[3]);
        mLeftTxtView4K.setText("" + leftThresholds[4]);
        mLeftTxtView8K.setText("" + leftThresholds[5]);
        mRightTxtView250.setText("" + rightThresholds[0]);
        mRightTxtView500.setText("" + rightThresholds[1]);
        mRightTxtView1K.setText("" + rightThresholds[2]);
        mRightTxtView2K.setText("" + rightThresholds[3]);
        mRightTxtView4K.setText("" + rightThresholds[4]);
        mRightTxtView8K.setText("" + rightThresholds[5]);
        mAidResultLine.setDrawBorders(true);
        mAidResultLine.getLegend().setEnabled(false);
        mAidResultLine.getDescription().setEnabled(false);
        // With scaling and touch both off, the chart stays a static picture.
        mAidResultLine.setScaleEnabled(false);
        mAidResultLine.setTouchEnabled(false);

        XAxis xl = mAidResultLine.getXAxis();
        YAxis yl = mAidResultLine.getAxisLeft();
        mAidResultLine.getAxisRight().setEnabled(false);
        xl.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        // Forcing six labels spaces them evenly over the entries at x = 0..5, giving one label per
        // frequency.
        xl.setLabelCount(FREQ_LABELS.length, true);
        xl.setValueFormatter(new FrequencyFormatter(this));
        // The fixed 0..90 range holds every plotted value of 90 minus the threshold, provided the
        // threshold lies between 0 and 90.
        yl.setAxisMinimum(0);
        yl.setAxisMaximum(90);
        yl.setLabelCount(GAIN_LABELS.length, true);
        yl.setValueFormatter(new GainFormatter(this));

        // thresholds are plotted inverted against the 0..90 axis
        ArrayList<Entry> leftThresholdEntries = new ArrayList<>();
        for (int i = 0; i < leftThresholds.length; i++) {
            // Example: a threshold of 40 plots at 50 and a threshold of 90 plots at 0, so a higher
            // threshold sits lower on the chart.
            leftThresholdEntries.add(new Entry(i, 90 - leftThresholds[i]));
        }
        LineDataSet leftDataSet = new LineDataSet(leftThresholdEntries, "左听阈值");
        leftDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        leftDataSet.setDrawValues(false);
        leftDataSet.setLineWidth(2);
        // The line and its circles share one colour, given as a packed ARGB int.
        leftDataSet.setCircleColor(-230846);
        leftDataSet.setDrawFilled(false);
        leftDataSet.setDrawCircleHole(false);
        leftDataSet.setColor(-230846);

        ArrayList<Entry> rightThresholdEntries = new ArrayList<>();
        for (int i = 0; i < rightThresholds.length; i++) {
            rightThresholdEntries.add(new Entry(i, 90 - rightThresholds[i]));
        }
        LineDataSet rightDataSet = new LineDataSet(rightThresholdEntries, "右听阈值");
        rightDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        rightDataSet.setDrawValues(false);
        rightDataSet.setLineWidth(1.5f);
        rightDataSet.setCircleColor(-19426);
        rightDataSet.setDrawFilled(false);
        rightDataSet.setDrawCircleHole(false);
        rightDataSet.setColor(-19426);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(leftDataSet);
        dataSets.add(rightDataSet);

        mAidResultLine.setData(new LineData(dataSets));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts any running task and discards queued ones, so no upload keeps
        // running on this pool after the activity is destroyed.
        executor.shutdownNow();
    }
}
