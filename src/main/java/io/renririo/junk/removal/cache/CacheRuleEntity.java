package io.renririo.junk.removal.cache;

import b.f.b.i;

/**
 * Value holder for one cache rule. Two instances are equal only when all seven fields match, the
 * private field a included.
 */
public final class CacheRuleEntity {
	private int a;
	public String b;
	public String c;
	public String d;
	public String e;
	public int f;
	public int g;

	public CacheRuleEntity(int a, String b, String c, String d, String e, int f, int g) {
		i.b(b, "b");
		i.b(c, "c");
		i.b(d, "d");
		i.b(e, "e");
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
		this.e = e;
		this.f = f;
		this.g = g;
	}

	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			if (other instanceof CacheRuleEntity) {
				CacheRuleEntity a = (CacheRuleEntity) other;
				if ((this.a == a.a ? 1 : 0) != 0 && i.a((Object) this.b, (Object) a.b) && i.a((Object) this.c, (Object) a.c) && i.a((Object) this.d, (Object) a.d) && i.a((Object) this.e, (Object) a.e) && (this.f == a.f ? 1 : 0) != 0 && (this.g
						== a.g ? 1 : 0) != 0) {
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
		String value = this.b;
		int result = (a + (value != null ? value.hashCode() : 0)) * 31;
		value = this.c;
		result = (result + (value != null ? value.hashCode() : 0)) * 31;
		value = this.d;
		result = (result + (value != null ? value.hashCode() : 0)) * 31;
		value = this.e;
		return (((result + (value != null ? value.hashCode() : 0)) * 31 + this.f) * 31) + this.g;
	}

	@Override
	public final String toString() {
		return "CacheRuleEntity(a=" + this.a + ", b=" + this.b + ", c=" + this.c + ", d=" + this.d + ", e=" + this.e + ", f=" + this.f + ", g=" + this.g + ")";
	}
}
