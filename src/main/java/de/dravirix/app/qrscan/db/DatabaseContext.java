/*
 * Wraps a Context so database opens treat the name as a full file path, creating missing parent
 * directories first.
 */
package de.dravirix.app.qrscan.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

import de.dravirix.app.utils.Log;

import java.io.File;

public class DatabaseContext extends ContextWrapper {
    public DatabaseContext(Context base) {
        super(base);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // Any error, including a name with no parent directory, is logged and null is returned
        // instead of thrown, so the caller sees a null database.
        SQLiteDatabase result = null;
        try {
            File f = new File(name);
            File dir = new File(f.getParent());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            result = SQLiteDatabase.openOrCreateDatabase(f, factory);
        } catch (Exception ex) {
            Log.e(this.getClass().getName(), "openOrCreateDatabase", ex);
        }
        return result;
    }


}
