/*
 * Binds the shared address DAO to the Address entity and adds two ways to empty the address table,
 * synchronously with a success flag or as a Flowable.
 */
package de.dravirix.app.qrscan.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import de.dravirix.app.utils.Log;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.sql.SQLException;

public class AddressDAO extends AddressBaseDAO<Address> {

    private static final String TAG = AddressDAO.class.getSimpleName();

    public AddressDAO(ConnectionSource connectionSource, Class<Address> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns false instead of throwing when the clear fails, logging the cause.
     */
    public boolean clearTable() {
        try {
            TableUtils.clearTable(connectionSource, Address.class);
            return true;
        } catch (SQLException ex) {
            Log.e(TAG, "clearTable", ex);
        }
        return false;
    }
    /**
     * Clears only on subscription; a SQLException arrives through onError rather than as a false
     * value.
     */
    public Flowable<Boolean> clearTableRx() {
        return Flowable.create(emitter -> {
            if (emitter.isCancelled()) {
                return;
            }
            TableUtils.clearTable(connectionSource, Address.class);
            emitter.onNext(true);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

}
