package com.belbevio.audio.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class UnderlineTextView extends AppCompatTextView {
    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // setFlags replaces all paint flags, so only the underline flag remains.
        getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }
}
