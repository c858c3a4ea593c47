/*
 * Hosts the two-ear hearing aid fitting screen, with a tab and a HearAidFragment for each ear. At
 * creation it registers with EventBus and starts a StereoCheckTask on a cached thread pool. Device
 * notifications with event type 9 update the per-ear `leftValues`/`rightValues` arrays. Six of
 * those entries are copied into each fragment's reference levels. Next reads each fragment's
 * inverted progresses, saves them as JSON in SharedPreferences, and opens the result screen.
 * onStop queues a PureTonePlayTask, and onDestroy unregisters from EventBus and shuts the pool
 * down.
 */
package com.belbevio.audio.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.belbevio.audio.R;
import com.belbevio.audio.audiowise.BluzEvent;
import com.belbevio.audio.fragment.HearAidFragment;
import com.belbevio.audio.view.FixedViewPager;

import app.util.AppUtils;
import app.guide.PagerFragmentAdapter;
import app.ui.base.BaseActivity;
import app.device.tasks.PureTonePlayTask;
import app.device.tasks.StereoCheckTask;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;

public class HearAidActivity extends BaseActivity {

    /**
     * Index 0 is the left ear and index 1 the right. These indices match the `earSide` values
     * given to the fragments below and their tab order.
     */
    public String[] tabTitles = new String[]{"左耳","右耳"};
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;

    @BindView(R.id.fixedViewPager)
    public FixedViewPager mFixedViewPager;

    public List<Fragment> fragments = new ArrayList<>();

    public ExecutorService executor;

    public HearAidFragment leftFragment;
    public HearAidFragment rightFragment;

    private Map<Integer, Float> cachedEqualizerValues = new HashMap<>();
    /**
     * When true, an update to one ear's values makes both ear fields point to the same array, so
     * later writes to either array show in both.
     */
    public boolean linked = false; // 是否左右耳均衡关联

    /**
     * Written by StereoCheckTask from the device's channel setting.
     */
    public boolean mIsStereo = false;

    /**
     * Each array holds up to ten signed bytes copied from a notification. Positions not covered by
     * a short payload keep their earlier values, which start at 0.
     */
    public int[] leftValues = new int[10];
    public int[] rightValues = new int[10];

    // 参考电平
    public List<Integer> leftDbfsRef = new ArrayList<>(6);
    /**
     * Each list is rebuilt with exactly six entries on every matching notification.
     */
    public List<Integer> rightDbfsRef = new ArrayList<>(6);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hear_aid_fitting_test);
        applyStatusBarColor(R.color.status_bar_color);
        // Created before StereoCheckTask is submitted at the end of onCreate and shut down in
        // onDestroy. Submitting after that point would be rejected.
        executor = Executors.newCachedThreadPool();
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);

        for (int i = 0; i < tabTitles.length; i ++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles[i]);
            // Only the first added tab is passed `true` for selection, because the tab count is 0
            // only at that moment.
            tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
        }

        Bundle leftArgs = new Bundle();
        leftArgs.putString("label", tabTitles[0]);
        leftFragment = new HearAidFragment();
        // The side is set on the fragment object directly, while the label travels in the
        // arguments Bundle.
        leftFragment.earSide = 0;
        leftFragment.setArguments(leftArgs);

        Bundle rightArgs = new Bundle();
        rightArgs.putString("label", tabTitles[1]);
        rightFragment = new HearAidFragment();
        rightFragment.earSide = 1;
        rightFragment.setArguments(rightArgs);

        fragments.add(leftFragment);
        fragments.add(rightFragment);
        // A limit of 2, equal to the number of tabs, keeps both ear fragments alive. The reference
        // level updates below then always reach live fragments.
        mFixedViewPager.setOffscreenPageLimit(tabTitles.length);
        mFixedViewPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), tabTitles, fragments));
        tabLayout.setupWithViewPager(mFixedViewPager, false);

        executor.submit(new StereoCheckTask(this));
    }

    @OnClick(R.id.nav_left)
    public void onClickBack() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // shutdownNow interrupts running tasks and drops queued ones. That includes any task still
        // pending from onStop.
        executor.shutdownNow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BluzEvent event) {
        // Subscribed on the main thread, so the arrays, lists and fragment state here are only
        // changed from the UI thread.
        if (event.eventType == 9) {
            byte[] payload = event.payload;
            LogUtils.d("[onNotify] " + AppUtils.bytesToDashedHex(payload, -1));
            // An empty payload is ignored, and nothing else is updated for it.
            if (payload.length == 0) {
                return;
            }
            // The byte at index 3 picks the ear, as the inline comments say: 0x01 for right and
            // 0x00 for left. Any other value skips the copy but still rebuilds both reference
            // lists.
            if (payload[1] == 0x0E) {
                // 均衡调节的结果
                if (payload[3] == 0x01) {
                    // 右耳均衡
                    for (int i = 7, j = 0; i < payload.length && j < rightValues.length; i ++, j ++) {
                        // Copying starts at payload index 7 and stops at the payload end or after
                        // ten values. A 12-byte payload fills entries 0 to 4 only. Java bytes are
                        // signed, so 0xF6 is stored as -10.
                        rightValues[j] = payload[i];
                        if (linked) {
                            leftValues = rightValues;
                        }
                    }
                } else if (payload[3] == 0x00) {
                    // 左耳均衡
                    for (int i = 7, j = 0; i < payload.length && j < leftValues.length; i ++, j ++) {
                        leftValues[j] = payload[i];
                        if (linked) {
                            rightValues = leftValues;
                        }
                    }
                }

                // The reference levels are entries 2, 3, 4, 5, 6 and 8, in that order. Entries 0,
                // 1, 7 and 9 are left out.
                leftDbfsRef.clear();
                leftDbfsRef.add(leftValues[2]);
                leftDbfsRef.add(leftValues[3]);
                leftDbfsRef.add(leftValues[4]);
                leftDbfsRef.add(leftValues[5]);
                leftDbfsRef.add(leftValues[6]);
                leftDbfsRef.add(leftValues[8]);

                rightDbfsRef.clear();
                rightDbfsRef.add(rightValues[2]);
                rightDbfsRef.add(rightValues[3]);
                rightDbfsRef.add(rightValues[4]);
                rightDbfsRef.add(rightValues[5]);
                rightDbfsRef.add(rightValues[6]);
                rightDbfsRef.add(rightValues[8]);

                // The fragments receive copies of the list contents, not the lists themselves, so
                // later clears here do not empty a fragment's list.
                leftFragment.referenceLevels.clear();
                leftFragment.referenceLevels.addAll(leftDbfsRef);
                rightFragment.referenceLevels.clear();
                rightFragment.referenceLevels.addAll(rightDbfsRef);

                LogUtils.d("mLeftDBFSRef: " + Arrays.toString(leftDbfsRef.toArray()));
                LogUtils.d("mRightDBFSRef: " + Arrays.toString(rightDbfsRef.toArray()));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A new task is queued every time the activity stops, including when onClickNextActivity
        // finishes it.
        executor.submit(new PureTonePlayTask(this));
    }

    @OnClick(R.id.btn_next)
    public void onClickNextActivity() {
        // 保存均衡值到“设置”页。
        int[] left = leftFragment.getInvertedProgresses();
        // 保存左耳均衡值
        String lefts = new Gson().toJson(left);
        // Gson turns the int array into a JSON array such as [3,-2,0]. Each call overwrites the
        // previously saved value for that ear's key.
        SPUtils.getInstance().put("belbevio.user.left.eq", lefts);

        // 保存右耳均衡值
        int[] right = rightFragment.getInvertedProgresses();
        String rights = new Gson().toJson(right);
        SPUtils.getInstance().put("belbevio.user.right.eq", rights);

        // 增益值结果界面
        Intent intent = new Intent(this, HearAidResultActivity.class);
        startActivity(intent);
        finish();
    }
}
