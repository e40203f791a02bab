/*
 * Checks the bundled master data as LocalDataManager returns it after createDataBase. Each picker
 * list starts with a Select row and ends with its fixed rows, and the test compares names and
 * codes in order.
 */
package com.garreno.cns.vbd.wb.data.ui;

import com.garreno.cns.vbd.wb.data.ui.datamanager.LocalDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;

@RunWith(RobolectricTestRunner.class)
public class MasterDataTest {

    /**
     * Pairs a flat argument list into name and code rows, so ("Select", "Select", "Nadia", "086")
     * becomes {{"Select", "Select"}, {"Nadia", "086"}}. An odd last argument is dropped because
     * length / 2 rounds down.
     */
    private static String[][] rows(String... namesAndCodes) {
        String[][] rows = new String[namesAndCodes.length / 2][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new String[]{namesAndCodes[2 * i], namesAndCodes[2 * i + 1]};
        }
        return rows;
    }

    @Test
    public void listsStartWithSelectAndEndWithTheirFixedRows() throws Exception {
        LocalDataManager data = new LocalDataManager(RuntimeEnvironment.getApplication());
        data.createDataBase();
        assertArrayEquals(rows("Select", "Select", "Bidhannagar", "095", "Kolkata", "094", "Nadia", "086",
                "North 24 Parganas", "087", "Purulia", "090",
                "Any District Other than West Bengal", ""), data.selectDt());
        // The block list is asked for by the district's code, 087, and each block code it returns
        // starts with that code, as in 08702.
        assertArrayEquals(rows("Select", "Select", "Amdanga", "08702", "Barasat-I", "08701",
                "Basirhat-I", "08801", "Hasnabad", "08802", "Not Available", "99999"), data.selectBk("087", "Sub-District"));
        assertArrayEquals(rows("Select", "Select", "Anulia", "086021", "Habibpur", "086022",
                "Ramnagar", "086023", "Not Available", "999999"), data.selectVl("08602"));
        assertArrayEquals(rows("Select", "Select", "Chhotojagulia SC", "1006",
                "Kadambagachhi SC", "1005", "Any Other", "0000"), data.selectSubCentre("08701"));
        // A block with no sub-centres still gives the Select row and the Any Other row, not an
        // empty list.
        assertArrayEquals(rows("Select", "Select", "Any Other", "0000"), data.selectSubCentre("08702"));
        // The habitation list places Other right after Select, not at the end.
        assertArrayEquals(rows("Select", "Select", "Other", "Other", "Bagdi Para", "H001",
                "Dakshin Para", "H002", "Majher Para", "H003", "Purba Para", "H004",
                "Santal Para", "H005", "Uttar Para", "H006"), data.selectHb());
        data.close();
    }
}
