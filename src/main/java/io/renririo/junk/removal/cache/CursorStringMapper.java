package io.renririo.junk.removal.cache;

import android.database.Cursor;

import b.f.b.i;
import b.f.b.j;

/**
 * Row mapper that returns column 0 of the cursor's current row as a string.
 */
public final class CursorStringMapper extends j implements b.f.a.b_2 {
	public static final CursorStringMapper INSTANCE = new CursorStringMapper();

	CursorStringMapper() {
		super(1);
	}

	@Override
	public final Object a(Object value) {
		Cursor cursor = (Cursor) value;
		i.b(cursor, "$receiver");
		String string = cursor.getString(0);
		i.a(string, "getString(0)");
		return string;
	}
}
