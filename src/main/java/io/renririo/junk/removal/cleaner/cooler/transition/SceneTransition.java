package io.renririo.junk.removal.cleaner.cooler.transition;

import androidx.transition.Fade;

/**
 * Transition between the home screen's scenes: a target that turns invisible fades out, one that
 * turns visible fades in.
 */
public final class SceneTransition extends Fade {
}
