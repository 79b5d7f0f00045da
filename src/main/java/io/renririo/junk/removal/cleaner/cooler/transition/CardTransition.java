/*
 * A transition set that plays a fade and a bottom slide at the same time, since a TransitionSet
 * runs its members together unless its ordering is changed.
 */
package io.renririo.junk.removal.cleaner.cooler.transition;

import android.view.Gravity;

import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionSet;

/**
 * Scene change to the result card: the old scene fades out while the card slides up and fades in.
 */
public final class CardTransition extends TransitionSet {
    public CardTransition() {
        addTransition(new Fade()).addTransition(new Slide(Gravity.BOTTOM));
    }
}
