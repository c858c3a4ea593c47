/*
 * Connects KefuActivity's nav_back view to its onBackClick method through a debounced click
 * listener, and removes that listener in unbind. No activity fields are bound, so unbind only
 * clears the stored target and view reference.
 */
package com.belbevio.audio.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class KefuActivity_ViewBinding implements Unbinder {
  public KefuActivity target;

  public View navBackView;

  public KefuActivity_ViewBinding(final KefuActivity target, View source) {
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
    KefuActivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    navBackView.setOnClickListener(null);
    navBackView = null;
  }
}
