// Stand-in for android-gif-drawable's AnimationListener in the form this code implements it (the served
// versions pass the loop number): told when the GIF has played one loop.
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted();
}
