/*
 * Opens the app's scan database in the internal files directory and hands out one lazily created
 * DAO per entity, all sharing the helper's connection source. The constructor injects its
 * dependencies and then opens the database, so the injected context must be present before initDB
 * runs. If opening fails, the helper stays null and every DAO getter returns null rather than
 * throwing, so callers must check for null. close shuts the helper and then the raw database
 * handle.
 */
package de.dravirix.app.qrscan.db;

import android.Manifest;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.content.ContextCompat;

import de.dravirix.app.R;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.utils.AndroidDeviceUtils;
import de.dravirix.app.utils.DeviceInfo;
import de.dravirix.app.utils.Log;

import java.io.File;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AddressDatabaseServiceJ256 {

    public static final boolean VERBOSE = true;
    /**
     * Shared across instances so each instance's log tag carries its own number, e.g. the first
     * gets suffix _0 and the second _1.
     */
    private static AtomicInteger instanceCounter = new AtomicInteger(0);


    private String TAG = AddressDatabaseServiceJ256.class.getSimpleName() + "_" + instanceCounter.getAndIncrement();

    private SQLiteDatabase db;
    private AddressDAO orderDetailDAO = null;
    private ScannedQRcodeDAO scannedQRcodeDAO = null;
    private PhoneNumberValidDAO phoneNumberValidDAO = null;
    private HistoryDAO historyDAO = null;
    private HistoryAddressDAO historyAddressDAO = null;

    private String externalPath;

    private AddressDatabaseHelper databaseHelper;

    @Inject
    Context appContext;
    @Inject
    AndroidDeviceUtils deviceUtils;
    @Inject
    DeviceInfo deviceInfo;

    private boolean initDone = false;
    private final String dbName;

    public AddressDatabaseServiceJ256() {
        // Injection must come before reading the database name, since appContext is null until
        // injected.
        Injector.INSTANCE.getApplicationComponent().inject(this);
        dbName = appContext.getString(R.string.scann_db_name);
        initDB();
    }

    public void initDB() {
        try {
            DatabaseContext context = new DatabaseContext(appContext);
            // Builds the absolute path from the files directory, the platform separator and the
            // name taken from resources.
            String internalPathName = appContext.getFilesDir().getPath() + File.separator + dbName;
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            createOrOpenDb(context, true, internalPathName);

            initDone = true;
        } catch (Exception ex) {
            Log.e(this.getClass().getName(), "initDB", ex);
            // Both handles are reset on failure so the getters see a null helper and return null.
            db = null;
            databaseHelper = null;
        }
    }

    private void createOrOpenDb(DatabaseContext context, boolean foundInternalDB, String realDbPath) {
        File dbFile = new File(realDbPath);

        // getWritableDatabase creates the file or runs onCreate or onUpgrade as needed, so schema
        // setup happens at this point.
        databaseHelper = new AddressDatabaseHelper(context, realDbPath);

        db = databaseHelper.getWritableDatabase();
    }

    /**
     * Creates the DAO on first call and caches it; a failed creation is logged and leaves the
     * field null, so a later call tries again.
     */
    public AddressDAO getAddressDAO() {
        try {
            if (orderDetailDAO == null) {
                if (databaseHelper != null) {
                    orderDetailDAO = new AddressDAO(databaseHelper.getConnectionSource(), Address.class);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getAddressDAO", e);
        }
        return orderDetailDAO;
    }

    public PhoneNumberValidDAO getPhoneNumberValidDAO() {
        try {
            if (phoneNumberValidDAO == null) {
                if (databaseHelper != null) {
                    phoneNumberValidDAO = new PhoneNumberValidDAO(databaseHelper.getConnectionSource(), PhoneNumberValid.class);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getPhoneNumberValidDAO", e);
        }
        return phoneNumberValidDAO;
    }

    /**
     * Unlike the address and phone getters, this and the two history getters let a SQLException
     * escape to the caller.
     */
    public ScannedQRcodeDAO getScannedQRcodeDAO() throws java.sql.SQLException {
        if (scannedQRcodeDAO == null) {
            if (databaseHelper != null) {
                scannedQRcodeDAO = new ScannedQRcodeDAO(databaseHelper.getConnectionSource(), ScannedQRcode.class);
            }
        }
        return scannedQRcodeDAO;
    }

    public HistoryDAO getHistoryDAO() throws java.sql.SQLException {
        if (historyDAO == null) {
            if (databaseHelper != null) {
                historyDAO = new HistoryDAO(databaseHelper.getConnectionSource(), History.class);
            }
        }
        return historyDAO;
    }

    public HistoryAddressDAO getHistoryAddressDAO() throws java.sql.SQLException {
        if (historyAddressDAO == null) {
            if (databaseHelper != null) {
                historyAddressDAO = new HistoryAddressDAO(databaseHelper.getConnectionSource(), HistoryAddress.class);
            }
        }
        return historyAddressDAO;
    }

    /**
     * Does nothing when initialisation failed or the helper is already closed.
     */
    public void dropAllTables() {
        if (databaseHelper != null && databaseHelper.isOpen()) {
            databaseHelper.dropAllTables();
        }
    }

    /**
     * Reports counts for three tables; if a count fails it logs and returns the text built so far,
     * e.g. "TableSizes : Address :5" when the phone count throws.
     */
    public String allTableSizeToString() {
        StringBuffer alltableInfos = new StringBuffer();
        try {
            if (getAddressDAO() != null) {
                alltableInfos.append("TableSizes :");

                alltableInfos.append(" Address :");
                alltableInfos.append(getAddressDAO().countOf());

                alltableInfos.append(", PhoneNumberValid :");
                alltableInfos.append(getPhoneNumberValidDAO().countOf());

                alltableInfos.append(", ScannedQRcode :");
                alltableInfos.append(getScannedQRcodeDAO().countOf());

            } else {
                Log.e(TAG, "NO OrderDetailDAO");
                return "NO OrderDetailDAO";
            }
        } catch (Exception e) {
            Log.e(TAG, "logTableSize", e);
        }
        return alltableInfos.toString();
    }

    public String getExternalPath() {
        return externalPath;
    }

    /**
     * Closes the helper before the handle taken from it; each call is skipped when initialisation
     * left it null.
     */
    public void close() {
        if (databaseHelper != null && databaseHelper.isOpen()) {
            databaseHelper.close();
        }
        if (db != null) {
            db.close();
        }
    }

}
