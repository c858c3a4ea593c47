/*
 * Binds MyFittingListActivity's list, placeholder, clear section and clear-button fields and its
 * three click handlers to views under the given root, and reverses all of it in unbind. Each
 * lookup is required, so a layout missing any of these ids fails at construction with the quoted
 * description in the message. The clear button is the one view used both as a field and as a click
 * target.
 */
package com.belbevio.audio.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class MyFittingListActivity_ViewBinding implements Unbinder {
  public MyFittingListActivity target;

  public View clearFittingView;

  public View navBackView;

  public View startFittingView;

  public MyFittingListActivity_ViewBinding(final MyFittingListActivity target, View source) {
    this.target = target;

    View view;
    target.mFittingListView = Utils.findRequiredViewAsType(source, R.id.fitting_list, "field 'mFittingListView'", RecyclerView.class);
    target.mNoneDataView = Utils.findRequiredViewAsType(source, R.id.none_data_layout, "field 'mNoneDataView'", RelativeLayout.class);
    target.clearFittingLayout = Utils.findRequiredViewAsType(source, R.id.clear_fitting_data_layout, "field 'clearFittingLayout'", RelativeLayout.class);
    // One lookup serves both the clearFittingButton field and its click handler; castView then
    // checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_clear_fitting, "field 'clearFittingButton' and method 'onClearFittingButtonClicked'");
    target.clearFittingButton = Utils.castView(view, R.id.btn_clear_fitting, "field 'clearFittingButton'", Button.class);
    clearFittingView = view;
    // Debounced, so a quick double tap submits one clear request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearFittingButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_back, "method 'onBackClick'");
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_fitting, "method 'onClickStartFitting'");
    startFittingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStartFitting();
      }
    });
  }

  @Override
  public void unbind() {
    MyFittingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so any later unbind throws instead of running again.
    this.target = null;

    target.mFittingListView = null;
    target.mNoneDataView = null;
    target.clearFittingLayout = null;
    target.clearFittingButton = null;

    // Detaching the listeners drops the references they hold to the activity.
    clearFittingView.setOnClickListener(null);
    clearFittingView = null;
    navBackView.setOnClickListener(null);
    navBackView = null;
    startFittingView.setOnClickListener(null);
    startFittingView = null;
  }
}
