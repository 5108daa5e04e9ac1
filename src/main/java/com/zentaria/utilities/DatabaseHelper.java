/*
 * Opens the SQLite database "Miadb.db3" at schema version 1 and creates two tables with composite
 * primary keys the first time it is created.
 */
package com.zentaria.utilities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "Miadb.db3", null, 1);
	}
	@Override
	public final void onCreate(SQLiteDatabase db) {
		try {
			//工作時間參數WorkClass
			db.execSQL("create table WorkClass(Empno,Empname,workdate,Workweek," +
					"workclass,worktime1,worktime2, primary key(Empno,workdate));");
			//問卷調查內容QSContent
			db.execSQL("create table QSContent(Empno,QSId,Content,Answer, primary key(Empno,QSId));");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Left empty, so raising the version number changes no schema.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
