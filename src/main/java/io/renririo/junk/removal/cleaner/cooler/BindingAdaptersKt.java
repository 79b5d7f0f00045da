package io.renririo.junk.removal.cleaner.cooler;

import android.widget.TextView;

import androidx.k.ad;
import androidx.k.z;

import b.f.b.s;
import b.k_2;

import io.renririo.junk.removal.view.CircularProgressBar;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

public final class BindingAdaptersKt {
    /**
     * Shows the first value as a whole percentage of the second; for example, 30 of 120 shows
     * "25%". A null pair leaves the text unchanged.
     */
    public static final void setPercentText(TextView textView, k_2<Long, Long> progress) {
        b.f.b.i.b(textView, "$this$percentText");
        if (progress != null) {
            float floatValue = (((Number) progress.a).floatValue() * 100.0f) / ((Number) progress.b_4).floatValue();
            s stringCompanion = s.a;
            Locale locale = Locale.US;
            b.f.b.i.a((Object) locale, "Locale.US");
            Object[] objArr = new Object[1];
            // 0 over 0 gives NaN, which is shown as 0%.
            objArr[0] = Integer.valueOf(Float.isNaN(floatValue) ? 0 : Math.round(floatValue));
            // Locale.US keeps ASCII digits whatever the device locale; "%%" prints a literal
            // percent sign.
            String format = String.format(locale, "%d%%", Arrays.copyOf(objArr, 1));
            b.f.b.i.a((Object) format, "java.lang.String.format(locale, format, *args)");
            textView.setText((CharSequence) format);
        }
    }

    /**
     * Same ratio as setPercentText but left unrounded; for example, 1 of 3 gives 33.33. A null
     * pair leaves the bar unchanged.
     */
    public static final void bindProgress(CircularProgressBar circularProgressBar, k_2<Long, Long> progress) {
        b.f.b.i.b(circularProgressBar, "$this$bindData");
        if (progress != null) {
            float floatValue = (((Number) progress.a).floatValue() * 100.0f) / ((Number) progress.b_4).floatValue();
            if (Float.isNaN(floatValue)) {
                floatValue = 0.0f;
            }
            circularProgressBar.setProgress(floatValue);
        }
    }

    /**
     * Adds the transitions in array order. An empty array returns an empty set.
     */
    public static final ad createTransitionSet(z... transitions) {
        b.f.b.i.b(transitions, "transition");
        ad transitionSet = new ad();
        b.f.b.i.b(transitions, "array");
        Iterator iterator = (Iterator) new b.f.b.a_2<>(transitions);
        while (iterator.hasNext()) {
            transitionSet.a((z) iterator.next());
        }
        return transitionSet;
    }
}
