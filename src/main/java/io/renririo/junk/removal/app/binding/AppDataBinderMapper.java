/*
 * A data binding mapper that resolves no layouts: both getDataBinder overloads return null for
 * every layout id, whether they are given one root view or several.
 */
package io.renririo.junk.removal.app.binding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Maps layout ids to binding classes for this package, which has no layouts of its own.
 */
public final class AppDataBinderMapper extends DataBinderMapper {
  @Override public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    return null;
  }

  @Override public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
}
