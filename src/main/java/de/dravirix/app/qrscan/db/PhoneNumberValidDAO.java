/*
 * Keeps a table of validated phone numbers with their signatures. Besides a newest-row lookup and
 * table clearing, it offers Flowables that read all rows, or save a number and then emit the whole
 * table again. These Flowables run on subscription and pass exceptions to onError.
 */
package de.dravirix.app.qrscan.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import de.dravirix.app.utils.Log;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.sql.SQLException;
import java.util.List;

public class PhoneNumberValidDAO extends BaseDaoImpl<PhoneNumberValid, Integer> {


    private static final String TAG = PhoneNumberValidDAO.class.getSimpleName();

    //----------------------------
    // Construction
    //----------------------------
    public PhoneNumberValidDAO(final ConnectionSource cs, final Class<PhoneNumberValid> clz) throws SQLException {
        super(cs, clz);
    }


    /**
     * The row with the highest id wins. Returns null for an empty table or after a logged error.
     */
    public PhoneNumberValid getLastRecordSet() {
        try {
            List<PhoneNumberValid> results = queryBuilder().orderBy("id", false).limit(1L).query();
            if (results != null && results.size() > 0) {
                return results.get(0);
            }
        } catch (Exception e) {
            Log.e(TAG,e.getMessage(),e);
        }
        return null;
    }


    public Flowable<List<PhoneNumberValid>> getAllAddressesRx() {
        return Flowable.create(emitter -> {
            if (emitter.isCancelled())
                return;
            List<PhoneNumberValid> addressList = queryForAll();
            emitter.onNext(addressList);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Speichert eine gueltigte PhoneNumber und liest die komplette Liste im Anschluss ein.
     */
    public Flowable<List<PhoneNumberValid>> saveValidPhoneNumberRx(PhoneNumberValid pPhoneNumber) {
        return Flowable.create(emitter -> {
            if (emitter.isCancelled())
                return;
            // The save works as an upsert keyed on phone. Stored rows are scanned in order, and
            // the first one whose phone matches takes the new signature and is updated;
            // pPhoneNumber is inserted only when nothing matches. A failed update or insert is
            // only logged, and the emitted list is read fresh after the write. pPhoneNumber.phone
            // must not be null, because equals is called on it.
            boolean update = false;
            List<PhoneNumberValid> addressList = queryForAll();
            for ( PhoneNumberValid lBO : addressList ) {
                if ( pPhoneNumber.phone.equals(lBO.phone)) {
                    lBO.signature = pPhoneNumber.signature;

                    int iResult = PhoneNumberValidDAO.this.update(lBO);
                    if ( iResult != 1 ) {
                        Log.e(TAG,"Update validate Number "+lBO);
                    }
                    update = true;
                    break;
                }
            }
            if ( !update ) {
                int iResult = PhoneNumberValidDAO.this.create(pPhoneNumber);
                if ( iResult != 1 ) {
                    Log.e(TAG,"create failed "+pPhoneNumber);
                }
            }

            emitter.onNext(queryForAll());
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }


    public boolean clearTable() {
        try {
            TableUtils.clearTable(connectionSource, PhoneNumberValid.class);
            return true;
        } catch (SQLException e) {
            Log.e(TAG,"clearTable",e);
        }
        return false;
    }

}
