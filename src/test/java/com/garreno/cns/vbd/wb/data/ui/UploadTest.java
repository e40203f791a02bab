/*
 * Drives the upload-status screen against the stub server, with records put in the offline store
 * by Offline.store. A finished upload must delete every row of its record and leave the record on
 * the server. An old-version answer, an unreachable server, an error status or an unreadable reply
 * must keep the rows and show a status line. Each test calls registered(), then launch(), then
 * opens the screen from the drawer, and waits on the status text or row count because the upload
 * does not end at once.
 */
package com.garreno.cns.vbd.wb.data.ui;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.garreno.cns.vbd.wb.data.ui.util.AppContext;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UploadTest extends AppTest {

    private String status() {
        return ((TextView) view(R.id.uploadStatus)).getText().toString();
    }

    @Test
    public void uploadsAStoredRecordAndDeletesItsRows() throws Exception {
        registered();
        // The third argument adds a defect picture: the second test expects one img_vbd entry only
        // for F2, the record stored with true.
        Offline.store("F1", "Rita Das", true);
        launch();
        open(R.id.nav_UploadStatus);
        waitFor(() -> status().equals("All stored records are uploaded. Remaining: 0"));
        assertEquals(0, Offline.rows());
        assertEquals("Rita Das", server.record("F1").get("m_nm").getAsString());
    }

    @Test
    public void uploadsSeveralRecordsEachWithItsOwnRows() throws Exception {
        registered();
        Offline.store("F1", "Rita Das", false);
        Offline.store("F2", "Sima Pal", true);
        Offline.store("F3", "Tara Sen", false);
        launch();
        open(R.id.nav_UploadStatus);
        waitFor(() -> status().equals("All stored records are uploaded. Remaining: 0"));
        assertEquals(0, Offline.rows());
        for (String fileId : new String[]{"F1", "F2", "F3"}) {
            int defectPictures = server.record(fileId).getAsJsonArray("img_vbd").size();
            // fileId is passed as the assert message so that a failure names the record that had
            // the wrong picture count.
            assertEquals(fileId, fileId.equals("F2") ? 1 : 0, defectPictures);
        }
    }

    @Test
    public void keepsRecordsWhenNotDoneOrUnreachable() throws Exception {
        registered();
        Offline.store("F1", "Rita Das", true);
        Offline.store("F2", "Sima Pal", false);
        launch();
        // The stub answers old_apk to any upload whose app_ver is older than currentVersion, so
        // raising it to 9.0 refuses both records; RESP is cleared first so the wait only ends on
        // this answer.
        server.currentVersion = "9.0";
        AppContext.RESP = "";
        open(R.id.nav_UploadStatus);
        waitFor(() -> AppContext.RESP.equals("old_apk"));
        assertEquals("Uploading stored records. Remaining: 2", status());
        // Nothing is deleted: one record stored with true gives 4 rows and one stored with false
        // gives 3, so 4 + 3 = 7.
        assertEquals(7, Offline.rows());

        // With the server stopped the request cannot connect, so the status turns to the internet
        // message while all 7 rows stay.
        server.stop();
        open(R.id.nav_UploadStatus);
        waitFor(() -> status().startsWith("Please check your internet"));
        assertEquals(7, Offline.rows());
    }

    @Test
    public void footersOpenTheManagementSite() {
        registered();
        launch();
        Uri site = Uri.parse(home.getString(R.string.management_url));
        for (int item : new int[]{R.id.nav_UploadStatus, R.id.in_house_child_List}) {
            open(item);
            click(view(R.id.footer));
            Intent browser = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(site, browser.getData());
        }
    }

    @Test
    public void reportsAnErrorOrUnreadableReplyAndKeepsTheRecord() throws Exception {
        registered();
        Offline.store("F1", "Rita Das", true);
        launch();
        // 500 covers an error status and 200 covers a success status whose HTML body is not a
        // readable reply; both must leave the record's 4 rows in place.
        for (int status : new int[]{500, 200}) {
            AppContext.UPLOAD_URL = answering(status, "<html>Server busy</html>") + "api/";
            open(R.id.nav_UploadStatus);
            waitFor(() -> status().startsWith("Please check your internet"));
            assertEquals(4, Offline.rows());
        }
    }

    @Test
    public void anUploadInFlightWhenTheAppClosesStillEnds() throws Exception {
        registered();
        Offline.store("F1", "Rita Das", true);
        launch();
        // The stub's handle() is synchronized on the server, so holding its monitor stalls the
        // request while the activity is paused, stopped and destroyed; the upload can only reach
        // the server after this block exits.
        synchronized (server) {
            open(R.id.nav_UploadStatus);
            controller.pause().stop().destroy();
        }
        // The rows go only once the upload ends, so their deletion shows the upload finished after
        // its activity was gone.
        waitFor(() -> Offline.rows() == 0);
        assertEquals("Rita Das", server.record("F1").get("m_nm").getAsString());
    }
}
