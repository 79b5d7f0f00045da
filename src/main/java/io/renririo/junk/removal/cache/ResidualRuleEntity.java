package io.renririo.junk.removal.cache;

import b.f.b.i;

/**
 * Value holder for one residual rule. Every constructor shown sets d to 0, yet d still takes part
 * in equals and hashCode.
 */
public final class ResidualRuleEntity {
	public String a;
	public String b;
	public String c;
	private int d;

	/**
	 * Private, so outside code reaches it only through the byte overload below.
	 */
	private ResidualRuleEntity(String a, String b, String c) {
		i.b(a, "a");
		i.b(b, "b");
		i.b(c, "c");
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = 0;
	}

	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			if (other instanceof ResidualRuleEntity) {
				ResidualRuleEntity a = (ResidualRuleEntity) other;
				if (i.a((Object) this.a, (Object) a.a) && i.a((Object) this.b, (Object) a.b) && i.a((Object) this.c, (Object) a.c) && (this.d == a.d ? 1 : 0) != 0) {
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
		String value = this.a;
		int result = ((value != null ? value.hashCode() : 0) * 31);
		value = this.b;
		result = (result + (value != null ? value.hashCode() : 0)) * 31;
		value = this.c;
		return ((result + (value != null ? value.hashCode() : 0)) * 31) + this.d;
	}

	@Override
	public final String toString() {
		return "ResidualRuleEntity(a=" + this.a + ", b=" + this.b + ", c=" + this.c + ", d=" + this.d + ")";
	}

	// The byte parameter only selects this overload.
	public ResidualRuleEntity(String a, String b, String c, byte d) {
		this(a, b, c);
	}
}
