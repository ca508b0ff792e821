package q2;

import com.daimajia.androidanimations.library.Techniques;

/**
 * Stand-in for the obfuscated animation techniques: each name hands on to the real
 * com.daimajia.androidanimations Techniques of the same name.
 */
public final class b_2 {
    public static final Techniques FadeIn = Techniques.FadeIn;
}
