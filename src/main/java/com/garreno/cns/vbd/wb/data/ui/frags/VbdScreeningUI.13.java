package com.garreno.cns.vbd.wb.data.ui.frags;

import android.content.ContentValues;
import android.location.LocationListener;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import com.garreno.cns.vbd.wb.data.ui.datamanager.UserDataHelper;

/**
 * Screening form for mothers and their newborns. Saves and removes the birth-defect records
 * for each child and validates the form before submission.
 */
public class VbdScreeningUI extends DialogFragment implements LocationListener {
    private EditText edtMthrMcts, edtMthrNm, edtMthrMob, edtMthrCstOth, edtMthrAdd, edtMthrWrd, edtLmpDt,
            edtDelDt, edtChldName1, edtDateOfBirth1, edtChldName2, edtDateOfBirth2, edtChldName3,
            edtDateOfBirth3, edtChldName4, edtDateOfBirth4, edtBirthWeight1, edtBirthLength1,
            edtHeadCircumference1, edtBirthWeight2, edtBirthLength2, edtHeadCircumference2,
            edtBirthWeight3, edtBirthLength3, edtHeadCircumference3, edtBirthWeight4, edtBirthLength4,
            edtHeadCircumference4, edtOthDist;

    String defect_cb_other = "";

    private Spinner spnMthrCst, spnMthrDist, spnMthrTlkUlb, spnMthrReVl, spnNoBabies, spnResTyp, spnSexChld1,
            spnSexChld2, spnSexChld3, spnSexChld4, spnPlaceScreening1, spnPlaceScreening2,
            spnPlaceScreening3, spnPlaceScreening4, spnBrthDef1, spnBrthDef2,
            spnBrthDef3, spnBrthDef4;

    /**
     * Defect records saved for children 1 to 4 while this form is open. Only insertVBDDetails and
     * deleteVBDDetails change them, and validateUserData compares them with getChildVBDCount.
     */
    private int child_def_count_1 = 0;
    private int child_def_count_2 = 0;
    private int child_def_count_3 = 0;
    private int child_def_count_4 = 0;

    /**
     * Stores one defect row for a child code and counts it against that child. The count check in
     * validateUserData relies on every stored defect passing through here.
     */
    private void insertVBDDetails(String child_code, String defect_cb_code, String defect_cb_image) {
        System.out.println("InsertDefectCode" + defect_cb_code);
        System.out.println("defect_cb_other" + defect_cb_other);
        // The counter rises before the insert, whatever insertData does. Codes other than "01" to
        // "04" are still stored but are counted nowhere.
        if (child_code.equalsIgnoreCase("01")) {
            child_def_count_1++;
        } else if (child_code.equalsIgnoreCase("02")) {
            child_def_count_2++;
        } else if (child_code.equalsIgnoreCase("03")) {
            child_def_count_3++;
        } else if (child_code.equalsIgnoreCase("04")) {
            child_def_count_4++;
        }
        // Each insert opens its own helper and closes it before returning.
        UserDataHelper ddDb = new UserDataHelper(getActivity());
        ContentValues c = new ContentValues();
        c.put("child_code", child_code);
        c.put("defect_cb_code", defect_cb_code);
        c.put("defect_cb_image", defect_cb_image);
        ddDb.insertData(c, "mst_defect_list");
        c.clear();
        ddDb.close();
    }


    /**
     * Removes the rows for one child and defect code and lowers that child's counter. It must
     * mirror insertVBDDetails so the counters and the table stay in step.
     */
    private void deleteVBDDetails(String child_code, String child_def_code) {
        // single quotes are doubled so the values cannot break out of the SQL literals
        String countQuery = "delete from mst_defect_list where defect_cb_code='"
                + String.valueOf(child_def_code).replace("'", "''") + "' and child_code = '"
                + String.valueOf(child_code).replace("'", "''") + "'";
        System.out.println(countQuery);
        UserDataHelper db = new UserDataHelper(getActivity());
        db.deleteData(countQuery);
        db.close();

        // The counter drops by one no matter how many rows the delete removed. It stays in step
        // with the table only while each child and defect code pair is stored once.
        if (child_code.equalsIgnoreCase("01")) {
            child_def_count_1--;
        } else if (child_code.equalsIgnoreCase("02")) {
            child_def_count_2--;
        } else if (child_code.equalsIgnoreCase("03")) {
            child_def_count_3--;
        } else if (child_code.equalsIgnoreCase("04")) {
            child_def_count_4--;
        }
    }

    /**
     * Checks the mother's fields in a fixed order and stops at the first failure with a toast.
     * Then it checks each child up to the selected number of babies. createJsonObject runs only
     * when every check passes.
     */
    private void validateUserData() {
        boolean status = true;
        // This is parsed before any check, so the selected item text must be a whole number.
        // Counts above 4 match no case in the switch, and those children are not checked.
        int noOfBabies = Integer.parseInt(spnNoBabies.getSelectedItem().toString());
        int dist_count = spnMthrDist.getAdapter().getCount();

        // && binds tighter than ||, so this reads as (ID not empty and shorter than 10) or (length
        // exactly 11). An empty ID passes, 9 characters fail, 10 pass, 11 fail, and 12 or more
        // pass.
        if (!edtMthrMcts.getText().toString().equalsIgnoreCase("") && edtMthrMcts.getText().toString().length() < 10 || edtMthrMcts.getText().toString().length() == 11) {
            Toast.makeText(getActivity(), "Please Enter a valid MatriMa ID / RCH ID!", Toast.LENGTH_SHORT).show();
        } else if (edtMthrNm.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Please Enter Mother Name!", Toast.LENGTH_SHORT).show();
        } else if (edtMthrMob.getText().toString().equalsIgnoreCase("") || edtMthrMob.getText().toString().length() < 10) {
            Toast.makeText(getActivity(), "Please Enter Valid Mother/Father Phone Number!", Toast.LENGTH_SHORT).show();
        } else if (spnMthrCst.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "Please Select Mother Caste!", Toast.LENGTH_SHORT).show();
        } else if (spnMthrCst.getSelectedItemPosition() == 5 && edtMthrCstOth.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Please Select Other Mother Caste!", Toast.LENGTH_SHORT).show();
        } else if (spnMthrDist.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "Please Select Mother's District!", Toast.LENGTH_SHORT).show();
        } else if (spnMthrDist.getSelectedItemPosition() == (dist_count - 1) && edtOthDist.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Please Enter District Name!", Toast.LENGTH_SHORT).show();
        } else if (spnResTyp.getSelectedItemPosition() == 0 && spnResTyp.getVisibility() == View.VISIBLE) {
            Toast.makeText(getActivity(), "Please Select Mother's Place of Residence!", Toast.LENGTH_SHORT).show();
        } else if (spnMthrTlkUlb.getSelectedItemPosition() == 0 && spnMthrTlkUlb.getVisibility() == View.VISIBLE) {
            Toast.makeText(getActivity(), "Please Select Mother's Sub-District/Urban(M/M.corp)!", Toast.LENGTH_SHORT).show();
        } else if (spnMthrReVl.getSelectedItemPosition() == 0 && spnMthrReVl.getVisibility() == View.VISIBLE) {
            Toast.makeText(getActivity(), "Please Select Mother's Revenue Village!", Toast.LENGTH_SHORT).show();
        } else if (edtMthrAdd.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Please Enter Mother's Residing Address!", Toast.LENGTH_SHORT).show();
        } else if (edtMthrWrd.getText().toString().equalsIgnoreCase("") && edtMthrWrd.getVisibility() == View.VISIBLE) {
            Toast.makeText(getActivity(), "Please Enter Mother's Ward No!", Toast.LENGTH_SHORT).show();
        } else if (edtLmpDt.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Please Enter LMP Date!", Toast.LENGTH_SHORT).show();
        } else if (edtDelDt.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Please Enter Date of Delivery!", Toast.LENGTH_SHORT).show();
        } else if (spnNoBabies.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "Please Select No. of Babies (Live Birth)!", Toast.LENGTH_SHORT).show();
        } else {
            // From here on, status means "a child check failed". It starts false, and only a
            // failing child case sets it back to true.
            status = false;
            for (int i = 1; i <= noOfBabies; i++) {
                switch (i) {
                    case 1:
                        if (spnPlaceScreening1.getSelectedItemPosition() == 0) {
                            Toast.makeText(getActivity(), "Please Select Place of Screening of Child 1!", Toast.LENGTH_SHORT).show();
                        } else if (edtChldName1.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), "Please Enter Name of Child 1!", Toast.LENGTH_SHORT).show();
                        } else if (edtDateOfBirth1.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), "Please Enter Date of Birth of Child 1!", Toast.LENGTH_SHORT).show();
                        } else if (spnSexChld1.getSelectedItemPosition() == 0) {
                            Toast.makeText(getActivity(), "Please Select Sex of Child 1!", Toast.LENGTH_SHORT).show();
                        } else if (edtBirthWeight1.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), "Please Enter Birth Weight of Child 1!", Toast.LENGTH_SHORT).show();
                        } else if (Integer.parseInt(edtBirthWeight1.getText().toString()) > 6500 || Integer.parseInt(edtBirthWeight1.getText().toString()) < 500) {
                            Toast.makeText(getActivity(), "Please Enter Child 1 Weight between 500 to 6500!", Toast.LENGTH_SHORT).show();
                        } else if (!edtBirthLength1.getText().toString().equalsIgnoreCase("") && (Double.valueOf(edtBirthLength1.getText().toString()) > 70 || Double.valueOf(edtBirthLength1.getText().toString()) < 30)) {
                            Toast.makeText(getActivity(), "Please Enter Child 1 Length between 30.00 to 70.00.", Toast.LENGTH_SHORT).show();
                        } else if (!edtHeadCircumference1.getText().toString().equalsIgnoreCase("") && Double.parseDouble(edtHeadCircumference1.getText().toString()) > 999.00) {
                            Toast.makeText(getActivity(), "Please Enter Child 1 Head Circumference must be under 999.00.", Toast.LENGTH_SHORT).show();
                        } else if (spnBrthDef1.getSelectedItemPosition() == 0) {
                            Toast.makeText(getActivity(), "Please Select Birth Defects of Child 1!", Toast.LENGTH_SHORT).show();
                        } else if (spnBrthDef1.getSelectedItem().toString().equalsIgnoreCase("Yes") && child_def_count_1 != getChildVBDCount("01")) {
                            Toast.makeText(getActivity(), "Please Capture all the images of VBD defect list for Child 1!", Toast.LENGTH_SHORT).show();
                        } else if (spnBrthDef1.getSelectedItem().toString().equalsIgnoreCase("Yes") && child_def_count_1 == 0) {
                            Toast.makeText(getActivity(), "Please Select Defect from List for Child 1!", Toast.LENGTH_SHORT).show();
                        } else {
                            // A passing child skips the status = true below and moves on to the
                            // next child.
                            continue;
                        }
                        // break leaves only the switch, not the for loop, so later children are
                        // still checked after one fails. Nothing in the loop sets status back to
                        // false, so any failing child blocks createJsonObject.
                        status = true;
                        break;
                    case 2:
                        if (spnPlaceScreening2.getSelectedItemPosition() == 0) {
                            Toast.makeText(getActivity(), "Please Select Place of Screening of Child 2!", Toast.LENGTH_SHORT).show();
                        } else if (edtChldName2.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), "Please Enter Name of Child 2!", Toast.LENGTH_SHORT).show();
                        } else if (edtDateOfBirth2.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), "Please Enter Date of Birth of Child 2!", Toast.LENGTH_SHORT).show();
                        } else if (spnSexChld2.getSelectedItemPosition() == 0) {
                            Toast.makeText(getActivity(), "Please Select Sex of Child 2!", Toast.LENGTH_SHORT).show();
                        } else if (edtBirthWeight2.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), "Please Enter Birth Weight of Child 2!", Toast.LENGTH_SHORT).show();
                        } else if (Integer.parseInt(edtBirthWeight2.getText().toString()) > 6500 || Integer.parseInt(edtBirthWeight2.getText().toString()) < 500) {
                            Toast.makeText(getActivity(), "Please Enter Child 2 Weight between 500 to 6500!", Toast.LENGTH_SHORT).show();
                        } else if (!edtBirthLength2.getText().toString().equalsIgnoreCase("") && (Double.valueOf(edtBirthLength2.getText().toString()) > 70 || Double.valueOf(edtBirthLength2.getText().toString()) < 30)) {
                            Toast.makeText(getActivity(), "Please Enter Child 2 Length between 30.00 to 70.00.", Toast.LENGTH_SHORT).show();
                        } else if (!edtHeadCircumference2.getText().toString().equalsIgnoreCase("") && Double.parseDouble(edtHeadCircumference2.getText().toString()) > 999.00) {
                            Toast.makeText(getActivity(), "Please Enter Child 2 Head Circumference must be under 999.00.", Toast.LENGTH_SHORT).show();
                        } else if (spnBrthDef2.getSelectedItemPosition() == 0) {
                            Toast.makeText(getActivity(), "Please Select Birth Defects of Child 2!", Toast.LENGTH_SHORT).show();
                        } else if (spnBrthDef2.getSelectedItem().toString().equalsIgnoreCase("Yes") && child_def_count_2 != getChildVBDCount("02")) {
                            Toast.makeText(getActivity(), "Please Capture all the images of VBD defect list for Child 2!", Toast.LENGTH_SHORT).show();
                        } else if (spnBrthDef2.getSelectedItem().toString().equalsIgnoreCase("Yes") && child_def_count_2 == 0) {
                            Toast.makeText(getActivity(), "Please Select Defect from List for Child 2!", Toast.LENGTH_SHORT).show();
                        } else {
                            continue;
                        }
                        status = true;
                        break;
                    case 3:
                        if (spnPlaceScreening3.getSelectedItemPosition() == 0) {
                            Toast.makeText(getActivity(), "Please Select Place of Screening of Child 3!", Toast.LENGTH_SHORT).show();
                        } else if (edtChldName3.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), "Please Enter Name of Child 3!", Toast.LENGTH_SHORT).show();
                        } else if (edtDateOfBirth3.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), "Please Enter Date of Birth of Child 3!", Toast.LENGTH_SHORT).show();
                        } else if (spnSexChld3.getSelectedItemPosition() == 0) {
                            Toast.makeText(getActivity(), "Please Select Sex of Child 3!", Toast.LENGTH_SHORT).show();
                        } else if (edtBirthWeight3.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), "Please Enter Birth Weight of Child 3!", Toast.LENGTH_SHORT).show();
                        } else if (Integer.parseInt(edtBirthWeight3.getText().toString()) > 6500 || Integer.parseInt(edtBirthWeight3.getText().toString()) < 500) {
                            Toast.makeText(getActivity(), "Please Enter Child 3 Weight between 500 to 6500!", Toast.LENGTH_SHORT).show();
                        } else if (!edtBirthLength3.getText().toString().equalsIgnoreCase("") && (Double.valueOf(edtBirthLength3.getText().toString()) > 70 || Double.valueOf(edtBirthLength3.getText().toString()) < 30)) {
                            Toast.makeText(getActivity(), "Please Enter Child 3 Length between 30.00 to 70.00.", Toast.LENGTH_SHORT).show();
                        } else if (!edtHeadCircumference3.getText().toString().equalsIgnoreCase("") && Double.parseDouble(edtHeadCircumference3.getText().toString()) > 999.00) {
                            Toast.makeText(getActivity(), "Please Enter Child 3 Head Circumference must be under 999.00.", Toast.LENGTH_SHORT).show();
                        } else if (spnBrthDef3.getSelectedItemPosition() == 0) {
                            Toast.makeText(getActivity(), "Please Select Birth Defects of Child 3!", Toast.LENGTH_SHORT).show();
                        } else if (spnBrthDef3.getSelectedItem().toString().equalsIgnoreCase("Yes") && child_def_count_3 != getChildVBDCount("03")) {
                            Toast.makeText(getActivity(), "Please Capture all the images of VBD defect list for Child 3!", Toast.LENGTH_SHORT).show();
                        } else if (spnBrthDef3.getSelectedItem().toString().equalsIgnoreCase("Yes") && child_def_count_3 == 0) {
                            Toast.makeText(getActivity(), "Please Select Defect from List for Child 3!", Toast.LENGTH_SHORT).show();
                        } else {
                            continue;
                        }
                        status = true;
                        break;
                    case 4:
                        if (spnPlaceScreening4.getSelectedItemPosition() == 0) {
                            Toast.makeText(getActivity(), "Please Select Place of Screening of Child 4!", Toast.LENGTH_SHORT).show();
                        } else if (edtChldName4.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), "Please Enter Name of Child 4!", Toast.LENGTH_SHORT).show();
                        } else if (edtDateOfBirth4.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), "Please Enter Date of Birth of Child 4!", Toast.LENGTH_SHORT).show();
                        } else if (spnSexChld4.getSelectedItemPosition() == 0) {
                            Toast.makeText(getActivity(), "Please Select Sex of Child 4!", Toast.LENGTH_SHORT).show();
                        } else if (edtBirthWeight4.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), "Please Enter Birth Weight of Child 4!", Toast.LENGTH_SHORT).show();
                        } else if (Integer.parseInt(edtBirthWeight4.getText().toString()) > 6500 || Integer.parseInt(edtBirthWeight4.getText().toString()) < 500) {
                            Toast.makeText(getActivity(), "Please Enter Child 4 Weight between 500 to 6500!", Toast.LENGTH_SHORT).show();
                        } else if (!edtBirthLength4.getText().toString().equalsIgnoreCase("") && (Double.valueOf(edtBirthLength4.getText().toString()) > 70 || Double.valueOf(edtBirthLength4.getText().toString()) < 30)) {
                            Toast.makeText(getActivity(), "Please Enter Child 4 Length between 30.00 to 70.00.", Toast.LENGTH_SHORT).show();
                        } else if (!edtHeadCircumference4.getText().toString().equalsIgnoreCase("") && Double.parseDouble(edtHeadCircumference4.getText().toString()) > 999.00) {
                            Toast.makeText(getActivity(), "Please Enter Child 4 Head Circumference must be under 999.00.", Toast.LENGTH_SHORT).show();
                        } else if (spnBrthDef4.getSelectedItemPosition() == 0) {
                            Toast.makeText(getActivity(), "Please Select Birth Defects of Child 4!", Toast.LENGTH_SHORT).show();
                        } else if (spnBrthDef4.getSelectedItem().toString().equalsIgnoreCase("Yes") && child_def_count_4 != getChildVBDCount("04")) {
                            Toast.makeText(getActivity(), "Please Capture all the images of VBD defect list for Child 4!", Toast.LENGTH_SHORT).show();
                        } else if (spnBrthDef4.getSelectedItem().toString().equalsIgnoreCase("Yes") && child_def_count_4 == 0) {
                            Toast.makeText(getActivity(), "Please Select Defect from List for Child 4!", Toast.LENGTH_SHORT).show();
                        } else {
                            continue;
                        }
                        status = true;
                        break;
                }

            }
            if (!status) {
                createJsonObject();
            }
        }
    }
}
