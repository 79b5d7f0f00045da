/*
 * Value object for a residual-file rule: three non-null strings plus an int that the constructors
 * always set to 0. Equality and hashing cover all four fields.
 */
package io.renririo.junk.removal.cache;

import kotlin.jvm.internal.Intrinsics;

public final class ResidualRuleEntity {
	public String path;
	public String packages;
	public String name;
	private int d;

	/**
	 * Private, so callers build instances through the byte overload below. Null arguments throw
	 * before any field is set.
	 */
	private ResidualRuleEntity(String a, String b, String c) {
		Intrinsics.checkParameterIsNotNull(a, "a");
		Intrinsics.checkParameterIsNotNull(b, "b");
		Intrinsics.checkParameterIsNotNull(c, "c");
		this.path = a;
		this.packages = b;
		this.name = c;
		this.d = 0;
	}

	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			if (other instanceof ResidualRuleEntity) {
				ResidualRuleEntity a = (ResidualRuleEntity) other;
				if (Intrinsics.areEqual(this.path, a.path) && Intrinsics.areEqual(this.packages, a.packages) && Intrinsics.areEqual(this.name, a.name) && this.d == a.d) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	@Override
	public final int hashCode() {
		String value = this.path;
		// Uses the same 31-multiplier chain over path, packages, name and d, with null strings
		// counting as 0. Since d is 0 here, it only adds a final multiply by 31.
		int result = ((value != null ? value.hashCode() : 0) * 31);
		value = this.packages;
		result = (result + (value != null ? value.hashCode() : 0)) * 31;
		value = this.name;
		return ((result + (value != null ? value.hashCode() : 0)) * 31) + this.d;
	}

	@Override
	public final String toString() {
		return "ResidualRuleEntity(path=" + this.path + ", packages=" + this.packages + ", name=" + this.name + ", d=" + this.d + ")";
	}

	// The byte parameter only selects this overload.
	public ResidualRuleEntity(String a, String b, String c, byte d) {
		this(a, b, c);
	}
}
