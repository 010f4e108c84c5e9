package com.calsatro.jqshaoeryy.anchorimageview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The point-reading page image. */
public class AnchorImageView extends ImageView {

    public AnchorImageView(Context context) {
        super(context);
    }

    public AnchorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
