package com.garreno.cns.vbd.wb.data.ui;

import android.content.ContentValues;
import android.database.Cursor;

import com.garreno.cns.vbd.wb.data.ui.datamanager.UserDataHelper;

import org.robolectric.RuntimeEnvironment;

import start.Host;

/** Records stored offline, as the screening form stores them when the server cannot be reached. */
final class Offline {

    private Offline() {
    }

    /** Stores a mother with one boy and his photo, and a defect picture if he has a defect. */
    static void store(String fileId, String mother, boolean defect) {
        UserDataHelper helper = helper();
        ContentValues values = new ContentValues();
        values.put("app_ver", "8.0");
        values.put("file_id", fileId);
        values.put("obj_dt", "12-03-2024");
        values.put("obj_time", "10-15-00");
        values.put("obj_imei", Host.IMEI);
        values.put("m_nm", mother);
        values.put("no_of_babies", "1");
        helper.insertData(values, UserDataHelper.TABLE_MOTHER_DTLS);
        String id = String.valueOf(count("select max(mother_id) from mother_dtls"));
        values = new ContentValues();
        values.put("foreign_mother_id", id);
        values.put("child_id", "01");
        values.put("child_sex", "Male");
        values.put("child_vbd", defect ? "Yes" : "No");
        helper.insertData(values, UserDataHelper.TABLE_CHILD_DETAILS);
        values = new ContentValues();
        values.put("foreign_mother_id", id);
        values.put("child_id", "01");
        values.put("img_b64", "aGVsbG8=");
        helper.insertData(new ContentValues(values), UserDataHelper.TABLE_IMG_CHILD);
        if (defect) {
            values.put("defect_code", "00303");
            helper.insertData(values, UserDataHelper.TABLE_IMG_VBD);
        }
        helper.close();
    }

    /** The number of rows in the mother table and its three child tables together. */
    static int rows() {
        return count("select (select count(*) from mother_dtls) + (select count(*) from child_details)"
                + " + (select count(*) from img_child) + (select count(*) from img_vbd)");
    }

    static int count(String query) {
        UserDataHelper helper = helper();
        Cursor cursor = helper.getData(query);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        helper.close();
        return count;
    }

    private static UserDataHelper helper() {
        return new UserDataHelper(RuntimeEnvironment.getApplication());
    }
}
