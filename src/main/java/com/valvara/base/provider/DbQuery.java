package com.valvara.base.provider;

import android.content.Context;
import android.database.Cursor;

import com.valvara.base.vo.ApplicationDetails;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Queries on the database that DbHelper copies from the assets, for database apps.
 */
public class DbQuery {

	/**
	 * Rows of the first tab, read once at start-up by getFirstTabList. Each row maps a column name
	 * to its value.
	 */
	public static ArrayList<HashMap<String, String>> firstTabList = new ArrayList<HashMap<String, String>>();

	/**
	 * Reads the configured table's verb, meaning, example and favorite columns, ordered by verb,
	 * into firstTabList and returns it. The database is opened and closed here, so the work is
	 * done when this returns.
	 */
	public static ArrayList<HashMap<String, String>> getFirstTabList(Context context) {
		// The order of this array sets the cursor column indexes read below. It also supplies the
		// map keys.
		String[] columns = new String[] { ApplicationDetails.getColVerb(),
				ApplicationDetails.getColMeaning(),
				ApplicationDetails.getColExample(),
				ApplicationDetails.getColFavorite() };
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		DbHelper dbHelper = new DbHelper(context);
		dbHelper.openDb();
		Cursor cursor = null;
		try {
			cursor = dbHelper.db.query(ApplicationDetails.getTableName(), columns,
					null, null, null, null, ApplicationDetails.getColVerb());
			while (cursor.moveToNext()) {
				HashMap<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < columns.length; i++) {
					// getString(i) matches columns[i] because the query returns the columns in the
					// same order. A NULL cell is stored as null.
					row.put(columns[i], cursor.getString(i));
				}
				rows.add(row);
			}
		} finally {
			// cursor is still null when the query itself throws.
			if (cursor != null)
				cursor.close();
			dbHelper.close();
		}

		// The shared list is only replaced after a full read. If the query throws, the previous
		// list stays. An empty table gives an empty list.
		firstTabList = rows;
		return firstTabList;
	}
}
