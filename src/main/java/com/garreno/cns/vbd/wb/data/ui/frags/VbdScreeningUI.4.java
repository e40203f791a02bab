package com.garreno.cns.vbd.wb.data.ui.frags;

import android.content.Context;
import android.graphics.Color;
import android.location.LocationListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.datamanager.LocalDataManager;
import com.garreno.cns.vbd.wb.data.ui.datamanager.UserDataHelper;

public class VbdScreeningUI extends DialogFragment implements  LocationListener
{
    private LocalDataManager dataManager;
    private Context context;
    private UserDataHelper helper;

    private TextView txtCh1, txtCh2, txtCh3, txtCh4;
    private TextView txtMthrResTyp, txtMthrTlkUlb, txtMthrReVl, txtMthrVl, txtMthrHb, txtMthrWrd;
    private EditText edtMthrVl, edtMthrWrd, edtOthDist;

    private Spinner spnResTyp, spnMthrTlkUlb, spnMthrReVl, spnMthrHb;

    /**
     * Spinner adapter that uses R.layout.custom for both the closed view and the drop-down rows,
     * so both show the same text style.
     */
    public class MyAdapter extends ArrayAdapter<String> {
        String[] dataArray;
        public MyAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            dataArray=objects;
        }
        /**
         * A new row is inflated on every call and convertView is not reused. Each label has its
         * text set from dataArray at the same position.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent)
        {
            View customlistview=getLayoutInflater().inflate(R.layout.custom, parent, false);
            TextView labelforList=(TextView)customlistview.findViewById(R.id.tvLanguage);
            labelforList.setText(dataArray[position]);
            labelforList.setTextColor(Color.rgb(75,180,225));
            labelforList.setTextSize(16);
            // This later call decides the final text colour.
            labelforList.setTextColor(Color.BLACK);

            return customlistview;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return getCustomView(position, convertView, parent);
        }

    }

    private String strMaxch1_Def_Photo, strMaxch2_Def_Photo, strMaxch3_Def_Photo, strMaxch4_Def_Photo;

    private void addListenerGrpII() {
        final LinearLayout llChld1 = getView().findViewById(R.id.llChld1);
        final LinearLayout llChld2 = getView().findViewById(R.id.llChld2);
        final LinearLayout llChld3 = getView().findViewById(R.id.llChld3);
        final LinearLayout llChld4 = getView().findViewById(R.id.llChld4);

        final LinearLayout lldef1 = getView().findViewById(R.id.lldef1);
        final LinearLayout lldef2 = getView().findViewById(R.id.lldef2);
        final LinearLayout lldef3 = getView().findViewById(R.id.lldef3);
        final LinearLayout lldef4 = getView().findViewById(R.id.lldef4);

        final LinearLayout llbddef1 = getView().findViewById(R.id.llbddef1);
        final LinearLayout llbddef2 = getView().findViewById(R.id.llbddef2);
        final LinearLayout llbddef3 = getView().findViewById(R.id.llbddef3);
        final LinearLayout llbddef4 = getView().findViewById(R.id.llbddef4);
        final LinearLayout page = getView().findViewById(R.id.page);

        spnNoBabies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The baby count is matched by its label text, "1" to "4". Any other item falls to
                // the last branch, so a placeholder first entry hides every child page.
                if (spnNoBabies.getSelectedItem().toString().equalsIgnoreCase("1")) {
                    getPageBtn(R.id.p3).setVisibility(View.VISIBLE);
                    getPageBtn(R.id.p4).setVisibility(View.GONE);
                    getPageBtn(R.id.p5).setVisibility(View.GONE);
                    getPageBtn(R.id.p6).setVisibility(View.GONE);

                    // Every recognised count resets all four per-child defect counters to 1, even
                    // for children whose page stays visible.
                    intSelectCh1DefectCount = 1;
                    intSelectCh2DefectCount = 1;
                    intSelectCh3DefectCount = 1;
                    intSelectCh4DefectCount = 1;

                    // These limits always add up to 24 photos, split evenly across the babies: 24,
                    // 12+12, 8×3 or 6×4. Slots beyond the baby count get "0".
                    strMaxch1_Def_Photo = "24";
                    strMaxch2_Def_Photo = "0";
                    strMaxch3_Def_Photo = "0";
                    strMaxch4_Def_Photo = "0";

                    // The weight sum is always 2 plus the number of visible child pages p3 to p6.
                    // The layout is presumably sized to that, e.g. 1 baby gives 3 and 4 babies
                    // give 6.
                    page.setWeightSum(3);
                    // Children beyond the new count go back to position 0. When that changes a
                    // selection, the spinner's listener runs and, for anything other than "Yes",
                    // deletes that child's rows from mst_defect_list.
                    spnBrthDef2.setSelection(0);
                    spnBrthDef3.setSelection(0);
                    spnBrthDef4.setSelection(0);
                } else if (spnNoBabies.getSelectedItem().toString().equalsIgnoreCase("2")) {

                    getPageBtn(R.id.p3).setVisibility(View.VISIBLE);
                    getPageBtn(R.id.p4).setVisibility(View.VISIBLE);
                    getPageBtn(R.id.p5).setVisibility(View.GONE);
                    getPageBtn(R.id.p6).setVisibility(View.GONE);

                    intSelectCh1DefectCount = 1;
                    intSelectCh2DefectCount = 1;
                    intSelectCh3DefectCount = 1;
                    intSelectCh4DefectCount = 1;

                    strMaxch1_Def_Photo = "12";
                    strMaxch2_Def_Photo = "12";
                    strMaxch3_Def_Photo = "0";
                    strMaxch4_Def_Photo = "0";

                    page.setWeightSum(4);
                    spnBrthDef3.setSelection(0);
                    spnBrthDef4.setSelection(0);
                } else if (spnNoBabies.getSelectedItem().toString().equalsIgnoreCase("3")) {

                    getPageBtn(R.id.p3).setVisibility(View.VISIBLE);
                    getPageBtn(R.id.p4).setVisibility(View.VISIBLE);
                    getPageBtn(R.id.p5).setVisibility(View.VISIBLE);
                    getPageBtn(R.id.p6).setVisibility(View.GONE);

                    intSelectCh1DefectCount = 1;
                    intSelectCh2DefectCount = 1;
                    intSelectCh3DefectCount = 1;
                    intSelectCh4DefectCount = 1;

                    strMaxch1_Def_Photo = "8";
                    strMaxch2_Def_Photo = "8";
                    strMaxch3_Def_Photo = "8";
                    strMaxch4_Def_Photo = "0";

                    page.setWeightSum(5);
                    spnBrthDef4.setSelection(0);
                } else if (spnNoBabies.getSelectedItem().toString().equalsIgnoreCase("4")) {
                    getPageBtn(R.id.p3).setVisibility(View.VISIBLE);
                    getPageBtn(R.id.p4).setVisibility(View.VISIBLE);
                    getPageBtn(R.id.p5).setVisibility(View.VISIBLE);
                    getPageBtn(R.id.p6).setVisibility(View.VISIBLE);

                    intSelectCh1DefectCount = 1;
                    intSelectCh2DefectCount = 1;
                    intSelectCh3DefectCount = 1;
                    intSelectCh4DefectCount = 1;

                    strMaxch1_Def_Photo = "6";
                    strMaxch2_Def_Photo = "6";
                    strMaxch3_Def_Photo = "6";
                    strMaxch4_Def_Photo = "6";

                    page.setWeightSum(6);
                } else {
                    getPageBtn(R.id.p3).setVisibility(View.GONE);
                    getPageBtn(R.id.p4).setVisibility(View.GONE);
                    getPageBtn(R.id.p5).setVisibility(View.GONE);
                    getPageBtn(R.id.p6).setVisibility(View.GONE);

                    // This branch resets all four defect spinners but leaves the defect counters
                    // and photo limits at their previous values.
                    page.setWeightSum(2);
                    spnBrthDef1.setSelection(0);
                    spnBrthDef2.setSelection(0);
                    spnBrthDef3.setSelection(0);
                    spnBrthDef4.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnBrthDef1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing "Yes" shows the defect section and hides the plain photo for child 1.
                // It also drops any captured image, so a "Yes" child never keeps an image in
                // str_child_img_1.
                if (spnBrthDef1.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    lldef1.setVisibility(View.VISIBLE);
                    llbddef1.setVisibility(View.GONE);
                    txtCh1.setVisibility(View.GONE);
                    imgCh1.setVisibility(View.GONE);
                    imgCh1.setImageBitmap(null);
                    str_child_img_1 = "";
                } else {
                    lldef1.setVisibility(View.GONE);
                    llbddef1.setVisibility(View.GONE);
                    txtCh1.setVisibility(View.VISIBLE);
                    imgCh1.setVisibility(View.VISIBLE);

                    // This runs on every selection other than "Yes", including a reset to position
                    // 0 from the baby-count listener. It removes stored defect rows for child '01'
                    // each time.
                    System.out.println("delete from mst_defect_list where child_code = '01'");
                    // A separate helper is opened and closed for each delete instead of reusing
                    // the field.
                    UserDataHelper helper = new UserDataHelper(getActivity());
                    helper.deleteData("delete from mst_defect_list where child_code = '01'");
                    helper.close();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnBrthDef2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spnBrthDef2.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    lldef2.setVisibility(View.VISIBLE);
                    llbddef2.setVisibility(View.GONE);
                    txtCh2.setVisibility(View.GONE);
                    imgCh2.setVisibility(View.GONE);
                    imgCh2.setImageBitmap(null);
                    str_child_img_2 = "";
                } else {
                    lldef2.setVisibility(View.GONE);
                    llbddef2.setVisibility(View.GONE);
                    txtCh2.setVisibility(View.VISIBLE);
                    imgCh2.setVisibility(View.VISIBLE);
                    System.out.println("delete from mst_defect_list where child_code = '02'");
                    UserDataHelper helper = new UserDataHelper(getActivity());
                    helper.deleteData("delete from mst_defect_list where child_code = '02'");
                    helper.close();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnBrthDef3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spnBrthDef3.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    lldef3.setVisibility(View.VISIBLE);
                    llbddef3.setVisibility(View.GONE);
                    txtCh3.setVisibility(View.GONE);
                    imgCh3.setVisibility(View.GONE);
                    imgCh3.setImageBitmap(null);
                    str_child_img_3 = "";
                } else {
                    lldef3.setVisibility(View.GONE);
                    llbddef3.setVisibility(View.GONE);
                    txtCh3.setVisibility(View.VISIBLE);
                    imgCh3.setVisibility(View.VISIBLE);
                    System.out.println("delete from mst_defect_list where child_code = '03'");
                    UserDataHelper helper = new UserDataHelper(getActivity());
                    helper.deleteData("delete from mst_defect_list where child_code = '03'");
                    helper.close();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnBrthDef4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spnBrthDef4.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    lldef4.setVisibility(View.VISIBLE);
                    llbddef4.setVisibility(View.GONE);
                    txtCh4.setVisibility(View.GONE);
                    imgCh4.setVisibility(View.GONE);
                    imgCh4.setImageBitmap(null);
                    str_child_img_4 = "";
                } else {
                    lldef4.setVisibility(View.GONE);
                    llbddef4.setVisibility(View.GONE);
                    txtCh4.setVisibility(View.VISIBLE);
                    imgCh4.setVisibility(View.VISIBLE);
                    System.out.println("delete from mst_defect_list where child_code = '04'");
                    UserDataHelper helper = new UserDataHelper(getActivity());
                    helper.deleteData("delete from mst_defect_list where child_code = '04'");
                    helper.close();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private Spinner spnBrthDef1, spnBrthDef2, spnBrthDef3, spnBrthDef4;

    private LinearLayout llbddef1, llbddef2, llbddef3, llbddef4;

    private String str_mthr_dt_code = "", str_mthr_dt_name = "";
    private Spinner spnNoBabies, spnMthrDist;

    /**
     * Each row of strDtInfo must hold at least two entries: column 0 is the label shown in the
     * spinner and column 1 is the district code. An empty array gives an empty spinner.
     */
    private void addDataToDtSpn(final String[][] strDtInfo) {
        String[] strListName = new String[strDtInfo.length];
        for (int i = 0; i < strDtInfo.length; i++) {
            strListName[i] = strDtInfo[i][0];
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, strListName);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spnMthrDist.setAdapter(dataAdapter);

        spnMthrDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // The other-state choice is recognised only by this exact label, ignoring case.
                // Renaming the entry in the source data turns it into an ordinary district lookup.
                if (adapterView.getItemAtPosition(pos).toString().equalsIgnoreCase("Any District Other than West Bengal")) {
                    edtOthDist.setVisibility(View.VISIBLE);
                    // The district code is cleared and every residence field below is hidden and
                    // reset. No block, taluk or ward value from an earlier district survives the
                    // switch.
                    str_mthr_dt_code = "";
                    boolMthrOthDt = true;
                    txtMthrResTyp.setVisibility(View.GONE);
                    spnResTyp.setVisibility(View.GONE);
                    spnResTyp.setSelection(0);
                    txtMthrTlkUlb.setVisibility(View.GONE);
                    spnMthrTlkUlb.setVisibility(View.GONE);
                    spnMthrTlkUlb.setSelection(0);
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
                } else {
                    boolMthrOthDt = false;
                    edtOthDist.setVisibility(View.GONE);
                    edtOthDist.setText("");
                    // Only residence type and taluk/ULB are shown again here. Village, HB and ward
                    // fields keep whatever visibility they had before.
                    txtMthrResTyp.setVisibility(View.VISIBLE);
                    spnResTyp.setVisibility(View.VISIBLE);
                    txtMthrTlkUlb.setVisibility(View.VISIBLE);
                    spnMthrTlkUlb.setVisibility(View.VISIBLE);
                    String strDt = spnMthrDist.getItemAtPosition(pos).toString();
                    // The code is found by matching the label. If two rows share a name, the last
                    // one wins. If none matches, str_mthr_dt_code keeps its previous value.
                    for (int j = 0; j < strDtInfo.length; j++) {
                        if (strDtInfo[j][0].equalsIgnoreCase(strDt)) {
                            str_mthr_dt_code = strDtInfo[j][1];
                            str_mthr_dt_name = strDtInfo[j][0];
                        }
                    }
                    // Only these two district codes get the spnResTypU list. Every other code gets
                    // spnResTyp.
                    if (str_mthr_dt_code.equalsIgnoreCase("095") || str_mthr_dt_code.equalsIgnoreCase("094")) {
                        spnResTyp.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnResTypU)));
                    } else {
                        spnResTyp.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnResTyp)));
                    }

                    // The block/ULB list is reloaded for the chosen district code and
                    // str_bk_ub_lvl on every selection, not just when the district changes.
                    String[][] strBkUbInfo = dataManager.selectBk(str_mthr_dt_code, str_bk_ub_lvl);
                    addDataToBkUbSpn(strBkUbInfo);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private String str_bk_ub_lvl = "";

    private ImageView imgCh1, imgCh2, imgCh3, imgCh4;
    private int intSelectCh1DefectCount = 1, intSelectCh2DefectCount = 1, intSelectCh3DefectCount = 1, intSelectCh4DefectCount = 1;

    /**
     * True only while the other-state district is selected. It is set in step with edtOthDist
     * being shown.
     */
    private Boolean boolMthrOthDt = false;
    /**
     * Each image string is emptied when that child's defect answer becomes "Yes".
     */
    private String str_child_img_1 = "", str_child_img_2 = "", str_child_img_3 = "", str_child_img_4 = "";

}
