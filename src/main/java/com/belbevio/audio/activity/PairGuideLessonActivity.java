/*
 * Presents a two-page pairing guide in a ViewPager2, with a row of dot indicators and a next
 * button that is visible only on the last page. onCreate builds the lesson list, hands it to
 * PairGuideAdapter, takes one ImageView per lesson from the dots layout's children and marks the
 * first dot selected. PageChangeCallback then keeps the dots, currentPosition and the button's
 * visibility in step with the page shown. The next button delegates to SearchDeviceClickListener.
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
import app.device.tasks.SearchDeviceClickListener;
import app.guide.PairGuideAdapter;

import java.util.ArrayList;
import java.util.List;

public class PairGuideLessonActivity extends BaseActivity {

    public List<PairGuideAdapter.PairGuideItem> lessons = new ArrayList<>();
    public Button nextButton;
    public ViewPager2 viewPager;
    public int currentPosition;
    public LinearLayout dotsLayout;
    public ImageView[] dotViews;

    /**
     * With two lessons, selecting position 1 gives dot 1 the selected drawable and resets dot 0 to
     * normal. It also stores 1 in currentPosition and shows the button, because 1 equals
     * lessons.size() - 1. Selecting 0 hides the button with INVISIBLE, which keeps its layout
     * space.
     */
    public class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageSelected(int position) {
            dotViews[position].setImageDrawable(null);
            dotViews[position].setImageResource(R.drawable.ic_cicle_dot_selected);
            for(int i = 0; i < lessons.size(); i++){
                if(i != position) {
                    dotViews[i].setImageResource(R.drawable.ic_cicle_dot_normal);
                }
            }
            currentPosition = position;
            // 只有最后一页显示下一步按钮
            if(position == lessons.size() - 1){
                nextButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pair_guide_lesson);

        // 设置状态栏界面风格与初始化视图绑定
        applyStatusBarColor(R.color.status_bar_color);

        dotsLayout = findViewById(R.id.dots_layout);
        viewPager = findViewById(R.id.viewpager2);
        nextButton = findViewById(R.id.btn_next);

        String[] connectSteps = new String[]{
            "打开手机蓝牙",
            "连接耳机\"纯听 XXXX\""
        };

        String[] pairingModeSteps = new String[] {
            "打开充电仓盖",
            "长按按键3秒",
            "四颗灯跑马灯闪烁，进入配对模式"
        };
        lessons.add(new PairGuideAdapter.PairGuideItem(connectSteps, R.drawable.wear_guide_step_1));
        lessons.add(new PairGuideAdapter.PairGuideItem(pairingModeSteps, R.drawable.wear_guide_step_1));

        PairGuideAdapter adapter = new PairGuideAdapter(this, lessons, viewPager);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new PageChangeCallback());
        // The array is sized from lessons, so dots_layout must hold at least that many children,
        // each an ImageView, or the cast or the later setImageResource call fails.
        dotViews = new ImageView[lessons.size()];

        for(int i = 0; i < lessons.size(); i++){
            dotViews[i] = (ImageView)dotsLayout.getChildAt(i);
            if(i != 0) {
                // 活动启动时，除第一个小圆点外，其他全部为正常状态的小圆点。
                dotViews[i].setImageResource(R.drawable.ic_cicle_dot_normal);
            } else {
                currentPosition = 0;
                dotViews[i].setImageResource(R.drawable.ic_cicle_dot_selected);
            }
        }

        // 设置按钮单击监听器
        nextButton.setOnClickListener(new SearchDeviceClickListener(this));
    }
}
