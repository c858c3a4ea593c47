/*
 * Connects three views of the account screen to their click handlers, each through a debouncing
 * listener. nav_back goes to onBackClick, button_logout to onClickLogout and button_close_account
 * to onClickCloseAccount. The views are kept in fields so unbind can remove every listener. unbind
 * nulls the target first and throws IllegalStateException on a second call.
 */
package com.belbevio.audio.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  public UserInfoActivity target;

  public View navBackView;

  public View buttonLogoutView;

  public View buttonCloseAccountView;

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted text names the bound
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.nav_back, "method 'onBackClick'");
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_logout, "method 'onClickLogout'");
    buttonLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_close_account, "method 'onClickCloseAccount'");
    buttonCloseAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseAccount();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    navBackView.setOnClickListener(null);
    navBackView = null;
    buttonLogoutView.setOnClickListener(null);
    buttonLogoutView = null;
    buttonCloseAccountView.setOnClickListener(null);
    buttonCloseAccountView = null;
  }
}
