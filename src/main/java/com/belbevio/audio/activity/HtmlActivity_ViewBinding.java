/*
 * Binds the web screen's container layout and title view, links the close button to onCloseClick
 * through a debouncing listener, and in unbind clears both fields and the listener, throwing if
 * unbind is called a second time.
 */
package com.belbevio.audio.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class HtmlActivity_ViewBinding implements Unbinder {
  public HtmlActivity target;

  public View closeView;

  public HtmlActivity_ViewBinding(final HtmlActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the layout lacks the id or the view is of another type.
    target.htmlLayout = Utils.findRequiredViewAsType(source, R.id.html_layout, "field 'htmlLayout'", LinearLayout.class);
    target.titleTxtView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTxtView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nav_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable after this.target is nulled, so its fields can
    // still be cleared.
    HtmlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.htmlLayout = null;
    target.titleTxtView = null;

    // Removing the listener stops the close button from calling into the activity after unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
