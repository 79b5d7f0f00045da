/*
 * Reads column 0 of the cursor's current row as a non-null string, for use as a row mapper with
 * RuleQuery.queryList. A null in that column throws.
 */
package io.renririo.junk.removal.cache;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CursorStringMapper extends Lambda implements Function1 {
	public static final CursorStringMapper INSTANCE = new CursorStringMapper();

	CursorStringMapper() {
		super(1);
	}

	@Override
	public final Object invoke(Object value) {
		Cursor cursor = (Cursor) value;
		Intrinsics.checkParameterIsNotNull(cursor, "$receiver");
		String string = cursor.getString(0);
		Intrinsics.checkExpressionValueIsNotNull(string, "getString(0)");
		return string;
	}
}
