/*
 * TextView subclass with the two standard constructors and no behaviour of its own, so it can be
 * named in layouts.
 */
package com.zenvobex.shwaterquality.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text cell used as a status badge; its text and colours are set by the list that shows it.
 */
public class MsgView extends TextView {

    public MsgView(Context context) {
        super(context);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
