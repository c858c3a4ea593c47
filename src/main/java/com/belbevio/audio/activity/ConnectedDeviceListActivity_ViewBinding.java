/*
 * Wires ConnectedDeviceListActivity's three view fields and two click handlers to views under a
 * layout root, and undoes that wiring in unbind. Each lookup is required and fails if its id is
 * missing, so the root must already hold the full layout. unbind may run once and throws on a
 * second call.
 */
package com.belbevio.audio.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class ConnectedDeviceListActivity_ViewBinding implements Unbinder {
  public ConnectedDeviceListActivity target;

  public View navBackView;

  public View addNewDeviceView;

  public ConnectedDeviceListActivity_ViewBinding(final ConnectedDeviceListActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted descriptions only appear in the exception raised when a view is missing or has
    // the wrong type.
    target.mDeviceListView = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mDeviceListView'", RecyclerView.class);
    target.mNoneDataView = Utils.findRequiredViewAsType(source, R.id.none_data_layout, "field 'mNoneDataView'", RelativeLayout.class);
    target.mNoneDataTxtView = Utils.findRequiredViewAsType(source, R.id.none_data_textview, "field 'mNoneDataTxtView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nav_back, "method 'onBackClick'");
    navBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap cannot open the
    // target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_new_device_btn, "method 'onClickAddNewDevice'");
    addNewDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddNewDevice();
      }
    });
  }

  @Override
  public void unbind() {
    ConnectedDeviceListActivity target = this.target;
    // Clearing target first makes any later unbind fail here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceListView = null;
    target.mNoneDataView = null;
    target.mNoneDataTxtView = null;

    // Removing the listeners drops the references they hold back to the activity.
    navBackView.setOnClickListener(null);
    navBackView = null;
    addNewDeviceView.setOnClickListener(null);
    addNewDeviceView = null;
  }
}
