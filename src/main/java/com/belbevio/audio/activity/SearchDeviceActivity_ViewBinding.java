/*
 * Connects the search screen's imv_left view to onClickLeftNav through a debouncing click
 * listener. The view is kept in a field so unbind can remove that listener. unbind clears the
 * target first and throws IllegalStateException if it is called again.
 */
package com.belbevio.audio.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class SearchDeviceActivity_ViewBinding implements Unbinder {
  public SearchDeviceActivity target;

  public View imvLeftView;

  public SearchDeviceActivity_ViewBinding(final SearchDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imv_left, "method 'onClickLeftNav'");
    imvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLeftNav();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imvLeftView.setOnClickListener(null);
    imvLeftView = null;
  }
}
