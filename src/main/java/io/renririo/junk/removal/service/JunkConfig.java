/*
 * Contract for a selectable junk entry tied to an app, exposing its size, labels and a clear
 * action; Default points at the single companion instance.
 */
package io.renririo.junk.removal.service;

import io.renririo.junk.removal.cache2.AppInfo;

public interface JunkConfig {
  JunkConfig.Companion Default = JunkConfig.Companion.Default;

  AppInfo getDetails();

  boolean isSelected();

  long getSizeBytes();

  String getPackageName();

  String getTitle();

  void clear();

  public static final class Companion {
    static final JunkConfig.Companion Default = new JunkConfig.Companion();

    private Companion() {
    }
  }
}
