/*
 * Walks the birth-defect atlas as a registered user: from the drawer to the atlas, then a body
 * part's defect list, one defect's description, and back by the on-screen arrow, checking the
 * shown fragment at each step. withText searches a view tree depth first for a TextView with
 * exactly the given text; ChildListTest uses it too.
 */
package com.garreno.cns.vbd.wb.data.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreno.cns.vbd.wb.data.ui.frags.DefectDescriptionUI;
import com.garreno.cns.vbd.wb.data.ui.frags.ShowDefectsUI;
import com.garreno.cns.vbd.wb.data.ui.frags.ViewBDAtlasUI;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AtlasTest extends AppTest {

    /** The text view showing the text, anywhere under the group, or null. */
    static TextView withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        // The loop condition also guards the cast: for a view that is not a ViewGroup the loop
        // ends before its first pass.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void browsesBodyPartDefectAndBack() {
        registered();
        launch();
        open(R.id.nav_View);
        assertTrue(shown() instanceof ViewBDAtlasUI);

        // ivAt05 is the fifth picture, so ViewBDAtlasUI sets body code "003" and the picture's tag
        // becomes the header, "Eye".
        click(view(R.id.ivAt05));
        assertTrue(shown() instanceof ShowDefectsUI);
        assertEquals("Eye", header());
        View list = view(R.id.llMain);
        assertNotNull(withText(list, "Congenital Cataract"));
        // A defect of another body part is absent, so the list is limited to the tapped part.
        assertNull(withText(list, "Anencephaly"));

        click(withText(list, "Congenital Cataract"));
        assertTrue(shown() instanceof DefectDescriptionUI);
        assertTrue(((TextView) view(R.id.txtDefDesc)).getText().toString().contains("opacity seen in the pupil"));
        ImageView picture = view(R.id.imgVwDefect);
        // This defect has no picture: no drawable is set, and the background is no_img.
        assertNull(picture.getDrawable());
        assertEquals(R.drawable.no_img, shadowOf(picture.getBackground()).getCreatedFromResId());

        click(view(R.id.back_arrow));
        assertTrue(shown() instanceof ShowDefectsUI);
        assertNotNull(withText(view(R.id.llMain), "Congenital Cataract"));
        click(view(R.id.back_arrow));
        assertTrue(shown() instanceof ViewBDAtlasUI);
    }
}
