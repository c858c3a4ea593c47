/*
 * Connects the specification screen's nav_back view to onBackClick through a debouncing click
 * listener. The view is kept in a field so unbind can remove that listener. unbind clears the
 * target first and throws IllegalStateException if it is called again.
 */
package com.belbevio.audio.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class SpecificationActivity_ViewBinding implements Unbinder {
  public SpecificationActivity target;

  public View navBackView;

  public SpecificationActivity_ViewBinding(final SpecificationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.nav_back, "method 'onBackClick'");
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    navBackView.setOnClickListener(null);
    navBackView = null;
  }
}
