/*
 * Wires NotFoundDeviceActivity's reconnect button to onReconnect and its left navigation image to
 * onClickLeftNav through debounced click listeners. The views are kept here so unbind can detach
 * them. unbind can succeed once per binding: it throws when bindingTarget is already null, and
 * otherwise clears it, removes both listeners and drops the references.
 */
package com.belbevio.audio.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class NotFoundDeviceActivity_ViewBinding implements Unbinder {
    public NotFoundDeviceActivity bindingTarget;

    public View reconnectButtonView;
    public View leftNavView;

    public NotFoundDeviceActivity_ViewBinding(NotFoundDeviceActivity notFoundDeviceActivity, View view) {
        this.bindingTarget = notFoundDeviceActivity;

        View reconnectButtonView = Utils.findRequiredView(view, R.id.button_reconnect, "method 'onReconnect'");
        this.reconnectButtonView = reconnectButtonView;
        // The debouncing wrapper ignores a rapid second tap, so one quick burst of taps leads to a
        // single permission request or settings launch.
        reconnectButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                notFoundDeviceActivity.onReconnect();
            }
        });

        View leftNavView = Utils.findRequiredView(view, R.id.imv_left, "method 'onClickLeftNav'");
        this.leftNavView = leftNavView;
        leftNavView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                notFoundDeviceActivity.onClickLeftNav();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.bindingTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.bindingTarget = null;

        this.reconnectButtonView.setOnClickListener(null);
        this.reconnectButtonView = null;

        this.leftNavView.setOnClickListener(null);
        this.leftNavView = null;
    }

}
