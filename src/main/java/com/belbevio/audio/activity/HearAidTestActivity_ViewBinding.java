/*
 * Wires the test prompt's next and back buttons to the activity's methods through debouncing
 * listeners, binds none of the activity's fields, and removes both listeners again in unbind.
 */
package com.belbevio.audio.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class HearAidTestActivity_ViewBinding implements Unbinder {
  public HearAidTestActivity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  public View nextView;

  public View backView;

  public HearAidTestActivity_ViewBinding(final HearAidTestActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickNextActivity'");
    nextView = view;
    // Debouncing drops rapid repeat taps, so a double tap opens the wear-guide screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
