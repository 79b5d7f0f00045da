package io.renririo.junk.removal.cleaner.cooler;

import android.os.Bundle;
import android.widget.TextView;

import androidx.k.aa;
import androidx.k.z;
import androidx.navigation.fragment.c;
import androidx.navigation.fragment.d;
import androidx.navigation.s;

import b.f.b.i;
import b.o;

import com.greenify.clean.boost.master.R;

/**
 * Navigates to the result page with the rocket icon and status message, shared as transition
 * elements.
 */
public final class ResultPageTransitionListener extends aa {
    final BoostingFragment fragment;

    ResultPageTransitionListener(BoostingFragment boostingFragment) {
        this.fragment = boostingFragment;
    }

    @Override
    public final void a(z transition) {
        i.b(transition, "transition");
        Bundle bundle = new Bundle();
        bundle.putInt("result_page:icon_res", R.drawable.img_rocket_skew_45);
        TextView textView = BoostingFragment.getBinding(this.fragment).statusText;
        i.a(textView, "binding.boostResultMessage");
        // The text is read at navigation time, so it carries whatever the view model bound last.
        bundle.putString("result_page:head_message", textView.getText().toString());
        // Names must match those set on these views in BoostingFragment.a(View, Bundle).
        c.b_2 extras = d.a(o.a(BoostingFragment.getBinding(this.fragment).rocket1, "ad_result_icon"), o.a(BoostingFragment.getBinding(this.fragment).statusText, "ad_result_message"));
        androidx.navigation.fragment.b_2.a(this.fragment).a(R.id.action_boosting_to_adResultPage, bundle, null, (s.a_2) extras);
    }
}
