/*
 * A view pager whose one-argument setCurrentItem jumps straight to the page.
 */
package com.belbevio.audio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 重写 setCurrentItem 实现即时移动
    @Override
    public void setCurrentItem(int item) {
        // Passing false turns off smooth scrolling.
        super.setCurrentItem(item, false);
    }
}
