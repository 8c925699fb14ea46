/*
 * Opens a database that ships prebuilt in the assets. initDatabase copies it once into the app's
 * database path. onCreate and onUpgrade do nothing, so the schema comes wholly from that file and
 * a version change runs no migration.
 */
package com.common.util.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
    protected int[] offsets;
    private final Context context;
    private final String name;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        this.name = name;
    }

    // installs the database packaged in the assets under the same name, the first time
    public void initDatabase() {
        // Call this before the first getReadableDatabase or getWritableDatabase. Those create a
        // file at this path, after which the copy is skipped.
        File path = context.getDatabasePath(name);
        if (path.exists()) {
            return;
        }
        path.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            // Removes a partial copy so the next call tries again instead of finding the file
            // present.
            path.delete();
            throw new IllegalStateException("Couldn't install the database " + name, e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
