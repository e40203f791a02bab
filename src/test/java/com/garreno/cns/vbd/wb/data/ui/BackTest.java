/*
 * Checks what the hardware back key does on each screen of HomeUI. On screening it warns, and when
 * confirmed it empties mst_defect_list and finishes the activity. On registration it asks whether
 * to exit and stays open on No. From the other screens it steps back towards screening, one level
 * at a time within the atlas.
 */
package com.garreno.cns.vbd.wb.data.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.garreno.cns.vbd.wb.data.ui.datamanager.UserDataHelper;
import com.garreno.cns.vbd.wb.data.ui.frags.ChildListUI;
import com.garreno.cns.vbd.wb.data.ui.frags.DefectDescriptionUI;
import com.garreno.cns.vbd.wb.data.ui.frags.ShowDefectsUI;
import com.garreno.cns.vbd.wb.data.ui.frags.UploadingStatusUI;
import com.garreno.cns.vbd.wb.data.ui.frags.VbdScreeningUI;
import com.garreno.cns.vbd.wb.data.ui.frags.ViewBDAtlasUI;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackTest extends AppTest {

    private void back() {
        // The activity acts on back only when an up event follows the down it tracked, so both are
        // sent.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Waits for the exit warning, checks its title, and answers it. */
    private void answer(String text, int button) throws InterruptedException {
        AlertDialog dialog = alertSaying(text);
        // Both exit questions use the title "Warning!".
        assertEquals("Warning!", shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(button));
    }

    @Test
    public void backOnScreeningAsksThenClearsTheDefectsAndCloses() throws Exception {
        registered();
        launch();
        UserDataHelper helper = new UserDataHelper(home);
        ContentValues row = new ContentValues();
        row.put("child_code", "01");
        row.put("defect_cb_code", "101");
        // A stored defect row lets the test see that confirming the exit clears the table.
        helper.insertData(row, UserDataHelper.TABLE_DEFECT_LIST);
        back();
        answer("You will lose data", AlertDialog.BUTTON_POSITIVE);
        Cursor rows = helper.getData("select * from mst_defect_list");
        assertEquals(0, rows.getCount());
        rows.close();
        assertTrue(home.isFinishing());
    }

    @Test
    public void registrationAsksBeforeExitingAndNoStays() throws Exception {
        launch();
        back();
        // No first: the app must stay open and ask again on the next back.
        answer("Do you want to exit?", AlertDialog.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        back();
        answer("Do you want to exit?", AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void otherScreensStepBackTowardsScreening() {
        registered();
        launch();
        // Parallel arrays of drawer items and the screen each must show; each is opened from
        // screening, and back returns there.
        int[] items = {R.id.in_house_child_List, R.id.nav_UploadStatus, R.id.nav_View};
        Class<?>[] screens = {ChildListUI.class, UploadingStatusUI.class, ViewBDAtlasUI.class};
        for (int i = 0; i < items.length; i++) {
            open(items[i]);
            assertTrue(screens[i].isInstance(shown()));
            back();
            assertTrue(shown() instanceof VbdScreeningUI);
        }
        open(R.id.nav_View);
        click(view(R.id.ivAt01));
        assertTrue(shown() instanceof ShowDefectsUI);
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) view(R.id.llMain)).getChildAt(0);
        // Child 1 of the first row in llMain is the view that opens the defect's description.
        click(firstRow.getChildAt(1));
        assertTrue(shown() instanceof DefectDescriptionUI);
        back();
        assertTrue(shown() instanceof ShowDefectsUI);
        back();
        assertTrue(shown() instanceof ViewBDAtlasUI);
        back();
        assertTrue(shown() instanceof VbdScreeningUI);
        // Back from the atlas reaches screening without the exit warning, so the activity keeps
        // running.
        assertFalse(home.isFinishing());
    }
}
