/*
 * Ends the boosting sequence. Once the card transition into the cleaned scene finishes, it builds
 * result-page arguments from a rocket icon resource and the current status text. It then navigates
 * there, sharing the rocket icon view and the status text view as shared elements.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.os.Bundle;
import android.widget.TextView;

import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.greenify.clean.boost.master.R;

public final class ResultPageTransitionListener extends TransitionListenerAdapter {
    final BoostingFragment fragment;

    ResultPageTransitionListener(BoostingFragment boostingFragment) {
        this.fragment = boostingFragment;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        Intrinsics.checkParameterIsNotNull(transition, "transition");
        Bundle bundle = new Bundle();
        bundle.putInt("result_page:icon_res", R.drawable.img_rocket_skew_45);
        TextView textView = BoostingFragment.getBinding(this.fragment).statusText;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.boostResultMessage");
        // The text is copied at navigation time, so the result page gets whatever the status view
        // shows at that moment.
        bundle.putString("result_page:head_message", textView.getText().toString());
        // Names must match those set on these views in BoostingFragment.onViewCreated.
        FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder().addSharedElement(BoostingFragment.getBinding(this.fragment).rocket1, "ad_result_icon").addSharedElement(BoostingFragment.getBinding(this.fragment).statusText, "ad_result_message").build();
        // Passing null NavOptions keeps the options defined on the action in the navigation graph.
        NavHostFragment.findNavController(this.fragment).navigate(R.id.action_boosting_to_adResultPage, bundle, null, extras);
    }
}
