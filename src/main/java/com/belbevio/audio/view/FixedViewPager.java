package com.belbevio.audio.view;

import android.content.Context;
import android.util.AttributeSet;

import b.v.a.b_2;

public class FixedViewPager extends b_2 {

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 重写 setCurrentItem 实现即时移动
    @Override
    public void setCurrentItem(int item) {
        // Resets D, then passes false, false and 0 to w on every call.
        D = false;
        w(item, false, false, 0);
    }
}
