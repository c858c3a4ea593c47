/*
 * Wires HearAidNoiseCheckActivity's next and back buttons to their handlers through ButterKnife's
 * debouncing listeners, which drop rapid repeat taps. The activity has no bound fields, so the
 * binding keeps only the two clicked views. unbind removes both listeners.
 */
package com.belbevio.audio.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class HearAidNoiseCheckActivity_ViewBinding implements Unbinder {
  public HearAidNoiseCheckActivity target;

  public View viewNext;

  public View viewBack;

  public HearAidNoiseCheckActivity_ViewBinding(final HearAidNoiseCheckActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickNextActivity'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_left, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    HearAidNoiseCheckActivity target = this.target;
    // The null check makes unbind a one-time operation. The second call throws instead of
    // detaching listeners that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
