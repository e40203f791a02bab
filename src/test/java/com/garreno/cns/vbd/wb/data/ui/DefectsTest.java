/*
 * Tests birth-defect recording on the screening form, with ScreeningForm's helpers. A defect is
 * ticked, then its Add button leads to a photo; after that the box refuses to untick and the
 * button reads Undo, which deletes the stored row and frees the box. Rows in mst_defect_list pair
 * the two-digit child number with a five-digit defect code, and an Other defect appends "$" and
 * its description. After a failed upload the record is kept in child_details, img_vbd and
 * img_child, whose contents the tests check.
 */
package com.garreno.cns.vbd.wb.data.ui;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DefectsTest extends ScreeningForm {

    private void photograph(int child, String defect) {
        click(tick(defectRow(child, defect)));
        click(add(defectRow(child, defect)));
        takePhoto();
    }

    /** The Other description box, last in a child's panel. */
    private static EditText description(ViewGroup panel) {
        // The last child of the panel is a layout whose first child is the description box.
        return (EditText) ((ViewGroup) panel.getChildAt(panel.getChildCount() - 1)).getChildAt(0);
    }

    /** A tap on the box of a photographed defect leaves it ticked. */
    private void untickRefused(int child, String defect) {
        click(tick(defectRow(child, defect)));
        assertTrue(tick(defectRow(child, defect)).isChecked());
    }

    private void uploadOffline() throws InterruptedException {
        // With the server stopped the upload fails; the test waits for the failure alert before
        // reading the offline tables.
        server.stop();
        upload();
        alertSaying(home.getString(R.string.strUploadFailed));
    }

    @Test
    public void recordsDefectsWithPhotos() throws Exception {
        openScreening();
        fillMother("1");
        fillChild(1, "Female", "Yes");
        assertEquals(View.VISIBLE, view(R.id.lldef1).getVisibility());
        click(view(R.id.ivCh101));
        assertEquals("Defects related to Head", ((TextView) view(R.id.tvDefectTitle)).getText().toString());
        assertEquals(5, ((ViewGroup) view(R.id.llMainLayout)).getChildCount());
        // Add before the box is ticked is refused with a toast.
        click(add(defectRow(1, "Anencephaly")));
        assertEquals("Please select Defect and Capture Image!", toast());
        photograph(1, "Anencephaly");
        photograph(1, "Hydrocephalus");
        untickRefused(1, "Hydrocephalus");
        // After Undo the box can be ticked and unticked again.
        click(add(defectRow(1, "Hydrocephalus")));
        click(tick(defectRow(1, "Hydrocephalus")));
        click(tick(defectRow(1, "Hydrocephalus")));
        assertFalse(tick(defectRow(1, "Hydrocephalus")).isChecked());
        photograph(1, "Hydrocephalus");
        ViewGroup row = defectRow(1, "Hydrocephalus");
        assertNotNull(((ImageView) row.getChildAt(3)).getDrawable());
        assertEquals("Undo", add(row).getText().toString());
        // Child 01 has Anencephaly 00101 and Hydrocephalus 00103, one row each.
        assertEquals("01|00101\n01|00103\n", rows("select child_code, defect_cb_code from mst_defect_list"));
        // A tap on the row's first child shows its photo full size in an alert.
        click(defectRow(1, "Anencephaly").getChildAt(0));
        assertNotNull(((ImageView) alert().findViewById(R.id.fullimage)).getDrawable());
        alert().dismiss();

        uploadOffline();
        // The offline child record joins the defect codes with "~": 00101~00103.
        assertEquals("01|Yes|00101~00103\n", rows("select child_id, child_vbd, child_vbd_det from child_details"));
        // length(img_b64) > 100 gives 1 when a photo's Base64 text was stored, so the check does
        // not rest on the image bytes.
        assertEquals("01|00101|1\n01|00103|1\n",
                rows("select child_id, defect_code, length(img_b64) > 100 from img_vbd"));
        // With defects, the child's own photo column stays empty.
        assertEquals("01|Yes|\n", rows("select child_id, child_vbd, img_b64 from img_child"));
    }

    @Test
    public void photographsAChildWithoutDefects() throws Exception {
        openScreening();
        fillMother("1");
        fillChild(1, "Male", "No");
        click(view(R.id.imgCh1));
        takePhoto();
        assertNotNull(((ImageView) view(R.id.imgCh1)).getDrawable());
        uploadOffline();
        // Without defects, the child's own photo is stored in img_child with child_vbd "No".
        assertEquals("01|No|1\n", rows("select child_id, child_vbd, length(img_b64) > 100 from img_child"));
    }

    /** Undo, the "Other" description and the photo limit, for the second of four babies. */
    @Test
    public void undoOtherAndThePhotoLimit() throws Exception {
        openScreening();
        select(R.id.spnNoBabies, "4");
        page(R.id.p4);
        select(R.id.spnBrthDef2, "Yes");
        click(view(R.id.ivCh201));
        photograph(2, "Anencephaly");
        untickRefused(2, "Anencephaly");
        click(add(defectRow(2, "Anencephaly")));
        // Undo deleted the only stored row.
        assertEquals("", rows("select * from mst_defect_list"));
        assertFalse(tick(defectRow(2, "Anencephaly")).isChecked());
        assertEquals("Add", add(defectRow(2, "Anencephaly")).getText().toString());
        photograph(2, "Anencephaly");

        click(tick(defectRow(2, "Other")));
        click(add(defectRow(2, "Other")));
        assertEquals("Please enter Other Defect Description!", toast());
        // Other without a description is refused before any camera activity starts.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        ViewGroup panel = view(R.id.llMainLayout2);
        description(panel).setText("Cleft scalp");
        click(add(defectRow(2, "Other")));
        takePhoto();
        // Other is stored as 00199, then "$" and the description.
        assertEquals("02|00101\n02|00199$Cleft scalp\n", rows("select child_code, defect_cb_code from mst_defect_list"));
        // Opened again, the panel shows the saved defects and the description.
        click(view(R.id.ivCh201));
        assertTrue(tick(defectRow(2, "Other")).isChecked());
        assertEquals("Cleft scalp", description(panel).getText().toString());

        // Four babies: six photos a child, the two taken counted again after the number changes;
        // four more boxes can be ticked.
        select(R.id.spnNoBabies, "3");
        select(R.id.spnNoBabies, "4");
        click(view(R.id.ivCh213));
        for (String defect : new String[]{"Ambiguous Genitalia", "Epispadias", "Hypospadias", "Imperforate Anus"}) {
            click(tick(defectRow(2, defect)));
            assertTrue(tick(defectRow(2, defect)).isChecked());
        }
        // Clears earlier toasts, so only the one from the next tap is read.
        ShadowToast.reset();
        // Two photos plus four ticks reach six, so this fifth tick would be the seventh: refused
        // with a toast and left unticked.
        click(tick(defectRow(2, "Undescended Testis")));
        assertEquals("Child 2 only 6 Photo Accepted.", toast());
        assertFalse(tick(defectRow(2, "Undescended Testis")).isChecked());
    }

    /** Children 3 and 4: a saved Other defect, reopened and its description edited, goes with Undo. */
    @Test
    public void undoRemovesAReopenedOtherAfterItsDescriptionIsEdited() throws Exception {
        openScreening();
        select(R.id.spnNoBabies, "4");
        for (int child = 3; child <= 4; child++) {
            // Child n's section is page p(n + 2): p5 for child 3, p6 for child 4.
            page(id("p" + (child + 2)));
            select(id("spnBrthDef" + child), "Yes");
            click(view(id("ivCh" + child + "01")));
            ViewGroup panel = view(id("llMainLayout" + child));
            // The panel's size before any Other entry, to check that Undo leaves no extra views
            // behind.
            int count = panel.getChildCount();
            click(tick(defectRow(child, "Other")));
            description(panel).setText("Cleft scalp");
            click(add(defectRow(child, "Other")));
            takePhoto();
            untickRefused(child, "Other");
            click(view(id("ivCh" + child + "01")));
            // The saved row still holds "Cleft scalp"; Undo must delete it even though the box now
            // reads "Cleft".
            description(panel).setText("Cleft");
            click(add(defectRow(child, "Other")));
            assertEquals("", rows("select * from mst_defect_list"));
            assertEquals(count, panel.getChildCount());
        }
    }
}
