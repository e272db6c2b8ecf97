/*
 * Wraps one SQLite database with three tables: a menu table, a temp table with the same columns
 * that acts as a staging area, and a table of favourite category ids. open() must be called before
 * any other method, because it creates the helper and the writable handle that every query uses,
 * and close() releases them afterwards. Menu rows are written to the temp table and reach the menu
 * table only through copy(); listdata reads only the menu table.
 */
package com.mirovio.retailnews.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;


public class MirovioDb {

	private final Context ourContext;
	private DbHelper ourHelper;
	private SQLiteDatabase ourDatabase;

	private static final String DATABASE_NAME = "Mirovio_DB";
	private static final String DATABASE_MirovioTABLE = "Mirovio";
	private static final String DATABASE_MirovioTABLETemp = "MirovioTemp";
	private static final String DATABASE_Mirovio_FAVTABLE = "MirovioFavTable";
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on devices with an older file.
	 */
	private static final int DATABASE_VERSION = 2;

	private static final String TABLE_INSERT = "create table "+DATABASE_MirovioTABLE+"("
			+"Menu text not null,"
			+"Menu_id text not null,"
			+"menu_type text not null);";

	private static final String TABLE_INSERTTemp = "create table "+DATABASE_MirovioTABLETemp+"("
			+"Menu text not null,"
			+"Menu_id text not null,"
			+"menu_type text not null);";

	private static final String TABLE_INSERTFAVTABLE = "create table "+DATABASE_Mirovio_FAVTABLE+"("
			+"category_id text not null);";

	public MirovioDb(Context c) {
		ourContext = c;
	}

	public MirovioDb open() throws SQLException {
		ourHelper = new DbHelper(ourContext);
		// getWritableDatabase runs onCreate or onUpgrade the first time if needed; it throws an
		// SQLException subclass if the file cannot be opened.
		ourDatabase = ourHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// Throws NullPointerException if open() was never called; ourDatabase must not be used
		// after this.
		ourHelper.close();
	}

	/**
	 * Writes to the temp table, not Mirovio. Rows reach the menu table only through copy().
	 */
	public void insertintomenu(String menu_name, String menu_id, String menu_type) {
		ContentValues cv = new ContentValues();
		cv.put("Menu", menu_name);
		cv.put("Menu_id", menu_id);
		cv.put("menu_type", menu_type);
		ourDatabase.insert(DATABASE_MirovioTABLETemp, null, cv);

	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor listdata(Context ctx) {
		String q = "SELECT * FROM Mirovio ";
		Cursor cursor = ourDatabase.rawQuery(q, null);

		return cursor;

	}

	/**
	 * Deletes every row but keeps the table, despite the method name.
	 */
	public void droptable() {
		ourDatabase.execSQL("delete from " + DATABASE_MirovioTABLE);
	}

	public void droptableTemp() {
		ourDatabase.execSQL("delete from " + DATABASE_MirovioTABLETemp);

	}

	// Replaces nothing: appends the rows collected in the temp table to the menu table
	public void copy() {
		// SELECT * relies on both tables having the same columns in the same order. Unless
		// Mirovio is cleared first, repeated calls duplicate rows.
		ourDatabase.execSQL("INSERT INTO Mirovio SELECT * FROM MirovioTemp");

	}


	private static class DbHelper extends SQLiteOpenHelper {

		public DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			System.out.println("ondatabase");
		}

		
		@Override
		public void onCreate(SQLiteDatabase db) {
			
			db.execSQL(TABLE_INSERT);
			db.execSQL(TABLE_INSERTTemp);
			db.execSQL(TABLE_INSERTFAVTABLE);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only the favourites table is created here; the menu and temp tables are left as they
			// are.
			db.execSQL(TABLE_INSERTFAVTABLE);
		}

	}

	public void insertFavId(String cat_id) {

		ContentValues cv = new ContentValues();
		cv.put("category_id",cat_id);
		// The lookup runs first so each category id is stored at most once, since the table has no
		// unique constraint.
		Cursor cursor = ourDatabase.rawQuery("SELECT * FROM "+DATABASE_Mirovio_FAVTABLE+" where category_id=?", new String[]{String.valueOf(cat_id)});
         if(cursor.getCount()<=0){
			 ourDatabase.insert(DATABASE_Mirovio_FAVTABLE, null, cv);
		 }
		cursor.close();
	}

	public void removeFavId(String cat_id) {
		// Deletes every row with that id; an id that is not stored deletes nothing.
		ourDatabase.delete(DATABASE_Mirovio_FAVTABLE, "category_id=?", new String[]{cat_id});
	}

	/**
	 * Returns all stored ids; the caller must close the cursor.
	 */
	public Cursor getFavId() {
		String q = "SELECT * FROM "+DATABASE_Mirovio_FAVTABLE;
		Cursor cursor = ourDatabase.rawQuery(q, null);
		return cursor;
	}
}
