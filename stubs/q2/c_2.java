package q2;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Stand-in for the obfuscated view-animation builder: hands each call on to the real
 * com.daimajia.androidanimations YoYo.
 */
public final class c_2 {

    /** Starts an animation of the given technique, to be configured and played. */
    public static b_2 a(Techniques technique) {
        return new b_2(YoYo.with(technique));
    }

    /** One animation being configured: duration, repeat count, then the view to play it on. */
    public static final class b_2 {
        private final YoYo.AnimationComposer composer;

        b_2(YoYo.AnimationComposer composer) {
            this.composer = composer;
        }

        /** Sets the duration in milliseconds. */
        public void a(long duration) {
            composer.duration(duration);
        }

        /** Sets how often the animation repeats after its first run. */
        public void a(int repeat) {
            composer.repeat(repeat);
        }

        /** Plays the animation on the view. */
        public void a(View view) {
            composer.playOn(view);
        }
    }
}
