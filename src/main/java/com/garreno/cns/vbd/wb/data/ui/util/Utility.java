package com.garreno.cns.vbd.wb.data.ui.util;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small helpers for form values, today's date and the app's folders.
 */
public class Utility {

    private static final String APP_FOLDER = "WBVBD/";

    /**
     * Optional text as sent and stored: an empty (or missing) value becomes "N/A".
     */
    public static String checkVal(String str) {
        if (str == null || str.trim().length() == 0) {
            return "N/A";
        }
        return str;
    }

    /**
     * Spinner text as sent: the "Select" placeholder becomes "N/A".
     */
    public static String checkCmbData(String str) {
        if (str == null || str.trim().length() == 0 || str.trim().equalsIgnoreCase("Select")) {
            return "N/A";
        }
        return str;
    }

    /** Today as dd-MM-yyyy, for display. */
    public static String getDate() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    /** Today as yyyy-MM-dd, the form the date pickers store. */
    public static String getReversedDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Today as dd-MM-yyyy, the phone's date for comparisons. */
    public static String getMobDate() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    /**
     * Whole weeks between the two dates, in either order. Days are rounded so a daylight-saving
     * shift does not lose one.
     */
    public static int getWeeksBetween(Date a, Date b) {
        long days = Math.round(Math.abs(b.getTime() - a.getTime()) / 86400000.0);
        return (int) (days / 7);
    }

    /** The app's folder on external storage, ending in "/". */
    public static String getRTDASPathsuper() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + APP_FOLDER;
    }

    /** The app's temp folder (photos being taken), ending in "/". */
    public static String getRTDASPathsuperTemp() {
        return getRTDASPathsuper() + "temp/";
    }
}
