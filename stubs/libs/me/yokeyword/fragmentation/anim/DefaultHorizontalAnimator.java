// Stand-in for Fragmentation (me.yokeyword.fragmentation): horizontal animations from the framework's own anim set (written from this app's callers)
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(android.R.anim.slide_in_left, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
