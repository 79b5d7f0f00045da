package io.renririo.junk.removal.cache;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value holder for one cache rule. Two instances are equal only when all seven fields match, the
 * private field a included.
 */
public final class CacheRuleEntity {
	private int a;
	public String directory;
	public String namePattern;
	public String extension;
	public String category;
	public int type;
	public int minSize;

	public CacheRuleEntity(int a, String b, String c, String d, String e, int f, int g) {
		Intrinsics.checkParameterIsNotNull(b, "b");
		Intrinsics.checkParameterIsNotNull(c, "c");
		Intrinsics.checkParameterIsNotNull(d, "d");
		Intrinsics.checkParameterIsNotNull(e, "e");
		this.a = a;
		this.directory = b;
		this.namePattern = c;
		this.extension = d;
		this.category = e;
		this.type = f;
		this.minSize = g;
	}

	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			if (other instanceof CacheRuleEntity) {
				CacheRuleEntity a = (CacheRuleEntity) other;
				if (this.a == a.a && Intrinsics.areEqual(this.directory, a.directory) && Intrinsics.areEqual(this.namePattern, a.namePattern) && Intrinsics.areEqual(this.extension, a.extension) && Intrinsics.areEqual(this.category, a.category) && this.type == a.type && this.minSize
						== a.minSize) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	/**
	 * Hashes the same seven fields in the same order as equals, so equal entities always hash
	 * alike.
	 */
	@Override
	public final int hashCode() {
		int a = this.a * 31;
		String value = this.directory;
		int result = (a + (value != null ? value.hashCode() : 0)) * 31;
		value = this.namePattern;
		result = (result + (value != null ? value.hashCode() : 0)) * 31;
		value = this.extension;
		result = (result + (value != null ? value.hashCode() : 0)) * 31;
		value = this.category;
		return (((result + (value != null ? value.hashCode() : 0)) * 31 + this.type) * 31) + this.minSize;
	}

	@Override
	public final String toString() {
		return "CacheRuleEntity(a=" + this.a + ", directory=" + this.directory + ", namePattern=" + this.namePattern + ", extension=" + this.extension + ", category=" + this.category + ", type=" + this.type + ", minSize=" + this.minSize + ")";
	}
}
