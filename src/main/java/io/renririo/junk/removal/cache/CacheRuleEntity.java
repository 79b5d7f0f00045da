/*
 * Holds one cache-cleaning rule row: a private int, four non-null strings and two ints. Instances
 * are compared and hashed by value across all seven fields.
 */
package io.renririo.junk.removal.cache;

import kotlin.jvm.internal.Intrinsics;

public final class CacheRuleEntity {
	private int a;
	public String name;
	public String packageName;
	public String category;
	public String path;
	public int type;
	public int advise;

	/**
	 * Each string argument is checked before any field is set, so a null name, packageName,
	 * category or path throws. The public fields can still be set to null later, and equals and
	 * hashCode allow for that.
	 */
	public CacheRuleEntity(int a, String name, String packageName, String category, String path, int type, int advise) {
		Intrinsics.checkParameterIsNotNull(name, "name");
		Intrinsics.checkParameterIsNotNull(packageName, "packageName");
		Intrinsics.checkParameterIsNotNull(category, "category");
		Intrinsics.checkParameterIsNotNull(path, "path");
		this.a = a;
		this.name = name;
		this.packageName = packageName;
		this.category = category;
		this.path = path;
		this.type = type;
		this.advise = advise;
	}

	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			if (other instanceof CacheRuleEntity) {
				CacheRuleEntity a = (CacheRuleEntity) other;
				// Two rules are equal only when all seven fields match. Strings compare by content
				// and ints by value.
				if (this.a == a.a && Intrinsics.areEqual(this.name, a.name) && Intrinsics.areEqual(this.packageName, a.packageName) && Intrinsics.areEqual(this.category, a.category) && Intrinsics.areEqual(this.path, a.path) && this.type == a.type && this.advise
						== a.advise) {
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
		// Folds fields in declaration order as result = (result + next) * 31, with null strings
		// counting as 0. E.g. all strings null, a=1, type=2, advise=3 gives 31, 961, 29791,
		// 923521, then (923521*31+2)*31+3 = 887503746.
		int a = this.a * 31;
		String value = this.name;
		int result = (a + (value != null ? value.hashCode() : 0)) * 31;
		value = this.packageName;
		result = (result + (value != null ? value.hashCode() : 0)) * 31;
		value = this.category;
		result = (result + (value != null ? value.hashCode() : 0)) * 31;
		value = this.path;
		return (((result + (value != null ? value.hashCode() : 0)) * 31 + this.type) * 31) + this.advise;
	}

	@Override
	public final String toString() {
		return "CacheRuleEntity(a=" + this.a + ", name=" + this.name + ", packageName=" + this.packageName + ", category=" + this.category + ", path=" + this.path + ", type=" + this.type + ", advise=" + this.advise + ")";
	}
}
