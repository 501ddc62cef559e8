/*
 * Defines the schema of the app's local database and creates both tables the first time the file
 * is opened. Each table has an autoincrement integer id, and all other columns are VARCHAR,
 * including coordinates and times. DataKeeper builds its queries from the table name constants
 * declared here.
 */
package com.calnovia.iwherego.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper{
	private static final String mDatabasename = "iwherego_db";// 数据库名称
	private static SQLiteDatabase.CursorFactory mFactory = null;
	/**
	 * The framework calls onCreate for a new file and onUpgrade when this number is higher than
	 * the version stored in the file.
	 */
	private static final int mVersion = 1; // 数据库版本
	
	public static final String NOTIFY_HISTORY_TABLE_NAME = "notify_history";// 通知记录表表名
	public static final String UPLOAD_PHOTO_IMG = "uploadImg";// 上传的图片信息
	
	public SQLiteHelper(Context context) {
		super(context, mDatabasename, mFactory, mVersion);
	}
	
	/**
	 * Lets a caller choose another file name, cursor factory or version; DataKeeper uses the
	 * one-argument constructor.
	 */
	public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	/**
	 * Called by the framework only when the database file does not exist yet; both tables are
	 * created in that one call.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		creatNotifyTable(db);
		creatUpLoadImgTable(db);
	}
	
	private void creatNotifyTable(SQLiteDatabase db){
		// Neither userId nor msgDate is unique, so DataKeeper queries for an existing row before
		// inserting.
		String notifysql = "CREATE TABLE IF NOT EXISTS "+ NOTIFY_HISTORY_TABLE_NAME + " " 
				+ "(id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
				+ "type VARCHAR, "
				+ "msgTitle VARCHAR, "
				+ "msgContent VARCHAR, "
				+ "msgDate VARCHAR, "
				+ "userId VARCHAR, "
				+ "extra VARCHAR )";
		db.execSQL(notifysql);
	}
	private void creatUpLoadImgTable(SQLiteDatabase db){
		// picUrl and extra hold the bean's url and net url; all values are stored as text.
		String imgSql = "CREATE TABLE IF NOT EXISTS "+ UPLOAD_PHOTO_IMG + " " 
				+ "(id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
				+ "imgName VARCHAR, "
				+ "userId VARCHAR, "
				+ "picUrl VARCHAR, "
				+ "imgInfo VARCHAR, "
				+ "imgLat VARCHAR, "
				+ "imgLng VARCHAR, "
				+ "imgCreateTime VARCHAR, "
				+ "extra VARCHAR )";
		db.execSQL(imgSql);
	}
	

	/**
	 * The main constructor fixes the version at 1, so this runs only for a helper built with a
	 * higher version than the stored one.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

}
