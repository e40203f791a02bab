/*
 * Drives the registration screen against the test server. It covers a valid registration, each
 * validation toast in the order the form checks them, refusals after the request, and a failed
 * master-data sync. Each test launches first and waits for the sync's progress dialog to close,
 * because the spinners are filled again when the sync ends. The firstLaunch preference tells
 * whether a registration went through, and every failing path is checked to leave it true.
 */
package com.garreno.cns.vbd.wb.data.ui;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garreno.cns.vbd.wb.data.ui.frags.RegistrationUI;
import com.garreno.cns.vbd.wb.data.ui.frags.VbdScreeningUI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationTest extends AppTest {

    private void launchAndSync() throws InterruptedException {
        launch();
        // Before any registration the app opens on RegistrationUI.
        assertTrue(shown() instanceof RegistrationUI);
        // The spinners are filled from the local tables at once, then again when the sync ends.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Fills the form for one user with the given password and taps Proceed. */
    private void register(String password) {
        select(R.id.spnDesg, "ANM");
        select(R.id.spnDist, "Nadia");
        select(R.id.spnInstTyp, "District Hospital");
        select(R.id.spnPubDlvCntr, "Shaktinagar District Hospital");
        type(R.id.edtUsrName, "Mina Roy");
        type(R.id.edtUsrMobNo, "9876543210");
        type(R.id.edtUsrPass, password);
        click(view(R.id.btnProceed));
    }

    /** Taps Proceed, expects the toast, and checks that nothing went to the server. */
    private void refused(String toast) {
        click(view(R.id.btnProceed));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A closed latest dialog means no progress dialog was opened, which is how the test shows
        // that the toast stopped the tap before any request.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static TelephonyManager phone() {
        return (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Test
    public void registersTheUserAndOpensScreening() throws Exception {
        launchAndSync();
        EditText password = view(R.id.edtUsrPass);
        // Each tap on the checkbox swaps the password between plain and masked, so two taps bring
        // it back to masked.
        click(view(R.id.chkPass));
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(view(R.id.chkPass));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        register("secret");
        waitFor(() -> shown() instanceof VbdScreeningUI);
        // Success clears firstLaunch and saves the chosen centre. No email is typed, and N/A is
        // stored in its place.
        assertFalse(prefs().getBoolean("firstLaunch", true));
        assertEquals("Shaktinagar District Hospital", prefs().getString("inst_name", ""));
        assertEquals("N/A", prefs().getString("str_email", ""));
    }

    @Test
    public void eachMissingOrBadFieldGivesItsToastAndPostsNothing() throws Exception {
        launchAndSync();
        // With automatic time off, Proceed shows the date-and-time alert before any field check.
        // The setting is turned back on so the later checks can be reached.
        Settings.Global.putInt(home.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        click(view(R.id.btnProceed));
        alertSaying("Auto update of date and time").dismiss();
        Settings.Global.putInt(home.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        refused("Please Select a Designation!");
        // Choosing Other shows edtDesg and adds a check that it is filled.
        select(R.id.spnDesg, "Other");
        assertEquals(View.VISIBLE, view(R.id.edtDesg).getVisibility());
        refused("Please Enter a Designation for type Other!");
        type(R.id.edtDesg, "Counsellor");
        refused("Please Select a Health District!");
        select(R.id.spnDist, "Nadia");
        refused("Please Select an Institute Type!");
        select(R.id.spnInstTyp, "District Hospital");
        refused("Please Select a Public Delivery Centre!");
        select(R.id.spnPubDlvCntr, "Shaktinagar District Hospital");
        refused("Please Enter a User Name!");
        type(R.id.edtUsrName, "Mina Roy");
        // A five-digit number gets the phone toast, and the ten-digit number typed next passes.
        type(R.id.edtUsrMobNo, "98765");
        refused("Please Enter Valid Phone Number");
        type(R.id.edtUsrMobNo, "9876543210");
        refused("Please Enter the Security Password");
        // None of the refusals above changed firstLaunch.
        assertTrue(prefs().getBoolean("firstLaunch", true));
    }

    @Test
    public void refusedRegistrationsShowTheirDialogAndKeepTheFirstLaunch() throws Exception {
        launchAndSync();
        // With no device id the registration ends in the error alert and the user stays
        // unregistered.
        shadowOf(phone()).setDeviceId(null);
        register("secret");
        alertSaying("Error while registration").dismiss();
        assertTrue(prefs().getBoolean("firstLaunch", true));

        // Once the id is back, a second tap with the form still filled is enough to reach
        // screening.
        shadowOf(phone()).setDeviceId(Host.IMEI);
        click(view(R.id.btnProceed));
        waitFor(() -> shown() instanceof VbdScreeningUI);

        // Setting firstLaunch back to true brings the registration screen again. Registering with
        // a different password from the one already used is then refused with the mismatch alert.
        prefs().edit().putBoolean("firstLaunch", true).commit();
        launchAndSync();
        register("another");
        alertSaying("Password doesn't match").dismiss();

        // With the server down, the same error alert as for the missing device id appears, and the
        // screen stays on registration.
        server.stop();
        click(view(R.id.btnProceed));
        alertSaying("Error while registration");
        assertTrue(shown() instanceof RegistrationUI);
        assertTrue(prefs().getBoolean("firstLaunch", true));
    }

    @Test
    public void failedSyncShowsTheAlertWhoseOkLeaves() throws Exception {
        // Stopping the server before launch makes the sync fail. The test waits for the alert
        // layout with txtViewMsg, not the progress dialog, and its Ok button finishes the
        // activity.
        server.stop();
        launch();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtViewMsg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.txtViewMsg);
        assertTrue(message.getText().toString().contains("Please Check your Internet Connection"));
        click(dialog.findViewById(R.id.btnOk));
        assertTrue(home.isFinishing());
    }
}
