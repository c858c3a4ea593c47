/*
 * Connects the result activity to its layout. The constructor looks up thirteen text views and the
 * chart, assigns them to the activity's fields, and attaches debouncing click listeners that call
 * the modify, save and back methods. Each clickable view is kept in a field so unbind can later
 * remove its listener. unbind clears every field and listener and may run only once.
 */
package com.belbevio.audio.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.belbevio.audio.R;

public class HearAidResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value to detect a second call.
   */
  public HearAidResultActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  public View modifyView;

  public View saveView;

  public View backView;

  public HearAidResultActivity_ViewBinding(final HearAidResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, if the id is missing from
    // the layout or the view has another type.
    target.mTimeTxtView = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTimeTxtView'", TextView.class);
    target.mLeftTxtView250 = Utils.findRequiredViewAsType(source, R.id.tv_left_250, "field 'mLeftTxtView250'", TextView.class);
    target.mLeftTxtView500 = Utils.findRequiredViewAsType(source, R.id.tv_left_500, "field 'mLeftTxtView500'", TextView.class);
    target.mLeftTxtView1K = Utils.findRequiredViewAsType(source, R.id.tv_left_1k, "field 'mLeftTxtView1K'", TextView.class);
    target.mLeftTxtView2K = Utils.findRequiredViewAsType(source, R.id.tv_left_2k, "field 'mLeftTxtView2K'", TextView.class);
    target.mLeftTxtView4K = Utils.findRequiredViewAsType(source, R.id.tv_left_4k, "field 'mLeftTxtView4K'", TextView.class);
    target.mLeftTxtView8K = Utils.findRequiredViewAsType(source, R.id.tv_left_8k, "field 'mLeftTxtView8K'", TextView.class);
    target.mRightTxtView250 = Utils.findRequiredViewAsType(source, R.id.tv_right_250, "field 'mRightTxtView250'", TextView.class);
    target.mRightTxtView500 = Utils.findRequiredViewAsType(source, R.id.tv_right_500, "field 'mRightTxtView500'", TextView.class);
    target.mRightTxtView1K = Utils.findRequiredViewAsType(source, R.id.tv_right_1k, "field 'mRightTxtView1K'", TextView.class);
    target.mRightTxtView2K = Utils.findRequiredViewAsType(source, R.id.tv_right_2k, "field 'mRightTxtView2K'", TextView.class);
    target.mRightTxtView4K = Utils.findRequiredViewAsType(source, R.id.tv_right_4k, "field 'mRightTxtView4K'", TextView.class);
    target.mRightTxtView8K = Utils.findRequiredViewAsType(source, R.id.tv_right_8k, "field 'mRightTxtView8K'", TextView.class);
    target.mAidResultLine = Utils.findRequiredViewAsType(source, R.id.line_aid_result, "field 'mAidResultLine'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.btn_modify, "method 'onClickModifyActivity'");
    modifyView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // triggers the activity method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickModifyActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClickSaveActivity'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target has been set to null.
    HearAidResultActivity target = this.target;
    // A second call fails here instead of reaching the listener fields, which are already null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.mTimeTxtView = null;
    target.mLeftTxtView250 = null;
    target.mLeftTxtView500 = null;
    target.mLeftTxtView1K = null;
    target.mLeftTxtView2K = null;
    target.mLeftTxtView4K = null;
    target.mLeftTxtView8K = null;
    target.mRightTxtView250 = null;
    target.mRightTxtView500 = null;
    target.mRightTxtView1K = null;
    target.mRightTxtView2K = null;
    target.mRightTxtView4K = null;
    target.mRightTxtView8K = null;
    target.mAidResultLine = null;

    // Removing each listener stops the views from calling back into the activity.
    modifyView.setOnClickListener(null);
    modifyView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
