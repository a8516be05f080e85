/*
 * Defines the local SQLite database "ssxl.db" at schema version 2 with three tables that share
 * uid, dtime, mgroup and mtype columns: one holds wrong-answer details, one holds right and wrong
 * counts, and one holds elapsed time. SQLiteOpenHelper calls onCreate on a fresh install and
 * onUpgrade when an existing database has a lower version, so both paths have to end with the same
 * set of tables.
 */
package com.lz.localgamessxl.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlLiteHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs, so each new
     * version needs its own step there.
     */
    private static final int DBVersion = 2;

    public SqlLiteHelper(Context context) {
        super(context, "ssxl.db", null, DBVersion);
    }

    /**
     * The table names are instance fields, not static ones, so they can only be reached through a
     * helper object.
     */
    public final String TABLE_ERROR_MX = "table_error_mx";

    public final String TABLE_RESULT_SUM = "table_result_sum";

    public final String TABLE_RESULT_SUM_TIME = "table_result_sum_time";

    @Override
    public void onCreate(SQLiteDatabase dataBase) {

        String createTable = "create table if not exists " + TABLE_ERROR_MX + "(uid integer default 0" +
                ", dtime text null" +
                ", mgroup text null" +
                ", mtype text null" +
                ", leveldata text null" +
                ", tmstr text null" +
                ", answer text null" +
                ", itime integer default 0);";

        dataBase.execSQL(createTable);

        createTable = "create table if not exists " + TABLE_RESULT_SUM + "(uid integer default 0" +
                ", dtime text null" +
                ", mgroup text null" +
                ", mtype text null" +
                ",rightcnt integer default 0" +
                ", wrongcnt integer default 0);";

        dataBase.execSQL(createTable);


        // New installs create the time table here, and version-1 databases create it in onUpgrade,
        // so keep the two statements in step.
        createTable = "create table if not exists " + TABLE_RESULT_SUM_TIME + "(uid integer default 0" +
                ", dtime text null" +
                ", mgroup text null" +
                ", mtype text null" +
                ", timeMil long default 0);";

        dataBase.execSQL(createTable);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {


        // Only a database older than version 2 gets the time table here, and "if not exists" makes
        // a repeat run harmless.
        if (oldVersion < 2 && newVersion >= 2) {
            try {
                String createTable = "create table if not exists " + TABLE_RESULT_SUM_TIME + "(uid integer default 0" +
                        ", dtime text null" +
                        ", mgroup text null" +
                        ", mtype text null" +
                        ", timeMil long default 0);";
                sqLiteDatabase.execSQL(createTable);
            } catch (Exception e) {
                // An exception here is only printed, and the upgrade still returns normally.
                e.printStackTrace();
            }
        }

    }

}
