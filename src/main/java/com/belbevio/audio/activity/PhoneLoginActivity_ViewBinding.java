/*
 * Connects PhoneLoginActivity's views and click handlers to the inflated layout. The constructor
 * looks up each required view by id, assigns the five annotated fields on the activity, and
 * attaches debouncing click listeners that call onLogin, onClickRequestSmsCode, onClickBack,
 * onWechatLoginClick and onGuestLoginClick. Each clickable view is kept in a field so unbind can
 * detach its listener. unbind clears everything once and refuses a second call.
 */
package com.belbevio.audio.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;
import com.belbevio.audio.view.ClearEditText;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. When it is null, the bindings are already
     * gone.
     */
    public PhoneLoginActivity target;

    public View loginView;
    public View requestSmsCodeView;
    public View backView;
    public View wechatLoginView;
    public View guestLoginView;

    public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source, and the string argument names
        // the field or method in that failure message. castView and findRequiredViewAsType also
        // check the view's type.
        view = Utils.findRequiredView(source, R.id.textview_login, "field 'loginTextView' and method 'onLogin'");
        target.loginTextView = Utils.castView(view, R.id.textview_login, "field 'loginTextView'", TextView.class);
        loginView = view;
        // DebouncingOnClickListener drops clicks that come too soon after the previous one, which
        // limits double submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onLogin();
            }
        });
        target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEditPhone'", ClearEditText.class);
        target.mEditSmsCode = Utils.findRequiredViewAsType(source, R.id.edt_smscode, "field 'mEditSmsCode'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.txt_request_smscode, "field 'mTextRequestSmsCode' and method 'onClickRequestSmsCode'");
        target.mTextRequestSmsCode = Utils.castView(view, R.id.txt_request_smscode, "field 'mTextRequestSmsCode'", TextView.class);
        requestSmsCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClickRequestSmsCode();
            }
        });

        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitleLayout'", RelativeLayout.class);

        // nav_back, layout_wechat_login and layout_guest_login bind only a method. They set no
        // activity field and are kept only for unbind.
        view = Utils.findRequiredView(source, R.id.nav_back, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClickBack();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_wechat_login, "method 'onWechatLoginClick'");
        wechatLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onWechatLoginClick();
            }
        });


        view = Utils.findRequiredView(source, R.id.layout_guest_login, "method 'onGuestLoginClick'");
        guestLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onGuestLoginClick();
            }
        });
    }

    @Override
    public void unbind()
    {
        PhoneLoginActivity target = this.target;
        // Copying target to a local and nulling the field first makes a second unbind throw
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginTextView = null;
        target.mEditPhone = null;
        target.mEditSmsCode = null;
        target.mTextRequestSmsCode = null;
        target.mTitleLayout = null;

        // Removing each listener stops later clicks from reaching the activity after unbind.
        loginView.setOnClickListener(null);
        loginView = null;
        requestSmsCodeView.setOnClickListener(null);
        requestSmsCodeView = null;
        backView.setOnClickListener(null);
        backView = null;
        wechatLoginView.setOnClickListener(null);
        wechatLoginView = null;
        guestLoginView.setOnClickListener(null);
        guestLoginView = null;
    }
}
