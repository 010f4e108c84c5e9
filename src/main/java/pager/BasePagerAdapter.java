package pager;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Base of the app's view pagers.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
}
