/*
 * Binds HearAidActivity's tab layout and view pager fields and routes its next and back buttons
 * through debouncing listeners. unbind clears those fields and listeners. It can be called only
 * once and throws on a second call.
 */
package com.belbevio.audio.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belbevio.audio.R;
import com.belbevio.audio.view.FixedViewPager;

public class HearAidActivity_ViewBinding implements Unbinder {
  public HearAidActivity target;

  public View viewNext;

  public View viewBack;

  public HearAidActivity_ViewBinding(final HearAidActivity target, View source) {
    this.target = target;

    View view;
    // Both views are required, so a layout without either one fails here, before onCreate goes on
    // to use them.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mFixedViewPager = Utils.findRequiredViewAsType(source, R.id.fixedViewPager, "field 'mFixedViewPager'", FixedViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickNextActivity'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextActivity();
      }
    });
    // The back control is looked up by the id nav_left, so the layout must provide a view with
    // that id.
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
    HearAidActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mFixedViewPager = null;

    // Only the two click views are detached here. The tab layout and pager lose just the
    // activity's references to them.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
