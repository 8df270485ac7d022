/*
 * Adds lookups and reactive wrappers to ORMLite's DAO for the address-like tables keyed by Integer
 * id. The synchronous lookups log any exception and return null, so callers must handle null. Each
 * Rx method returns a cold Flowable that queries only on subscription, emits one value and
 * completes, leaving threading to the caller; a thrown SQLException reaches the subscriber's
 * onError.
 */
package de.dravirix.app.qrscan.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import de.dravirix.app.utils.Log;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.List;

public class AddressBaseDAO<T> extends BaseDaoImpl<T, Integer> {

    private static final String TAG = AddressBaseDAO.class.getSimpleName();

    public AddressBaseDAO(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Orders by id descending with a limit of one, so the row with the highest id wins; null on an
     * empty table or on failure.
     */
    public T getLastRecordSet() {
        T codeDetails = null;
        try {
            List<T> scannedQRCodeList = queryBuilder().orderBy("id", false)
                    .limit(1L).query();

            if (scannedQRCodeList != null && scannedQRCodeList.size() > 0) {
                codeDetails = scannedQRCodeList.get(0);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return codeDetails;
    }

    /**
     * Null when no row has that id or when the query throws.
     */
    public T getAddressId(int idToCheck) {
        T Address = null;
        try {
            QueryBuilder<T, Integer> queryBuilder = queryBuilder();
            List<T> scannedQRCodeList = queryBuilder.where().idEq(idToCheck).query();
            if (scannedQRCodeList != null && scannedQRCodeList.size() > 0) {
                Address = scannedQRCodeList.get(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "getAddressId " + idToCheck, e);
        }
        return Address;
    }

    /**
     * Emits the count deleteById reports, which is 0 when no row matched the id.
     */
    public Flowable<Integer> deleteByIdRx(int id) {
        return Flowable.create(emitter -> {
            if (emitter.isCancelled()) {
                return;
            }
            emitter.onNext(deleteById(id));
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    public Flowable<Long> countOfRx() {
        return Flowable.create(emitter -> {
            if (emitter.isCancelled()) {
                return;
            }
            emitter.onNext(countOf());
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }


    public Flowable<List<T>> getAllAddressesRx() {
        return Flowable.create(emitter -> {
            if (emitter.isCancelled()) {
                return;
            }
            // Sorting the boolean firstAddress column descending puts rows with it set, stored as
            // 1, ahead of the rest.
            emitter.onNext(queryBuilder().orderBy("firstAddress", false).query());
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Fire-and-forget: subscribes itself on the io scheduler, nulls the ticket and seat fields of
     * each row and updates rows one by one, so a failure midway leaves earlier rows already
     * cleared. The AddressBase cast needs T to be an AddressBase subclass; any error is only
     * logged.
     */
    public void resetEventInfosInBackground() {
        Flowable.create(emitter -> {
            if (emitter.isCancelled()) {
                return;
            }
            for (T object : queryForAll()) {
                AddressBase address = (AddressBase) object;
                address.setTicketBarcode(null);
                address.setSeat(null);
                address.setEntrance(null);
                address.setArea(null);
                address.setRow(null);
                address.setSingleSeat(null);
                address.setAddition(null);
                update(object);
            }
            emitter.onNext(true);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(Log.androidMainScheduler())
                .doOnError(t -> Log.e(TAG, "rest event infos", t))
                .subscribe(ignored -> { }, t -> { });
    }

}
