/*
 * Shows saved fitting EQ records from the local database, newest first, and lets the user reset
 * the connected device to its factory EQ or start a new fitting. onResume reloads fittingList, and
 * refreshViews switches between the list, the empty placeholder and the clear section. The reset
 * command runs on an executor that lives from onCreate to onDestroy. It reports its outcome only
 * through a toast and leaves the stored records untouched.
 */
package com.belbevio.audio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.R;

import common.hearing.app.adapter.FittingListAdapter;
import common.hearing.app.db.DatabaseHelper;
import app.bluetooth.SppConnection;
import app.bluetooth.SppManager;
import common.hearing.app.model.EqRecord;
import app.ui.base.BaseActivity;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.ex.DbException;

public class MyFittingListActivity extends BaseActivity {
  public static final int DEFAULT_CODE = 0;

  @BindView(R.id.fitting_list)
  public RecyclerView mFittingListView;

  @BindView(R.id.none_data_layout)
  public RelativeLayout mNoneDataView;

  @BindView(R.id.clear_fitting_data_layout)
  public RelativeLayout clearFittingLayout;

  @BindView(R.id.btn_clear_fitting)
  public Button clearFittingButton;

  /**
   * Shared by reference with fittingAdapter; it is cleared and refilled in place, never replaced.
   */
  public List<EqRecord> fittingList = new ArrayList<>();

  public FittingListAdapter fittingAdapter;

  /**
   * Cached pool, so each clear request gets a worker thread and the device request stays off the
   * main thread.
   */
  public ExecutorService executor;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_myfittinglist);

    applyStatusBarColor(R.color.about_title_color);

    ButterKnife.bind(this);

    executor = Executors.newCachedThreadPool();

    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mFittingListView.setLayoutManager(layoutManager);

    fittingAdapter = new FittingListAdapter(this, fittingList);
    fittingAdapter.fittingItemListener = new FittingListAdapter.FittingItemListener() {};
    mFittingListView.setAdapter(fittingAdapter);
  }

  @OnClick(R.id.btn_clear_fitting)
  public void onClearFittingButtonClicked() {
    // The request returns the device's reply directly, so it is sent from a worker to keep the UI
    // responsive.
    executor.submit(new Runnable() {
      @Override
      public void run() {
        SppManager manager = SppManager.InstanceHolder.INSTANCE;
        // The connection is checked on the worker at send time, so a device that drops between the
        // tap and the send gets the not-connected toast.
        if (manager.isConnected()) {
          // 发送清除指令，将设备恢复回出厂默认EQ
          byte[] source = { 0x00 };

          try {
            // requestWithFlag throws on a failure status, so only a restore the device reports as
            // done shows the success toast.
            byte[] result = manager.connection.requestWithFlag("Set_HA_RESTORE_SETTING", true, (byte) 19, source);
            LogUtils.d("Set_HA_RESTORE_SETTING result=" + AppUtils.bytesToDashedHex(result, -1));

            showToast(getString(R.string.clear_fitting_success));
          } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.clear_fitting_fail));
          }
        } else {
          showToast(getString(R.string.device_not_connected));
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // shutdownNow interrupts any clear request still running.
    executor.shutdownNow();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Cleared before querying, so a failed query leaves an empty list and the placeholder rather
    // than stale rows.
    fittingList.clear();

    try {
      // orderBy with true sorts update_time descending, putting the most recently updated record
      // first; a null result counts as no records.
      List<EqRecord> list = DatabaseHelper.DatabaseHolder.INSTANCE.getDbManager()
          .selector(EqRecord.class)
          .orderBy("update_time", true)
          .findAll();

      if (list != null) {
        LogUtils.d(String.format("共有%d条EQ记录: %s", list.size(), list.toString()));
        fittingList.addAll(list);
      }
    } catch (DbException e) {
      e.printStackTrace();
    }

    refreshViews();
  }

  /** 更新布局 */
  public final void refreshViews() {
    fittingAdapter.notifyDataSetChanged();
    // Example: zero records hides the list and the clear section and shows the placeholder; one or
    // more records reverses all three.
    if (fittingList.size() == 0) {
      mFittingListView.setVisibility(View.GONE);
      mNoneDataView.setVisibility(View.VISIBLE);
      clearFittingLayout.setVisibility(View.GONE);
    } else {
      mFittingListView.setVisibility(View.VISIBLE);
      mNoneDataView.setVisibility(View.GONE);
      clearFittingLayout.setVisibility(View.VISIBLE);
    }
  }

  @OnClick(R.id.nav_back)
  public void onBackClick() {
    finish();
  }

  @OnClick(R.id.btn_start_fitting)
  public void onClickStartFitting() {
    SppConnection connection = SppManager.InstanceHolder.INSTANCE.connection;
    // Requires a non-null connection that reports itself connected; otherwise only a toast is
    // shown.
    if (connection != null && connection.isConnected()) {
      startActivity(new Intent(this, HearFittingPrepareActivity.class));
      return;
    }
    showToast(getString(R.string.device_not_connected));
  }
}
