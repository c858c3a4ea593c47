package com.belbevio.audio.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class UnderlineTextView extends AppCompatTextView {
    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Adds the underline flag to the paint's own flags, such as antialiasing.
        getPaint().setFlags(getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
