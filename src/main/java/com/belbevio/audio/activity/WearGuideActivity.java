/*
 * Shows the wear guide intro screen; a tap on its lesson button opens the step-by-step lesson
 * screen and closes this one.
 */
package com.belbevio.audio.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevio.audio.R;

import app.ui.base.BaseActivity;

public class WearGuideActivity extends BaseActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wear_guide);
    applyStatusBarColor(R.color.status_bar_color);
    // Binding runs after setContentView so that the button exists when the click handler is
    // attached.
    ButterKnife.bind(this);
  }

  @OnClick(R.id.button_wear_lesson)
  public void onGotoLessonActivity() {
    Intent intent = new Intent(this, WearGuideLessonActivity.class);
    startActivity(intent);
    finish();
  }

}
