package io.renririo.junk.removal.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import b.a.t;
import b.f.b.i;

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
			i.b(context, "context");
			File dbFile = new File(context.getFilesDir(), "rds");
			// Copy the bundled rules database on first use.
			if (!dbFile.exists()) {
				// The copy runs only while the file is absent, so an existing file is kept as is
				// and never refreshed from the assets.
				FileOutputStream output = new FileOutputStream(dbFile);
				InputStream input = context.getAssets().open("rules.db");
				b.e.b_2.a(input, (OutputStream) output);
				input.close();
				output.close();
			}

			SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getCanonicalPath(), null, 1);
			i.a(db, "SQLiteDatabase.openDatab…teDatabase.OPEN_READONLY)");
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
		 * with no rows returns t.a without being read.
		 */
		public static final List queryList(Cursor cursor, b.f.a.b_2 mapper) {
			if (cursor.getCount() == 0) {
				return (List) t.a;
			} else {
				ArrayList l = new ArrayList();

				while (cursor.moveToNext()) {
					l.add(mapper.a(cursor));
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
