/*
 * Exposes the fade-in animator's resource id through a static field.
 */
package app.resources;

import com.calsatro.jqshaoeryy.R;

/** Animator resource ids. */
public abstract class AnimatorIds {
    public static int fadeInAnimator = R.animator.fade_in_animator;
}
