package io.renririo.junk.removal.cache;

import android.database.Cursor;

import b.f.b.i;
import b.f.b.j;

/**
 * Builds a ResidualRuleEntity from columns 1, 2 and 3 of the current row. Column 0 is not read.
 */
public final class CursorResidualRuleMapper extends j implements b.f.a.b_2 {
	public static final CursorResidualRuleMapper INSTANCE = new CursorResidualRuleMapper();

	CursorResidualRuleMapper() {
		super(1);
	}

	@Override
	public final Object a(Object value) {
		Cursor cursor = (Cursor) value;
		i.b(cursor, "$receiver");
		String first = cursor.getString(1);
		i.a(first, "getString(1)");
		String second = cursor.getString(2);
		i.a(second, "getString(2)");
		String third = cursor.getString(3);
		i.a(third, "getString(3)");
		return new ResidualRuleEntity(first, second, third, (byte) 0);
	}
}
