/*
 * Opens the app's SQLite database through ORMLite as one shared helper built from
 * MyApplication.applicationContext. A fresh install creates the student table and the two message
 * tables; opening a version 1 file adds the balance columns to t_student. The DAO classes get
 * their Dao objects from getHelper.
 */
package com.caldara.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.caldara.application.MyApplication;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 数据库操作类
 *
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * 数据库名称
	 */
	public static final String DB_NAME = "ijxDemoParent.db";
	/**
	 * 数据库版本1
	 */
	private static final int DB_VERSION_1 = 1;
	private static final int DB_VERSION_2 = 2;
	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		// Version 2 is passed here, so an existing version 1 file triggers onUpgrade.
		super(context, DB_NAME, null, DB_VERSION_2);
	}

	public static DatabaseHelper getHelper() {
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				if (instance == null) {
					instance = new DatabaseHelper(MyApplication.applicationContext);
				}
			}
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			//StudentBean
			TableUtils.createTable(connectionSource,StudentBean.class);
			//家校合一表一
			TableUtils.createTable(connectionSource,InteractMessage.class);
			//家校合一表二
			TableUtils.createTable(connectionSource,InteractMessageEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Only an old version of 1 changes anything. Each ALTER has its own try, so a failure
		// adding balance does not stop balanceTime from being added.
		switch (oldVersion) {
			case DB_VERSION_1 :
				try {
					Dao<StudentBean, Integer> dao1 =getHelper().getDao(StudentBean.class);
					dao1.executeRaw("ALTER TABLE t_student ADD COLUMN `balance` DOUBLE PRECISION;");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					Dao<StudentBean, Integer> dao2 =getHelper().getDao(StudentBean.class);
					dao2.executeRaw("ALTER TABLE t_student ADD COLUMN `balanceTime` VARCHAR;");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}
}
