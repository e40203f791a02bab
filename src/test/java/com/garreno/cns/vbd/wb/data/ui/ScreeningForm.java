package com.garreno.cns.vbd.wb.data.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garreno.cns.vbd.wb.data.ui.datamanager.UserDataHelper;
import com.garreno.cns.vbd.wb.data.ui.frags.VbdScreeningUI;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fills the screening form the way a user does, for the screening and defect tests. */
public abstract class ScreeningForm extends AppTest {

    /** Registers the user, gives the device a GPS fix and opens the app on the screening form. */
    protected void openScreening() {
        registered();
        Location fix = new Location("gps");
        fix.setLatitude(23.4012345678);
        fix.setLongitude(88.5012345678);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", fix);
        launch();
        assertTrue(shown() instanceof VbdScreeningUI);
    }

    /** Taps a date field and sets the date in its picker (month 1-12). */
    protected void pickDate(int id, int year, int month, int day) {
        click(view(id));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    protected void page(int id) {
        click(view(id));
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Taps Upload and returns the toast it gives. */
    protected String upload() {
        ShadowToast.reset();
        click(view(R.id.btnUpload));
        return toast();
    }

    /** Mother's page and address page, valid, with the given number of babies. */
    protected void fillMother(String babies) {
        type(R.id.edtMthrMcts, "1234567890");
        type(R.id.edtMthrNm, "Rina Das");
        type(R.id.edtMthrMob, "9123456780");
        select(R.id.spnMthrCst, "General");
        pickDate(R.id.edtLmpDt, 2024, 1, 10);
        pickDate(R.id.edtDelDt, 2024, 10, 12);
        select(R.id.spnNoBabies, babies);
        page(R.id.p2);
        select(R.id.spnMthrDist, "Nadia");
        select(R.id.spnResTyp, "Rural");
        select(R.id.spnMthrTlkUlb, "Krishnagar-I");
        select(R.id.spnMthrReVl, "Bhandarkhola");
        type(R.id.edtMthrAdd, "Station Road");
        click(((RadioGroup) view(R.id.rdGrpSCuphc)).getChildAt(0));
        select(R.id.spnDist, "Nadia");
        select(R.id.spnBlock, "Krishnagar-I");
        select(R.id.spnSC, "Bhandarkhola SC");
        type(R.id.edtAshaNm, "Mala");
    }

    /** Child n's page, valid, with the given birth-defect answer. */
    protected void fillChild(int n, String sex, String defect) {
        page(id("p" + (n + 2)));
        select(id("spnPlaceScreening" + n), "Labour Room");
        select(id("spnSexChld" + n), sex);
        type(id("edtBirthWeight" + n), "2800");
        type(id("edtBirthLength" + n), "48");
        type(id("edtHeadCircumference" + n), "34");
        select(id("spnBrthDef" + n), defect);
    }

    protected static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Hands back a photo as the camera app does, for the capture just started. */
    protected void takePhoto() {
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idle();
    }

    /** The defect row of a child's open panel whose label is the given name. */
    protected ViewGroup defectRow(int child, String name) {
        ViewGroup panel = view(id(child == 1 ? "llMainLayout" : "llMainLayout" + child));
        for (int i = 0; i < panel.getChildCount(); i++) {
            View row = panel.getChildAt(i);
            if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() == 5
                    && ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString().equals(name)) {
                return (ViewGroup) row;
            }
        }
        throw new AssertionError(name + " not listed for child " + child);
    }

    protected static CheckBox tick(ViewGroup row) {
        return (CheckBox) row.getChildAt(2);
    }

    protected static Button add(ViewGroup row) {
        return (Button) row.getChildAt(4);
    }

    /** Rows of one of the app's own tables, each column joined by "|". */
    protected static String rows(String sql) {
        UserDataHelper helper = new UserDataHelper(RuntimeEnvironment.getApplication());
        StringBuilder out = new StringBuilder();
        Cursor c = helper.getData(sql);
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                out.append(i == 0 ? "" : "|").append(c.getString(i));
            }
            out.append("\n");
        }
        c.close();
        helper.close();
        return out.toString();
    }
}
