/*
 * Validates scanned barcodes and keeps the stored addresses in line with them, using the injected
 * address database. checkAndSaveQRcode parses a raw code and, when it is valid, makes it the
 * single stored scan. getQrCodeFromDb rebuilds a helper from that stored scan. checkAddressFields
 * copies the code's flags onto every stored address and reports whether all of them pass
 * validation. Failures are logged and turned into a fallback result instead of being thrown.
 */
package de.dravirix.app.qrscan.services;

import de.dravirix.app.dagger.Injector;
import de.dravirix.app.qrscan.db.Address;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;
import de.dravirix.app.qrscan.db.ScannedQRcode;
import de.dravirix.app.qrscan.utils.QrBarcodeHelper;
import de.dravirix.app.utils.Log;
import de.dravirix.app.utils.StringUtil;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class BarcodeValidationService {
	private static final String TAG = BarcodeValidationService.class.getSimpleName();
	@Inject
	AddressDatabaseServiceJ256 addressDatabaseServiceJ256;

	@Inject
	public BarcodeValidationService() {
		Injector.INSTANCE.getApplicationComponent().inject(this);
	}


	/**
	 * Returns the parsed helper even when it is invalid, so callers can inspect it; if parsing
	 * throws, the empty helper created first is returned instead.
	 */
	public QrBarcodeHelper checkAndSaveQRcode(String barcode) {
		QrBarcodeHelper qrBarcodeHelper = new QrBarcodeHelper();
		try {
			qrBarcodeHelper = new QrBarcodeHelper(barcode);

			if (qrBarcodeHelper.isValid()) {//we only use one scannedQrcode in the table
				// Clearing before the insert keeps at most one scanned code in the table, so
				// getQrCodeFromDb reads back this one.
				addressDatabaseServiceJ256.getScannedQRcodeDAO().deleteAllScannCode();
				ScannedQRcode scannedQRcode = new ScannedQRcode();
				scannedQRcode.setRawQrCode(qrBarcodeHelper.getRawString());
				addressDatabaseServiceJ256.getScannedQRcodeDAO().create(scannedQRcode);

			}
		} catch (Exception e) {
			Log.e(TAG, "checkAndSaveQRcode :'" + barcode + "'", e);
		}
		return qrBarcodeHelper;
	}

	/**
	 * barcodeHelper must be non-null, since its flags are read before the try block. Returns false
	 * for a missing organizer or event id, an empty address table, any exception, or any address
	 * that fails isValid.
	 */
	public boolean checkAddressFields(QrBarcodeHelper barcodeHelper, QrBarcodeHelper oldBarcodeHelper, boolean checkRequiredOnly) {
		Log.d(TAG, "checkAddressFields " + barcodeHelper + "\n old : " + oldBarcodeHelper);
		long flags = barcodeHelper.getFlags();
		long entryFlag = barcodeHelper.getEventFlags();
		boolean valid = false;
		try {
			//Check organizer and event id is not empty
			if (StringUtil.isEmpty(barcodeHelper.getOrganizerID() ) || StringUtil.isEmpty(barcodeHelper.getEventIdentification())) {
				Log.e(TAG, "Organizer or Event Id is empty " + barcodeHelper.toString());
				return false;
			}
			boolean allValid = true;

			boolean organizerOrEventChanged = false;
			if (oldBarcodeHelper != null) {
				// For example, if the organizer stays the same but the event id changes, every
				// address is rewritten below, even one whose flags already match.
				organizerOrEventChanged = !barcodeHelper.getOrganizerID().equals(oldBarcodeHelper.getOrganizerID()) || !barcodeHelper.getEventIdentification().equals(oldBarcodeHelper.getEventIdentification());
			}

			List<Address> addresses = addressDatabaseServiceJ256.getAddressDAO().queryForAll();
			if (addresses.size() < 1) {
				return false;
			}

			for (Address address : addresses) {
				if (address.getFlags() != flags || address.getEntryFlags() != entryFlag || organizerOrEventChanged) {
					address.setFlags(flags);
					address.setEntryFlags(entryFlag);
					address.setUpdateDate(new Date(System.currentTimeMillis()));
					address.setHealthyCheck(false);
					addressDatabaseServiceJ256.getAddressDAO().update(address);
					allValid &= address.isValid(checkRequiredOnly);
				} else {
					if (!address.isValid(checkRequiredOnly)) {
						allValid = false;
					}
				}
			}
			valid = allValid;

		} catch (Exception e) {
			Log.e(TAG, "checkAddressFields " + barcodeHelper, e);
		}

		Log.d(TAG, "valid :" + valid);
		return valid;
	}

	public QrBarcodeHelper getQrCodeFromDb() {
		ScannedQRcode result = null;

		try {
			result = addressDatabaseServiceJ256.getScannedQRcodeDAO().getLastRecordSet();
			if (result != null) {
				QrBarcodeHelper barcodeHelper = new QrBarcodeHelper(result.getRawQrCode());
				return barcodeHelper;
			}
		} catch (Exception e) {
			Log.e(TAG, "getQrCodeFromDb :" + result, e);
		}
		return null;
	}

}
