/*
 * Copies the named database file from the app's assets into the app's database path when no file
 * exists there yet, then opens that path read-only and keeps the handle for close. openDataBase
 * must run before close, or database is still null.
 */
package net.prirenia.regioncodes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/** Opens a database shipped in the assets, copied into the app's database folder on first use. */
public class ExternalDbOpenHelper {

	private final Context context;
	private final String dbName;
	private SQLiteDatabase database;

	public ExternalDbOpenHelper(Context context, String dbName) {
		this.context = context;
		this.dbName = dbName;
	}

	public SQLiteDatabase openDataBase() {
		File dbFile = context.getDatabasePath(dbName);
		// An existing copy is reused as is, so a changed asset reaches only installs that have no
		// copy yet.
		if (!dbFile.exists()) {
			dbFile.getParentFile().mkdirs();
			try (InputStream in = context.getAssets().open(dbName)) {
				Files.copy(in, dbFile.toPath());
			} catch (IOException ex) {
				throw new RuntimeException("cannot copy " + dbName, ex);
			}
		}
		database = SQLiteDatabase.openDatabase(dbFile.getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		return database;
	}

	public void close() {
		database.close();
	}
}
