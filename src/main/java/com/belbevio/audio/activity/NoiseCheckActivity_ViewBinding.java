/*
 * Attaches debounced click listeners for btn_next and nav_left that forward to
 * NoiseCheckActivity's handlers; the activity has no bound fields, so binding here means listeners
 * only. unbind can succeed once: it throws if bindingTarget is already null, then detaches both
 * listeners and drops the view references.
 */
package com.belbevio.audio.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class NoiseCheckActivity_ViewBinding implements Unbinder {

    public NoiseCheckActivity bindingTarget;
    public View navLeftView;
    public View nextButtonView;

    public NoiseCheckActivity_ViewBinding(NoiseCheckActivity noiseCheckActivity, View view) {
        this.bindingTarget = noiseCheckActivity;

        // findRequiredView throws at bind time if the layout lacks btn_next or nav_left, naming
        // the handler method in its message.
        View nextButtonView = Utils.findRequiredView(view, R.id.btn_next, "method 'onClickNextActivity'");
        this.nextButtonView = nextButtonView;
        nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                noiseCheckActivity.onClickNextActivity();
            }
        });

        View navLeftView = Utils.findRequiredView(view, R.id.nav_left, "method 'onClickBack'");
        this.navLeftView = navLeftView;
        navLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                noiseCheckActivity.onClickBack();
            }
        });

    }

    @Override
    public void unbind() {
        if (this.bindingTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before detaching, so a repeated call fails at the check above instead of calling
        // setOnClickListener on views that are already null.
        this.bindingTarget = null;

        this.nextButtonView.setOnClickListener(null);
        this.nextButtonView = null;

        this.navLeftView.setOnClickListener(null);
        this.navLeftView = null;
    }

}
