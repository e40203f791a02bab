package com.garreno.cns.vbd.wb.data.ui.frags;
import android.location.LocationListener;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.datamanager.LocalDataManager;

/**
 * Dialog form whose fields are shown, hidden and reset by the listeners below, depending on
 * residence type, mother's caste, migration and facility type.
 */
public class VbdScreeningUI extends DialogFragment implements LocationListener {

    private CheckBox chkMthrMig;

    private TextView txtMthrMigSt, txtMthrMigDt,
            txtMthrMigAdd;

    private EditText edtMthrMigAdd;

    private Spinner spnMthrMigSt, spnMthrMigDt;

    private LocalDataManager dataManager;

    private EditText edtChldName1, edtChldName2, edtChldName3, edtChldName4;

    private EditText edtMthrCstOth, edtMthrHb, edtMthrNm, edtMthrVl,
            edtMthrWrd, edtSC, edtUPHC;

    private LinearLayout llMthrMig;

    private Spinner spnBlock, spnDist, spnMthrCst, spnMthrHb, spnMthrReVl,
            spnResTyp, spnSC, spnUPHC, spnUrban;

    private TextView txtBlock, txtDist, txtMthrHb, txtMthrReVl, txtMthrTlkUlb,
            txtMthrVl, txtMthrWrd, txtSC, txtUPHC, txtUrban;

    private RadioGroup rdGrpSCuphc;

    /**
     * These start empty and are set by the listeners. str_bk_ub_lvl is the level filter passed to
     * selectBk.
     */
    private String str_hlthfaci_lvl = "", str_mthr_dt_code = "",
            str_bk_ub_lvl = "", str_sc_uphc_status = "";

    /**
     * Call only after the views and dataManager are assigned, since every listener uses them
     * directly.
     */
    private void addListenerGrpI() {
        spnResTyp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Branches on the item's label, ignoring case. Any entry other than "Rural" or
                // "Urban", such as a first prompt item, takes the last branch. A Spinner also
                // reports its first selection when laid out, so one branch runs before any user
                // choice.
                String strRes = adapterView.getItemAtPosition(position).toString();
                if (strRes.equalsIgnoreCase("Rural")) {
                    txtMthrTlkUlb.setText(Html.fromHtml(getResources().getString(R.string.rural)));

                    txtMthrReVl.setVisibility(View.VISIBLE);
                    spnMthrReVl.setVisibility(View.VISIBLE);
                    // Hidden fields are reset to position 0 or empty text, so values from an
                    // earlier choice are not kept.
                    spnMthrReVl.setSelection(0);


                    txtMthrVl.setVisibility(View.VISIBLE);
                    edtMthrVl.setVisibility(View.VISIBLE);
                    edtMthrVl.setText("");

                    txtMthrHb.setVisibility(View.GONE);
                    spnMthrHb.setVisibility(View.GONE);
                    spnMthrHb.setSelection(0);
                    edtMthrHb.setVisibility(View.GONE);
                    edtMthrHb.setText("");

                    txtMthrWrd.setVisibility(View.GONE);
                    edtMthrWrd.setVisibility(View.GONE);
                    edtMthrWrd.setText("");

                    // Must be set before the selectBk call that follows the if/else.
                    str_bk_ub_lvl = "Sub-District";

                    // The Hb list is reloaded on every Rural pick.
                    String[][] strHbAdd = dataManager.selectHb();
                    addDataToHbSpn(strHbAdd);

                } else if (strRes.equalsIgnoreCase("Urban")) {
                    txtMthrTlkUlb.setText(Html.fromHtml(getResources().getString(R.string.urban)));

                    txtMthrReVl.setVisibility(View.GONE);
                    spnMthrReVl.setVisibility(View.GONE);
                    spnMthrReVl.setSelection(0);

                    txtMthrVl.setVisibility(View.GONE);
                    edtMthrVl.setVisibility(View.GONE);
                    edtMthrVl.setText("");

                    txtMthrHb.setVisibility(View.GONE);
                    spnMthrHb.setVisibility(View.GONE);
                    spnMthrHb.setSelection(0);
                    edtMthrHb.setVisibility(View.GONE);
                    edtMthrHb.setText("");

                    txtMthrWrd.setVisibility(View.VISIBLE);
                    edtMthrWrd.setVisibility(View.VISIBLE);
                    edtMthrWrd.setText("");

                    str_bk_ub_lvl = "Urban";

                } else {
                    // Fallback for an unmatched entry. It uses level "Select" and hides all
                    // address sub-fields.
                    txtMthrTlkUlb.setText(Html.fromHtml(getResources().getString(R.string.subDist_Urban)));

                    txtMthrReVl.setVisibility(View.GONE);
                    spnMthrReVl.setVisibility(View.GONE);
                    spnMthrReVl.setSelection(0);

                    txtMthrVl.setVisibility(View.GONE);
                    edtMthrVl.setVisibility(View.GONE);
                    edtMthrVl.setText("");

                    txtMthrHb.setVisibility(View.GONE);
                    spnMthrHb.setVisibility(View.GONE);
                    spnMthrHb.setSelection(0);


                    txtMthrWrd.setVisibility(View.GONE);
                    edtMthrWrd.setVisibility(View.GONE);
                    edtMthrWrd.setText("");

                    str_bk_ub_lvl = "Select";
                }
                // Runs after every branch, so the block/ULB list is always rebuilt from the
                // current district code and the level set above.
                String[][] strBkUbAdd = dataManager.selectBk(str_mthr_dt_code, str_bk_ub_lvl);
                addDataToBkUbSpn(strBkUbAdd);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnMthrCst.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String str = adapterView.getItemAtPosition(position).toString();
                // Only "Other" shows the free-text caste field. Any other choice hides it and
                // clears its text.
                if (str.equalsIgnoreCase("Other")) {
                    edtMthrCstOth.setVisibility(View.VISIBLE);
                } else {
                    edtMthrCstOth.setVisibility(View.GONE);
                    edtMthrCstOth.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        edtMthrNm.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Fires on every keystroke and overwrites all four child names, so hand edits to them
            // are lost when the mother's name changes. Typing "X" gives "Baby of X", and an empty
            // name gives "Baby of ".
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                edtChldName1.setText("Baby of " + edtMthrNm.getText().toString());
                edtChldName2.setText("Baby of " + edtMthrNm.getText().toString());
                edtChldName3.setText("Baby of " + edtMthrNm.getText().toString());
                edtChldName4.setText("Baby of " + edtMthrNm.getText().toString());
            }
        });

        // A click listener, so it reacts to user taps but not to setChecked calls made in code.
        chkMthrMig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkMthrMig.isChecked()) {
                    // The other-state list is reloaded each time the box is checked.
                    String[][] strSt = dataManager.selectOthrSt();
                    addDataToOthrStSpn(strSt);

                    llMthrMig.setVisibility(View.VISIBLE);

                    txtMthrMigSt.setVisibility(View.VISIBLE);
                    spnMthrMigSt.setVisibility(View.VISIBLE);

                    txtMthrMigDt.setVisibility(View.VISIBLE);
                    spnMthrMigDt.setVisibility(View.VISIBLE);

                    txtMthrMigAdd.setVisibility(View.VISIBLE);
                    edtMthrMigAdd.setVisibility(View.VISIBLE);

                } else {
                    // Unchecking resets the migration state, district and address, so no migration
                    // data remains.
                    llMthrMig.setVisibility(View.GONE);

                    txtMthrMigSt.setVisibility(View.GONE);
                    spnMthrMigSt.setVisibility(View.GONE);
                    spnMthrMigSt.setSelection(0);

                    txtMthrMigDt.setVisibility(View.GONE);
                    spnMthrMigDt.setVisibility(View.GONE);
                    spnMthrMigDt.setSelection(0);

                    txtMthrMigAdd.setVisibility(View.GONE);
                    edtMthrMigAdd.setVisibility(View.GONE);
                    edtMthrMigAdd.setText("");
                }
            }
        });

        rdGrpSCuphc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button. The branch is chosen by that button's
                // label text.
                RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
                String str = radioButton.getText().toString();
                // Sub-Centre and UPHC each show only the district picker and reset every deeper
                // picker. They differ in the level ("Sub-District" or "Urban") and the facility
                // tag ("sc" or "uphc").
                if (str.equalsIgnoreCase("Sub-Centre")) {
                    txtDist.setVisibility(View.VISIBLE);
                    spnDist.setVisibility(View.VISIBLE);
                    spnDist.setSelection(0);

                    txtBlock.setVisibility(View.GONE);
                    spnBlock.setVisibility(View.GONE);
                    spnBlock.setSelection(0);

                    txtSC.setVisibility(View.GONE);
                    spnSC.setVisibility(View.GONE);
                    spnSC.setSelection(0);
                    edtSC.setVisibility(View.GONE);

                    txtUrban.setVisibility(View.GONE);
                    spnUrban.setVisibility(View.GONE);
                    spnUrban.setSelection(0);

                    txtUPHC.setVisibility(View.GONE);
                    spnUPHC.setVisibility(View.GONE);
                    spnUPHC.setSelection(0);
                    edtUPHC.setVisibility(View.GONE);

                    str_sc_uphc_status = "Sub-District";
                    str_hlthfaci_lvl = "sc";
                } else if (str.equalsIgnoreCase("UPHC")) {
                    txtDist.setVisibility(View.VISIBLE);
                    spnDist.setVisibility(View.VISIBLE);
                    spnDist.setSelection(0);

                    txtBlock.setVisibility(View.GONE);
                    spnBlock.setVisibility(View.GONE);
                    spnBlock.setSelection(0);

                    txtSC.setVisibility(View.GONE);
                    spnSC.setVisibility(View.GONE);
                    spnSC.setSelection(0);
                    edtSC.setVisibility(View.GONE);

                    txtUrban.setVisibility(View.GONE);
                    spnUrban.setVisibility(View.GONE);
                    spnUrban.setSelection(0);

                    txtUPHC.setVisibility(View.GONE);
                    spnUPHC.setVisibility(View.GONE);
                    spnUPHC.setSelection(0);
                    edtUPHC.setVisibility(View.GONE);

                    str_sc_uphc_status = "Urban";
                    str_hlthfaci_lvl = "uphc";

                } else {
                    // This branch only hides the pickers. Their selections and the two status
                    // strings keep their earlier values.
                    txtDist.setVisibility(View.GONE);
                    spnDist.setVisibility(View.GONE);

                    txtBlock.setVisibility(View.GONE);
                    spnBlock.setVisibility(View.GONE);

                    txtSC.setVisibility(View.GONE);
                    spnSC.setVisibility(View.GONE);
                    edtSC.setVisibility(View.GONE);

                    txtUrban.setVisibility(View.GONE);
                    spnUrban.setVisibility(View.GONE);

                    txtUPHC.setVisibility(View.GONE);
                    spnUPHC.setVisibility(View.GONE);
                    edtUPHC.setVisibility(View.GONE);

                }
            }
        });
    }
}
