/*
 * Builds a TransitionSet that holds the given transitions in argument order; with no arguments the
 * set is empty.
 */
package io.renririo.transition;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import kotlin.jvm.internal.Intrinsics;

public final class TransitionSetsKt {
  public static final TransitionSet createTransitionSet(Transition... transitions) {
    Intrinsics.checkNotNullParameter(transitions, "transitions");
    TransitionSet set = new TransitionSet();
    int count = transitions.length;

    // TransitionSet plays its children together unless its ordering is changed.
    for(int index = 0; index < count; ++index) {
      Transition transition = transitions[index];
      set.addTransition(transition);
    }

    return set;
  }
}
