package ou3007oOo80O.wfc6c6.u7fc2u9e97u524fu8b98u80f2u64f3u56c3u784fu8f21u780a;

import androidx.fragment.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Hidden-name status-bar builder of a fragment, in ImmersionBar's part: made for the fragment,
 * two switches, then applied.
 */
public class u52e6u9ac3_2 extends ImmersionBar {

    private u52e6u9ac3_2(Fragment fragment) {
        super(fragment);
    }

    public static u52e6u9ac3_2 吿耔倀裄捋槨(Fragment fragment) {
        return new u52e6u9ac3_2(fragment);
    }

    public u52e6u9ac3_2 〇o0o00o(boolean enable) {
        statusBarColorTransformEnable(enable);
        return this;
    }

    public u52e6u9ac3_2 Oo0O〇〇〇(boolean enable) {
        keyboardEnable(enable);
        return this;
    }

    public void xgc6uogg3() {
        init();
    }
}
