/*
 * Two integer state codes, zero for idle and one for active.
 */
package io.renririo.junk.removal.cooler;

public final class Constants {
  public static final int IDLE = 0;
  public static final int ACTIVE = 1;
}
