/*
 * Serves a SQLite database that ships as an app asset. createDb copies the asset to a path built
 * from the app's private "data" directory plus "/databases/" and the configured name, but only
 * when no file exists there. openDb and openWritableDb then open that file into the public db
 * field, and close releases it. The copy must come before either open call on a fresh install.
 */
package com.valvara.base.provider;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvara.base.vo.ApplicationDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 * Class for creating and opening DB, make changes here for any DB
 * operations
 * 
 */
public class DbHelper extends SQLiteOpenHelper {
	/**
	 * Static, so it holds the context of the most recently constructed helper across all
	 * instances.
	 */
	public static Context currentContext;
	public SQLiteDatabase db;
	File file;

	// Constructor
	public DbHelper(Context context) {
		super(context, ApplicationDetails.getDbName(), null,
				ApplicationDetails.getDbVersion());
		currentContext = context;
		// Every path below is this directory's absolute path with the database name appended
		// directly.
		file = new File(currentContext.getDir("data", Context.MODE_PRIVATE) + "/databases/");
	}

	public void createDb() throws IOException {
		boolean dbExist = checkDbExists();

		if (!dbExist) {
			// Lets SQLiteOpenHelper create or open its own database before the asset is copied to
			// the path built here.
			this.getReadableDatabase();
			try {
				copyDb();
			} catch (IOException e) {
				// A failed copy surfaces as an Error rather than the declared IOException.
				throw new Error("Error copying database");
			}
		}
	}

	private boolean checkDbExists() {

		File dbFile = new File(file.getAbsoluteFile()
				+ ApplicationDetails.getDbName());
		return dbFile.exists();

	}

	private void copyDb() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = currentContext.getAssets().open(
				ApplicationDetails.getDbName());

		// Path to the just created empty db
		String outFileName = file.getAbsolutePath()
				+ ApplicationDetails.getDbName();

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer byte to inputfile to outputfile
		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1 KB chunks and stops when read returns 0 or -1.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	public void openDb() throws SQLException {
		String myPath = file.getAbsolutePath()
				+ ApplicationDetails.getDbName();
		// NO_LOCALIZED_COLLATORS skips setting up the locale-based collator when the file opens.
		db = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	public void openWritableDb() throws SQLException {
		String myPath = file.getAbsolutePath()
				+ ApplicationDetails.getDbName();
		db = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {

		// Closes the handle from openDb or openWritableDb before the superclass closes its own.
		if (db != null)
			db.close();

		super.close();

	}

	/**
	 * No schema is built here; the tables come from the asset copied by createDb.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
