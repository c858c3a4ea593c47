/*
 * Connects LicenseActivity to its inflated layout. The constructor looks up each id, stores the
 * views in the activity's public fields and attaches debounced click listeners that call the
 * matching activity handler. unbind reverses this by clearing the fields and detaching the
 * listeners. It can succeed once per binding because it checks bindingTarget and clears it first.
 * Click views are kept in this object's own fields so unbind can still reach them after the
 * activity's fields are nulled.
 */
package com.belbevio.audio.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class LicenseActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null marks that the bindings were already cleared.
     */
    public LicenseActivity bindingTarget;

    /**
     * These views are held only so unbind can remove their listeners. The disagree button has no
     * activity field, so disagreeButtonView is the only reference kept to it.
     */
    public View privacyTextClickView;

    public View termTextClickView;

    public View licenseTextClickView;

    public View agreeButtonView;

    public View disagreeButtonView;

    public LicenseActivity_ViewBinding(LicenseActivity licenseActivity, View view) {
        this.bindingTarget = licenseActivity;

        // findRequiredView throws IllegalStateException, naming the field and method from the
        // description string, when the id is missing. castView throws when the view is not a
        // TextView, so a broken layout shows up at bind time rather than at the first click.
        View privacyView = Utils.findRequiredView(view, R.id.textview_privacy, "field 'privacyTextView' and method 'onGotoPrivacyActivity'");
        licenseActivity.privacyTextView = Utils.castView(privacyView, R.id.textview_privacy, "field 'privacyTextView'", TextView.class);
        privacyTextClickView = privacyView;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap does not open two HtmlActivity screens.
        privacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                licenseActivity.onGotoPrivacyActivity();
            }
        });

        // The checkboxes need only a typed lookup and get no listener, because the activity reads
        // their checked state when agree is tapped.
        licenseActivity.privacyCheckbox = Utils.findRequiredViewAsType(view, R.id.checkbox_privacy, "field 'privacyCheckbox'", CheckBox.class);
        View termView = Utils.findRequiredView(view, R.id.textview_term, "field 'termTextView' and method 'onGotoTermActivity'");
        licenseActivity.termTextView = Utils.castView(termView, R.id.textview_term, "field 'termTextView'", TextView.class);
        termTextClickView = termView;
        termView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                licenseActivity.onGotoTermActivity();
            }
        });

        licenseActivity.termCheckbox = Utils.findRequiredViewAsType(view, R.id.checkbox_term, "field 'termCheckbox'", CheckBox.class);
        View licenseView = Utils.findRequiredView(view, R.id.textview_license, "field 'licenseTextView' and method 'onGotoLicenseActivity'");
        licenseActivity.licenseTextView = Utils.castView(licenseView, R.id.textview_license, "field 'licenseTextView'", TextView.class);
        licenseTextClickView = licenseView;
        licenseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                licenseActivity.onGotoLicenseActivity();
            }
        });

        licenseActivity.licenseCheckbox = Utils.findRequiredViewAsType(view, R.id.checkbox_license, "field 'licenseCheckbox'", CheckBox.class);
        View agreeView = Utils.findRequiredView(view, R.id.button_agree, "field 'agreeButton' and method 'onGotoLoginActivity'");
        licenseActivity.agreeButton = Utils.castView(agreeView, R.id.button_agree, "field 'agreeButton'", Button.class);
        agreeButtonView = agreeView;
        agreeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                licenseActivity.onGotoLoginActivity();
            }
        });

        // licenseLayout is bound as a field with no click handler, while the disagree button is
        // the reverse: a handler with no field.
        licenseActivity.licenseLayout = Utils.findRequiredViewAsType(view, R.id.license_layout, "field 'licenseLayout'", LinearLayout.class);
        View disagreeButtonView = Utils.findRequiredView(view, R.id.button_disagree, "method 'onClickDisagreeButton'");
        this.disagreeButtonView = disagreeButtonView;
        disagreeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                licenseActivity.onClickDisagreeButton();
            }

        });

    }

    @Override
    public void unbind() {
        LicenseActivity licenseActivity = this.bindingTarget;
        // A second unbind call stops here instead of calling setOnClickListener on views that are
        // already null, which would throw NullPointerException.
        if (licenseActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.bindingTarget = null;

        // Nulling the activity's fields drops its references into the view hierarchy. The
        // listeners are detached right after, so the handlers that read these fields can no longer
        // be reached from the views.
        licenseActivity.privacyTextView = null;
        licenseActivity.privacyCheckbox = null;
        licenseActivity.termTextView = null;
        licenseActivity.termCheckbox = null;
        licenseActivity.licenseTextView = null;
        licenseActivity.licenseCheckbox = null;
        licenseActivity.agreeButton = null;
        licenseActivity.licenseLayout = null;

        this.privacyTextClickView.setOnClickListener(null);
        this.privacyTextClickView = null;
        this.termTextClickView.setOnClickListener(null);
        this.termTextClickView = null;
        this.licenseTextClickView.setOnClickListener(null);
        this.licenseTextClickView = null;
        this.agreeButtonView.setOnClickListener(null);
        this.agreeButtonView = null;
        this.disagreeButtonView.setOnClickListener(null);
        this.disagreeButtonView = null;
    }

}
