/*
 * Opens the app's SQLite database through Android's SQLiteOpenHelper, naming the file and schema
 * version and sharing the list table's column names as constants; on a version change it drops
 * that table and then calls onCreate.
 */
package com.zenlabex.shoppinglist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperClass extends SQLiteOpenHelper{

    //Creating constants for the database and Tables
    public static final String Database_Name = "LISTS_BD2";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which
     * discards all stored list rows.
     */
    public static final int Database_Version = 1;
    public static final String Table_Name = "LISTS_TABLE";
    public static final String Key_Id = "_id";
    public static final String Key_Name = "name";
    public static final String Key_Price = "price";
    public static final String Key_Weight = "weight";
    public static final String Key_Status = "status";


    //creating database
    public DBHelperClass(Context context){
        // Null selects the default cursor factory; the database file is only opened on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context,Database_Name,null,Database_Version);
    }

    public void onCreate(SQLiteDatabase sqLiteDatabase){
    }

    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        //Droping the current table
        String drop_Lists_table = "drop table if exists "+ Table_Name;
        // "if exists" keeps the drop from failing when the table was never created.
        sqLiteDatabase.execSQL(drop_Lists_table);
        //Calling onCreate after droping
        onCreate(sqLiteDatabase);

    }

}
