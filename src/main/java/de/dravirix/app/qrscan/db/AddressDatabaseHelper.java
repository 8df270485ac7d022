/*
 * Creates and migrates the app's SQLite schema for the five ORMLite entity classes listed in
 * daoObjectClasses. On first creation each listed table is built; on upgrade the step for each
 * skipped version runs in order, so a database at version 1 receives all three. Any SQLException
 * is logged with the table or statement that failed and rethrown as a RuntimeException to whoever
 * opened the database.
 */
package de.dravirix.app.qrscan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import de.dravirix.app.utils.Log;

import java.sql.SQLException;

public class AddressDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = AddressDatabaseHelper.class.getSimpleName();
    private final String packageName;

    /**
     * Raising this makes existing databases go through onUpgrade; a new step belongs there guarded
     * by oldVersion below the new number.
     */
    private static final int DATABASE_VERSION = 4;

    /**
     * This order sets the order tables are created and dropped; History precedes HistoryAddress,
     * whose rows refer to it.
     */
    public Class[] daoObjectClasses = new Class[]{
            Address.class,
            ScannedQRcode.class,
            PhoneNumberValid.class,
            History.class,
            HistoryAddress.class
    };

    public AddressDatabaseHelper(Context context, String DATABASE_PATH) {
        super(context, DATABASE_PATH, null, DATABASE_VERSION);
        packageName = context.getApplicationContext().getPackageName();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // className tracks the entity being created so the log names the table that failed.
        String className = "no table";
        try {
            for (Class daoPojo : daoObjectClasses) {
                className = daoPojo.getSimpleName();
                TableUtils.createTable(connectionSource, daoPojo);
            }
        } catch (SQLException e) {
            Log.e(TAG, "Can't create table '" + className + "'", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // exSql holds the last statement attempted so the error log shows which ALTER failed.
        String exSql = "";
        // Version 2 adds the PhoneNumberValid table and two address columns; firstAddress defaults
        // to 0 so existing rows satisfy NOT NULL.
        if (oldVersion < 2) {
            try {
                TableUtils.createTable(connectionSource, PhoneNumberValid.class);
                AddressDAO orderDetailDAO = new AddressDAO(connectionSource, Address.class);
                exSql = "ALTER TABLE `address` ADD COLUMN signature VARCHAR;";
                orderDetailDAO.executeRaw(exSql);
                exSql = "ALTER TABLE `address` ADD COLUMN firstAddress boolean NOT NULL default 0;";
                orderDetailDAO.executeRaw(exSql);
            } catch (SQLException e) {
                Log.e(TAG, "Can't create PhoneNumberValid to existing databases alter '" + exSql + "'", e);
                throw new RuntimeException(e);
            }
        }
        // Version 3 adds five seat-detail columns as nullable VARCHARs, so existing rows read them
        // as null.
        if (oldVersion < 3) {
            try {
                AddressDAO orderDetailDAO = new AddressDAO(connectionSource, Address.class);
                exSql = "ALTER TABLE `address` ADD COLUMN entrance VARCHAR;";
                orderDetailDAO.executeRaw(exSql);
                exSql = "ALTER TABLE `address` ADD COLUMN area VARCHAR;";
                orderDetailDAO.executeRaw(exSql);
                exSql = "ALTER TABLE `address` ADD COLUMN row VARCHAR;";
                orderDetailDAO.executeRaw(exSql);
                exSql = "ALTER TABLE `address` ADD COLUMN singleSeat VARCHAR;";
                orderDetailDAO.executeRaw(exSql);
                exSql = "ALTER TABLE `address` ADD COLUMN addition VARCHAR;";
                orderDetailDAO.executeRaw(exSql);
            } catch (SQLException e) {
                Log.e(TAG, "Can't alter '" + exSql + "'", e);
                throw new RuntimeException(e);
            }
        }
        // Version 4 adds the history tables, History first because HistoryAddress refers to it.
        if (oldVersion < 4) {
            try {
                TableUtils.createTable(connectionSource, History.class);
                TableUtils.createTable(connectionSource, HistoryAddress.class);
            } catch (SQLException e) {
                Log.e(TAG, "Can't create History and HistoryAddress", e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Drops every listed table with drop errors ignored and leaves the schema empty without
     * recreating it.
     */
    public void dropAllTables() {
        String className = "no table";
        try {
            Log.i(TAG, "onCreate");
            for (Class daoPojo : daoObjectClasses) {
                className = daoPojo.getSimpleName();
                TableUtils.dropTable(connectionSource, daoPojo, true);
            }
            Log.i(TAG, "Tables " + className + "created ");
        } catch (SQLException e) {
            Log.e(TAG, "Can't create table " + className, e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void close() {
        super.close();
    }

}
