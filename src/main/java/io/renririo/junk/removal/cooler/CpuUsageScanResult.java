/*
 * Holds one process's CPU use from a scan, along with a percentage derived in the constructor and
 * a mutable selection flag. Ordering compares only that percentage. Equality, hashing and toString
 * use the seven constructor values. Two results with equal percentages can therefore compare as
 * zero yet still be unequal.
 */
package io.renririo.junk.removal.cooler;

import android.graphics.drawable.Drawable;

import java.util.Objects;

public final class CpuUsageScanResult implements Comparable<CpuUsageScanResult> {
  public CpuUsageScanResult(CharSequence label, Drawable drawable, String packageName, int processId, String processName,
				     long appCpuTime, long totalCpuTime) {
    this.label = label;
    this.drawable = drawable;
    this.packageName = packageName;
    this.processId = processId;
    this.processName = processName;
    this.appCpuTime = appCpuTime;
    this.totalCpuTime = totalCpuTime;
    // Float division gives the share of total CPU time, so 30 of 200 yields 15.0. A zero total
    // gives NaN or infinity instead of throwing.
    this.cpuPercent = this.appCpuTime * 100f / this.totalCpuTime;
  }

  final CharSequence label;
  final Drawable drawable;
  final String packageName;
  final int processId;
  final String processName;
  final long appCpuTime;
  final long totalCpuTime;
  /**
   * Not final, so it can change after construction, and it is left out of equals and hashCode.
   */
  float cpuPercent;
  /**
   * Selection state, defaulting to false. It is excluded from equals, hashCode and toString.
   */
  boolean selected;

  /**
   * Ascending by percentage. Float.compare places NaN above every other value and treats NaN as
   * equal to itself.
   */
  @Override public final int compareTo(CpuUsageScanResult o) {
    return Float.compare(this.cpuPercent, o.cpuPercent);
  }

  @Override public final boolean equals(Object o) {
    if (this != o) {
      if (o instanceof CpuUsageScanResult) {
        CpuUsageScanResult other = (CpuUsageScanResult) o;
        if (Objects.equals(label, other.label) && Objects.equals(drawable, other.drawable)
            && Objects.equals(packageName, other.packageName) && processId == other.processId
            && Objects.equals(processName, other.processName) && appCpuTime == other.appCpuTime
            && totalCpuTime == other.totalCpuTime) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override public final int hashCode() {
    // Multiplier-31 hash over the same seven fields that equals compares, with null references
    // counting as 0.
    int result = (label != null ? label.hashCode() : 0) * 31;
    result = (result + (drawable != null ? drawable.hashCode() : 0)) * 31;
    result = ((result + (packageName != null ? packageName.hashCode() : 0)) * 31 + Integer.hashCode(processId)) * 31;
    return ((result + (processName != null ? processName.hashCode() : 0)) * 31 + Long.hashCode(appCpuTime)) * 31
        + Long.hashCode(totalCpuTime);
  }

  @Override public final String toString() {
    return new StringBuilder("CpuUsageScanResult(label=").append(label).append(", drawable=").append(drawable)
        .append(", packageName=").append(packageName).append(", processId=").append(processId)
        .append(", processName=").append(processName).append(", appCpuTime=").append(appCpuTime)
        .append(", totalCpuTime=").append(totalCpuTime).append(")").toString();
  }
}
