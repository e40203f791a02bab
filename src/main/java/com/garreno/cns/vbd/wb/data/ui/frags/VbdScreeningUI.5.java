package com.garreno.cns.vbd.wb.data.ui.frags;

import android.content.Context;
import android.location.LocationListener;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.datamanager.LocalDataManager;

/**
 * Dialog whose spinners cascade: district, then block and sub-centre or urban body and UPHC, plus
 * a separate block or urban body, then village chain. Each list is a String[][] whose rows hold
 * the display name at [0] and the code at [1]. Choices are kept in the str_* fields as code and
 * name pairs.
 */
public class VbdScreeningUI extends DialogFragment implements LocationListener {
    private LocalDataManager dataManager;
    private Context context;

    private Spinner spnDist, spnBlock, spnSC, spnUrban, spnUPHC, spnMthrTlkUlb, spnMthrReVl, spnMthrHb;
    private String str_dt_code_sc_uphc = "", str_dt_name_sc_uphc = "";
    private String str_mthr_bk_ub_code = "", str_mthr_bk_ub_name = "";
    private String str_bk_code_sc_uphc = "", str_bk_name_sc_uphc = "";
    private String str_urban_code_sc_uphc = "", str_urban_name_sc_uphc = "";
    private String str_bk_ub_lvl = "", str_sc_uphc_status = "";
    private String str_mthr_rvl_code = "", str_mthr_rvl_name = "";

    private EditText edtSC, edtUPHC, edtMthrVl, edtMthrHb, edtMthrWrd;
    private TextView txtBlock, txtSC, txtUrban, txtUPHC, txtMthrTlkUlb, txtMthrReVl, txtMthrVl, txtMthrHb, txtMthrWrd;

    /**
     * Fills the district spinner from the name column and, on each pick, loads the next level.
     * Which next level depends on str_sc_uphc_status, which this listener reads but never sets.
     */
    private void addDataToDtSpnScUphc(final String[][] strDtInfo) {
        String[] stringDtInfo = new String[strDtInfo.length];
        for (int i = 0; i < strDtInfo.length; i++) {
            stringDtInfo[i] = strDtInfo[i][0];
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, stringDtInfo);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDist.setAdapter(adapter);

        // The listener captures strDtInfo, so each refill brings its own lookup table. Android
        // also fires onItemSelected for the first row once a new adapter is laid out, so the
        // cascade runs without a user tap.
        spnDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String itemName = spnDist.getItemAtPosition(pos).toString();

                // Matching is by display name and ignores case. The loop does not break, so with
                // duplicate names the last row wins. With no match the previous code and name stay
                // in place.
                for (int i = 0; i < strDtInfo.length; i++) {
                    if (strDtInfo[i][0].equalsIgnoreCase(itemName)) {
                        str_dt_code_sc_uphc = strDtInfo[i][1];
                        str_dt_name_sc_uphc = strDtInfo[i][0];
                    }
                }
                System.out.println("BKKK = " + str_dt_code_sc_uphc + " , " + str_sc_uphc_status);

                // A status other than "Sub-District" or "Urban" loads no child list and leaves
                // every child view unchanged.
                if (str_sc_uphc_status.equalsIgnoreCase("Sub-District")) {

                    // The block list is rebuilt before the visibility changes, so a hidden block
                    // spinner still holds rows for the current district.
                    String[][] strBkArr = dataManager.selectSubDtBk(str_dt_code_sc_uphc, str_sc_uphc_status);

                    addDataToBkSpnScUphc(strBkArr);

                    // The placeholder district row carries "Select" as its code. Choosing it hides
                    // the whole branch below the district.
                    if (str_dt_code_sc_uphc.equalsIgnoreCase("Select")) {
                        txtBlock.setVisibility(View.GONE);
                        spnBlock.setVisibility(View.GONE);
                        spnBlock.setSelection(0);

                        txtSC.setVisibility(View.GONE);
                        spnSC.setVisibility(View.GONE);
                        spnSC.setSelection(0);
                        edtSC.setVisibility(View.GONE);

                    } else {
                        txtBlock.setVisibility(View.VISIBLE);
                        spnBlock.setVisibility(View.VISIBLE);
                        spnBlock.setSelection(0);

                        // Sub-centre views stay hidden even for a real district. They only appear
                        // once a real block is picked.
                        txtSC.setVisibility(View.GONE);
                        spnSC.setVisibility(View.GONE);
                        spnSC.setSelection(0);
                        edtSC.setVisibility(View.GONE);
                    }
                } else if (str_sc_uphc_status.equalsIgnoreCase("Urban")) {
                    String[][] strBkArr = dataManager.selectUPHCBk(str_dt_code_sc_uphc, str_sc_uphc_status);

                    addDataToUrbanSpnScUphc(strBkArr);

                    // This mirrors the sub-district branch, with urban body and UPHC in place of
                    // block and sub-centre.
                    if (str_dt_code_sc_uphc.equalsIgnoreCase("Select")) {
                        txtUrban.setVisibility(View.GONE);
                        spnUrban.setVisibility(View.GONE);
                        spnUrban.setSelection(0);

                        txtUPHC.setVisibility(View.GONE);
                        spnUPHC.setVisibility(View.GONE);
                        spnUPHC.setSelection(0);
                        edtUPHC.setVisibility(View.GONE);

                    } else {
                        txtUrban.setVisibility(View.VISIBLE);
                        spnUrban.setVisibility(View.VISIBLE);
                        spnUrban.setSelection(0);

                        txtUPHC.setVisibility(View.GONE);
                        spnUPHC.setVisibility(View.GONE);
                        spnUPHC.setSelection(0);
                        edtUPHC.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fills the block or urban body spinner. A pick switches the follow-up inputs: village spinner
     * and text for rural, ward text for urban.
     */
    private void addDataToBkUbSpn(final String[][] strBkUbInfo) {
        String[] stringBkUbInfo = new String[strBkUbInfo.length];
        for (int i = 0; i < strBkUbInfo.length; i++) {
            stringBkUbInfo[i] = strBkUbInfo[i][0];
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, stringBkUbInfo);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnMthrTlkUlb.setAdapter(adapter);

        spnMthrTlkUlb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String itemSelected = spnMthrTlkUlb.getItemAtPosition(position).toString();

                // "Not Available" is matched on the shown text. It clears the codes and sets the
                // name to "Not Available". A row whose code is "Select" instead stores "N/A" in
                // both fields.
                if (!itemSelected.equalsIgnoreCase("Not Available")) {
                    for (int i = 0; i < strBkUbInfo.length; i++) {
                        if (strBkUbInfo[i][0].equalsIgnoreCase(itemSelected)) {
                            if (strBkUbInfo[i][1].equalsIgnoreCase("Select")) {
                                str_mthr_bk_ub_code = "N/A";
                                str_mthr_bk_ub_name = "N/A";
                            } else {
                                str_mthr_bk_ub_code = strBkUbInfo[i][1];
                                str_mthr_bk_ub_name = strBkUbInfo[i][0];
                            }
                        }
                    }
                    // The rural, urban or none layout follows str_bk_ub_lvl, not the row just
                    // picked. The label text is only changed in these three branches, so the "Not
                    // Available" path keeps the previous label.
                    if (str_bk_ub_lvl.equalsIgnoreCase("Sub-District")) {
                        //Rural

                        txtMthrTlkUlb.setText(Html.fromHtml(getResources().getString(R.string.rural)));

                        txtMthrReVl.setVisibility(View.VISIBLE);
                        spnMthrReVl.setVisibility(View.VISIBLE);
                        spnMthrReVl.setSelection(0);

                        txtMthrVl.setVisibility(View.VISIBLE);
                        edtMthrVl.setVisibility(View.VISIBLE);
                        // Each switch clears the text inputs, so no value typed under one layout
                        // carries over to another.
                        edtMthrVl.setText("");

                        txtMthrHb.setVisibility(View.GONE);
                        spnMthrHb.setVisibility(View.GONE);
                        spnMthrHb.setSelection(0);
                        edtMthrHb.setVisibility(View.GONE);
                        edtMthrHb.setText("");

                        txtMthrWrd.setVisibility(View.GONE);
                        edtMthrWrd.setVisibility(View.GONE);
                        edtMthrWrd.setText("");

                        // The village list is queried with the code just resolved, which is "N/A"
                        // when the placeholder row was chosen.
                        String[][] strVlArr = dataManager.selectVl(str_mthr_bk_ub_code);

                        addDataToVLSpn(strVlArr);

                    } else if (str_bk_ub_lvl.equalsIgnoreCase("Urban")) {
                        //Urban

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

                    } else if (str_bk_ub_lvl.equalsIgnoreCase("Select")) {
                        //No Selection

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
                    }
                } else {
                    //Not Available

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

                    txtMthrWrd.setVisibility(View.GONE);
                    edtMthrWrd.setVisibility(View.GONE);
                    edtMthrWrd.setText("");

                    // Only the village code is cleared here. str_mthr_rvl_name keeps whatever it
                    // held before.
                    str_mthr_rvl_code = "";
                    str_mthr_bk_ub_code = "";
                    str_mthr_bk_ub_name = "Not Available";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fills the block spinner for the sub-district path. A real block shows the sub-centre
     * spinner, and the placeholder hides it.
     */
    private void addDataToBkSpnScUphc(final String[][] strBkUbInfo) {
        String[] stringBkUbInfo = new String[strBkUbInfo.length];
        for (int i = 0; i < strBkUbInfo.length; i++) {
            stringBkUbInfo[i] = strBkUbInfo[i][0];
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, stringBkUbInfo);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnBlock.setAdapter(adapter);

        spnBlock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String itemSelected = spnBlock.getItemAtPosition(position).toString();

                for (int i = 0; i < strBkUbInfo.length; i++) {
                    if (strBkUbInfo[i][0].equalsIgnoreCase(itemSelected)) {
                        // A placeholder row, one whose code is "Select", stores "N/A" in both
                        // fields.
                        if (strBkUbInfo[i][1].equalsIgnoreCase("Select")) {
                            str_bk_code_sc_uphc = "N/A";
                            str_bk_name_sc_uphc = "N/A";

                            txtSC.setVisibility(View.GONE);
                            spnSC.setVisibility(View.GONE);
                            spnSC.setSelection(0);
                            edtSC.setVisibility(View.GONE);
                        } else {
                            str_bk_code_sc_uphc = strBkUbInfo[i][1];
                            str_bk_name_sc_uphc = strBkUbInfo[i][0];

                            txtSC.setVisibility(View.VISIBLE);
                            spnSC.setVisibility(View.VISIBLE);
                            spnSC.setSelection(0);
                            edtSC.setVisibility(View.GONE);
                        }
                    }
                }
                System.out.println("BLK_SC_UPHC >>>>> " + str_bk_code_sc_uphc);

                // The sub-centre list is reloaded on every pick, including the placeholder, using
                // the code as it stands after the loop.
                String[][] strSCInfo = dataManager.selectSubCentre(str_bk_code_sc_uphc);
                addDataToSCSpn(strSCInfo);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fills the urban body spinner for the urban path. It mirrors the block spinner, with UPHC in
     * place of sub-centre.
     */
    private void addDataToUrbanSpnScUphc(final String[][] strBkUbInfo) {
        String[] stringBkUbInfo = new String[strBkUbInfo.length];
        for (int i = 0; i < strBkUbInfo.length; i++) {
            stringBkUbInfo[i] = strBkUbInfo[i][0];
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, stringBkUbInfo);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnUrban.setAdapter(adapter);

        spnUrban.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String itemSelected = spnUrban.getItemAtPosition(position).toString();

                for (int i = 0; i < strBkUbInfo.length; i++) {
                    if (strBkUbInfo[i][0].equalsIgnoreCase(itemSelected)) {
                        if (strBkUbInfo[i][1].equalsIgnoreCase("Select")) {
                            str_urban_code_sc_uphc = "N/A";
                            str_urban_name_sc_uphc = "N/A";

                            txtUPHC.setVisibility(View.GONE);
                            spnUPHC.setVisibility(View.GONE);
                            spnUPHC.setSelection(0);
                            edtUPHC.setVisibility(View.GONE);
                        } else {
                            str_urban_code_sc_uphc = strBkUbInfo[i][1];
                            str_urban_name_sc_uphc = strBkUbInfo[i][0];

                            txtUPHC.setVisibility(View.VISIBLE);
                            spnUPHC.setVisibility(View.VISIBLE);
                            spnUPHC.setSelection(0);
                            edtUPHC.setVisibility(View.GONE);
                        }
                    }
                }
                System.out.println("URB_UPHC_UPHC >>>>> " + str_urban_code_sc_uphc);

                String[][] strUphcInfo = dataManager.selectSubCentre(str_urban_code_sc_uphc);
                addDataToUphcSpn(strUphcInfo);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fills the village spinner. Codes are stored as found, with no "Select" to "N/A" mapping, so
     * the placeholder row's own code is kept.
     */
    private void addDataToVLSpn(final String[][] strVlInfo) {
        String[] stringVlInfo = new String[strVlInfo.length];
        for (int i = 0; i < strVlInfo.length; i++) {
            stringVlInfo[i] = strVlInfo[i][0];
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, stringVlInfo);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnMthrReVl.setAdapter(adapter);

        spnMthrReVl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String itemSelected = spnMthrReVl.getItemAtPosition(position).toString();

                // Matching is by name and ignores case. With no match the earlier village code and
                // name are left unchanged.
                for (int i = 0; i < strVlInfo.length; i++) {
                    if (strVlInfo[i][0].equalsIgnoreCase(itemSelected)) {
                        str_mthr_rvl_code = strVlInfo[i][1];
                        str_mthr_rvl_name = strVlInfo[i][0];
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

}
