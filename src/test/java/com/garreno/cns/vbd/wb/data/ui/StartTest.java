/*
 * Checks the app's start-up through the AppTest helpers. Before registration, a launch shows the
 * registration screen with the side drawer locked shut. After registered(), a launch shows the
 * screening screen with the drawer usable and the user's details in its header. Recreating the
 * activity keeps the shown screen, the typed text and the back stack.
 */
package com.garreno.cns.vbd.wb.data.ui;

import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garreno.cns.vbd.wb.data.ui.frags.RegistrationUI;
import com.garreno.cns.vbd.wb.data.ui.frags.VbdScreeningUI;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    /**
     * Reads the lock mode of the drawer's start-edge panel, which the tests compare with
     * DrawerLayout's LOCK_MODE constants.
     */
    private int drawerLock() {
        DrawerLayout drawer = view(R.id.drawer_layout);
        return drawer.getDrawerLockMode(GravityCompat.START);
    }

    private String navText(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void firstLaunchRegistersThenOpensScreeningWithTheUserInTheDrawer() {
        launch();
        assertTrue(shown() instanceof RegistrationUI);
        assertEquals("User Registration", header());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock());

        registered();
        launch();
        assertTrue(shown() instanceof VbdScreeningUI);
        assertEquals("Register and Screen Child", header());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock());
        assertEquals("Shaktinagar District Hospital", navText(R.id.nav_inst_name));
        assertEquals("Mina Roy", navText(R.id.nav_name));
        assertEquals("9876543210", navText(R.id.nav_mob));
        // The registered user has no email, so this header field must read as blank.
        assertEquals("", navText(R.id.nav_email));
    }

    @Test
    public void recreationKeepsTheShownScreenAndBackStack() {
        registered();
        launch();
        type(R.id.edtMthrNm, "Rina Das");
        // recreate() yields a new activity instance, so home is reassigned before any further
        // lookups go through it.
        home = controller.recreate().get();
        idle();
        assertTrue(shown() instanceof VbdScreeningUI);
        assertEquals("Rina Das", ((TextView) view(R.id.edtMthrNm)).getText().toString());
        // The single back stack entry present before recreation must still be there afterwards.
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
    }
}
