/*
 * Wires EmailRegisterActivity's four view fields and three click methods to the views under
 * source, and unbind reverses this once. Each tap goes through a DebouncingOnClickListener to
 * onClickRequestCode, onClickBack or onRegister. The three clicked views are kept here so that
 * unbind can remove their listeners.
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

public class EmailRegisterActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees this and throws.
     */
    public EmailRegisterActivity target;

    public View viewRequestCode;
    public View viewBack;
    public View viewRegister;

    public EmailRegisterActivity_ViewBinding(final EmailRegisterActivity target, View source) {
        this.target = target;

        View view;
        target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEmailEditText'", ClearEditText.class);
        target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEditCode'", AppCompatEditText.class);
        target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEditPassword'", AppCompatEditText.class);
        // The request-code view is both a field, so the activity can enable or disable it, and a
        // click target, so it is found once and cast.
        view = Utils.findRequiredView(source, R.id.txt_request_code, "field 'mTextRequestCode' and method 'onClickRequestCode'");
        target.mTextRequestCode = Utils.castView(view, R.id.txt_request_code, "field 'mTextRequestCode'", TextView.class);
        viewRequestCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRequestCode();
            }
        });
        // nav_back and textview_register get listeners only, with no activity field.
        view = Utils.findRequiredView(source, R.id.nav_back, "method 'onClickBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.textview_register, "method 'onRegister'");
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegister();
            }
        });
    }

    @Override
    public void unbind() {
        EmailRegisterActivity target = this.target;
        // Stops a repeated unbind before it dereferences views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmailEditText = null;
        target.mEditCode = null;
        target.mEditPassword = null;
        target.mTextRequestCode = null;

        // Removing the listeners drops their references to the activity.
        viewRequestCode.setOnClickListener(null);
        viewRequestCode = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
    }
}
