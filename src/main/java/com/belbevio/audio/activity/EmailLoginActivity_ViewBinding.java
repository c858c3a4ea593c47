/*
 * Connects EmailLoginActivity's view fields and click methods to the views under source, and
 * undoes this on unbind. The constructor looks up each id, stores typed views in the activity's
 * fields, and gives the five clickable ids a DebouncingOnClickListener that calls the matching
 * activity method. It keeps those five views in its own fields so that unbind can detach their
 * listeners. unbind clears the activity's view fields and the listeners, and can succeed only
 * once; a second call throws IllegalStateException.
 */
package com.belbevio.audio.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;
import com.belbevio.audio.view.ClearEditText;

public class EmailLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the "already unbound" flag.
     */
    public EmailLoginActivity target;

    /**
     * These five views are kept only so that unbind can remove their click listeners.
     */
    public View viewGuestLogin;
    public View viewRegister;
    public View viewResetPassword;
    public View viewBack;
    public View viewLogin;

    public EmailLoginActivity_ViewBinding(final EmailLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted description goes into that error message.
        target.mEditEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEditEmail'", ClearEditText.class);
        target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEditPassword'", AppCompatEditText.class);
        // This view backs both a field and a click method, so it is found once, then cast for the
        // field and given the listener.
        view = Utils.findRequiredView(source, R.id.layout_guest_login, "field 'mLayoutGuestLogin' and method 'onGuestLoginClicked'");
        target.mLayoutGuestLogin = Utils.castView(view, R.id.layout_guest_login, "field 'mLayoutGuestLogin'", LinearLayout.class);
        viewGuestLogin = view;
        // The debouncing listener drops rapid repeat taps, so a fast double tap does not run
        // onGuestLoginClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGuestLoginClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.textview_register, "field 'mRegisterBtn' and method 'onClickRegister'");
        target.mRegisterBtn = Utils.castView(view, R.id.textview_register,"field 'mRegisterBtn'", TextView.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRegister();
            }
        });
        view = Utils.findRequiredView(source, R.id.textview_reset_password, "field 'mResetPasswordBtn' and method 'onClickResetPassword'");
        target.mResetPasswordBtn = Utils.castView(view, R.id.textview_reset_password,"field 'mResetPasswordBtn'", TextView.class);
        viewResetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickResetPassword();
            }
        });
        // The title layout gets only a field and no click handler.
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitleLayout'", RelativeLayout.class);
        // nav_back and textview_login have no activity field, so only this class keeps a reference
        // to them.
        view = Utils.findRequiredView(source, R.id.nav_back, "method 'onClickBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.textview_login, "method 'onLogin'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogin();
            }
        });
    }

    @Override
    public void unbind() {
        EmailLoginActivity target = this.target;
        // Guards against a second unbind, because the view fields below are already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest, so any later call hits the guard even if a step below fails.
        this.target = null;

        target.mEditEmail = null;
        target.mEditPassword = null;
        target.mLayoutGuestLogin = null;
        target.mRegisterBtn = null;
        target.mResetPasswordBtn = null;
        target.mTitleLayout = null;

        // Removing each listener drops the closure that holds the activity.
        viewGuestLogin.setOnClickListener(null);
        viewGuestLogin = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewResetPassword.setOnClickListener(null);
        viewResetPassword = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
    }
}
