package com.garreno.cns.vbd.wb.data.ui.frags;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.util.AppContext;
import com.garreno.cns.vbd.wb.data.ui.util.DecimalDigitsInputFilter;
import com.garreno.cns.vbd.wb.data.ui.util.Utility;

/**
 * Dialog that gathers one screening record: the mother's details, the ASHA worker, dates,
 * location, and up to four children, each with its own parallel set of views. Adding a field to
 * one child block means adding the same view, filter and lookup to all four blocks.
 */
public class VbdScreeningUI extends DialogFragment implements LocationListener {
    private EditText edtDtRep,edtMthrMcts,edtMthrAdhr,edtMthrNm,edtMthrMob,edtMthrCstOth,edtMthrMigAdd,edtOthDist,edtMthrVl,edtMthrHb,edtMthrWrd,edtMthrAdd;
    private EditText edtAshaNm,edtAshaMob,edtSC,edtUPHC;
    private EditText edtDelDt,edtLmpDt;
    private EditText edtChldName1,edtDateOfBirth1,edtBirthWeight1,edtBirthLength1,edtHeadCircumference1;
    private EditText edtChldName2,edtDateOfBirth2,edtBirthWeight2,edtBirthLength2,edtHeadCircumference2;
    private EditText edtChldName3,edtDateOfBirth3,edtBirthWeight3,edtBirthLength3,edtHeadCircumference3;
    private EditText edtChldName4,edtDateOfBirth4,edtBirthWeight4,edtBirthLength4,edtHeadCircumference4;
    private TextView txtSC,txtUPHC,txtMthrMigSt,txtMthrMigDt,txtMthrMigAdd,txtMthrResTyp,txtMthrVl,txtMthrHb,txtMthrWrd,txtMthrAdd,txtMthrReVl,txtMthrTlkUlb;
    private TextView txtDist,txtBlock,txtUrban,txtCh1,txtCh2,txtCh3,txtCh4;
    private ImageView imgCh1,imgCh2,imgCh3,imgCh4,ivCh101,ivCh102,ivCh103,ivCh104,ivCh105,ivCh106,ivCh108,ivCh109,ivCh110,ivCh113,ivCh201,ivCh202,ivCh203,ivCh204,ivCh205,ivCh206,ivCh208,ivCh209,ivCh210,ivCh213,ivCh301,ivCh302,ivCh303,ivCh304,ivCh305,ivCh306,ivCh308,ivCh309,ivCh310,ivCh313,ivCh401,ivCh402,ivCh403,ivCh404,ivCh405,ivCh406,ivCh408,ivCh409,ivCh410,ivCh413;

    private Spinner spnMthrCst,spnMthrMigSt,spnMthrMigDt,spnMthrDist,spnResTyp,spnNoBabies,spnDist,spnBlock,spnSC,spnUrban,spnPlaceScreening1,spnSexChld1,spnBrthDef1;
    private Spinner spnUPHC,spnMthrReVl,spnMthrTlkUlb,spnMthrHb,spnPlaceScreening2,spnSexChld2,spnBrthDef2,spnPlaceScreening3,spnSexChld3,spnBrthDef3,spnPlaceScreening4,spnSexChld4,spnBrthDef4;
    private LinearLayout llMthrMig,llbddef1,llbddef2,llbddef3,llbddef4;
    private CheckBox chkMthrMig;
    private RadioGroup rdGrpSCuphc;
    private DatePickerDialog dpdLmpDatePickr,dpdDeliveryDate;
    private Button btnUpload;
    private String str_desg_code = null;

    private void init() {
        // Every lookup here goes through getView(), so init() must run only after the fragment's
        // view exists. getView() is null before onCreateView returns and after onDestroyView, and
        // each lookup would then throw a NullPointerException.
        latitudeField = (TextView) getView().findViewById(R.id.txtLati);
        longitudeField = (TextView) getView().findViewById(R.id.txtLong);
/*------------------------------------------- FETCHING DESIGNATION VALUES FROM SHARED PREFERENCE ------------------------------------------------*/
        SharedPreferences designsp = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // getString falls back to "" when a key is absent, so after init() these fields hold an
        // empty string rather than null even for a first-time user. Checks elsewhere should test
        // for empty, not null. The file is opened with MODE_PRIVATE, and every value comes from
        // that one "Preferences" file.
        str_desg_code = designsp.getString("desg_code", "");
        str_desg_name = designsp.getString("desg_name", "");
        str_desg_other = designsp.getString("desg_other", "");

        str_dt_code = designsp.getString("dt_code", "");
        str_dt_name = designsp.getString("dt_name", "");

        str_inst_typ = designsp.getString("inst_type", "");
        str_inst_code = designsp.getString("inst_code", "");
        str_inst_name = designsp.getString("inst_name", "");

        str_usr_name = designsp.getString("str_name", "");
        str_usr_num = designsp.getString("str_num", "");
        str_usr_email = designsp.getString("str_email", "");
        str_usr_pwd = designsp.getString("str_pwd", "");

    /*---------------------------------- MOTHER VALUES FETCH----------------------------------*/
        edtMthrMcts = (EditText) getView().findViewById(R.id.edtMthrMcts);
        edtMthrAdhr = (EditText) getView().findViewById(R.id.edtMthrAdhr);
        edtMthrNm = (EditText) getView().findViewById(R.id.edtMthrNm);
        edtMthrMob = (EditText) getView().findViewById(R.id.edtMthrMob);

        spnMthrCst = (Spinner) getView().findViewById(R.id.spnMthrCst);
        edtMthrCstOth = (EditText) getView().findViewById(R.id.edtMthrCstOth);
        chkMthrMig = (CheckBox) getView().findViewById(R.id.chkMthrMig);
        llMthrMig = (LinearLayout) getView().findViewById(R.id.llMthrMig);
        txtMthrMigSt = (TextView) getView().findViewById(R.id.txtMthrMigSt);
        spnMthrMigSt = (Spinner) getView().findViewById(R.id.spnMthrMigSt);
        txtMthrMigDt = (TextView) getView().findViewById(R.id.txtMthrMigDt);
        spnMthrMigDt = (Spinner) getView().findViewById(R.id.spnMthrMigDt);
        txtMthrMigAdd = (TextView) getView().findViewById(R.id.txtMthrMigAdd);
        edtMthrMigAdd = (EditText) getView().findViewById(R.id.edtMthrMigAdd);
        spnMthrDist = (Spinner) getView().findViewById(R.id.spnMthrDist);
        edtOthDist = (EditText) getView().findViewById(R.id.edtOthDist);

        txtMthrResTyp = (TextView) getView().findViewById(R.id.txtMthrResTyp);
        spnResTyp = (Spinner) getView().findViewById(R.id.spnResTyp);
        txtMthrTlkUlb = (TextView) getView().findViewById(R.id.txtMthrTlkUlb);
        spnMthrTlkUlb = (Spinner) getView().findViewById(R.id.spnMthrTlkUlb);

        txtMthrReVl = (TextView) getView().findViewById(R.id.txtMthrReVl);
        spnMthrReVl = (Spinner) getView().findViewById(R.id.spnMthrReVl);
        txtMthrVl = (TextView) getView().findViewById(R.id.txtMthrVl);
        edtMthrVl = (EditText) getView().findViewById(R.id.edtMthrVl);
        txtMthrHb = (TextView) getView().findViewById(R.id.txtMthrHb);
        spnMthrHb = (Spinner) getView().findViewById(R.id.spnMthrHb);
        edtMthrHb = (EditText) getView().findViewById(R.id.edtMthrHb);

        txtMthrWrd = (TextView) getView().findViewById(R.id.txtMthrWrd);
        edtMthrWrd = (EditText) getView().findViewById(R.id.edtMthrWrd);
        txtMthrAdd = (TextView) getView().findViewById(R.id.txtMthrAdd);
        edtMthrAdd = (EditText) getView().findViewById(R.id.edtMthrAdd);
/*----------------------------------------------FETCHING CHV/ASHA VALUES -------------------------------------*/
        edtAshaNm = (EditText) getView().findViewById(R.id.edtAshaNm);
        edtAshaMob = (EditText) getView().findViewById(R.id.edtAshaMob);
/*------------------------------------ FETCHING DATE VALUES -----------------------------------------*/
        edtLmpDt = (EditText) getView().findViewById(R.id.edtLmpDt);
        // TYPE_NULL plus non-focusable keeps the soft keyboard from opening and stops typed input.
        // The date can then only come from the picker opened on tap.
        edtLmpDt.setInputType(InputType.TYPE_NULL);
        edtLmpDt.setFocusable(false);
        edtLmpDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // init() does not assign dpdLmpDatePickr, so it must be created before the user
                // first taps this field. Otherwise show() is called on null.
                dpdLmpDatePickr.show();
            }
        });

        edtDtRep = (EditText) getView().findViewById(R.id.edtDtRep);
        // The visible date and str_rep_date come from two separate Utility calls, one for display
        // and one in reversed order. Both are read at load time and are not refreshed if the
        // dialog stays open.
        edtDtRep.setText(Utility.getDate());
        // Disabled so the report date always reflects when the form was opened, not a value the
        // user typed.
        edtDtRep.setEnabled(false);
        str_rep_date = Utility.getReversedDate();

        edtDelDt = (EditText) getView().findViewById(R.id.edtDelDt);
        // Same read-only, picker-only setup as the LMP field above.
        edtDelDt.setInputType(InputType.TYPE_NULL);
        edtDelDt.setFocusable(false);
        edtDelDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // init() does not assign dpdDeliveryDate either, so it must exist before the first
                // tap on this field.
                dpdDeliveryDate.show();
            }
        });

        spnNoBabies = (Spinner) getView().findViewById(R.id.spnNoBabies);

/*----------------------------------------------FETCHING LOCATION VALUES -------------------------------------*/
        rdGrpSCuphc = (RadioGroup) getView().findViewById(R.id.rdGrpSCuphc);
        txtDist = (TextView) getView().findViewById(R.id.txtDist);
        spnDist = (Spinner) getView().findViewById(R.id.spnDist);
        txtBlock = (TextView) getView().findViewById(R.id.txtBlock);
        spnBlock = (Spinner) getView().findViewById(R.id.spnBlock);
        txtSC = (TextView) getView().findViewById(R.id.txtSC);
        spnSC = (Spinner) getView().findViewById(R.id.spnSC);
        edtSC = (EditText) getView().findViewById(R.id.edtSC);
        txtUrban = (TextView) getView().findViewById(R.id.txtUrban);
        spnUrban = (Spinner) getView().findViewById(R.id.spnUrban);
        txtUPHC = (TextView) getView().findViewById(R.id.txtUPHC);
        spnUPHC = (Spinner) getView().findViewById(R.id.spnUPHC);
        edtUPHC = (EditText) getView().findViewById(R.id.edtUPHC);

/*----------------------------------------------CHILD ONE VALUES Fetch -------------------------------------*/
        spnPlaceScreening1 = (Spinner) getView().findViewById(R.id.spnPlaceScreening1);
        edtChldName1 = (EditText) getView().findViewById(R.id.edtChldName1);
        edtDateOfBirth1 = (EditText) getView().findViewById(R.id.edtDateOfBirth1);
        // Disabled so the user cannot type a birth date here; any value in this field has to be
        // set from code. The same holds for children two to four.
        edtDateOfBirth1.setEnabled(false);
        spnSexChld1 = (Spinner) getView().findViewById(R.id.spnSexChld1);

        edtBirthWeight1 = (EditText) getView().findViewById(R.id.edtBirthWeight1);
        // setFilters replaces the whole filter array, so any filter declared for this view in the
        // layout, such as a max length, is dropped. Weight and head circumference use the (4,2)
        // filter and length uses (3,2). Keep these arguments in step across all four child blocks.
        edtBirthWeight1.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(4,2)});
        edtBirthLength1 = (EditText) getView().findViewById(R.id.edtBirthLength1);
        edtBirthLength1.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(3,2)});
        edtHeadCircumference1 = (EditText) getView().findViewById(R.id.edtHeadCircumference1);
        edtHeadCircumference1.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(4,2)});

        spnBrthDef1 = (Spinner) getView().findViewById(R.id.spnBrthDef1);
        txtCh1 = (TextView) getView().findViewById(R.id.txtCh1);
        imgCh1 = (ImageView) getView().findViewById(R.id.imgCh1);

        // The item numbers after the child digit are not contiguous: 07, 11 and 12 have no view.
        // Each later child repeats exactly this set with its own leading digit, so a new item
        // needs a view in every child block.
        ivCh101 = (ImageView) getView().findViewById(R.id.ivCh101);
        ivCh102 = (ImageView) getView().findViewById(R.id.ivCh102);
        ivCh103 = (ImageView) getView().findViewById(R.id.ivCh103);
        ivCh104 = (ImageView) getView().findViewById(R.id.ivCh104);
        ivCh105 = (ImageView) getView().findViewById(R.id.ivCh105);
        ivCh106 = (ImageView) getView().findViewById(R.id.ivCh106);
        ivCh108 = (ImageView) getView().findViewById(R.id.ivCh108);
        ivCh109 = (ImageView) getView().findViewById(R.id.ivCh109);
        ivCh110 = (ImageView) getView().findViewById(R.id.ivCh110);
        ivCh113 = (ImageView) getView().findViewById(R.id.ivCh113);
/*----------------------------------------------CHILD TWO VALUES Fetch -------------------------------------*/
        spnPlaceScreening2 = (Spinner) getView().findViewById(R.id.spnPlaceScreening2);
        edtChldName2 = (EditText) getView().findViewById(R.id.edtChldName2);
        edtDateOfBirth2 = (EditText) getView().findViewById(R.id.edtDateOfBirth2);
        edtDateOfBirth2.setEnabled(false);
        spnSexChld2 = (Spinner) getView().findViewById(R.id.spnSexChld2);
        edtBirthWeight2 = (EditText) getView().findViewById(R.id.edtBirthWeight2);
        edtBirthWeight2.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(4,2)});
        edtBirthLength2 = (EditText) getView().findViewById(R.id.edtBirthLength2);
        edtBirthLength2.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(3,2)});
        edtHeadCircumference2 = (EditText) getView().findViewById(R.id.edtHeadCircumference2);
        edtHeadCircumference2.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(4,2)});
        spnBrthDef2 = (Spinner) getView().findViewById(R.id.spnBrthDef2);
        txtCh2 = (TextView) getView().findViewById(R.id.txtCh2);
        imgCh2 = (ImageView) getView().findViewById(R.id.imgCh2);

        ivCh201 = (ImageView) getView().findViewById(R.id.ivCh201);
        ivCh202 = (ImageView) getView().findViewById(R.id.ivCh202);
        ivCh203 = (ImageView) getView().findViewById(R.id.ivCh203);
        ivCh204 = (ImageView) getView().findViewById(R.id.ivCh204);
        ivCh205 = (ImageView) getView().findViewById(R.id.ivCh205);
        ivCh206 = (ImageView) getView().findViewById(R.id.ivCh206);
        ivCh208 = (ImageView) getView().findViewById(R.id.ivCh208);
        ivCh209 = (ImageView) getView().findViewById(R.id.ivCh209);
        ivCh210 = (ImageView) getView().findViewById(R.id.ivCh210);
        ivCh213 = (ImageView) getView().findViewById(R.id.ivCh213);
/*----------------------------------------------CHILD THREE VALUES Fetch -------------------------------------*/
        spnPlaceScreening3 = (Spinner) getView().findViewById(R.id.spnPlaceScreening3);
        edtChldName3 = (EditText) getView().findViewById(R.id.edtChldName3);
        edtDateOfBirth3 = (EditText) getView().findViewById(R.id.edtDateOfBirth3);
        edtDateOfBirth3.setEnabled(false);
        spnSexChld3 = (Spinner) getView().findViewById(R.id.spnSexChld3);
        edtBirthWeight3 = (EditText) getView().findViewById(R.id.edtBirthWeight3);
        edtBirthWeight3.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(4,2)});
        edtBirthLength3 = (EditText) getView().findViewById(R.id.edtBirthLength3);
        edtBirthLength3.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(3,2)});
        edtHeadCircumference3 = (EditText) getView().findViewById(R.id.edtHeadCircumference3);
        edtHeadCircumference3.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(4,2)});
        spnBrthDef3 = (Spinner) getView().findViewById(R.id.spnBrthDef3);
        txtCh3 = (TextView) getView().findViewById(R.id.txtCh3);
        imgCh3 = (ImageView) getView().findViewById(R.id.imgCh3);

        ivCh301 = (ImageView) getView().findViewById(R.id.ivCh301);
        ivCh302 = (ImageView) getView().findViewById(R.id.ivCh302);
        ivCh303 = (ImageView) getView().findViewById(R.id.ivCh303);
        ivCh304 = (ImageView) getView().findViewById(R.id.ivCh304);
        ivCh305 = (ImageView) getView().findViewById(R.id.ivCh305);
        ivCh306 = (ImageView) getView().findViewById(R.id.ivCh306);
        ivCh308 = (ImageView) getView().findViewById(R.id.ivCh308);
        ivCh309 = (ImageView) getView().findViewById(R.id.ivCh309);
        ivCh310 = (ImageView) getView().findViewById(R.id.ivCh310);
        ivCh313 = (ImageView) getView().findViewById(R.id.ivCh313);
/*----------------------------------------------CHILD FOUR VALUES Fetch -------------------------------------*/
        spnPlaceScreening4 = (Spinner) getView().findViewById(R.id.spnPlaceScreening4);
        edtChldName4 = (EditText) getView().findViewById(R.id.edtChldName4);
        edtDateOfBirth4 = (EditText) getView().findViewById(R.id.edtDateOfBirth4);
        edtDateOfBirth4.setEnabled(false);
        spnSexChld4 = (Spinner) getView().findViewById(R.id.spnSexChld4);
        edtBirthWeight4 = (EditText) getView().findViewById(R.id.edtBirthWeight4);
        edtBirthWeight4.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(4,2)});
        edtBirthLength4 = (EditText) getView().findViewById(R.id.edtBirthLength4);
        edtBirthLength4.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(3,2)});
        edtHeadCircumference4 = (EditText) getView().findViewById(R.id.edtHeadCircumference4);
        edtHeadCircumference4.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(4,2)});
        spnBrthDef4 = (Spinner) getView().findViewById(R.id.spnBrthDef4);
        txtCh4 = (TextView) getView().findViewById(R.id.txtCh4);
        imgCh4 = (ImageView) getView().findViewById(R.id.imgCh4);

        ivCh401 = (ImageView) getView().findViewById(R.id.ivCh401);
        ivCh402 = (ImageView) getView().findViewById(R.id.ivCh402);
        ivCh403 = (ImageView) getView().findViewById(R.id.ivCh403);
        ivCh404 = (ImageView) getView().findViewById(R.id.ivCh404);
        ivCh405 = (ImageView) getView().findViewById(R.id.ivCh405);
        ivCh406 = (ImageView) getView().findViewById(R.id.ivCh406);
        ivCh408 = (ImageView) getView().findViewById(R.id.ivCh408);
        ivCh409 = (ImageView) getView().findViewById(R.id.ivCh409);
        ivCh410 = (ImageView) getView().findViewById(R.id.ivCh410);
        ivCh413 = (ImageView) getView().findViewById(R.id.ivCh413);

        // All child views, including these layouts, are bound before the childDefectsPop calls
        // below. Keep any new child lookups above those calls so the fields are already assigned
        // when they run.
        llbddef1 = (LinearLayout) getView().findViewById(R.id.llbddef1);
        llbddef2 = (LinearLayout) getView().findViewById(R.id.llbddef2);
        llbddef3 = (LinearLayout) getView().findViewById(R.id.llbddef3);
        llbddef4 = (LinearLayout) getView().findViewById(R.id.llbddef4);

/*-----------------------------------------CHILD BIRTH DEFECT CARD FUNCTION CALLS-------------------------------------*/
        childDefectsPop1();
        childDefectsPop2();
        childDefectsPop3();
        childDefectsPop4();
/*---------------------------------- BUTTON CONDITION CHECK FOR VALIDATION -----------------------------------*/
        btnUpload = (Button) getView().findViewById(R.id.btnUpload);
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Test","working");
                // The coordinates are copied into the shared AppContext fields before the
                // date/time check. A failed check still overwrites the previous values. The text
                // is taken as displayed, so if no location has been shown yet, whatever the label
                // holds is stored.
                AppContext.CAP_LATITUDE     = latitudeField.getText().toString();
                AppContext.CAP_LONGITUDE    = longitudeField.getText().toString();
                // validateUserData runs only when checkAutoDateTime returns true. On false the tap
                // does nothing beyond logging and storing the coordinates.
                if(checkAutoDateTime()) {
                    validateUserData();
                }
            }
        });
    }
}
