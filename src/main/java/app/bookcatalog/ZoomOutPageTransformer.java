package app.bookcatalog;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of the ad pager on the words tab: the page coming in grows from 85% to full
 * size and fades in while the page going out shrinks and fades.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // position is -1 for the page fully left, 0 for the page in view, 1 for the page fully right.
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - 0.15f * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * offset);
    }
}
