// Stands in for the system's media provider (com.android.providers.media.MediaProvider, authority
// "media"), which Robolectric lacks. It answers queries on MediaStore's files table from the files
// really under external storage at the time of the query: _id, _data, _size, format (12289 for a
// folder, 12288 otherwise) and parent (the _id of the parent folder, 0 at the storage root).
// Like ModernMediaScanner.shouldScanDirectory of the system's provider on Android 15, it leaves out
// the folders that FileUtils' invisible pattern names under a storage root (Android/data,
// Android/obb, Android/sandbox, .transforms, Movies|Music|Pictures/.thumbnails) and all below them.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.mtp.MtpConstants;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.regex.Pattern;

public class MediaProvider extends ContentProvider {
  private static final Pattern INVISIBLE = Pattern.compile(
      "(?i)^(?:Android/(?:data|obb|sandbox)|\\.transforms|(?:Movies|Music|Pictures)/\\.thumbnails)$");
  private SQLiteDatabase database;

  @Override
  public boolean onCreate() {
    database = SQLiteDatabase.create(null);
    database.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER,"
        + " format INTEGER, parent INTEGER)");
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    // The uri is ignored, and the table is rebuilt from a fresh walk of external storage on every
    // query, so ids are handed out anew each time; the system provider keeps its rows.
    database.delete("files", null, null);
    addChildren(Environment.getExternalStorageDirectory(), "", 0);
    return database.query("files", projection, selection, selectionArgs, null, null, sortOrder);
  }

  private void addChildren(File folder, String relative, long parent) {
    File[] files = folder.listFiles();
    if (files == null) return;
    for (File file : files) {
      String path = relative + file.getName();
      if (file.isDirectory() && INVISIBLE.matcher(path).matches()) continue;
      ContentValues row = new ContentValues();
      row.put("_data", file.getAbsolutePath());
      row.put("_size", file.isFile() ? file.length() : 0L);
      row.put("format",
          file.isDirectory() ? MtpConstants.FORMAT_ASSOCIATION : MtpConstants.FORMAT_UNDEFINED);
      row.put("parent", parent);
      long id = database.insert("files", null, row);
      if (file.isDirectory()) addChildren(file, path + "/", id);
    }
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // This stores nothing and gives null, unlike the system provider, which adds a row.
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
