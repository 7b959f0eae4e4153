/*
 * Serves as the base for test content providers backed by one in-memory SQLite table. A subclass
 * passes the table name and the column definitions, and onCreate builds the table. query and
 * insert act on that table whatever the URI, while delete and update change nothing and report 0
 * rows, and getType returns null.
 */
package com.dorlevik.mobilefieldwork;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** A device's content provider as the tests fill it: one in-memory table, queried and inserted as the app asks. */
public abstract class TableProvider extends ContentProvider {
    private final String table;
    /**
     * This is SQL column definition text that is spliced into the CREATE TABLE statement as it
     * stands.
     */
    private final String columns;
    private SQLiteDatabase db;

    protected TableProvider(String table, String columns) {
        this.table = table;
        this.columns = columns;
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so its rows last only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + table + " (" + columns + ")");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        return db.query(table, projection, selection, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert gives a URI ending in -1
        // rather than an exception.
        return ContentUris.withAppendedId(uri, db.insert(table, null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
