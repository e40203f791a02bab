/*
 * Tests the in-house child list, a TableLayout whose row counts include its " Child Id " header
 * row. synced writes a row as an earlier sync would have left it in mst_child_list. When children
 * uploaded from this device come back from the server they replace the stored rows. When the
 * server has none or cannot be reached, an information alert is shown and the stored rows follow;
 * an HTML reply also leaves the stored rows, with the progress dialog closed.
 */
package com.garreno.cns.vbd.wb.data.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.TableLayout;

import com.garreno.cns.vbd.wb.data.ui.datamanager.UserDataHelper;
import com.garreno.cns.vbd.wb.data.ui.util.AppContext;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class ChildListTest extends AppTest {

    private TableLayout table() {
        return view(R.id.tabRegChldLst);
    }

    /** Answers the information dialog and checks that the earlier synced rows show. */
    private void earlierRowsAfter(String information) throws Exception {
        // The table is read only after the alert's OK, since the stored rows show once it is
        // answered.
        click(alertSaying(information).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(3, table().getChildCount());
        assertNotNull(AtlasTest.withText(table(), "WB000007"));
    }

    /** A row kept from an earlier sync. */
    private static void synced(String code) {
        ContentValues row = new ContentValues();
        row.put("child_code", code);
        row.put("child_gender", "Female");
        row.put("mother_name", "Lata Roy");
        row.put("scrn_date", "01-02-2024 09:30:00");
        new UserDataHelper(RuntimeEnvironment.getApplication()).insertData(row, UserDataHelper.TABLE_CHILD_LIST);
    }

    @Test
    public void listsTheChildrenUploadedFromThisDevice() throws Exception {
        registered();
        // This stored row must be gone once the server's children arrive.
        synced("WB000099");
        Offline.store("F1", "Rita Das", true);
        Offline.store("F2", "Sima Pal", true);
        launch();
        open(R.id.nav_UploadStatus);
        // Opening upload status sends the two offline records; the wait ends when mother_dtls is
        // empty.
        waitFor(() -> Offline.count("select count(*) from mother_dtls") == 0);

        open(R.id.in_house_child_List);
        // The table fills after the reply from another thread, so the test waits on the row count.
        waitFor(() -> table().getChildCount() == 4);
        assertNotNull(AtlasTest.withText(table(), " Child Id "));
        assertNotNull(AtlasTest.withText(table(), "WB000001"));
        assertNotNull(AtlasTest.withText(table(), "Sima Pal"));
        assertNull(AtlasTest.withText(table(), "WB000099"));
        // Both children fetched are stored as Male, and the total of 2 shows the earlier Female
        // row was replaced.
        assertEquals(2, Offline.count("select count(*) from mst_child_list where child_gender = 'Male'"));
        assertEquals(2, Offline.count("select count(*) from mst_child_list"));
    }

    @Test
    public void showsEarlierRowsWhenNoneOrUnreachable() throws Exception {
        registered();
        synced("WB000007");
        launch();
        open(R.id.in_house_child_List);
        earlierRowsAfter("No Child data found");

        // With the server stopped the request fails, giving "Connection not available" and the
        // same stored rows.
        server.stop();
        open(R.id.in_house_child_List);
        earlierRowsAfter("Connection not available");
    }

    @Test
    public void aBadOrLateReplyLeavesTheAppUsable() throws Exception {
        registered();
        synced("WB000007");
        launch();
        String portal = AppContext.PORTAL_URL;
        // Every path now answers with HTML; the original address is restored below so the second
        // part uses StubServer again.
        AppContext.PORTAL_URL = answering(200, "<html>Server busy</html>") + "app/";
        open(R.id.in_house_child_List);
        waitFor(() -> table().getChildCount() == 3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        AppContext.PORTAL_URL = portal;
        // The list is requested while the test holds the server object's lock, and the atlas is
        // opened before the lock is released; the list's alert must still appear and close,
        // leaving no dialog showing.
        synchronized (server) {
            open(R.id.in_house_child_List);
            open(R.id.nav_View);
        }
        click(alertSaying("No Child data found").getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
