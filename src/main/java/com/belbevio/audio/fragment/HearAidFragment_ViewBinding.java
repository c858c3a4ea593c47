/*
 * Binds the fragment's equalizer view by id, failing if it is missing or is not an EqualizerView,
 * and clears it again on a single allowed unbind.
 */
package com.belbevio.audio.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevio.audio.R;
import com.belbevio.audio.view.EqualizerView;

public class HearAidFragment_ViewBinding implements Unbinder {
  public HearAidFragment target;

  public HearAidFragment_ViewBinding(HearAidFragment target, View source) {
    this.target = target;

    target.mEqualizerView = Utils.findRequiredViewAsType(source, R.id.equalizerview, "field 'mEqualizerView'", EqualizerView.class);
  }

  @Override
  public void unbind() {
    HearAidFragment target = this.target;
    // A second unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEqualizerView = null;
  }
}
