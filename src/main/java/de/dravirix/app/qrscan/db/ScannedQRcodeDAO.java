/*
 * Stores scanned QR codes. Offers the newest entry plus two ways to empty the table: deleting row
 * by row, or clearing it in one step.
 */
package de.dravirix.app.qrscan.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import de.dravirix.app.utils.Log;

import java.sql.SQLException;
import java.util.List;

public class ScannedQRcodeDAO extends BaseDaoImpl<ScannedQRcode, Integer> {


    private static final String TAG = ScannedQRcodeDAO.class.getSimpleName();

    //----------------------------
    // Construction
    //----------------------------
    public ScannedQRcodeDAO(final ConnectionSource cs, final Class<ScannedQRcode> clz) throws SQLException {
        super(cs, clz);
    }


    public ScannedQRcode getLastRecordSet() {
        try {
            // Takes the newest row by descending id. Returns null on an empty table or after a
            // logged error.
            List<ScannedQRcode> results = queryBuilder().orderBy("id", false).limit(1L).query();
            if (results != null && results.size() > 0) {
                return results.get(0);
            }
        } catch (Exception e) {
            Log.e(TAG,e.getMessage(),e);
        }
        return null;
    }

    /**
     * loescht alle gespeicherten ScannCodes
     */
    public int deleteAllScannCode() {
        int count = 0;
        try {
            // Every row is loaded and then deleted singly in descending id order. count is used
            // only in the error log. The method returns 0 on every path: after deleting rows, when
            // none exist, or when an error stops the loop partway.
            List<ScannedQRcode> results = queryBuilder().orderBy("id", false).query();
            if (results != null && results.size() > 0) {
                count = results.size();
                for ( ScannedQRcode lSQR : results) {
                    delete(lSQR);
                }
                return 0;
            }
        } catch (Exception e) {
            Log.e(TAG,"deleteAllScannCode :"+count,e);
        }
        return 0;
    }





    public boolean clearTable() {
        try {
            // Unlike deleteAllScannCode, this reports the outcome: true on success, false after
            // logging an SQLException.
            TableUtils.clearTable(connectionSource, ScannedQRcode.class);
            return true;
        } catch (SQLException e) {
            Log.e(TAG,"clearTable",e);
        }
        return false;
    }
}
