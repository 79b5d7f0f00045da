/*
 * Pairs formatted number text with its unit text. toString joins the two parts with no separator,
 * and equals and hashCode compare both parts.
 */
package io.renririo.junk.removal.common.format;

import kotlin.jvm.internal.Intrinsics;

public final class FormattedValue {
    public final CharSequence unit;
    public final CharSequence value;

    public FormattedValue(CharSequence value, CharSequence unit) {
        this.value = value;
        this.unit = unit;
    }

    @Override
    public final String toString() {
        // A value of "1.5" and a unit of "GB" give "1.5GB".
        return this.value + this.unit.toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FormattedValue)) {
            return false;
        }
        FormattedValue formattedValue = (FormattedValue) other;
        // CharSequence equality depends on the concrete classes, so a String and a StringBuilder
        // with the same text compare unequal.
        if (Intrinsics.areEqual(this.value, formattedValue.value) && Intrinsics.areEqual(this.unit, formattedValue.unit)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // A null part counts as 0 in the hash.
        int hashCode = (this.value != null ? this.value.hashCode() : 0) * 31;
        if (this.unit != null) {
            i = this.unit.hashCode();
        }
        return hashCode + i;
    }
}
