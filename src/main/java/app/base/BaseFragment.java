package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments. Subclasses may make their view in createContentView and drop it in
 * releaseContentView, and hear of paging in onVisibleChanged.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView(inflater, container, savedInstanceState);
        return view != null ? view : super.onCreateView(inflater, container, savedInstanceState);
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseContentView();
    }

    public void releaseContentView() {
    }

    /** A pager tells the fragment when its page becomes current or stops being current. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibleChanged(isVisibleToUser);
    }

    public void onVisibleChanged(boolean visible) {
    }

    /** True while this is the current page and its view exists. */
    public boolean isUserVisible() {
        return getUserVisibleHint() && getView() != null;
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAudioIfPlaying();
    }

    public void pauseAudioIfPlaying() {
    }

    @Override
    public void onDestroy() {
        releaseRecorder();
        super.onDestroy();
    }

    public void releaseRecorder() {
    }
}
