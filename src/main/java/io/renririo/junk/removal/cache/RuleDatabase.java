package io.renririo.junk.removal.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class RuleDatabase {
	public static final RuleQuery queryHelper = new RuleQuery((byte) 0);
	public final SQLiteDatabase database;

	/**
	 * Opens the rules database read-only from the app files directory. A failure at any step
	 * propagates unchanged, checked exceptions included.
	 */
	public RuleDatabase(Context context) {
		try {
			Intrinsics.checkParameterIsNotNull(context, "context");
			File dbFile = new File(context.getFilesDir(), "rds");
			// Copy the bundled rules database on first use.
			if (!dbFile.exists()) {
				// The copy runs only while the file is absent, so an existing file is kept as is
				// and never refreshed from the assets. It goes to a temporary file first, so a copy
				// that fails leaves no database behind and runs again next time.
				File partFile = new File(context.getFilesDir(), "rds.part");
				try (FileOutputStream output = new FileOutputStream(partFile);
						InputStream input = context.getAssets().open("rules.db")) {
					ByteStreamsKt.copyTo(input, (OutputStream) output, 8192);
				}
				partFile.renameTo(dbFile);
			}

			SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getCanonicalPath(), null, SQLiteDatabase.OPEN_READONLY);
			Intrinsics.checkExpressionValueIsNotNull(db, "SQLiteDatabase.openDatab…teDatabase.OPEN_READONLY)");
			this.database = db;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public static final class RuleQuery {
		private RuleQuery() {
		}

		/**
		 * Maps each remaining row through mapper in cursor order, then closes the cursor. A cursor
		 * with no rows returns an empty list without being read.
		 */
		public static final List queryList(Cursor cursor, Function1 mapper) {
			if (cursor.getCount() == 0) {
				cursor.close();
				return CollectionsKt.emptyList();
			} else {
				ArrayList l = new ArrayList();

				while (cursor.moveToNext()) {
					l.add(mapper.invoke(cursor));
				}

				cursor.close();
				return (List) l;
			}
		}

		public RuleQuery(byte marker) {
			this();
		}
	}
}
