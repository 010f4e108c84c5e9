package androidx.fragment.app;

/**
 * The fragment pager adapter under the hidden name the pagers of this app extend.
 */
public abstract class u7508u9beeu6784u6fbfu592fu8d22u6131u7d96_2 extends FragmentPagerAdapter {

    public u7508u9beeu6784u6fbfu592fu8d22u6131u7d96_2(FragmentManager fm) {
        super(fm);
    }

    public u7508u9beeu6784u6fbfu592fu8d22u6131u7d96_2(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }
}
