/*
 * Turns a (done, total) pair into a percentage for a TextView and for a CircularProgressBar, and
 * packs any number of transitions into one TransitionSet. Both progress helpers compute first ×
 * 100 / second in float and show 0 when the result is NaN. A null pair leaves the view as it was.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.widget.TextView;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import io.renririo.junk.removal.view.CircularProgressBar;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import kotlin.Pair;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;

public final class BindingAdaptersKt {
    public static final void setPercentText(TextView textView, Pair<Long, Long> progress) {
        Intrinsics.checkNotNullParameter(textView, "$this$percentText");
        if (progress != null) {
            // Example: (3, 8) gives 37.5, which Math.round turns into 38, shown as "38%". A (0, 0)
            // pair gives NaN, which is shown as "0%".
            float floatValue = (((Number) progress.getFirst()).floatValue() * 100.0f) / ((Number) progress.getSecond()).floatValue();
            Locale locale = Locale.US;
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.US");
            Object[] objArr = new Object[1];
            objArr[0] = Integer.valueOf(Float.isNaN(floatValue) ? 0 : Math.round(floatValue));
            // Locale.US keeps the digits ASCII whatever the device locale is, and "%%" prints a
            // literal percent sign.
            String format = String.format(locale, "%d%%", Arrays.copyOf(objArr, 1));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
            textView.setText((CharSequence) format);
        }
    }

    public static final void bindProgress(CircularProgressBar circularProgressBar, Pair<Long, Long> progress) {
        Intrinsics.checkNotNullParameter(circularProgressBar, "$this$bindData");
        if (progress != null) {
            // Same ratio as the text helper but not rounded, so (3, 8) sets 37.5f on the bar.
            float floatValue = (((Number) progress.getFirst()).floatValue() * 100.0f) / ((Number) progress.getSecond()).floatValue();
            if (Float.isNaN(floatValue)) {
                floatValue = 0.0f;
            }
            circularProgressBar.setProgress(floatValue);
        }
    }

    /**
     * Transitions are added in argument order under the set's default together ordering; an empty
     * argument list yields an empty set.
     */
    public static final TransitionSet createTransitionSet(Transition... transitions) {
        Intrinsics.checkNotNullParameter(transitions, "transition");
        TransitionSet transitionSet = new TransitionSet();
        Intrinsics.checkNotNullParameter(transitions, "array");
        Iterator iterator = ArrayIteratorKt.iterator(transitions);
        while (iterator.hasNext()) {
            transitionSet.addTransition((Transition) iterator.next());
        }
        return transitionSet;
    }
}
