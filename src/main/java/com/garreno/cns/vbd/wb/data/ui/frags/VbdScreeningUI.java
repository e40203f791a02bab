package com.garreno.cns.vbd.wb.data.ui.frags;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.datamanager.LocalDataManager;
import com.garreno.cns.vbd.wb.data.ui.datamanager.UserDataHelper;
import com.garreno.cns.vbd.wb.data.ui.inter.HomeInterface;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Form for registering a mother and screening up to four children, with one set of fields per
 * child. It implements LocationListener so GPS updates arrive directly in this fragment.
 */
public class VbdScreeningUI extends DialogFragment implements  LocationListener {

    private HomeInterface inter;
    private LocalDataManager dataManager;
    private SQLiteDatabase db;
    private UserDataHelper helper;

    private Context context;
    private EditText edtLmpDt, edtDtRep, edtDelDt, edtDateOfBirth1, edtDateOfBirth2, edtDateOfBirth3, edtDateOfBirth4;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog dpdLmpDatePickr, dpdDeliveryDate;
    private Calendar calDatePicker;

    private EditText edtChldName1, edtChldName2, edtChldName3, edtChldName4;

    private EditText edtBirthWeight1, edtBirthWeight2, edtBirthWeight3, edtBirthWeight4;
    private EditText edtHeadCircumference1, edtHeadCircumference2, edtHeadCircumference3, edtHeadCircumference4;
    private EditText edtBirthLength1, edtBirthLength2, edtBirthLength3, edtBirthLength4;
    private Spinner spnSexChld1, spnSexChld2, spnSexChld3, spnSexChld4, spnPlaceScreening1, spnPlaceScreening2, spnPlaceScreening3, spnPlaceScreening4;
    private Spinner spnBrthDef1, spnBrthDef2, spnBrthDef3, spnBrthDef4;

    private ImageView imgCh1, imgCh2, imgCh3, imgCh4;
    private TextView txtCh1, txtCh2, txtCh3, txtCh4;
    private TextView tvDefectTitle, tvDefectTitle2, tvDefectTitle3, tvDefectTitle4;

    private LinearLayout llMainLayout, llMainLayout2, llMainLayout3, llMainLayout4;

    private EditText edtMthrNm, edtMthrMob, edtMthrCstOth, edtMthrHb, edtMthrVl, edtMthrMcts, edtMthrWrd, edtUPHC, edtSC, edtMthrAdd, edtAshaNm, edtAshaMob, edtOthDist, edtMthrAdhr, edtMthrMigAdd;
    private TextView txtMthrAdd, txtMthrMigAdd, txtMthrVl, txtMthrWrd, txtSC, txtUPHC, txtMthrResTyp, txtMthrHb, txtMthrReVl, txtMthrTlkUlb, txtDist, txtBlock, txtUrban, txtMthrMigSt, txtMthrMigDt;
    private Spinner spnMthrTlkUlb, spnBlock, spnUrban, spnMthrHb, spnSC, spnUPHC, spnResTyp, spnMthrReVl, spnDist, spnMthrCst, spnMthrMigSt, spnMthrMigDt, spnMthrDist, spnNoBabies;

    private RadioGroup rdGrpSCuphc;
    String defect_cb_other = "";
    private LinearLayout.LayoutParams paramBtnAddWhenOther, paramRlInner, paramBtnAddVBD, paramsmlinearLayout, paramDefType, paramSbDef, paramTxtContent, paramTxtWhenOther, paramChbContent, paramImgContent, paramImgCamContent, paramTxtBandContent, paramsLLChkbxOther;
    private LinearLayout.LayoutParams paramBtnAddWhenOther2, paramRlInner2, paramBtnAddVBD2, paramsmlinearLayout2, paramDefType2, paramSbDef2, paramTxtContent2, paramTxtWhenOther2, paramChbContent2, paramImgContent2, paramImgCamContent2, paramTxtBandContent2, paramsLLChkbxOther2;
    private LinearLayout.LayoutParams paramBtnAddWhenOther3, paramRlInner3, paramBtnAddVBD3, paramsmlinearLayout3, paramDefType3, paramSbDef3, paramTxtContent3, paramTxtWhenOther3, paramChbContent3, paramImgContent3, paramImgCamContent3, paramTxtBandContent3, paramsLLChkbxOther3;
    private LinearLayout.LayoutParams paramBtnAddWhenOther4, paramRlInner4, paramBtnAddVBD4, paramsmlinearLayout4, paramDefType4, paramSbDef4, paramTxtContent4, paramTxtWhenOther4, paramChbContent4, paramImgContent4, paramImgCamContent4, paramTxtBandContent4, paramsLLChkbxOther4;

    /**
     * Index of the form page currently visible inside the main layout. It starts at the first
     * page.
     */
    private int count = 0;

    private LocationManager locationManager;
    private ImageView ivCh101, ivCh102, ivCh103, ivCh104, ivCh105, ivCh106, ivCh107, ivCh108, ivCh109, ivCh110, ivCh111, ivCh112, ivCh113, ivCh114, ivCh115,
            ivCh201, ivCh202, ivCh203, ivCh204, ivCh205, ivCh206, ivCh207, ivCh208, ivCh209, ivCh210, ivCh211, ivCh212, ivCh213, ivCh214, ivCh215,
            ivCh301, ivCh302, ivCh303, ivCh304, ivCh305, ivCh306, ivCh307, ivCh308, ivCh309, ivCh310, ivCh311, ivCh312, ivCh313, ivCh314, ivCh315,
            ivCh401, ivCh402, ivCh403, ivCh404, ivCh405, ivCh406, ivCh407, ivCh408, ivCh409, ivCh410, ivCh411, ivCh412, ivCh413, ivCh414, ivCh415;

    private CheckBox chkMthrMig;
    private LinearLayout llMthrMig, llbddef1, llbddef2, llbddef3, llbddef4;
    private String str_desg_code = null, str_desg_name = null, str_desg_other = null;
    private String str_dt_code = null, str_dt_name = null;
    private String str_inst_typ = null, str_inst_code = null, str_inst_name = null;
    private String str_usr_name = null, str_usr_num = null, str_usr_email = null, str_usr_pwd = null;

    private String str_hlthfaci_lvl = "", str_faci_cd = "";
    private String str_Mth_SC_UPHC_Other_Val = "";
    private String str = "";

    private String str_lmp_date = "", str_del_date = "";
    /**
     * Per-child defect counters start at 1, not 0.
     */
    private int intSelectCh1DefectCount = 1, intSelectCh2DefectCount = 1, intSelectCh3DefectCount = 1, intSelectCh4DefectCount = 1;
    private int intGetMotherID;
    private String str_rep_date = "", str_dob_date = "";

    private int defect_other_height;

    private String str_mthr_dt_code = "", str_mthr_oth_dt_code = "", str_mthr_dt_name = "";
    private String str_dt_code_sc_uphc = "", str_dt_name_sc_uphc = "";

    private String str_mthr_bk_ub_code = "", str_mthr_bk_ub_name = "", str_bk_code_sc_uphc = "", str_bk_name_sc_uphc = "";
    private String str_urban_code_sc_uphc = "", str_urban_name_sc_uphc = "", str_bk_ub_lvl = "", str_sc_uphc_status = "";

    private String str_mthr_rvl_code = "", str_mthr_rvl_name = "";

    private String str_mthr_hb_code = "", str_mthr_hb_name = "", str_sc_code = "", str_sc_name = "", str_sc_Oth_name = "", str_uphc_code = "", str_uphc_name = "", str_uphc_Oth_name = "";

    private Boolean boolMthrOthDt = false;
    private String str_mthr_mig_st_code = "", str_mthr_mig_st_name = "", str_mthr_mig_dt_code = "", str_mthr_mig_dt_name = "";

    private Button btnUpload;

    private String strMaxch1_Def_Photo, strMaxch2_Def_Photo, strMaxch3_Def_Photo, strMaxch4_Def_Photo;

    private ImageView imageView = null;

    private Button btnAddUndo = null;

    private String capturePathImage = "";
    private String fileNameImage = "";
    private String img_type = null;
    private String img_def_chd_code = null;
    private String img_def_code = null;
    private String str_def_child = "";
    private int child_def_count_1 = 0, child_def_count_2 = 0, child_def_count_3 = 0, child_def_count_4 = 0;
    private String str_child_img_1 = "", str_child_img_2 = "", str_child_img_3 = "", str_child_img_4 = "";
    private String[][] MainTxtVwNameData = null;
    private String body_division = null;

    private TextView latitudeField = null;
    private TextView longitudeField = null;

    private String startTime = null;
    private String dateImei = null;
    private String fileId = null;

    private String strResp = "";
    private ProgressDialog progressDialog = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept as the Context for LocalDataManager and other calls made after
        // attach.
        context = activity;
        // The host activity must implement HomeInterface, or this cast throws ClassCastException
        // as soon as the fragment is attached.
        inter = (HomeInterface) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_vbd_screening_ui, container, false);

        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        inter.setDrawerEnabled(true);
        inter.getHeaderTextView().setText("Register and Screen Child");

        try {
            dataManager = new LocalDataManager(context);
            dataManager.createDataBase();
            helper = new UserDataHelper(getActivity());

        } catch (IOException e) {
            // A missing database is fatal. The IOException becomes an Error so the form never runs
            // without local data.
            throw new Error("Unable to create database");
        }

        // The database must be opened only after createDataBase() has run, because the spinner
        // loads below read from it.
        dataManager.openDataBase();

        ScrollView scroll = (ScrollView) getActivity().findViewById(R.id.scroll);

        // Show only the current page of the form
        for (int i = 0; i < getMainLay().getChildCount(); i++) {
            getMainLay().getChildAt(i).setVisibility(View.GONE);
        }
        // count is the index of the page to show. It must be below the child count, since
        // getChildAt returns null out of range and setVisibility would then throw.
        getMainLay().getChildAt(count).setVisibility(View.VISIBLE);

        // Dates are parsed and shown as two-digit day, two-digit month and four-digit year.
        // Locale.US keeps the digits and separators the same whatever the device locale is.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);


        // Page navigation listeners are attached only when checkAutoDateTime() returns true.
        // Otherwise the page buttons do nothing and the form stays on its first page.
        if (checkAutoDateTime()) {
            addListenerToPageBtn();
        }

        init();
        addListenerGrpI();
        addListenerGrpII();
        openLmpDatePickr();
        openDeliveryDate();

        // Both district spinners are filled from the database opened above, so these calls must
        // stay after openDataBase().
        addDataToDtSpn(dataManager.selectDt());
        addDataToDtSpnScUphc(dataManager.selectHeltDt());

        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // This requests GPS fixes at most every 2000 ms with no minimum distance, delivered to
        // this fragment's LocationListener methods. It throws SecurityException if location
        // permission has not been granted.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, this);
        setLocation();
        // This runs on the main thread, where onViewCreated is already executing, so the Runnable
        // runs immediately.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        });


    }

}
