package com.garreno.cns.vbd.wb.data.ui.frags;

import android.app.DatePickerDialog;
import android.content.Context;
import android.location.LocationListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.datamanager.LocalDataManager;
import com.garreno.cns.vbd.wb.data.ui.util.AppContext;
import com.garreno.cns.vbd.wb.data.ui.util.Utility;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Dialog screen that keeps the code and name of each spinner choice in string fields. The fields
 * start as "" so the equalsIgnoreCase checks never run on null.
 */
public class VbdScreeningUI extends DialogFragment implements LocationListener {
    private Context context;
    private LocalDataManager dataManager;
    private DatePickerDialog dpdLmpDatePickr, dpdDeliveryDate;
    private Calendar calDatePicker;
    //spinner declaration
    private Spinner spnUPHC, spnSC, spnMthrHb,spnMthrMigSt,spnMthrMigDt;
    //String declaration
    private String str_lmp_date = "", str_del_date = "", str_dob_date = "", str_mthr_hb_code = "", str_mthr_hb_name = "",
            str_sc_code = "", str_sc_name = "",str_uphc_code="",str_uphc_name="",str_mthr_mig_st_code="",
            str_mthr_mig_st_name="",str_mthr_mig_dt_code="",str_mthr_mig_dt_name="";
    //EditText declaration
    private EditText  edtDelDt, edtDateOfBirth1,edtDateOfBirth2,edtDateOfBirth3,edtDateOfBirth4, edtSC, edtMthrHb,edtUPHC,edtLmpDt;
    //ImageView declaration
    private ImageView ivCh101, ivCh102, ivCh103, ivCh104, ivCh105, ivCh106, ivCh107, ivCh108, ivCh109, ivCh110, ivCh111, ivCh112, ivCh113,ivCh114,ivCh115,imgCh1;

    /**
     * Each row of strVlInfo is {display name, code}, so every row needs at least two entries. The
     * spinner lists the names in array order.
     */
    private void addDataToSCSpn(final String[][] strVlInfo) {
        String[] spinnerArray = new String[strVlInfo.length];
        for (int i = 0; i < strVlInfo.length; i++) {
            spinnerArray[i] = strVlInfo[i][0];
        }
        ArrayAdapter ad = new ArrayAdapter(context, android.R.layout.simple_spinner_item, spinnerArray);

        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSC.setAdapter(ad);
        // Android also calls onItemSelected for the initial position after setAdapter. Because of
        // that, the first row's code is stored without any user action.
        spnSC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                String selVal = spnSC.getItemAtPosition(pos).toString();
                // The code is found by matching the shown name, ignoring case, and the loop does
                // not stop at the first hit. When two rows have the same name, the last one wins.
                // With no match, the previous code and name stay.
                for (int i = 0; i < strVlInfo.length; i++) {
                    if (strVlInfo[i][0].equalsIgnoreCase(selVal)) {
                        str_sc_code = strVlInfo[i][1];
                        str_sc_name = strVlInfo[i][0];
                    }
                }
                // Code "0000" shows a free-text field for the sub-center name. Hiding the field
                // does not clear text typed into it before.
                if (str_sc_code.equalsIgnoreCase("0000")) {
                    edtSC.setHint("Enter Sub-Center Name..");
                    edtSC.setVisibility(View.VISIBLE);

                } else {
                    edtSC.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }
    private void addDataToUphcSpn(final String[][] strUphcInfo) {
        String[] spinnerArray = new String[strUphcInfo.length];
        for (int i = 0; i < strUphcInfo.length; i++) {
            spinnerArray[i] = strUphcInfo[i][0];
        }
        ArrayAdapter ad = new ArrayAdapter(context, android.R.layout.simple_spinner_item, spinnerArray);

        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnUPHC.setAdapter(ad);
        spnUPHC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                String selVal = spnUPHC.getItemAtPosition(pos).toString();
                for (int i = 0; i < strUphcInfo.length; i++) {
                    if (strUphcInfo[i][0].equalsIgnoreCase(selVal)) {
                        str_uphc_code = strUphcInfo[i][1];
                        str_uphc_name = strUphcInfo[i][0];
                    }
                }
                // Code "0000" shows a free-text field for the UPHC name. Hiding the field does not
                // clear text typed into it before.
                if (str_uphc_code.equalsIgnoreCase("0000")) {
                    edtUPHC.setHint("Enter UPHC Name..");
                    edtUPHC.setVisibility(View.VISIBLE);

                } else {
                    edtUPHC.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }
    private void addDataToHbSpn(final String[][] strHbInfo) {
        String[] spinnerArray = new String[strHbInfo.length];
        for (int i = 0; i < strHbInfo.length; i++) {
            spinnerArray[i] = strHbInfo[i][0];
        }
        ArrayAdapter ad = new ArrayAdapter(context, android.R.layout.simple_spinner_item, spinnerArray);

        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnMthrHb.setAdapter(ad);
        spnMthrHb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                String selVal = spnMthrHb.getItemAtPosition(pos).toString();
                for (int i = 0; i < strHbInfo.length; i++) {
                    if (strHbInfo[i][0].equalsIgnoreCase(selVal)) {
                        str_mthr_hb_code = strHbInfo[i][1];
                        str_mthr_hb_name = strHbInfo[i][0];
                    }
                }
                // This compares the code column, not the name, with "Other". Any other choice
                // hides the field and clears its text.
                if (str_mthr_hb_code.equalsIgnoreCase("Other")) {
                    edtMthrHb.setVisibility(View.VISIBLE);

                } else {
                    edtMthrHb.setVisibility(View.GONE);
                    edtMthrHb.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }
    /**
     * State spinner; each row is {name, code}. Its selection drives addDataToOthrDtSpn through
     * dataManager.selectOthrDt.
     */
    private void addDataToOthrStSpn(final String[][] strStInfo) {
        String[] spinnerArray = new String[strStInfo.length];
        for (int i = 0; i < strStInfo.length; i++) {
            spinnerArray[i] = strStInfo[i][0];
        }
        ArrayAdapter ad = new ArrayAdapter(context, android.R.layout.simple_spinner_item, spinnerArray);

        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnMthrMigSt.setAdapter(ad);
        spnMthrMigSt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                String selVal = spnMthrMigSt.getItemAtPosition(pos).toString();
                for (int i = 0; i < strStInfo.length; i++) {
                    if (strStInfo[i][0].equalsIgnoreCase(selVal)) {
                        str_mthr_mig_st_code = strStInfo[i][1];
                        str_mthr_mig_st_name = strStInfo[i][0];
                    }
                }
                // Every state selection reloads the district spinner with a new adapter and
                // listener. str_mthr_mig_dt_code keeps its old value until the district spinner
                // fires for its new list.
                String[][] strDtInfo = dataManager.selectOthrDt(str_mthr_mig_st_code);
                addDataToOthrDtSpn(strDtInfo);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }
    /**
     * District spinner, rebuilt for each state. Rows are {name, code}, and names are matched the
     * same way as in the other spinners.
     */
    private void addDataToOthrDtSpn(final String[][] strDtInfo) {
        String[] spinnerArray = new String[strDtInfo.length];
        for (int i = 0; i < strDtInfo.length; i++) {
            spinnerArray[i] = strDtInfo[i][0];
        }
        ArrayAdapter ad = new ArrayAdapter(context, android.R.layout.simple_spinner_item, spinnerArray);

        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnMthrMigDt.setAdapter(ad);
        spnMthrMigDt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                String selVal = spnMthrMigDt.getItemAtPosition(pos).toString();
                for (int i = 0; i < strDtInfo.length; i++) {
                    if (strDtInfo[i][0].equalsIgnoreCase(selVal)) {
                        str_mthr_mig_dt_code = strDtInfo[i][1];
                        str_mthr_mig_dt_name = strDtInfo[i][0];
                    }
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    private void openLmpDatePickr() {
        // calender class's instance and get current date , month and year from calender
        calDatePicker = Calendar.getInstance();


        // Builds the dialog preset to today's date and keeps it in dpdLmpDatePickr. This method
        // does not call show().
        dpdLmpDatePickr = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datepicker, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months run 0 to 11, so one is added before formatting. For day 5 and
                // picker month 2, str becomes "05-03-" plus the year and sysDate becomes the year
                // plus "-03-05".
                int monthOfYear2 = monthOfYear + 1;
                String dayStr = "";
                String monthStr = "";
                String str = "";
                String sysDate = "";
                // Day and month are padded to two digits by checking their decimal length. str is
                // dd-MM-yyyy for display and checkDate; sysDate is yyyy-MM-dd for storage. All
                // four branches must keep the two strings describing the same day.
                if (String.valueOf(monthOfYear2).length() > 1) {
                    if (String.valueOf(dayOfMonth).length() > 1) {
                        str = dayOfMonth + "-" + monthOfYear2 + "-" + year;
                        sysDate = year + "-" + monthOfYear2 + "-" + dayOfMonth;
                    } else {
                        dayStr = "0" + dayOfMonth;
                        str = dayStr + "-" + monthOfYear2 + "-" + year;
                        sysDate = year + "-" + monthOfYear2 + "-0" + dayOfMonth;
                    }
                } else {
                    if (String.valueOf(dayOfMonth).length() > 1) {
                        str = dayOfMonth + "-0" + monthOfYear2 + "-" + year;
                        sysDate = year + "-0" + monthOfYear2 + "-" + dayOfMonth;
                    } else {
                        dayStr = "0" + dayOfMonth;
                        monthStr = "0" + monthOfYear2;
                        str = dayStr + "-" + monthStr + "-" + year;
                        sysDate = year + "-0" + monthOfYear2 + "-0" + dayOfMonth;
                    }

                }
                int daysDif=0;
                // Nothing changes unless checkDate accepts the "lmp" date. A rejected pick leaves
                // the previous text and str_lmp_date in place.
                if(checkDate(str,"lmp")){
                    edtLmpDt.setText(str);
                    str_lmp_date = sysDate;
                    String finalStr = str;
                    try {
                        // getMobDate() must return text in dd-MM-yyyy for this parse to work. If
                        // either parse throws, the message is printed and daysDif stays 0.
                        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
                         daysDif = Utility.getWeeksBetween(
                                myFormat.parse(finalStr), myFormat.parse(Utility.getMobDate()));
                    }catch (Exception e){
                        System.out.println("here "+e.getLocalizedMessage());
                    }

                }

            }
        }, calDatePicker.get(Calendar.YEAR), calDatePicker.get(Calendar.MONTH),
                calDatePicker.get(Calendar.DAY_OF_MONTH));


    }

    private void openDeliveryDate() {
        // calender class's instance and get current date , month and year from calender
        calDatePicker = Calendar.getInstance();


        // Builds the dialog preset to today's date and keeps it in dpdDeliveryDate. This method
        // does not call show().
        dpdDeliveryDate = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datepicker, int year, int monthOfYear, int dayOfMonth) {
                int monthOfYear2 = monthOfYear + 1;
                String dayStr = "";
                String monthStr = "";
                String str = "";
                String sysDate = "";
                if (String.valueOf(monthOfYear2).length() > 1) {
                    if (String.valueOf(dayOfMonth).length() > 1) {
                        str = dayOfMonth + "-" + monthOfYear2 + "-" + year;
                        sysDate = year + "-" + monthOfYear2 + "-" + dayOfMonth;
                    } else {
                        dayStr = "0" + dayOfMonth;
                        str = dayStr + "-" + monthOfYear2 + "-" + year;
                        sysDate = year + "-" + monthOfYear2 + "-0" + dayOfMonth;
                    }
                } else {
                    if (String.valueOf(dayOfMonth).length() > 1) {
                        str = dayOfMonth + "-0" + monthOfYear2 + "-" + year;
                        sysDate = year + "-0" + monthOfYear2 + "-" + dayOfMonth;
                    } else {
                        dayStr = "0" + dayOfMonth;
                        monthStr = "0" + monthOfYear2;
                        str = dayStr + "-" + monthStr + "-" + year;
                        sysDate = year + "-0" + monthOfYear2 + "-0" + dayOfMonth;
                    }

                }

                // Only a date accepted by checkDate for "del" is applied. It is written to the
                // delivery field and to all four birth date fields, so every child shares the
                // delivery date. str_del_date and str_dob_date always hold the same value.
                if(checkDate(str,"del")){
                    edtDelDt.setText(str);
                    edtDateOfBirth1.setText(str);
                    edtDateOfBirth2.setText(str);
                    edtDateOfBirth3.setText(str);
                    edtDateOfBirth4.setText(str);
                    str_del_date = sysDate;
                    str_dob_date = sysDate;
                }


            }



        }, calDatePicker.get(Calendar.YEAR), calDatePicker.get(Calendar.MONTH),
                calDatePicker.get(Calendar.DAY_OF_MONTH));



    }


    /**
     * Call this only after the fragment view exists, because getView() is used for every lookup.
     * imgCh1 must already be assigned before this runs.
     */
    private void childDefectsPop1() {
        imgCh1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                // Uses the same "01" that each body-part click below passes to createDefectUI.
                openCameraChild("01");
            }
        });

        ivCh101 = getView().findViewById(R.id.ivCh101);
        ivCh101.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppContext.BODY_PART and BODY_TAG are set before createDefectUI runs, so
                // anything reading them there sees this click. Each ImageView needs a tag set in
                // the layout, or getTag().toString() throws.
                AppContext.BODY_PART = "001";
                AppContext.BODY_TAG = ivCh101.getTag().toString();
                createDefectUI("001", ivCh101.getTag().toString(), "01");
            }
        });
        ivCh102 = getView().findViewById(R.id.ivCh102);
        ivCh102.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppContext.BODY_PART = "002";
                AppContext.BODY_TAG = ivCh102.getTag().toString();
                createDefectUI("002", ivCh102.getTag().toString(), "01");
            }
        });
        ivCh103 = getView().findViewById(R.id.ivCh103);
        ivCh103.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The body-part codes do not follow view order. ivCh103 sends "005", ivCh105 sends
                // "003", and ivCh109, ivCh114 and ivCh115 send "015", "017" and "016". Keep each
                // view paired with its code when editing.
                AppContext.BODY_PART = "005";
                AppContext.BODY_TAG = ivCh103.getTag().toString();
                createDefectUI("005", ivCh103.getTag().toString(), "01");
            }
        });
        ivCh104 = getView().findViewById(R.id.ivCh104);
        ivCh104.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppContext.BODY_PART = "004";
                AppContext.BODY_TAG = ivCh104.getTag().toString();
                createDefectUI("004", ivCh104.getTag().toString(), "01");
            }
        });
        ivCh105 = getView().findViewById(R.id.ivCh105);
        ivCh105.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppContext.BODY_PART = "003";
                AppContext.BODY_TAG = ivCh105.getTag().toString();
                createDefectUI("003", ivCh105.getTag().toString(), "01");
            }
        });
        ivCh106 = getView().findViewById(R.id.ivCh106);
        ivCh106.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppContext.BODY_PART = "006";
                AppContext.BODY_TAG = ivCh106.getTag().toString();
                createDefectUI("006", ivCh106.getTag().toString(), "01");
            }
        });
        ivCh107 = getView().findViewById(R.id.ivCh107);
        ivCh107.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppContext.BODY_PART = "007";
                AppContext.BODY_TAG = ivCh107.getTag().toString();
                createDefectUI("007", ivCh107.getTag().toString(), "01");
            }
        });
        ivCh108 = getView().findViewById(R.id.ivCh108);
        ivCh108.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppContext.BODY_PART = "008";
                AppContext.BODY_TAG = ivCh108.getTag().toString();
                createDefectUI("008", ivCh108.getTag().toString(), "01");
            }
        });
        ivCh109 = getView().findViewById(R.id.ivCh109);
        ivCh109.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppContext.BODY_PART = "015";
                AppContext.BODY_TAG = ivCh109.getTag().toString();
                createDefectUI("015", ivCh109.getTag().toString(), "01");
            }
        });
        ivCh110 = getView().findViewById(R.id.ivCh110);
        ivCh110.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppContext.BODY_PART = "009";
                AppContext.BODY_TAG = ivCh110.getTag().toString();
                createDefectUI("009", ivCh110.getTag().toString(), "01");
            }
        });
        ivCh111 = getView().findViewById(R.id.ivCh111);
        ivCh111.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppContext.BODY_PART = "010";
                AppContext.BODY_TAG = ivCh111.getTag().toString();
                createDefectUI("010", ivCh111.getTag().toString(), "01");
            }
        });
        ivCh112 = getView().findViewById(R.id.ivCh112);
        ivCh112.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppContext.BODY_PART = "011";
                AppContext.BODY_TAG = ivCh112.getTag().toString();
                createDefectUI("011", ivCh112.getTag().toString(), "01");
            }
        });
        ivCh113 = getView().findViewById(R.id.ivCh113);
        ivCh113.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppContext.BODY_PART = "012";
                AppContext.BODY_TAG = ivCh113.getTag().toString();
                createDefectUI("012", ivCh113.getTag().toString(), "01");
            }
        });
        ivCh114 = getView().findViewById(R.id.ivCh114);
        ivCh114.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppContext.BODY_PART = "017";
                AppContext.BODY_TAG = ivCh114.getTag().toString();
                createDefectUI("017", ivCh114.getTag().toString(), "01");
            }
        });
        ivCh115 = getView().findViewById(R.id.ivCh115);
        ivCh115.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppContext.BODY_PART = "016";
                AppContext.BODY_TAG = ivCh115.getTag().toString();
                createDefectUI("016", ivCh115.getTag().toString(), "01");
            }
        });
    }



}
