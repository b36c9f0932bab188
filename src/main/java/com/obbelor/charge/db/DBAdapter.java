/*
 * Wraps one SQLite database holding two tables, cart rows and search keywords, behind generic
 * insert, delete, query and update calls that take a table name and a raw where clause. The nested
 * helper creates both tables the first time the database file is opened. Callers must call open()
 * before any data method, because each of them uses the db field that open() sets. close() then
 * releases the helper's connection. Both query overloads return cursors already moved to their
 * first row, while getAll does not.
 */
package com.obbelor.charge.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter {

	private static final String TAG = "DBAdapter";

	private static final String DATABASE_NAME = "wcaidan_db";
	/**
	 * Passed to the helper; raising it makes Android call onUpgrade on existing databases instead
	 * of onCreate.
	 */
	private static final int DATABASE_VERSION = 1;

	// 购物车表
	private static final String DATABASE_CART = "create table cart ("
			+ "_id integer primary key autoincrement," + "goods_id varchar(50),"
			+ " number integer," + "attr_ids varchar(100)," + "shop_id varchar(50)) ;";

	// 搜索关键词表
	private static final String DATABASE_SEARCH_KEYWORD = "create table searchKeyword ("
			+ "_id integer primary key autoincrement," + "keyword varchar(255)) ;";

	private final Context context;

	private DatabaseHelper mDBHelper;
	/**
	 * Null until open() runs; every data method below dereferences it.
	 */
	private SQLiteDatabase db;

	public DBAdapter(Context ctx) {
		this.context = ctx;
		mDBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file does not exist yet, so both tables are created
			// once.
			db.execSQL(DATABASE_CART);
			db.execSQL(DATABASE_SEARCH_KEYWORD);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * Returns this so calls can chain, as in new DBAdapter(ctx).open().
	 */
	public DBAdapter open() throws SQLException {
		db = mDBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDBHelper.close();
	}

	/** 插入记录 */
	public long insert(String db_name, ContentValues cv) {
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
		return db.insert(db_name, null, cv);
	}

	/** 删除记录 */
	public boolean delete(String db_name, String where) {
		// where is raw SQL with no bound arguments; a null where deletes every row; true only if
		// at least one row was removed.
		return db.delete(db_name, where, null) > 0;
	}

	/** 查询记录，支持去重 */
	public Cursor query(String db_name, String distinct) throws SQLException {
		// The parameter named distinct is passed as the selection (where clause), and the leading
		// true is what makes the query DISTINCT; on an empty result moveToFirst returns false and
		// the cursor stays before the first row.
		Cursor cursor = db.query(true, db_name, null, distinct, null, null,
				null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/** 查询记录，支持去重和排序 */
	public Cursor query(String db_name, String distinct, String orderBy)
			throws SQLException {
		Cursor cursor = db.query(true, db_name, null, distinct, null, null,
				null, orderBy, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	public Cursor getAll(String db_name) {
		// Not DISTINCT and not moved, so the caller starts reading with moveToNext.
		return db.query(db_name, null, null, null, null, null, null);
	}

	public boolean update(String db_name, String where, ContentValues cv) {
		// True only if at least one row matched where and was changed.
		return db.update(db_name, cv, where, null) > 0;
	}

}
