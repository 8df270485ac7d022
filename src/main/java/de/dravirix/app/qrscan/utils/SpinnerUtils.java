/*
 * Helpers for country spinners. loadCountryList reads a raw XML resource, chosen by name, into a
 * list of Country objects with XmlPullCountry. getSelectedCountryId finds the list position of a
 * country code.
 */
package de.dravirix.app.qrscan.utils;

import android.app.Activity;

import de.dravirix.app.qrscan.forms.Country;
import de.dravirix.app.utils.Log;

import java.io.InputStream;
import java.util.ArrayList;

public class SpinnerUtils {
    private static final String TAG = SpinnerUtils.class.getSimpleName();

    public static ArrayList<Country> loadCountryList(String file, Activity activity) {
        ArrayList<Country> list = new ArrayList<>();
        try {
            // An unknown name gives id 0, and opening raw resource 0 throws. That exception is
            // caught below, so the method returns an empty list instead of failing.
            int fileId = activity.getResources().getIdentifier(file, "raw", activity.getPackageName());
            InputStream inputStream = activity.getResources().openRawResource(fileId);
            XmlPullCountry xppc = new XmlPullCountry();
            xppc.setFilePath(inputStream);
            list = xppc.getCountryList();
        } catch (Exception e) {
            Log.e(TAG, "read country list :" + file, e);
        }
        return list;
    }

    /**
     * Returns the index of the first entry whose code equals countryIso, or -1 if none does. A
     * null countryIso therefore gives -1.
     */
    public static int getSelectedCountryId(ArrayList<Country> countryList, String countryIso) {
        int code = -1;
        for (int i = 0; i < countryList.size(); i++) {
            if (countryList.get(i).getCode().equals(countryIso)) {
                code = i;
                break;
            }
        }
        return code;
    }
}
