/*
 * Runs a two-ear hearing threshold test over six tones and sends each tone level to the device as
 * a HearAidCommand on a background executor. The heard and not-heard buttons in onClick move
 * currentDb, and a level heard twice is stored as that tone's threshold in leftEq or rightEq. The
 * test covers the left ear first and then the right. Device notifications handled in
 * onMessageEvent fill leftResult and rightResult, which sendFittingCommand subtracts from each
 * level it sends. Incoming values are reordered from display order into test order in onCreate,
 * and openResult reorders them back before saving them and opening the result screen.
 */
package com.belbevio.audio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.belbevio.audio.R;
import com.belbevio.audio.audiowise.BluzEvent;
import com.belbevio.audio.view.DBValueView;
import com.belbevio.audio.view.FreqValueView;

import app.util.AppUtils;
import app.device.command.HearAidCommand;
import app.module.main.task.InitFittingTask;
import app.device.tasks.PureTonePlayTask;
import app.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 新的验配界面代码
 */

public class NewHearAidActivity extends BaseActivity implements View.OnClickListener {
    public ExecutorService executor;
    public LinearLayout heardButton;
    public LinearLayout notHeardButton;
    public TextView currentEarText;
    public Button skipButton;
    /**
     * Level of the tone now playing, in dB; onClick keeps it between 0 and 100 and sets it back to
     * 40 whenever a new ear or frequency starts.
     */
    public int currentDb = 40;
    /**
     * 0 while the left ear is tested and 1 for the right; sendFittingCommand passes true to
     * HearAidCommand only for 0.
     */
    public int currentEar = 0;
    public int freqIndex = 0;
    /**
     * Frequencies in the order they are tested. freqIndex, leftEq, rightEq, leftResult and
     * rightResult all use these same positions.
     */
    public int testFreqs[] = new int[]{1000, 2000, 4000, 8000, 500, 250};

    public FreqValueView freqValueView;
    public DBValueView dbValueView;
    public TextView dbText;

    /**
     * Thresholds per test position, starting at 40 for any position not yet measured.
     */
    public int leftEq[] = new int[]{40, 40, 40, 40, 40, 40};
    public int rightEq[] = new int[]{40, 40, 40, 40, 40, 40};

    /**
     * Incoming thresholds already in test order; these stay null unless the intent carried a
     * 6-element array.
     */
    public int initLeftEq[] = null;
    public int initRightEq[] = null;

    public ImageView backButton;
    /**
     * Holds the levels answered "heard" at the current frequency; only its keys are checked, and
     * it is cleared when a threshold is taken or the ear is skipped.
     */
    public HashMap<Integer, Boolean> heardMap = new HashMap<>();

    /**
     * Passed through unchanged from the incoming intent to HearAidResultActivity.
     */
    public int eqId = 0;

    /**
     * Maps test order to ascending frequency. Display slot 0 takes position 5 (250 Hz), slot 1
     * takes position 4 (500 Hz), and slots 2 to 5 take positions 0 to 3 (1000 to 8000 Hz).
     */
    public final void openResult() {
        int[] dispLeftEQ = new int[leftEq.length];
        dispLeftEQ[0] = leftEq[5];
        dispLeftEQ[1] = leftEq[4];
        dispLeftEQ[2] = leftEq[0];
        dispLeftEQ[3] = leftEq[1];
        dispLeftEQ[4] = leftEq[2];
        dispLeftEQ[5] = leftEq[3];
        int[] dispRightEQ = new int[rightEq.length];
        dispRightEQ[0] = rightEq[5];
        dispRightEQ[1] = rightEq[4];
        dispRightEQ[2] = rightEq[0];
        dispRightEQ[3] = rightEq[1];
        dispRightEQ[4] = rightEq[2];
        dispRightEQ[5] = rightEq[3];
        // HearAidResultActivity reads the thresholds from these preferences.
        SPUtils.getInstance().put("belbevio.user.left.eq", new Gson().toJson(dispLeftEQ));
        SPUtils.getInstance().put("belbevio.user.right.eq", new Gson().toJson(dispRightEQ));
        // Both arrays travel in the intent as well as in preferences. finish() stops this activity
        // from staying on the back stack behind the result screen.
        Intent intent = new Intent(this, HearAidResultActivity.class);
        intent.putExtra("mEQID", eqId);
        intent.putExtra("mLeftEQ", dispLeftEQ);
        intent.putExtra("mRightEQ", dispRightEQ);
        startActivity(intent);
        finish();
    }

    /**
     * The sent level is the current level minus the device value for this tone. For example,
     * currentDb 40 with leftResult[0] = 5 sends 35 dB at 1000 Hz. Both result arrays stay at 0
     * until a notification arrives.
     */
    public final void sendFittingCommand() {
        int db;
        int testFreq = testFreqs[freqIndex];
        if (currentEar == 0) {
            db = currentDb - leftResult[freqIndex];
            executor.submit(new HearAidCommand(null, true, testFreq, db));
        } else {
            db = currentDb - rightResult[freqIndex];
            executor.submit(new HearAidCommand(null, false, testFreq, db));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fitting_button_heared: {

                // a level heard a second time is taken as this frequency's threshold
                if (heardMap.containsKey(currentDb)) {
                    // Example: 40 heard drops the level to 30, 30 not heard raises it to 35, 35
                    // not heard raises it to 40, and 40 heard again is already in heardMap, so 40
                    // is recorded.
                    if (currentEar == 0) {
                        leftEq[freqIndex] = currentDb;
                    } else {
                        rightEq[freqIndex] = currentDb;
                    }
                    freqValueView.setFreqText(freqIndex, currentDb);
                    freqIndex++;
                    // After the sixth tone, the left ear switches to the right ear and starts at
                    // 40 dB, while the right ear ends the test.
                    if (freqIndex >= 6) {
                        if (currentEar == 0) {
                            freqIndex = 0;
                            currentEar = 1;
                            currentEarText.setText(getString(R.string.right_ear));

                            currentDb = 40;
                            dbValueView.setDBValue(currentDb);
                            dbText.setText("40dB");
                            freqValueView.setFreqProgress(0, -1);
                            if (initRightEq != null && initRightEq.length == 6) {
                                for (int i = 0; i < 6; i++) {
                                    freqValueView.setFreqText(i, initRightEq[i]);
                                }
                            } else {
                                freqValueView.reset();
                            }

                            // The first tone for the right ear is sent straight away, so the user
                            // hears it without pressing anything.
                            sendFittingCommand();
                        } else {

                            openResult();
                        }
                    } else {
                        freqValueView.setFreqProgress(freqIndex, -1);
                        currentDb = 40;
                        dbValueView.setDBValue(currentDb);
                        dbText.setText(currentDb + "dB");
                        sendFittingCommand();
                    }
                    // Clearing here keeps levels heard at the previous frequency from counting as
                    // repeats at the next one.
                    heardMap.clear();
                } else {

                    heardMap.put(currentDb, true);
                    // Each first "heard" drops the level by 10, and "not heard" raises it by 5.
                    // The two step sizes let the level come back onto a value it has already
                    // visited.
                    currentDb -= 10;
                    if (currentDb < 0) {
                        currentDb = 0;
                    }
                    dbValueView.setDBValue(currentDb);
                    dbText.setText(currentDb + "dB");
                    sendFittingCommand();
                }
            }
            break;
            case R.id.fitting_button_notheared: {
                currentDb += 5;
                // The level is capped at 100 dB.
                if (currentDb > 100) {
                    currentDb = 100;
                }
                dbValueView.setDBValue(currentDb);
                dbText.setText(currentDb + "dB");
                sendFittingCommand();
            }
            break;
            // Skipping the left ear moves to the right at 40 dB and its first frequency without
            // recording. Skipping the right ear opens the results at once.
            case R.id.fitting_button_skip: {
                if (currentEar == 0) {
                    currentEar = 1;
                    freqIndex = 0;
                    heardMap.clear();
                    currentEarText.setText(getString(R.string.right_ear));
                    freqValueView.reset();
                    currentDb = 40;
                    dbValueView.setDBValue(currentDb);
                    dbText.setText("40dB");
                    if (initRightEq != null && initRightEq.length == 6) {
                        for (int i = 0; i < 6; i++) {
                            freqValueView.setFreqText(i, initRightEq[i]);
                        }
                    }
                    if (initLeftEq != null && initLeftEq.length == 6) {
                        // A skipped left ear keeps its incoming thresholds, or all 40 when none
                        // came in.
                        leftEq = initLeftEq;
                    } else {
                        for (int i = 0; i < leftEq.length; i++)
                            leftEq[i] = 40;
                    }
                    sendFittingCommand();
                } else if (currentEar == 1) {
                    if (initRightEq != null && initRightEq.length == 6) {
                        // A skipped right ear likewise keeps its incoming values, or 40s.
                        rightEq = initRightEq;
                    } else {
                        for (int i = 0; i < rightEq.length; i++)
                            rightEq[i] = 40;
                    }
                    openResult();
                }
            }
            break;
            case R.id.nav_back:
                finish();
                break;
            case R.id.imv_left:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hearing_fitting_new);
        applyStatusBarColor(R.color.status_bar_color);
        // One pool carries every device task: the initial task, the tone commands and the one
        // queued in onStop.
        executor = Executors.newCachedThreadPool();
        // Registration must come before any BluzEvent is posted; onDestroy undoes it.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            eqId = intent.getIntExtra("mEQID", 0);
            int[] leftExtra = intent.getIntArrayExtra("mLeftEQ");
            int[] rightExtra = intent.getIntArrayExtra("mRightEQ");

            // Extras come in ascending-frequency order, the order openResult writes, and are
            // reordered into test order. Slot 2 (1000 Hz) goes to position 0 and slot 0 (250 Hz)
            // goes to position 5.
            if (leftExtra != null && leftExtra.length == 6) {
                int[] disp = new int[6];
                disp[0] = leftExtra[2];
                disp[1] = leftExtra[3];
                disp[2] = leftExtra[4];
                disp[3] = leftExtra[5];
                disp[4] = leftExtra[1];
                disp[5] = leftExtra[0];
                initLeftEq = disp;
            }
            if (rightExtra != null && rightExtra.length == 6) {
                int[] disp = new int[6];
                disp[0] = rightExtra[2];
                disp[1] = rightExtra[3];
                disp[2] = rightExtra[4];
                disp[3] = rightExtra[5];
                disp[4] = rightExtra[1];
                disp[5] = rightExtra[0];
                initRightEq = disp;
            }
        }

        backButton = findViewById(R.id.nav_back);
        backButton.setOnClickListener(this);
        findViewById(R.id.imv_left).setOnClickListener(this);
        heardButton = findViewById(R.id.fitting_button_heared);
        heardButton.setOnClickListener(this);
        notHeardButton = findViewById(R.id.fitting_button_notheared);
        notHeardButton.setOnClickListener(this);

        currentEarText = findViewById(R.id.fitting_textview_current_ear);

        skipButton = findViewById(R.id.fitting_button_skip);
        skipButton.setOnClickListener(this);

        freqValueView = findViewById(R.id.fitting_freq_value_view);
        dbValueView = findViewById(R.id.fitting_db_value_view);
        dbText = findViewById(R.id.fitting_textview_current_dbval);

        // Only the left values are drawn at start, because the left ear is tested first; the right
        // values are drawn when the test switches ears.
        if (initLeftEq != null && initLeftEq.length == 6) {
            leftEq = initLeftEq;
            for (int i = 0; i < 6; i++) {
                freqValueView.setFreqText(i, leftEq[i]);
            }
        }
        if (initRightEq != null && initRightEq.length == 6) {
            rightEq = initRightEq;
        }

        // The task receives the activity itself, so it is queued only after every view and array
        // has been set.
        executor.submit(new InitFittingTask(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // shutdownNow interrupts running tasks and drops queued ones, so no command is sent after
        // the screen is gone.
        executor.shutdownNow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BluzEvent event) {
        // type 9 carries a notification payload from the device
        if (event.eventType == 9) {
            byte[] retBuf = event.payload;
            String text = AppUtils.bytesToDashedHex(retBuf, -1);
            LogUtils.d("[onNotify] " + text);
            // The payload is logged before this length check, and anything shorter than 4 bytes is
            // ignored.
            if (retBuf == null || retBuf.length < 4) {
                return;
            }
            // Byte 3 selects the ear (1 right, 0 left); bytes from offset 7 onward are copied in,
            // at most 10 of them.
            if (retBuf[1] == (byte) 0x0E) {
                if (retBuf[3] == (byte) 1) {
                    int i = 0, j = 7;
                    // Each byte widens with its sign to an int, so 0xF6 is stored as -10.
                    for (; j < retBuf.length && i < rightData.length; j++, i++) {
                        rightData[i] = retBuf[j];
                        // When linked is set, both fields refer to the same array, so left and
                        // right results follow one set of values.
                        if (linked) {
                            leftData = rightData;
                        }
                    }
                } else if (retBuf[3] == (byte) 0) {
                    int i = 0, j = 7;
                    for (; j < retBuf.length && i < leftData.length; j++, i++) {
                        leftData[i] = retBuf[j];
                        if (linked) {
                            rightData = leftData;
                        }
                    }
                }
                // Data positions 2 to 7 hold 250 to 8000 Hz in ascending order. They are copied
                // into test order here, with 4–7 to 0–3, 3 to 4 and 2 to 5.
                leftResult[0] = leftData[4];
                leftResult[1] = leftData[5];
                leftResult[2] = leftData[6];
                leftResult[3] = leftData[7];
                leftResult[4] = leftData[3];
                leftResult[5] = leftData[2];
                rightResult[0] = rightData[4];
                rightResult[1] = rightData[5];
                rightResult[2] = rightData[6];
                rightResult[3] = rightData[7];
                rightResult[4] = rightData[3];
                rightResult[5] = rightData[2];
            }
        }
    }

    /**
     * Device-side values per ear; the notification handler rebuilds the two result arrays from
     * these after each matching notification.
     */
    public boolean linked = false;
    public int leftData[] = new int[10];
    public int rightData[] = new int[10];
    public int leftResult[] = new int[]{0, 0, 0, 0, 0, 0};
    public int rightResult[] = new int[]{0, 0, 0, 0, 0, 0};

    @Override
    public void onStop() {
        super.onStop();
        // A PureTonePlayTask with a null argument is queued each time the activity stops. By the
        // usual lifecycle this comes before onDestroy shuts the pool down.
        executor.submit(new PureTonePlayTask(null));
    }
}
