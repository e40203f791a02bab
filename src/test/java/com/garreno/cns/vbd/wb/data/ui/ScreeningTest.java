/*
 * Exercises the screening form through ScreeningForm's helpers. The tests cover a successful
 * upload and its summary, the server's old-version and already-registered answers, and an upload
 * that fails while the server is down. They also check the urban, other-state and UPHC fields in
 * the stored mother row, and every validation toast in the order the form checks them. Stored rows
 * are read back with rows(sql) only after a failed upload, because that is when the record goes to
 * the local tables.
 */
package com.garreno.cns.vbd.wb.data.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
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
        // The fix 23.4012345678 is shown as 23.4012345. It is cut to seven decimals, not rounded,
        // since rounding would give 23.4012346.
        assertEquals("23.4012345", ((TextView) view(R.id.txtLati)).getText().toString());
        assertEquals("88.5012345", ((TextView) view(R.id.txtLong)).getText().toString());
        fillMother("1");
        fillChild(1, "Male", "No");
        assertEquals(android.view.View.VISIBLE, view(R.id.btnLay).getVisibility());
        // "null" means Upload gave no toast at all, since upload() passes a missing toast through
        // String.valueOf.
        assertEquals("null", upload());
        // The success alert's positive button leads to the summary alert. That alert names the
        // mother, a file id starting with the prefix shown, and the child id assigned to child 01.
        click(alertSaying(home.getString(R.string.strUploadSuccess)).getButton(DialogInterface.BUTTON_POSITIVE));
        String summary = message(alertSaying("Mother Rina Das saved with File Id 356938035643809_"));
        assertTrue(summary, summary.contains("Child 01 (Male): Child Id WB000001"));
        // Only the form opened anew after the answer takes location updates, until it is left.
        LocationManager gps = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // While the newly opened form is showing it holds exactly one location listener, and
        // leaving it for nav_View removes that listener.
        assertEquals(1, shadowOf(gps).getLocationUpdateListeners().size());
        open(R.id.nav_View);
        assertEquals(0, shadowOf(gps).getLocationUpdateListeners().size());
    }

    @Test
    public void answersOldApkExistAndAFailedConnection() throws Exception {
        openScreening();
        // A server version of 9.0 brings up the update alert. Its positive button opens a VIEW
        // intent for the Play Store page.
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
        // The test waits until the clock is within the first 300 ms of a second, so both taps fall
        // in the same second and share one file_id. The 1500 ms sleep lets both answers arrive,
        // and the second answer gives the already-registered alert.
        while (System.currentTimeMillis() % 1000 > 300) {
            Thread.sleep(10);
        }
        View upload = view(R.id.btnUpload);
        upload.performClick();
        upload.performClick();
        Thread.sleep(1500);
        alertSaying(home.getString(R.string.strAlreadyRegister));

        // With the server stopped the upload fails, and the record is kept in the local tables.
        server.stop();
        fillMother("1");
        fillChild(1, "Female", "No");
        upload();
        alertSaying(home.getString(R.string.strUploadFailed));
        // The stored codes follow the picks from fillMother: Nadia 086, Krishnagar-I 08601, the
        // village 086011 and the sub-centre 1001. The picked dates are stored as yyyy-MM-dd, so 10
        // January 2024 becomes 2024-01-10.
        assertTrue(rows("select m_nm, dt_code, bk_code, vl_code, hlthfaci_cd, lmp_date, delv_date from mother_dtls")
                .equals("Rina Das|086|08601|086011|1001|2024-01-10|2024-10-12\n"));
        assertEquals("01|Female|2800|48|34|No\n", rows("select child_id, child_sex, child_weight,"
                + " child_length, child_hd_circum, child_vbd from child_details"));
        // With no defect and no photo, the image column holds an empty string. A NULL would have
        // been read back as "null".
        assertEquals("01|No|\n", rows("select child_id, child_vbd, img_b64 from img_child"));
        // Even with no defect, img_vbd gets one row whose three columns are all empty strings.
        assertEquals("||\n", rows("select child_id, defect_code, img_b64 from img_vbd"));
    }

    /** The urban residence, the other-state choice and the UPHC cascade reach the stored record. */
    @Test
    public void carriesUrbanResidenceOtherStateAndUphcIntoTheRecord() throws Exception {
        openScreening();
        fillMother("1");
        select(R.id.spnMthrDist, "Kolkata");
        select(R.id.spnResTyp, "Urban");
        select(R.id.spnMthrTlkUlb, "Kolkata Municipal Corporation Borough-I");
        type(R.id.edtMthrWrd, "7");
        click(view(R.id.chkMthrMig));
        select(R.id.spnMthrMigSt, "Bihar");
        select(R.id.spnMthrMigDt, "Patna");
        type(R.id.edtMthrMigAdd, "Gandhi Maidan");
        click(((android.widget.RadioGroup) view(R.id.rdGrpSCuphc)).getChildAt(1));
        select(R.id.spnDist, "Kolkata");
        select(R.id.spnUrban, "Kolkata Municipal Corporation Borough-I");
        select(R.id.spnUPHC, "Kumartuli UPHC");
        fillChild(1, "Male", "No");
        server.stop();
        upload();
        alertSaying(home.getString(R.string.strUploadFailed));
        // For Urban, bk_code takes the body's code 09451 and vl_code takes ward 7. The second
        // radio button sets hlthfaci_lvl to uphc, and Kumartuli UPHC gives 2008, with the facility
        // district and block taken from the facility spinners.
        assertEquals("094|09451|Urban|7|No|N/A|Gandhi Maidan|uphc|2008|094|09451\n", rows("select dt_code, bk_code,"
                + " bk_ub_stat, vl_code, whtr_oth_st, oth_st_code, oth_add, hlthfaci_lvl, hlthfaci_cd, hlth_faci_dt,"
                + " hlth_faci_bk from mother_dtls"));
    }

    /** Walks validateUserData's rules in order, each toast given until its field is mended. */
    @Test
    public void refusesEachMissingOrBadFieldInTurn() throws Exception {
        openScreening();
        // An empty ID passes. Only a wrong length is refused: 9 and 11 digits get the toast, and
        // 10 digits pass.
        assertEquals("Please Enter Mother Name!", upload());
        select(R.id.spnNoBabies, "1");
        type(R.id.edtMthrMcts, "123456789");
        assertEquals("Please Enter a valid MatriMa ID / RCH ID!", upload());
        type(R.id.edtMthrMcts, "12345678901");
        assertEquals("Please Enter a valid MatriMa ID / RCH ID!", upload());
        type(R.id.edtMthrMcts, "1234567890");
        assertEquals("Please Enter Mother Name!", upload());
        type(R.id.edtMthrNm, "Rina Das");
        type(R.id.edtMthrMob, "91234");
        assertEquals("Please Enter Valid Mother/Father Phone Number!", upload());
        type(R.id.edtMthrMob, "9123456780");
        assertEquals("Please Select Mother Caste!", upload());
        select(R.id.spnMthrCst, "Other");
        assertEquals("Please Select Other Mother Caste!", upload());
        type(R.id.edtMthrCstOth, "Rajbanshi");
        assertEquals("Please Select Mother's District!", upload());
        // The other-state district needs a typed name, and the address is checked before
        // residence. Moving back to Nadia then brings up the residence checks.
        select(R.id.spnMthrDist, "Any District Other than West Bengal");
        assertEquals("Please Enter District Name!", upload());
        type(R.id.edtOthDist, "Dhanbad");
        assertEquals("Please Enter Mother's Residing Address!", upload());
        type(R.id.edtMthrAdd, "Station Road");
        select(R.id.spnMthrDist, "Nadia");
        assertEquals("Please Select Mother's Place of Residence!", upload());
        select(R.id.spnResTyp, "Rural");
        assertEquals("Please Select Mother's Sub-District/Urban(M/M.corp)!", upload());
        select(R.id.spnMthrTlkUlb, "Krishnagar-I");
        assertEquals("Please Select Mother's Revenue Village!", upload());
        select(R.id.spnMthrReVl, "Bhandarkhola");
        // Rural needs a village and Urban needs a ward, so the LMP toast shows that each address
        // rule is met.
        assertEquals("Please Enter LMP Date!", upload());
        select(R.id.spnResTyp, "Urban");
        select(R.id.spnMthrTlkUlb, "Krishnagar Municipality");
        assertEquals("Please Enter Mother's Ward No!", upload());
        type(R.id.edtMthrWrd, "12");
        assertEquals("Please Enter LMP Date!", upload());

        int nextYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
        // A future date is refused as soon as it is picked, with its own toast, and the field
        // stays empty.
        pickDate(R.id.edtLmpDt, nextYear, 1, 10);
        assertEquals("LMP Date cannot be greater than Current Date!", toast());
        assertEquals("Please Enter LMP Date!", upload());
        pickDate(R.id.edtLmpDt, 2024, 1, 10);
        assertEquals("Please Enter Date of Delivery!", upload());
        pickDate(R.id.edtDelDt, nextYear, 10, 12);
        assertEquals("Delivery date can't be future date!", toast());
        assertEquals("Please Enter Date of Delivery!", upload());
        pickDate(R.id.edtDelDt, 2024, 10, 12);
        // The delivery date is copied to child 1's date of birth as dd-MM-yyyy.
        assertEquals("12-10-2024", ((TextView) view(R.id.edtDateOfBirth1)).getText().toString());

        page(R.id.p3);
        assertEquals("Please Select Place of Screening of Child 1!", upload());
        select(R.id.spnPlaceScreening1, "SNCU");
        // The name is cleared so that its check is reached.
        type(R.id.edtChldName1, "");
        assertEquals("Please Enter Name of Child 1!", upload());
        type(R.id.edtChldName1, "Baby of Rina Das");
        assertEquals("Please Select Sex of Child 1!", upload());
        select(R.id.spnSexChld1, "Male");
        assertEquals("Please Enter Birth Weight of Child 1!", upload());
        // Weights 499 and 6501 are refused and 2800 passes. In the same way, lengths 29.5 and 70.5
        // and a head size of 999.5 are refused.
        type(R.id.edtBirthWeight1, "499");
        assertEquals("Please Enter Child 1 Weight between 500 to 6500!", upload());
        type(R.id.edtBirthWeight1, "6501");
        assertEquals("Please Enter Child 1 Weight between 500 to 6500!", upload());
        type(R.id.edtBirthWeight1, "2800");
        type(R.id.edtBirthLength1, "29.5");
        assertEquals("Please Enter Child 1 Length between 30.00 to 70.00.", upload());
        type(R.id.edtBirthLength1, "70.5");
        assertEquals("Please Enter Child 1 Length between 30.00 to 70.00.", upload());
        type(R.id.edtBirthLength1, "48");
        type(R.id.edtHeadCircumference1, "999.5");
        assertEquals("Please Enter Child 1 Head Circumference must be under 999.00.", upload());
        type(R.id.edtHeadCircumference1, "34");
        assertEquals("Please Select Birth Defects of Child 1!", upload());
        select(R.id.spnBrthDef1, "Yes");
        // Answering Yes without picking a defect gets its own toast.
        assertEquals("Please Select Defect from List for Child 1!", upload());
        // A defect photographed, then the answer changed to No and back: its photo is gone.
        click(view(R.id.ivCh101));
        click(tick(defectRow(1, "Anencephaly")));
        click(add(defectRow(1, "Anencephaly")));
        takePhoto();
        select(R.id.spnBrthDef1, "No");
        select(R.id.spnBrthDef1, "Yes");
        assertEquals("Please Capture all the images of VBD defect list for Child 1!", upload());
    }
}
