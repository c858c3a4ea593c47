/*
 * Connects EmailResetPasswordActivity to its inflated layout using ButterKnife's binding contract.
 * The constructor looks up each required view by id and stores it in the activity's fields. It
 * also attaches debouncing click listeners that forward to the request-code, back and confirm
 * handlers. unbind undoes all of this once and clears both the activity's fields and the
 * listeners, so the views no longer call back into the activity.
 */
package com.belbevio.audio.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;
import com.belbevio.audio.view.ClearEditText;

public class EmailResetPasswordActivity_ViewBinding implements Unbinder {
  public EmailResetPasswordActivity target;

  public View viewRequestCode;

  public View viewBack;

  public View viewConfirm;

  public EmailResetPasswordActivity_ViewBinding(final EmailResetPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from `source` or the view has another
    // type. A layout missing any of these views therefore fails at bind time, not at first use.
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEmailEditText'", ClearEditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEditCode'", AppCompatEditText.class);
    target.mEditNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_password_new, "field 'mEditNewPassword'", AppCompatEditText.class);
    target.mEditConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edt_password_confirm, "field 'mEditConfirmPassword'", AppCompatEditText.class);
    // The request-code view serves both as a field and as a click target. It is found once as a
    // plain View, cast for the field, and kept in `viewRequestCode` for unbinding.
    view = Utils.findRequiredView(source, R.id.txt_request_code, "field 'mTextRequestCode' and method 'onClickRequestCode'");
    target.mTextRequestCode = Utils.castView(view, R.id.txt_request_code, "field 'mTextRequestCode'", TextView.class);
    viewRequestCode = view;
    // ButterKnife's debouncing listener drops a rapid second click, so a double tap does not send
    // two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRequestCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_confirm, "method 'onResetPassword'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    EmailResetPasswordActivity target = this.target;
    // A second unbind call throws. `this.target` is cleared first, which marks the binding as
    // used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEditText = null;
    target.mEditCode = null;
    target.mEditNewPassword = null;
    target.mEditConfirmPassword = null;
    target.mTextRequestCode = null;

    // Removing the listeners means a late click on a retained view cannot reach the activity after
    // unbinding.
    viewRequestCode.setOnClickListener(null);
    viewRequestCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
