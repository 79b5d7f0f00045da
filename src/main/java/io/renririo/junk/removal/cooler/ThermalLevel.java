/*
 * Three thermal severities, declared in order NORMAL, MEDIUM, HIGH.
 */
package io.renririo.junk.removal.cooler;

public enum ThermalLevel {
  NORMAL,
  MEDIUM,
  HIGH
}
