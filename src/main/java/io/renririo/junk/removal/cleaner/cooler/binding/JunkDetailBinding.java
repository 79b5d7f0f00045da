/*
 * Declares the junk-detail binding's two variables, a junk item and a path, for the implementation
 * to read. `inflate` builds `R.layout.fragment_junk_detail` with the default binding component and
 * does not attach it to the given parent.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cleaner.cooler.model.JunkItem;

public abstract class JunkDetailBinding extends ViewDataBinding {
    protected JunkItem junkItem;
    protected String path;

    protected JunkDetailBinding(Object bindingComponent, View root) {
        // The final 0 means this binding observes no fields.
        super(bindingComponent, root, 0);
    }

    public abstract void setJunkItem(JunkItem vm);

    public abstract void setPath(String path);

    public static JunkDetailBinding inflate(LayoutInflater inflater, ViewGroup root) {
        return (JunkDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_junk_detail, root, false, DataBindingUtil.getDefaultComponent());
    }
}
