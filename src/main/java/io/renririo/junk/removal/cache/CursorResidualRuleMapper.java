/*
 * Turns the cursor's current row into a ResidualRuleEntity, so it can serve as the row mapper
 * passed to RuleQuery.queryList.
 */
package io.renririo.junk.removal.cache;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CursorResidualRuleMapper extends Lambda implements Function1 {
	public static final CursorResidualRuleMapper INSTANCE = new CursorResidualRuleMapper();

	CursorResidualRuleMapper() {
		super(1);
	}

	@Override
	public final Object invoke(Object value) {
		Cursor cursor = (Cursor) value;
		Intrinsics.checkParameterIsNotNull(cursor, "$receiver");
		// Column 0 is not read. Columns 1, 2 and 3 become path, packages and name, and a null in
		// any of them throws before the entity is built.
		String first = cursor.getString(1);
		Intrinsics.checkExpressionValueIsNotNull(first, "getString(1)");
		String second = cursor.getString(2);
		Intrinsics.checkExpressionValueIsNotNull(second, "getString(2)");
		String third = cursor.getString(3);
		Intrinsics.checkExpressionValueIsNotNull(third, "getString(3)");
		return new ResidualRuleEntity(first, second, third, (byte) 0);
	}
}
