/*
 * Binds FoundDeviceActivity's wear-lesson button to onWearLesson through a debouncing listener
 * that drops rapid repeat taps. It keeps the view so unbind can detach the listener again.
 */
package com.belbevio.audio.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class FoundDeviceActivity_ViewBinding implements Unbinder {
  public FoundDeviceActivity target;

  public View viewWearLesson;

  public FoundDeviceActivity_ViewBinding(final FoundDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_wear_lesson, "method 'onWearLesson'");
    viewWearLesson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWearLesson();
      }
    });
  }

  @Override
  public void unbind() {
    FoundDeviceActivity target = this.target;
    // unbind may run only once. A second call throws because `target` is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewWearLesson.setOnClickListener(null);
    viewWearLesson = null;
  }
}
