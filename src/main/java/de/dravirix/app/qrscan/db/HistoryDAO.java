/*
 * Stores scan history records and the HistoryAddress rows linked to them. Saving creates the
 * history, attaches addresses to its foreign collection, then updates it. Deleting removes the
 * linked addresses through a caller-supplied HistoryAddressDAO before the history row itself. The
 * Flowable variants run on subscription, emit once and complete, and send exceptions to onError.
 * The plain methods log failures and return null, 0 or false.
 */
package de.dravirix.app.qrscan.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import de.dravirix.app.utils.Log;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryDAO extends BaseDaoImpl<History, Integer> {


    private static final String TAG = HistoryDAO.class.getSimpleName();

    //----------------------------
    // Construction
    //----------------------------
    public HistoryDAO(final ConnectionSource cs, final Class<History> clz) throws SQLException {
        super(cs, clz);
    }


    /**
     * Takes the newest record by descending id, limited to one row. Returns null for an empty
     * table or after a logged query error.
     */
    public History getLastRecordSet() {
        try {
            List<History> results = queryBuilder().orderBy("id", false).limit(1L).query();
            if (results != null && results.size() > 0) {
                return results.get(0);
            }
        } catch (Exception e) {
            Log.e(getClass().getName(),e.getMessage(),e);
        }
        return null;
    }


    /**
     * Emits a list holding zero or one element, the newest row. An empty list is emitted in place
     * of a null result.
     */
    public Flowable<List<History>> getLastRecordSetRx() {
        return Flowable.create(emitter -> {
            if (emitter.isCancelled())
                return;
            List<History> results = queryBuilder().orderBy("id", false).limit(1L).query();
            emitter.onNext(results == null ? new ArrayList<>() : results);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * A history without its collection gets an empty foreign collection assigned under the field
     * name historyAddresses before the address is added.
     */
    public void addHistoryAddress(History pHistory, HistoryAddress pAddress) throws SQLException {
        // dann noch die anderen wegspeichern
        if ( pHistory.getHistoryAddresses() == null)
            assignEmptyForeignCollection(pHistory,"historyAddresses");

        pHistory.getHistoryAddresses().add(pAddress);
    }

    public History getHistoryById(final int addressId) {
        History lHistory = null;
        try {
            List<History> list = queryBuilder().where().idEq(addressId).query();
            if (list != null && list.size() > 0) {
                lHistory = list.get(0);
            }
        } catch (Exception e) {
            Log.e(TAG,"getHistoryById "+addressId,e);
        }

        return lHistory;
    }

    /**
     * Creates the history first and returns its create count. Each listed address is then created
     * through pODSDao, whose counts are ignored. A null or empty list creates only the history.
     */
    public int createWithHistoryAddress(final HistoryAddressDAO pODSDao, final History pHistory) throws SQLException {
        if ( pHistory.getHistoryAddressesAsList() == null || pHistory.getHistoryAddressesAsList().size() == 0) {
           return super.create(pHistory);
        } else {
            int iRetVal = super.create(pHistory);
            for ( HistoryAddress lAddress : pHistory.getHistoryAddressesAsList()) {
                pODSDao.create(lAddress);
            }
            return iRetVal;
        }
    }


    public Flowable<History> saveHistoryWithAddressesRx(final HistoryAddressDAO pODSDao,final History pHistory,List<Address> pAddressList,boolean isLokal) {
        return Flowable.create(emitter -> {
            if (emitter.isCancelled())
                return;

            // With isLokal set, every history created before now is deleted together with its
            // addresses first. Then the history is created, each Address is attached wrapped in a
            // new HistoryAddress, and update writes the record again before it is emitted.
            if (isLokal) {
                deleteHistoryBeforeDate(pODSDao, new Date());
            }
            create(pHistory);
            for ( Address lAddress : pAddressList) {
                addHistoryAddress(pHistory,new HistoryAddress(lAddress));
            }
            update(pHistory);

            emitter.onNext(pHistory);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }


    /**
     * loescht alle History aber vorher die zugehoerigen Adressen
     */
    public int deleteHistoryBeforeDate(final HistoryAddressDAO pODSDao,final Date pDate) throws SQLException {
        int iRetval = 0;
        // Matches only rows whose create_date is strictly earlier than pDate. The total counts
        // deleted history rows, not addresses, and any SQLException propagates to the caller.
        List<History> results = queryBuilder().where().lt("create_date", pDate).query();

        for (History lHistory : results) {
            // alle verknuepften Adressen aus der DB loeschen
            for ( HistoryAddress lAddress : lHistory.getHistoryAddresses()) {
                pODSDao.delete(lAddress);
            }
            int res = super.delete(lHistory);
            iRetval+=res;
        }
        return iRetval;
    }

    public int deleteByHistory(final HistoryAddressDAO pODSDao,History pHistory  ) {
        int iRetval        = 0;
        // A null history deletes nothing and returns 0. Otherwise the result is the history row's
        // delete count, or 0 if an exception was logged before that delete ran.
        if ( pHistory == null ) return 0;

        try {
            if (pHistory.getHistoryAddressesAsList() != null) {
                for ( HistoryAddress lAddress : pHistory.getHistoryAddressesAsList()) {
                    pODSDao.delete(lAddress);
                }
            }
            int res = super.delete(pHistory);
            iRetval+=res;


        } catch (Exception pE) {
            Log.e(TAG,"delete "+pHistory,pE);
        }
        return iRetval;
    }


    public boolean clearTable() {
        try {
            // Clears only the history table; address rows need HistoryAddressDAO.clearTable.
            // Returns false after logging an SQLException.
            TableUtils.clearTable(connectionSource, History.class);
            return true;
        } catch (SQLException e) {
            Log.e(TAG,"clearTable",e);
        }
        return false;
    }

}
