package com.garreno.cns.vbd.wb.data.ui;

import android.widget.EditText;
import android.widget.Spinner;

import com.garreno.cns.vbd.wb.data.ui.frags.RegistrationUI;
import com.garreno.cns.vbd.wb.data.ui.frags.VbdScreeningUI;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegistrationTest extends AppTest {

    private void select(int id, String item) {
        Spinner spinner = view(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " not in spinner");
    }

    @Test
    public void registersTheUserAndOpensScreening() throws Exception {
        launch();
        assertTrue(shown() instanceof RegistrationUI);
        Spinner desg = view(R.id.spnDesg);
        waitFor(() -> desg.getCount() > 1);
        select(R.id.spnDesg, "ANM");
        select(R.id.spnDist, "Nadia");
        select(R.id.spnInstTyp, "District Hospital");
        select(R.id.spnPubDlvCntr, "Shaktinagar District Hospital");
        ((EditText) view(R.id.edtUsrName)).setText("Mina Roy");
        ((EditText) view(R.id.edtUsrMobNo)).setText("9876543210");
        ((EditText) view(R.id.edtUsrPass)).setText("secret");
        click(view(R.id.btnProceed));
        waitFor(() -> shown() instanceof VbdScreeningUI);
        assertFalse(prefs().getBoolean("firstLaunch", true));
        assertEquals("Shaktinagar District Hospital", prefs().getString("inst_name", ""));
        assertEquals("N/A", prefs().getString("str_email", ""));
    }
}
