/*
 * Opens a local SQLite store of text statuses, building the status table and filling it from a
 * bundled asset script the first time the database file is made. GetItemList then reads every row
 * in ascending id order into models, so a caller that needs another order must reorder the list
 * itself.
 */
package com.zalnono.missyouvideostatus2018.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnono.missyouvideostatus2018.Model.ModelItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The text statuses, filled on creation from assets/status.sql (one statement a line).
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "status.db";
    private static final int DATABASE_VERSION = 1;
    Context context;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE status (id INTEGER PRIMARY KEY, number TEXT, text TEXT, image TEXT)");
        // Each non-blank line runs as one statement, so every statement in the asset must fit on
        // one line. A read failure is rethrown unchecked, which aborts creation of the database.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("status.sql"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    db.execSQL(line);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards every stored row before the table is rebuilt from the asset.
        db.execSQL("DROP TABLE IF EXISTS status");
        onCreate(db);
    }

    public List<ModelItem> GetItemList() {
        List<ModelItem> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, number, text, image FROM status ORDER BY id", null);
        while (cursor.moveToNext()) {
            // Column indexes follow the SELECT order: id, number, text, image. An empty table
            // gives an empty list.
            list.add(new ModelItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return list;
    }
}
