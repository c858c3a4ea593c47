/*
 * Runs a four-page wear lesson in a ViewPager2 with a row of indicator dots and a next button.
 * onCreate builds the step list, hands it to the adapter and registers the page callback. The
 * callback then keeps the dots and the button in step with the selected page, sharing lessonSteps,
 * dotViews and currentPosition with onCreate.
 */
package com.belbevio.audio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.belbevio.audio.R;

import app.ui.base.BaseActivity;
import app.guide.WearGuideAdapter;
import app.guide.WearGuideAdapter.WearGuideItem;
import app.device.tasks.DeviceHomeClickListener;

import java.util.ArrayList;
import java.util.List;

public class WearGuideLessonActivity extends BaseActivity {
  public List<WearGuideItem> lessonSteps = new ArrayList<WearGuideItem>();

  public ImageView[] dotViews;
  public LinearLayout dotsLayout;

  public ViewPager2 viewPager;

  public Button nextButton;

  public int currentPosition;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wear_guide_lesson);
    applyStatusBarColor(R.color.status_bar_color);

    dotsLayout = findViewById(R.id.dots_layout);
    viewPager = findViewById(R.id.viewpager2);
    nextButton = findViewById(R.id.btn_next);
    nextButton.setOnClickListener(
        new DeviceHomeClickListener(this));

    lessonSteps.add(new WearGuideItem(1, "取出耳机", R.drawable.wear_guide_step_1));
    lessonSteps.add(new WearGuideItem(2, "选出合适的耳机帽", R.drawable.wear_guide_step_2));
    lessonSteps.add(new WearGuideItem(3, "注意左右耳的佩戴顺序", R.drawable.wear_guide_step_3));
    // The fourth step's text carries an HTML entity and <br/> markup for two bullet lines, unlike
    // the plain text of the first three steps.
    lessonSteps.add(new WearGuideItem(4
        , "&#8226"+"短按按键1次，调节辅听音量<br/>"
                  +"&#8226"+"短按按键2次，切换辅听模式"
        , R.drawable.wear_guide_step_4));

    viewPager.setAdapter(new WearGuideAdapter(this, lessonSteps, viewPager));
    viewPager.registerOnPageChangeCallback(new DotPageChangeListener());

    // dots_layout must hold at least one ImageView child per step; a missing child makes
    // getChildAt return null, and the later setImageResource call then throws.
    dotViews = new ImageView[lessonSteps.size()];
    for (int i = 0; i < lessonSteps.size(); i++) {
      dotViews[i] = (ImageView) dotsLayout.getChildAt(i);
      // Index 0 is skipped here because it is marked as selected just below.
      if (i != 0) {
        dotViews[i].setImageResource(R.drawable.ic_cicle_dot_normal);
      }
    }
    currentPosition = 0;
    dotViews[currentPosition].setImageResource(R.drawable.ic_cicle_dot_selected);
  }

  public class DotPageChangeListener extends ViewPager2.OnPageChangeCallback {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
      dotViews[position].setImageDrawable(null);
      dotViews[position].setImageResource(R.drawable.ic_cicle_dot_selected);
      for (int i = 0; i < lessonSteps.size(); i++) {
        if (i != position) {
          dotViews[i].setImageResource(R.drawable.ic_cicle_dot_normal);
        }
      }
      currentPosition = position;
      // With four steps, only position 3 shows the button; earlier pages hide it with INVISIBLE,
      // which keeps its space in the layout.
      if (currentPosition == (lessonSteps.size() - 1)) {
        nextButton.setVisibility(View.VISIBLE);
      } else {
        nextButton.setVisibility(View.INVISIBLE);
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
  }

}
