/*
 * Wires a settings screen's views into its activity. The constructor looks up each required view
 * in the source hierarchy, stores four of them in the activity's fields, and attaches debounced
 * click listeners that forward to the activity's handlers for the user name, hearing aid row, back
 * button, upgrade, about and specification rows. The six clicked views are also kept in this
 * object's own fields so unbind can detach their listeners. Construct once per inflated layout,
 * then call unbind exactly once; a second call throws.
 */
package com.belbevio.audio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  public UserSettingActivity target;

  public View userNameView;

  public View aidLayoutView;

  public View backView;

  public View upgradeView;

  public View aboutUsView;

  public View specificationView;

  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, and the quoted field and method names go into the
    // error message.
    view = Utils.findRequiredView(source, R.id.txt_username, "field 'mUserNameTxtView' and method 'onUserNameClick'");
    // This view is both a bound field and a click target, so it is cast once here and also kept in
    // userNameView.
    target.mUserNameTxtView = Utils.castView(view, R.id.txt_username, "field 'mUserNameTxtView'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserNameClick();
      }
    });
    // Views bound without a click handler are not kept in this object, so unbind only has to null
    // them on the target.
    target.mAvaterImv = Utils.findRequiredViewAsType(source, R.id.user_avater, "field 'mAvaterImv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.aid_layout, "field 'mAidLayout' and method 'onClickAid'");
    target.mAidLayout = Utils.castView(view, R.id.aid_layout, "field 'mAidLayout'", LinearLayout.class);
    aidLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAid();
      }
    });
    target.mHearingFittingLine = Utils.findRequiredView(source, R.id.view_hearing_fitting_line, "field 'mHearingFittingLine'");
    // The back, upgrade, about and specification rows only get click handlers; no activity field
    // receives them.
    view = Utils.findRequiredView(source, R.id.nav_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.upgrade_layout, "method 'onClickUpgrade'");
    upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpgrade();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutus_layout, "method 'onClickAboutUs'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.specification_layout, "method 'onClickSpecification'");
    specificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSpecification();
      }
    });
  }

  @Override
  public void unbind() {
    UserSettingActivity target = this.target;
    // Clearing target first turns a repeated unbind into an IllegalStateException instead of a
    // second release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameTxtView = null;
    target.mAvaterImv = null;
    target.mAidLayout = null;
    target.mHearingFittingLine = null;

    // Removing the listeners stops the views from holding the anonymous classes, which capture the
    // activity.
    userNameView.setOnClickListener(null);
    userNameView = null;
    aidLayoutView.setOnClickListener(null);
    aidLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    specificationView.setOnClickListener(null);
    specificationView = null;
  }
}
