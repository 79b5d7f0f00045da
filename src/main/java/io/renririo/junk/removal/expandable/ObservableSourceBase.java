/*
 * Base for ExpandableDataSource implementations that holds one DataSetObservable; subclasses can
 * notify registered observers through the protected field.
 */
package io.renririo.junk.removal.expandable;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import kotlin.jvm.internal.Intrinsics;

public abstract class ObservableSourceBase implements ExpandableDataSource {
  protected final DataSetObservable observable;

  public ObservableSourceBase() {
    observable = new DataSetObservable();
  }

  @Override
  public final void registerDataSetObserver(final DataSetObserver observer) {
    Intrinsics.checkNotNullParameter(observer, "observer");
    // DataSetObservable throws if the same observer is registered twice.
    observable.registerObserver(observer);
  }
}
