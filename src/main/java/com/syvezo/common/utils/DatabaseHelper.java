/*
 * Opens one shared SQLite database through ORMLite and builds its tables from the entity classes
 * in TABLES. A new database gets every table created; a version bump drops every table and
 * recreates them empty, so stored rows do not survive an upgrade.
 */
package com.syvezo.common.utils;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.syvezo.bicycle.model.BicycleFavorite;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.WaybookApp;

import java.sql.SQLException;

/**
 * The app's SQLite database, through ORMLite.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "waybook.db";
	/**
	 * Raising this number makes onUpgrade run on databases that already exist.
	 */
	private static final int DATABASE_VERSION = 1;

	/** The tables, one entity class each. */
	private static final Class<?>[] TABLES = {BicycleStation.class, BicycleFavorite.class};

	private static DatabaseHelper instance;

	private DatabaseHelper() {
		super(WaybookApp.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Synchronized so that callers racing on first use still get one helper and one open database.
	 */
	public static synchronized DatabaseHelper getInstance() {
		if (instance == null) {
			instance = new DatabaseHelper();
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> table : TABLES) {
				TableUtils.createTable(connectionSource, table);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		try {
			for (Class<?> table : TABLES) {
				// Passing true ignores errors such as a missing table, so the drop goes on for the
				// remaining tables.
				TableUtils.dropTable(connectionSource, table, true);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		onCreate(database, connectionSource);
	}
}
