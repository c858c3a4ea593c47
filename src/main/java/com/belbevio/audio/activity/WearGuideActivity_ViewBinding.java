/*
 * Attaches a debounced click listener to the lesson button that calls the activity's
 * onGotoLessonActivity. The button is kept so unbind can remove the listener, and unbind may run
 * only once.
 */
package com.belbevio.audio.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class WearGuideActivity_ViewBinding implements Unbinder {
  public WearGuideActivity target;

  public View lessonButtonView;

  public WearGuideActivity_ViewBinding(final WearGuideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_wear_lesson, "method 'onGotoLessonActivity'");
    lessonButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotoLessonActivity();
      }
    });
  }

  @Override
  public void unbind() {
    WearGuideActivity target = this.target;
    // A second unbind finds target already null and throws, because the listener was already
    // removed the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    lessonButtonView.setOnClickListener(null);
    lessonButtonView = null;
  }
}
