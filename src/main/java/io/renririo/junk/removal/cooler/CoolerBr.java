/*
 * Fixed integer ids, one per bindable name, shared by this module's bindings.
 */
package io.renririo.junk.removal.cooler;

/**
 * The cooler package's binding-variable ids (its BR): _all for a change of the whole object.
 */
public final class CoolerBr {
  public static final int _all = 0;
  public static final int viewModel = 1;
}
