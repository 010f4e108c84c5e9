/*
 * ViewPager subclass with no behaviour of its own; its two constructors pass straight through to
 * ViewPager.
 */
package com.calsatro.jqshaoeryy.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The app's ViewPager. */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
