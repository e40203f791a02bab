package com.garreno.cns.vbd.wb.data.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreeningTest extends ScreeningForm {

    @Test
    public void screensAChildAndShowsTheSummary() throws Exception {
        openScreening();
        assertEquals("23.4012345", ((TextView) view(R.id.txtLati)).getText().toString());
        assertEquals("88.5012345", ((TextView) view(R.id.txtLong)).getText().toString());
        fillMother("1");
        fillChild(1, "Male", "No");
        assertEquals(android.view.View.VISIBLE, view(R.id.btnLay).getVisibility());
        assertEquals("null", upload());
        click(alertSaying(home.getString(R.string.strUploadSuccess)).getButton(DialogInterface.BUTTON_POSITIVE));
        String summary = message(alertSaying("Mother Rina Das saved with File Id 356938035643809_"));
        assertTrue(summary, summary.contains("Child 01 (Male): Child Id WB000001"));
    }

    @Test
    public void answersOldApkExistAndAFailedConnection() throws Exception {
        openScreening();
        server.currentVersion = "9.0";
        fillMother("1");
        fillChild(1, "Female", "No");
        upload();
        click(alertSaying(home.getString(R.string.strUpdateApp)).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        // A second tap on Upload within the same second sends the same file_id again.
        server.currentVersion = "8.0";
        fillMother("1");
        fillChild(1, "Female", "No");
        while (System.currentTimeMillis() % 1000 > 300) {
            Thread.sleep(10);
        }
        View upload = view(R.id.btnUpload);
        upload.performClick();
        upload.performClick();
        Thread.sleep(1500);
        alertSaying(home.getString(R.string.strAlreadyRegister));

        server.stop();
        fillMother("1");
        fillChild(1, "Female", "No");
        upload();
        alertSaying(home.getString(R.string.strUploadFailed));
        assertTrue(rows("select m_nm, dt_code, bk_code, vl_code, hlthfaci_cd, lmp_date, delv_date from mother_dtls")
                .equals("Rina Das|086|08601|086011|1001|2024-01-10|2024-10-12\n"));
        assertEquals("01|Female|2800|48|34|No\n", rows("select child_id, child_sex, child_weight,"
                + " child_length, child_hd_circum, child_vbd from child_details"));
        assertEquals("01|No|\n", rows("select child_id, child_vbd, img_b64 from img_child"));
        assertEquals("||\n", rows("select child_id, defect_code, img_b64 from img_vbd"));
    }
}
