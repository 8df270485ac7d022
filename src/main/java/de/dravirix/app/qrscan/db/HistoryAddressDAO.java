/*
 * Gives the history-address table a DAO that can empty the whole table in one of two ways. One way
 * does it at once and reports success as a boolean. The other returns a Flowable that does the
 * work only when it is subscribed.
 */
package de.dravirix.app.qrscan.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import de.dravirix.app.utils.Log;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.sql.SQLException;

public class HistoryAddressDAO extends
        AddressBaseDAO<HistoryAddress> {


    private static final String TAG = HistoryAddressDAO.class.getSimpleName();

    //----------------------------
    // Construction
    //----------------------------
    public HistoryAddressDAO(final ConnectionSource cs, final Class<HistoryAddress> clz) throws SQLException {
        super(cs,clz);
    }


    public boolean clearTable() {
        try {
            TableUtils.clearTable(connectionSource, HistoryAddress.class);
            return true;
        } catch (SQLException e) {
            Log.e(TAG,"clearTable",e);
        }
        return false;
    }


    /**
     * Nothing runs until subscription, and a subscriber that has already cancelled gets no
     * emission. An SQLException from clearTable reaches the subscriber through onError instead of
     * being logged.
     */
    public Flowable<Boolean> clearTableRx() {
        return Flowable.create(emitter -> {
            if (emitter.isCancelled())
                return;
            TableUtils.clearTable(connectionSource, HistoryAddress.class);
            emitter.onNext(true);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

}
