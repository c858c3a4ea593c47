/*
 * Connects the home-page activity to its layout. The constructor finds the html_layout container
 * and stores it in the activity. It also finds the nav_close view and sends its clicks to
 * onCloseClick through a debouncing listener. unbind undoes this once, clearing the field and the
 * listener; a second call throws because target is already null.
 */
package com.belbevio.audio.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class BelbevioHomePageActivity_ViewBinding implements Unbinder {
  public BelbevioHomePageActivity target;

  public View navCloseView;

  public BelbevioHomePageActivity_ViewBinding(final BelbevioHomePageActivity target, View source) {
    this.target = target;

    View view;
    target.htmlLayout = Utils.findRequiredViewAsType(source, R.id.html_layout, "field 'htmlLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.nav_close, "method 'onCloseClick'");
    navCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    BelbevioHomePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.htmlLayout = null;

    navCloseView.setOnClickListener(null);
    navCloseView = null;
  }
}
