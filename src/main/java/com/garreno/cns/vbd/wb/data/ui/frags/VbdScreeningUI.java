/*
 * Runs a paged dialog form that registers a mother and up to four newborns, records each child's
 * visible birth defects with one camera photo per defect, validates the entries and uploads them
 * as a single JSON object. Lookup lists come from LocalDataManager and feed chains of spinners
 * whose listeners keep the chosen code and name in str_* fields, while defect choices are written
 * to the mst_defect_list table through UserDataHelper and tallied in the child_def_count fields.
 * onAttach must run first to set context and inter; onViewCreated then opens the database, binds
 * the views, wires the listeners and starts GPS updates. The upload button runs validateUserData,
 * then createJsonObject and postData, which on a network failure or an unrecognised server status
 * keeps the same JSON in the mother_dtls, child_details, img_child and img_vbd tables.
 */
package com.garreno.cns.vbd.wb.data.ui.frags;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.datamanager.LocalDataManager;
import com.garreno.cns.vbd.wb.data.ui.datamanager.UserDataHelper;
import com.garreno.cns.vbd.wb.data.ui.inter.HomeInterface;
import com.garreno.cns.vbd.wb.data.ui.util.AppContext;
import com.garreno.cns.vbd.wb.data.ui.util.DecimalDigitsInputFilter;
import com.garreno.cns.vbd.wb.data.ui.util.RetrofitAPI;
import com.garreno.cns.vbd.wb.data.ui.util.ScalingUtilities;
import com.garreno.cns.vbd.wb.data.ui.util.Utility;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import uk.co.senab.photoview.PhotoViewAttacher;

public class VbdScreeningUI extends DialogFragment implements  LocationListener {

    /**
     * Host activity, cast in onAttach. The cast throws ClassCastException if the activity does not
     * implement HomeInterface. It supplies the header text view and drawer switch, and
     * addScreeningFrag(true) is called on it after every upload outcome, whether success, error or
     * network failure.
     */
    private HomeInterface inter;
    /**
     * Lookup database for districts, blocks, villages, facilities, habitations and states.
     * onViewCreated creates and opens it; getMainllTxtImgChbName later replaces this field with a
     * fresh instance for its defect query.
     */
    private LocalDataManager dataManager;
    /**
     * Readable database taken from dataManager in getMainllTxtImgChbName and closed there as soon
     * as the defect list has been copied out.
     */
    private SQLiteDatabase db;
    /**
     * Helper used by insertMotherLdB and the three insert methods it calls when a record is stored
     * offline; insertMotherLdB closes it when done. Several methods declare a local variable named
     * helper, which shadows this field inside them.
     */
    private UserDataHelper helper = null;

    /**
     * Activity saved in onAttach and used for adapters, toasts and dialogs, so every
     * spinner-filling method depends on onAttach having run first.
     */
    private Context context;
    //EditText declaration
    private EditText edtLmpDt, edtDtRep, edtDelDt, edtDateOfBirth1, edtDateOfBirth2, edtDateOfBirth3, edtDateOfBirth4;
    private SimpleDateFormat dateFormatter;
    /**
     * Built once by openLmpDatePickr and openDeliveryDate and shown when the read-only LMP and
     * delivery fields are tapped.
     */
    private DatePickerDialog dpdLmpDatePickr, dpdDeliveryDate;
    /**
     * Shared by both picker builders; each reassigns it to the current time, so both dialogs open
     * on the date at which they were built.
     */
    private Calendar calDatePicker;

    /**
     * Filled with "Baby of " plus the mother's name by the text watcher on edtMthrNm, on every
     * change to that field.
     */
    private EditText edtChldName1, edtChldName2, edtChldName3, edtChldName4;

    /**
     * Measurement fields, each limited by a DecimalDigitsInputFilter in init. validateUserData
     * later checks weight as a whole number from 500 to 6500 and an optional length from 30 to 70.
     */
    private EditText edtBirthWeight1, edtBirthWeight2, edtBirthWeight3, edtBirthWeight4;
    private EditText edtHeadCircumference1, edtHeadCircumference2, edtHeadCircumference3, edtHeadCircumference4;
    private EditText edtBirthLength1, edtBirthLength2, edtBirthLength3, edtBirthLength4;
    /**
     * Per-child spinners where position 0 is the unselected entry, which validateUserData refuses
     * for sex and place of screening.
     */
    private Spinner spnSexChld1, spnSexChld2, spnSexChld3, spnSexChld4, spnPlaceScreening1, spnPlaceScreening2, spnPlaceScreening3, spnPlaceScreening4;
    /**
     * Choosing Yes opens that child's body chart; any other value deletes the child's stored
     * defects from mst_defect_list.
     */
    private Spinner spnBrthDef1, spnBrthDef2, spnBrthDef3, spnBrthDef4;

    /**
     * Whole-child photo views. Tapping one starts the camera with img_type set to that child's
     * code, and the returned photo is kept as Base64 in str_child_img_1 to 4.
     */
    private ImageView imgCh1, imgCh2, imgCh3, imgCh4;
    private TextView txtCh1, txtCh2, txtCh3, txtCh4;
    /**
     * Found in createDefectUI and set to "Defects related to " followed by the tapped body image's
     * tag text.
     */
    private TextView tvDefectTitle, tvDefectTitle2, tvDefectTitle3, tvDefectTitle4;

    /**
     * Containers for the generated defect rows of children one to four. createDefectUI looks them
     * up and each setViewsInMainllTxtVw method empties and refills its own one.
     */
    private LinearLayout llMainLayout, llMainLayout2, llMainLayout3, llMainLayout4;

    /**
     * Mother, address and facility text fields. Many are shown or hidden by the residence, caste,
     * migration and facility listeners, and most are cleared when hidden so stale text is not
     * uploaded.
     */
    private EditText edtMthrNm, edtMthrMob, edtMthrCstOth, edtMthrHb, edtMthrVl, edtMthrMcts, edtMthrWrd, edtUPHC, edtSC, edtMthrAdd, edtAshaNm, edtAshaMob, edtOthDist, edtMthrAdhr, edtMthrMigAdd;
    private TextView txtMthrAdd, txtMthrMigAdd, txtMthrVl, txtMthrWrd, txtSC, txtUPHC, txtMthrResTyp, txtMthrHb, txtMthrReVl, txtMthrTlkUlb, txtDist, txtBlock, txtUrban, txtMthrMigSt, txtMthrMigDt;
    //spinner declaration
    private Spinner spnMthrTlkUlb, spnBlock, spnUrban, spnMthrHb, spnSC, spnUPHC, spnResTyp, spnMthrReVl, spnDist, spnMthrCst, spnMthrMigSt, spnMthrMigDt, spnMthrDist, spnNoBabies;

    /**
     * Chooses between Sub-Centre and UPHC. Its listener sets str_sc_uphc_status, which the
     * facility district spinner reads, and str_hlthfaci_lvl, which picks the facility code for
     * upload.
     */
    private RadioGroup rdGrpSCuphc;
    /**
     * Last Other-defect key built by child one's Add button, in the form code$description;
     * insertVBDDetails only prints it.
     */
    String defect_cb_other = "";
    /**
     * Layout parameters for child one's generated rows. setParamDef creates new objects on every
     * body-part tap, and each object is then shared by every row of that build, so a margin or
     * weight set inside the row loop applies to all rows using it.
     */
    private LinearLayout.LayoutParams paramBtnAddWhenOther, paramRlInner, paramBtnAddVBD, paramsmlinearLayout, paramDefType, paramSbDef, paramTxtContent, paramTxtWhenOther, paramChbContent, paramImgContent, paramImgCamContent, paramTxtBandContent, paramsLLChkbxOther;
    /**
     * The same sets for children two to four, kept separate so rebuilding one child's panel leaves
     * the parameters of the other panels alone.
     */
    private LinearLayout.LayoutParams paramBtnAddWhenOther2, paramRlInner2, paramBtnAddVBD2, paramsmlinearLayout2, paramDefType2, paramSbDef2, paramTxtContent2, paramTxtWhenOther2, paramChbContent2, paramImgContent2, paramImgCamContent2, paramTxtBandContent2, paramsLLChkbxOther2;
    private LinearLayout.LayoutParams paramBtnAddWhenOther3, paramRlInner3, paramBtnAddVBD3, paramsmlinearLayout3, paramDefType3, paramSbDef3, paramTxtContent3, paramTxtWhenOther3, paramChbContent3, paramImgContent3, paramImgCamContent3, paramTxtBandContent3, paramsLLChkbxOther3;
    private LinearLayout.LayoutParams paramBtnAddWhenOther4, paramRlInner4, paramBtnAddVBD4, paramsmlinearLayout4, paramDefType4, paramSbDef4, paramTxtContent4, paramTxtWhenOther4, paramChbContent4, paramImgContent4, paramImgCamContent4, paramTxtBandContent4, paramsLLChkbxOther4;

    /**
     * Index of the form page currently visible inside the main layout. It starts at the first
     * page.
     *
     * Index of the visible child of mainLay. Page buttons p1 to p6 set it to 0 to 5.
     */
    private int count = 0;

    /**
     * GPS source. Updates requested in onViewCreated are delivered to this fragment's
     * LocationListener methods until onDestroyView removes them.
     */
    private LocationManager locationManager;
    //ImageView declaration
    private ImageView ivCh101, ivCh102, ivCh103, ivCh104, ivCh105, ivCh106, ivCh107, ivCh108, ivCh109, ivCh110, ivCh111, ivCh112, ivCh113, ivCh114, ivCh115,
            ivCh201, ivCh202, ivCh203, ivCh204, ivCh205, ivCh206, ivCh207, ivCh208, ivCh209, ivCh210, ivCh211, ivCh212, ivCh213, ivCh214, ivCh215,
            ivCh301, ivCh302, ivCh303, ivCh304, ivCh305, ivCh306, ivCh307, ivCh308, ivCh309, ivCh310, ivCh311, ivCh312, ivCh313, ivCh314, ivCh315,
            ivCh401, ivCh402, ivCh403, ivCh404, ivCh405, ivCh406, ivCh407, ivCh408, ivCh409, ivCh410, ivCh411, ivCh412, ivCh413, ivCh414, ivCh415;

    /**
     * Migration checkbox; ticking it reloads the other-state list and shows the migration block
     * held in llMthrMig.
     */
    private CheckBox chkMthrMig;
    /**
     * llbddef1 to 4 are the per-child defect list panels shown by createDefectUI and hidden
     * whenever that child's defect spinner changes value.
     */
    private LinearLayout llMthrMig, llbddef1, llbddef2, llbddef3, llbddef4;
    /**
     * Designation, district, institution and user values read from the "Preferences" shared
     * preferences in init; a missing key becomes an empty string.
     */
    private String str_desg_code = null, str_desg_name = null, str_desg_other = null;
    private String str_dt_code = null, str_dt_name = null;
    private String str_inst_typ = null, str_inst_code = null, str_inst_name = null;
    private String str_usr_name = null, str_usr_num = null, str_usr_email = null, str_usr_pwd = null;

    /**
     * Holds "sc", "uphc" or stays empty. createJsonObject copies the sub-centre or UPHC code into
     * str_faci_cd by this value and sends an empty facility code when no type was chosen.
     */
    private String str_hlthfaci_lvl = "", str_faci_cd = "";
    /**
     * Free-text facility name picked in createJsonObject from edtSC or edtUPHC according to
     * str_hlthfaci_lvl.
     */
    private String str_Mth_SC_UPHC_Other_Val = "";
    private String str = "";

    //String declaration
    private String str_lmp_date = "", str_del_date = "";
    /**
     * Per-child defect counters start at 1, not 0.
     *
     * This counts ticked defects against strMaxch1_Def_Photo. Ticking and Undo change it, and so
     * does a rebuild.
     *
     * Number of defects currently selected. It is compared with strMaxch2_Def_Photo and set to
     * the number of saved selections when the rows are rebuilt.
     */
    private int intSelectCh1DefectCount = 1, intSelectCh2DefectCount = 1, intSelectCh3DefectCount = 1, intSelectCh4DefectCount = 1;
    /**
     * Largest mother_id in mother_dtls, read before each child and image row is stored so that
     * those rows point at the mother row just saved.
     */
    private int intGetMotherID;
    /**
     * str_rep_date is set once in init from Utility.getReversedDate; str_dob_date mirrors the
     * delivery date and is sent as every child's date of birth.
     */
    private String str_rep_date = "", str_dob_date = "";

    /**
     * Pixel height of the Other description box, taken from the header_height dimension in
     * setParamDef.
     */
    private int defect_other_height;

    /**
     * Mother's district code and name. The code is emptied when the out-of-state entry is picked,
     * and it decides both the residence-type list and the block query.
     */
    private String str_mthr_dt_code = "", str_mthr_oth_dt_code = "", str_mthr_dt_name = "";
    /**
     * District chosen in the facility section, kept apart from the mother's own district.
     */
    private String str_dt_code_sc_uphc = "", str_dt_name_sc_uphc = "";

    /**
     * str_bk_ub_lvl is "Sub-District", "Urban" or "Select", set from the residence type. It is the
     * level passed to selectBk and decides whether the village code or the ward text is uploaded
     * as vl_code.
     */
    private String str_mthr_bk_ub_code = "", str_mthr_bk_ub_name = "", str_bk_code_sc_uphc = "", str_bk_name_sc_uphc = "";
    /**
     * str_sc_uphc_status becomes "Sub-District" or "Urban" once a facility type is chosen; while
     * it is still empty the facility district listener loads no next level.
     */
    private String str_urban_code_sc_uphc = "", str_urban_name_sc_uphc = "", str_bk_ub_lvl = "", str_sc_uphc_status = "";

    /**
     * Revenue village code and name from spnMthrReVl; the code is cleared when the block is Not
     * Available.
     */
    private String str_mthr_rvl_code = "", str_mthr_rvl_name = "";

    /**
     * Habitation and facility codes and names. A facility code of "0000" reveals a free-text box,
     * whose text later becomes the _Oth_name value.
     */
    private String str_mthr_hb_code = "", str_mthr_hb_name = "", str_sc_code = "", str_sc_name = "", str_sc_Oth_name = "", str_uphc_code = "", str_uphc_name = "", str_uphc_Oth_name = "";

    /**
     * True while the mother's district is the out-of-state entry; createJsonObject then sends
     * whtr_oth_st as Yes along with the typed district name.
     */
    private Boolean boolMthrOthDt = false;
    /**
     * Migration state and district chosen under the migration checkbox; the state code goes out as
     * oth_st_code.
     */
    private String str_mthr_mig_st_code = "", str_mthr_mig_st_name = "", str_mthr_mig_dt_code = "", str_mthr_mig_dt_name = "";

    private Button btnUpload;

    //Max Photo
    private String strMaxch1_Def_Photo, strMaxch2_Def_Photo, strMaxch3_Def_Photo, strMaxch4_Def_Photo;

    /**
     * Camera thumbnail and Add/Undo button of the row whose photo is being taken; openCamera sets
     * them and onActivityResult fills them in.
     */
    private ImageView imageView = null;

    private Button btnAddUndo = null;

    /**
     * Path derived in openCameraToCapDefImg; any file already there is deleted and the field is
     * reset to empty, since the camera intent is given no output path.
     */
    private String capturePathImage = "";
    /**
     * Name built as timestamp^child^key for the pending defect photo.
     */
    private String fileNameImage = "";
    /**
     * "vbd_img" for a defect photo, or the child code "01" to "04" for a whole-child photo;
     * onActivityResult branches on this value.
     */
    private String img_type = null;
    /**
     * Child code and defect key of the pending defect photo, handed to insertVBDDetails when the
     * photo comes back.
     */
    private String img_def_chd_code = null;
    private String img_def_code = null;
    /**
     * Working string for getChildVBDData, reset at the start of each call.
     */
    private String str_def_child = "";
    /**
     * Defects stored per child in this session: raised by insertVBDDetails and lowered by
     * deleteVBDDetails. validateUserData requires each one to equal the number of rows held in
     * mst_defect_list for that child.
     */
    private int child_def_count_1 = 0, child_def_count_2 = 0, child_def_count_3 = 0, child_def_count_4 = 0;
    /**
     * Base64 JPEG of each whole-child photo, sent under img_child only for a child whose defect
     * answer is not Yes; choosing Yes empties it.
     */
    private String str_child_img_1 = "", str_child_img_2 = "", str_child_img_3 = "", str_child_img_4 = "";
    /**
     * Rows of def_code, def_name and body_name for the tapped body part, filled by
     * getMainllTxtImgChbName and read by the four row builders.
     */
    private String[][] MainTxtVwNameData = null;
    /**
     * Body code of the last tapped part, set in createDefectUI and only printed in
     * getMainllTxtImgChbName.
     */
    private String body_division = null;

    /**
     * Coordinate text views. The upload button copies their text into AppContext, so the
     * placeholder words from setLocation are what gets sent when no fix exists.
     */
    private TextView latitudeField = null;
    private TextView longitudeField = null;

    /**
     * startTime, dateImei and fileId each hold the device-id_yyyy-MM-dd_HH-mm-ss value from the
     * latest getFileName call.
     */
    private String startTime = null;
    private String dateImei = null;
    private String fileId = null;

    /**
     * Raw body of the last upload response, parsed for its status field.
     */
    private String strResp = "";
    /**
     * Shown in createJsonObject and dismissed in each postData callback and in every error path.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Runs before onViewCreated, so context and inter exist for everything that follows.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        inter = (HomeInterface) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_vbd_screening_ui, container, false);

        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Enables the host drawer and sets its header text; both views belong to the activity,
        // reached through HomeInterface.
        inter.setDrawerEnabled(true);
        inter.getHeaderTextView().setText("Register and Screen Child");

        // createDataBase may throw IOException; it is turned into an Error, which nothing here
        // catches, so the fragment cannot continue without the lookup database.
        try {
            dataManager = new LocalDataManager(context);
            dataManager.createDataBase();
            helper = new UserDataHelper(getActivity());

        } catch (IOException e) {
            throw new Error("Unable to create database");
        }

        // Opened after creation so that the spinner-filling calls further down can run their
        // queries.
        dataManager.openDataBase();

        ScrollView scroll = (ScrollView) getActivity().findViewById(R.id.scroll);

        // Show only the current page of the form
        for (int i = 0; i < getMainLay().getChildCount(); i++) {
            getMainLay().getChildAt(i).setVisibility(View.GONE);
        }
        // count is 0 at this point, so the first page is shown; addPage repeats the same
        // hide-then-show steps when a page button is tapped.
        getMainLay().getChildAt(count).setVisibility(View.VISIBLE);

        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);


        // Page buttons receive listeners only when automatic time is on; otherwise
        // checkAutoDateTime shows its dialog and the buttons stay inert until the view is created
        // again.
        if (checkAutoDateTime()) {
            addListenerToPageBtn();
        }

        // init must come first, because the listener methods and pickers below use the views it
        // finds.
        init();
        addListenerGrpI();
        addListenerGrpII();
        // The pickers are built now and shown later by the click listeners set in init, which only
        // touch them when tapped.
        openLmpDatePickr();
        openDeliveryDate();

        // Fills the mother's district spinner and then the facility district spinner; each call
        // attaches a listener that starts the next level of lookups.
        addDataToDtSpn(dataManager.selectDt());
        addDataToDtSpnScUphc(dataManager.selectHeltDt());

        // The service is fetched first because the update request below needs it.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // This requests GPS fixes at most every 2000 ms with no minimum distance, delivered to
        // this fragment's LocationListener methods until onDestroyView removes them. It throws
        // SecurityException if location permission has not been granted.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, this);
        // Shows the last known GPS fix at once, or placeholder text when none exists, before any
        // update arrives.
        setLocation();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The updates requested in onViewCreated end with the view; a new view requests them again.
        locationManager.removeUpdates(this);
    }

    private void init() {
        // Coordinate labels are found first so setLocation, called later in onViewCreated, can
        // write to them.
        latitudeField = (TextView) getView().findViewById(R.id.txtLati);
        longitudeField = (TextView) getView().findViewById(R.id.txtLong);
/*------------------------------------------- FETCHING DESIGNATION VALUES FROM SHARED PREFERENCE ------------------------------------------------*/
        SharedPreferences designsp = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // Every key falls back to an empty string when absent, so later comparisons and
        // concatenations never meet null.
        str_desg_code = designsp.getString("desg_code", "");
        str_desg_name = designsp.getString("desg_name", "");
        str_desg_other = designsp.getString("desg_other", "");

        str_dt_code = designsp.getString("dt_code", "");
        str_dt_name = designsp.getString("dt_name", "");

        str_inst_typ = designsp.getString("inst_type", "");
        str_inst_code = designsp.getString("inst_code", "");
        str_inst_name = designsp.getString("inst_name", "");

        // Values stored at login; of these four, only str_usr_num is read elsewhere in this class,
        // as the suffix of the fallback device id in getFileName.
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
        // TYPE_NULL and no focus keep the keyboard away, so the date can only come from the picker
        // opened by the click listener.
        edtLmpDt.setInputType(InputType.TYPE_NULL);
        edtLmpDt.setFocusable(false);
        // The picker object exists by the time a tap can happen, because openLmpDatePickr runs
        // during onViewCreated.
        edtLmpDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dpdLmpDatePickr.show();
            }
        });

        edtDtRep = (EditText) getView().findViewById(R.id.edtDtRep);
        // The report date is today, shown through Utility.getDate and locked; the reversed form
        // kept in str_rep_date is what gets uploaded as dttime_of_report.
        edtDtRep.setText(Utility.getDate());
        edtDtRep.setEnabled(false);
        str_rep_date = Utility.getReversedDate();

        edtDelDt = (EditText) getView().findViewById(R.id.edtDelDt);
        // Same read-only setup as the LMP field; a valid picked date is also copied into all four
        // child date-of-birth fields.
        edtDelDt.setInputType(InputType.TYPE_NULL);
        edtDelDt.setFocusable(false);
        edtDelDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dpdDeliveryDate.show();
            }
        });

        // Number of babies; its listener in addListenerGrpII sets page visibility and the
        // per-child photo limits.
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
        // Child one's fields; children two to four repeat the same set with their own ids.
        edtChldName1 = (EditText) getView().findViewById(R.id.edtChldName1);
        edtDateOfBirth1 = (EditText) getView().findViewById(R.id.edtDateOfBirth1);
        // Locked, because it is set only by the delivery date picker.
        edtDateOfBirth1.setEnabled(false);
        spnSexChld1 = (Spinner) getView().findViewById(R.id.spnSexChld1);

        edtBirthWeight1 = (EditText) getView().findViewById(R.id.edtBirthWeight1);
        // Weight, length and head circumference each get a DecimalDigitsInputFilter whose two
        // arguments are interpreted by that class; the numeric ranges are checked again in
        // validateUserData.
        edtBirthWeight1.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(4,2)});
        edtBirthLength1 = (EditText) getView().findViewById(R.id.edtBirthLength1);
        edtBirthLength1.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(3,2)});
        edtHeadCircumference1 = (EditText) getView().findViewById(R.id.edtHeadCircumference1);
        edtHeadCircumference1.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(4,2)});

        spnBrthDef1 = (Spinner) getView().findViewById(R.id.spnBrthDef1);
        txtCh1 = (TextView) getView().findViewById(R.id.txtCh1);
        imgCh1 = (ImageView) getView().findViewById(R.id.imgCh1);

        // Only some body images are bound here; childDefectsPop1 looks up all fifteen again, so
        // the ones skipped here, such as ivCh107, are bound there.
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

        // The same four panels are looked up again as locals in addListenerGrpII, and both
        // references point at the same views.
        llbddef1 = (LinearLayout) getView().findViewById(R.id.llbddef1);
        llbddef2 = (LinearLayout) getView().findViewById(R.id.llbddef2);
        llbddef3 = (LinearLayout) getView().findViewById(R.id.llbddef3);
        llbddef4 = (LinearLayout) getView().findViewById(R.id.llbddef4);

/*-----------------------------------------CHILD BIRTH DEFECT CARD FUNCTION CALLS-------------------------------------*/
        childDefectsPop1();
        // Each call attaches the camera and body-chart listeners for one child, so the views must
        // already be found above.
        childDefectsPop2();
        childDefectsPop3();
        childDefectsPop4();
/*---------------------------------- BUTTON CONDITION CHECK FOR VALIDATION -----------------------------------*/
        btnUpload = (Button) getView().findViewById(R.id.btnUpload);
        // Upload flow: copy the displayed coordinates into AppContext, check automatic time again,
        // then validate; the JSON is built and posted only when every check passes.
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Test","working");
                // The text may be the placeholder words set by setLocation when no fix was known;
                // createJsonObject joins the two values with a vertical bar.
                AppContext.CAP_LATITUDE     = latitudeField.getText().toString();
                AppContext.CAP_LONGITUDE    = longitudeField.getText().toString();
                // Blocks uploading while automatic date and time is off, because the record's
                // date, time and file id come from the device clock in getFileName.
                if(checkAutoDateTime()) {
                    validateUserData();
                }
            }
        });
    }

    /**
     * Dialog form whose fields are shown, hidden and reset by the listeners below, depending on
     * residence type, mother's caste, migration and facility type.
     *
     * Call only after the views and dataManager are assigned, since every listener uses them
     * directly.
     */
    private void addListenerGrpI() {
        // Residence type decides which address fields show: Rural shows the village spinner and
        // habitation text, Urban shows the ward field, anything else hides them all. Each branch
        // resets what it hides, sets str_bk_ub_lvl and then reloads the block or urban body list
        // for the mother's district at that level.
        spnResTyp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The match ignores case, so the labels in the spnResTyp and spnResTypU arrays
                // must read Rural and Urban for those branches to run.
                String strRes = adapterView.getItemAtPosition(position).toString();
                if (strRes.equalsIgnoreCase("Rural")) {
                    txtMthrTlkUlb.setText(Html.fromHtml(getResources().getString(R.string.rural)));

                    txtMthrReVl.setVisibility(View.VISIBLE);
                    spnMthrReVl.setVisibility(View.VISIBLE);
                    // Reset to 0 so that no village picked for an earlier block survives the
                    // change.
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

                    // Level string passed to selectBk below and checked again by addDataToBkUbSpn
                    // and createJsonObject.
                    str_bk_ub_lvl = "Sub-District";

                    // The habitation list is loaded only for rural residence; its spinner stays
                    // hidden here, and its listener shows the text box for an Other code.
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
                // Runs after every branch, so a change of residence type always replaces the block
                // list, whose own listener then refreshes the fields below it.
                String[][] strBkUbAdd = dataManager.selectBk(str_mthr_dt_code, str_bk_ub_lvl);
                addDataToBkUbSpn(strBkUbAdd);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The free-text caste box appears only for the Other entry; picking anything else clears
        // the text so an earlier value is not uploaded. validateUserData checks the same entry by
        // its position, 5.
        spnMthrCst.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String str = adapterView.getItemAtPosition(position).toString();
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

        // Each change rewrites all four child names from the mother's name, replacing anything
        // typed there; the child fields keep their own text only until the mother's name changes
        // again.
        edtMthrNm.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // All four fields are set even when fewer babies are chosen, since hidden pages
                // remain part of the form.
                edtChldName1.setText("Baby of " + edtMthrNm.getText().toString());
                edtChldName2.setText("Baby of " + edtMthrNm.getText().toString());
                edtChldName3.setText("Baby of " + edtMthrNm.getText().toString());
                edtChldName4.setText("Baby of " + edtMthrNm.getText().toString());
            }
        });

        // A click listener, so only user taps trigger it. Ticking reloads the state list each
        // time; unticking hides the block and resets the state, district and address fields.
        chkMthrMig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkMthrMig.isChecked()) {
                    // selectOthrSt returns name and code rows, and addDataToOthrStSpn attaches the
                    // district lookup for the chosen state.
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

        // The checked button's label picks the facility type. Both types show the district spinner
        // at position 0 and hide the lower levels; they differ only in str_sc_uphc_status, read by
        // the district listener, and str_hlthfaci_lvl, which goes into the upload.
        rdGrpSCuphc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button in the group, so the label read below is
                // the chosen option.
                RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
                String str = radioButton.getText().toString();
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

                    // Read by the facility district listener to choose between selectSubDtBk and
                    // selectUPHCBk.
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
                    // Any other label hides the whole facility chain but leaves the selections,
                    // str_sc_uphc_status and str_hlthfaci_lvl as they were.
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

    /**
     * Adapter used for the residence-type spinner; both the closed view and the drop-down rows are
     * built by getCustomView from R.layout.custom.
     */
    public class MyAdapter extends ArrayAdapter<String> {
        /**
         * The same array handed to the super constructor; getCustomView reads labels from it by
         * position.
         */
        String[] dataArray;
        public MyAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            dataArray=objects;
        }
        /**
         * Inflates a new row on each call and ignores convertView, so no row is reused. The later
         * setTextColor call wins, leaving the text black at 16 sp.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent)
        {
            // getLayoutInflater is the enclosing fragment's method, reachable because this inner
            // class is not static.
            View customlistview=getLayoutInflater().inflate(R.layout.custom, parent, false);
            TextView labelforList=(TextView)customlistview.findViewById(R.id.tvLanguage);
            labelforList.setText(dataArray[position]);
            labelforList.setTextColor(Color.rgb(75,180,225));
            labelforList.setTextSize(16);
            labelforList.setTextColor(Color.BLACK);

            return customlistview;
        }

        /**
         * Drop-down rows and the selected view share one layout.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
        /**
         * The closed spinner shows the same custom row as the list entries.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return getCustomView(position, convertView, parent);
        }

    }

    /**
     * Wires the number-of-babies spinner and the four defect spinners. The layouts below are
     * looked up from the current view, so this must run after the view exists.
     */
    private void addListenerGrpII() {
        final LinearLayout llChld1 = getView().findViewById(R.id.llChld1);
        final LinearLayout llChld2 = getView().findViewById(R.id.llChld2);
        final LinearLayout llChld3 = getView().findViewById(R.id.llChld3);
        final LinearLayout llChld4 = getView().findViewById(R.id.llChld4);

        final LinearLayout lldef1 = getView().findViewById(R.id.lldef1);
        final LinearLayout lldef2 = getView().findViewById(R.id.lldef2);
        final LinearLayout lldef3 = getView().findViewById(R.id.lldef3);
        final LinearLayout lldef4 = getView().findViewById(R.id.lldef4);

        // These locals shadow the llbddef fields of the same ids and refer to the same views.
        final LinearLayout llbddef1 = getView().findViewById(R.id.llbddef1);
        final LinearLayout llbddef2 = getView().findViewById(R.id.llbddef2);
        final LinearLayout llbddef3 = getView().findViewById(R.id.llbddef3);
        final LinearLayout llbddef4 = getView().findViewById(R.id.llbddef4);
        // Holds the page buttons; its weight sum is set to the number of visible buttons so they
        // share the row evenly.
        final LinearLayout page = getView().findViewById(R.id.page);

        // Matches the selected text "1" to "4". Each case shows page buttons p3 onward for that
        // many children, resets every defect counter to 1, splits 24 photos between the children
        // and resets the defect spinners of absent children to 0, which makes their listeners
        // delete those children's stored defects.
        spnNoBabies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spnNoBabies.getSelectedItem().toString().equalsIgnoreCase("1")) {
                    getPageBtn(R.id.p3).setVisibility(View.VISIBLE);
                    getPageBtn(R.id.p4).setVisibility(View.GONE);
                    getPageBtn(R.id.p5).setVisibility(View.GONE);
                    getPageBtn(R.id.p6).setVisibility(View.GONE);

                    intSelectCh1DefectCount = 1;
                    intSelectCh2DefectCount = 1;
                    intSelectCh3DefectCount = 1;
                    intSelectCh4DefectCount = 1;

                    // Limits are strings because the checkbox listeners parse them each time: one
                    // baby gets 24, two get 12 each, three get 8 each and four get 6 each, always
                    // 24 in total. Children without a page get 0, so any tick there is refused.
                    strMaxch1_Def_Photo = "24";
                    strMaxch2_Def_Photo = "0";
                    strMaxch3_Def_Photo = "0";
                    strMaxch4_Def_Photo = "0";

                    // Two fixed pages plus one per child: one baby gives 3, four babies give 6.
                    page.setWeightSum(3);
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
                    // The unselected entry leaves only the two mother pages; all four defect
                    // spinners are reset below.
                    getPageBtn(R.id.p3).setVisibility(View.GONE);
                    getPageBtn(R.id.p4).setVisibility(View.GONE);
                    getPageBtn(R.id.p5).setVisibility(View.GONE);
                    getPageBtn(R.id.p6).setVisibility(View.GONE);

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
        // Yes shows the body chart lldef1, hides the defect list and the whole-child photo option,
        // and empties the saved child photo. Any other value hides the chart, shows the photo
        // option and deletes child 01's rows from mst_defect_list. The spinner also reports its
        // first selection when laid out, so that delete runs when the form opens.
        spnBrthDef1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spnBrthDef1.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    lldef1.setVisibility(View.VISIBLE);
                    llbddef1.setVisibility(View.GONE);
                    txtCh1.setVisibility(View.GONE);
                    imgCh1.setVisibility(View.GONE);
                    // Image and Base64 string are both cleared, so no whole-child photo is sent
                    // for a child marked with defects.
                    imgCh1.setImageBitmap(null);
                    str_child_img_1 = "";
                } else {
                    lldef1.setVisibility(View.GONE);
                    llbddef1.setVisibility(View.GONE);
                    txtCh1.setVisibility(View.VISIBLE);
                    imgCh1.setVisibility(View.VISIBLE);

                    System.out.println("delete from mst_defect_list where child_code = '01'");
                    // A local helper opened and closed around one delete; it shadows the helper
                    // field.
                    UserDataHelper helper = new UserDataHelper(getActivity());
                    // Removes every stored defect key and photo for child 01.
                    helper.deleteData("delete from mst_defect_list where child_code = '01'");
                    helper.close();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Same logic as child one's spinner, for child 02 and its own panels.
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
        // Same logic as child one's spinner, for child 03.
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
        // Same logic as child one's spinner, for child 04.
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

    /**
     * Fills the mother's district spinner from rows of name and code and reacts to each pick; the
     * array is final because the listener searches it by name.
     */
    private void addDataToDtSpn(final String[][] strDtInfo) {
        String[] strListName = new String[strDtInfo.length];
        for (int i = 0; i < strDtInfo.length; i++) {
            strListName[i] = strDtInfo[i][0];
        }

        // Only the name column is shown; the listener recovers the code by matching the chosen
        // text.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, strListName);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spnMthrDist.setAdapter(dataAdapter);

        spnMthrDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // A fixed label marks the out-of-state entry. Choosing it empties the district
                // code, sets boolMthrOthDt, shows the free-text district and hides and resets the
                // whole residence chain. validateUserData expects this entry at the last position
                // of the list.
                if (adapterView.getItemAtPosition(pos).toString().equalsIgnoreCase("Any District Other than West Bengal")) {
                    edtOthDist.setVisibility(View.VISIBLE);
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
                    // Any other district restores the residence type and block spinners and clears
                    // the typed out-of-state name.
                    boolMthrOthDt = false;
                    edtOthDist.setVisibility(View.GONE);
                    edtOthDist.setText("");
                    txtMthrResTyp.setVisibility(View.VISIBLE);
                    spnResTyp.setVisibility(View.VISIBLE);
                    txtMthrTlkUlb.setVisibility(View.VISIBLE);
                    spnMthrTlkUlb.setVisibility(View.VISIBLE);
                    String strDt = spnMthrDist.getItemAtPosition(pos).toString();
                    // There is no break, so if two rows share a name the last one wins; if none
                    // matches, the previous code is kept.
                    for (int j = 0; j < strDtInfo.length; j++) {
                        if (strDtInfo[j][0].equalsIgnoreCase(strDt)) {
                            str_mthr_dt_code = strDtInfo[j][1];
                            str_mthr_dt_name = strDtInfo[j][0];
                        }
                    }
                    // Two specific district codes get the spnResTypU array instead of spnResTyp
                    // for the residence-type list.
                    if (str_mthr_dt_code.equalsIgnoreCase("095") || str_mthr_dt_code.equalsIgnoreCase("094")) {
                        // A new adapter resets the residence type to its first entry, and that
                        // spinner's listener then reloads the block list at its own level.
                        spnResTyp.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnResTypU)));
                    } else {
                        spnResTyp.setAdapter(new MyAdapter(getActivity(), R.layout.custom, getResources().getStringArray(R.array.spnResTyp)));
                    }

                    // Reloads blocks at once with the current str_bk_ub_lvl, so the list matches
                    // the new district even before the residence type changes.
                    String[][] strBkUbInfo = dataManager.selectBk(str_mthr_dt_code, str_bk_ub_lvl);
                    addDataToBkUbSpn(strBkUbInfo);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Dialog whose spinners cascade: district, then block and sub-centre or urban body and UPHC, plus
     * a separate block or urban body, then village chain. Each list is a String[][] whose rows hold
     * the display name at [0] and the code at [1]. Choices are kept in the str_* fields as code and
     * name pairs.
     *
     * Fills the district spinner from the name column and, on each pick, loads the next level.
     * Which next level depends on str_sc_uphc_status, which this listener reads but never sets.
     */
    private void addDataToDtSpnScUphc(final String[][] strDtInfo) {
        // Names for display only; codes stay in strDtInfo for the listener's lookup.
        String[] stringDtInfo = new String[strDtInfo.length];
        for (int i = 0; i < strDtInfo.length; i++) {
            stringDtInfo[i] = strDtInfo[i][0];
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, stringDtInfo);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDist.setAdapter(adapter);

        spnDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String itemName = spnDist.getItemAtPosition(pos).toString();

                // A case-insensitive name match copies the code and name of the chosen district;
                // with no match the previous values stay.
                for (int i = 0; i < strDtInfo.length; i++) {
                    if (strDtInfo[i][0].equalsIgnoreCase(itemName)) {
                        str_dt_code_sc_uphc = strDtInfo[i][1];
                        str_dt_name_sc_uphc = strDtInfo[i][0];
                    }
                }
                System.out.println("BKKK = " + str_dt_code_sc_uphc + " , " + str_sc_uphc_status);

                // Sub-centre path: blocks come from selectSubDtBk, and the block spinner appears
                // only once a real district, whose code is not "Select", is chosen. The sub-centre
                // level stays hidden until a block is picked.
                if (str_sc_uphc_status.equalsIgnoreCase("Sub-District")) {

                    String[][] strBkArr = dataManager.selectSubDtBk(str_dt_code_sc_uphc, str_sc_uphc_status);

                    addDataToBkSpnScUphc(strBkArr);

                    // The prompt row carries "Select" in its code column, so this tests for no
                    // district chosen.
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

                        txtSC.setVisibility(View.GONE);
                        spnSC.setVisibility(View.GONE);
                        spnSC.setSelection(0);
                        edtSC.setVisibility(View.GONE);
                    }
                } else if (str_sc_uphc_status.equalsIgnoreCase("Urban")) {
                    // UPHC path: urban bodies come from selectUPHCBk and fill spnUrban, and the
                    // UPHC level waits until an urban body is chosen.
                    String[][] strBkArr = dataManager.selectUPHCBk(str_dt_code_sc_uphc, str_sc_uphc_status);

                    addDataToUrbanSpnScUphc(strBkArr);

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
     * Fills the mother's block or urban body spinner. Its listener stores the code, then shows the
     * fields for the current level: rural loads the village list for the block, urban shows the
     * ward field, and the Not Available entry hides everything and clears the codes.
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

                // "Not Available" is matched by text before any lookup, so its row code is never
                // copied.
                if (!itemSelected.equalsIgnoreCase("Not Available")) {
                    for (int i = 0; i < strBkUbInfo.length; i++) {
                        if (strBkUbInfo[i][0].equalsIgnoreCase(itemSelected)) {
                            // A row whose code reads "Select" is the prompt, stored as N/A for
                            // both code and name.
                            if (strBkUbInfo[i][1].equalsIgnoreCase("Select")) {
                                str_mthr_bk_ub_code = "N/A";
                                str_mthr_bk_ub_name = "N/A";
                            } else {
                                str_mthr_bk_ub_code = strBkUbInfo[i][1];
                                str_mthr_bk_ub_name = strBkUbInfo[i][0];
                            }
                        }
                    }
                    // The level set by the residence-type listener, not the chosen row, decides
                    // which fields show.
                    if (str_bk_ub_lvl.equalsIgnoreCase("Sub-District")) {
                        //Rural

                        txtMthrTlkUlb.setText(Html.fromHtml(getResources().getString(R.string.rural)));

                        txtMthrReVl.setVisibility(View.VISIBLE);
                        spnMthrReVl.setVisibility(View.VISIBLE);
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

                        // The village list is keyed by the block code just stored, which is N/A
                        // when the prompt row is chosen.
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

                    // Clears the village and block codes and records the name as Not Available;
                    // createJsonObject sends the empty block code through Utility.checkVal.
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
     * Fills the facility block spinner for the sub-centre path and, on each pick, loads the
     * sub-centres of that block.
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
                        // Prompt row: both values become N/A and the sub-centre level hides.
                        // Otherwise the real code is kept and the sub-centre spinner appears at
                        // position 0.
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

                // Runs for every pick, including the prompt, so the sub-centre list always matches
                // the stored block code.
                String[][] strSCInfo = dataManager.selectSubCentre(str_bk_code_sc_uphc);
                addDataToSCSpn(strSCInfo);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Urban counterpart of the block spinner: a chosen urban body reveals the UPHC spinner and
     * loads its list.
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

                // UPHCs are read with the same selectSubCentre query, keyed by the urban body
                // code.
                String[][] strUphcInfo = dataManager.selectSubCentre(str_urban_code_sc_uphc);
                addDataToUphcSpn(strUphcInfo);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fills the revenue village spinner and stores the chosen village's code and name.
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

                // The last matching name wins; the village code is sent as vl_code for rural
                // residence.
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

    /**
     * Fills the sub-centre spinner. The parameter name is reused from the village method, but the
     * rows are name and code as everywhere else.
     */
    private void addDataToSCSpn(final String[][] strVlInfo) {
        String[] spinnerArray = new String[strVlInfo.length];
        for (int i = 0; i < strVlInfo.length; i++) {
            spinnerArray[i] = strVlInfo[i][0];
        }
        // Raw ArrayAdapter type, holding the same String array as the typed ones elsewhere.
        ArrayAdapter ad = new ArrayAdapter(context, android.R.layout.simple_spinner_item, spinnerArray);

        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSC.setAdapter(ad);
        spnSC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                String selVal = spnSC.getItemAtPosition(pos).toString();
                for (int i = 0; i < strVlInfo.length; i++) {
                    if (strVlInfo[i][0].equalsIgnoreCase(selVal)) {
                        str_sc_code = strVlInfo[i][1];
                        str_sc_name = strVlInfo[i][0];
                    }
                }
                // Code "0000" shows edtSC for a typed name, which createJsonObject sends as
                // hlthfaci_oth; any other code hides the box.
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
                // Code "0000" shows edtUPHC for a typed name, sent as hlthfaci_oth when the
                // facility level is uphc.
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

    /**
     * Fills the habitation spinner; a row whose code is "Other" shows the habitation text box, and
     * any other code hides and clears it.
     */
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
     * Fills the migration state spinner and, on each pick, loads that state's districts through
     * selectOthrDt.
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
                // Runs for every pick, so the district spinner always lists the chosen state's
                // districts.
                String[][] strDtInfo = dataManager.selectOthrDt(str_mthr_mig_st_code);
                addDataToOthrDtSpn(strDtInfo);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Fills the migration district spinner and stores the chosen code and name.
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

    /**
     * Builds the LMP picker once. Its callback formats the date twice, as dd-MM-yyyy for the field
     * and yyyy-MM-dd for upload, and keeps it only if checkDate accepts it.
     */
    private void openLmpDatePickr() {
        // calender class's instance and get current date , month and year from calender
        calDatePicker = Calendar.getInstance();


        dpdLmpDatePickr = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datepicker, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months start at 0, so 1 is added before formatting.
                int monthOfYear2 = monthOfYear + 1;
                String dayStr = "";
                String monthStr = "";
                String str = "";
                String sysDate = "";
                // Pads a one-digit month and day with a leading zero. For day 5, month index 2 and
                // year Y, the month becomes 3, giving "05-03-Y" for display and "Y-03-05" for
                // storage.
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
                // checkDate clears the field and shows a toast for a future date, so only today or
                // an earlier date reaches the assignments below.
                if(checkDate(str,"lmp")){
                    edtLmpDt.setText(str);
                    // Stored as yyyy-MM-dd and sent as lmp_date.
                    str_lmp_date = sysDate;
                    String finalStr = str;
                    try {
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

    /**
     * Builds the delivery date picker; a valid date also becomes every child's date of birth.
     */
    private void openDeliveryDate() {
        // calender class's instance and get current date , month and year from calender
        calDatePicker = Calendar.getInstance();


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

                // Only a date on or before today passes; a future date is cleared by checkDate.
                if(checkDate(str,"del")){
                    edtDelDt.setText(str);
                    // All four date-of-birth fields take the delivery date, since they are locked
                    // and set only here.
                    edtDateOfBirth1.setText(str);
                    edtDateOfBirth2.setText(str);
                    edtDateOfBirth3.setText(str);
                    edtDateOfBirth4.setText(str);
                    // Both fields hold the yyyy-MM-dd form; str_dob_date is sent as child_dob for
                    // each child.
                    str_del_date = sysDate;
                    str_dob_date = sysDate;
                }


            }



        }, calDatePicker.get(Calendar.YEAR), calDatePicker.get(Calendar.MONTH),
                calDatePicker.get(Calendar.DAY_OF_MONTH));



    }

    /**
     * Binds child one's camera icon and fifteen body images. Each image tap records the body code
     * and the image's tag in AppContext, then createDefectUI opens the defect list for that code.
     */
    private void childDefectsPop1() {
        imgCh1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                // Child code "01" becomes img_type, which onActivityResult uses to store the photo
                // in imgCh1 and str_child_img_1.
                openCameraChild("01");
            }
        });

        // Looked up again even though init found some of these; the listener reads the field when
        // tapped.
        ivCh101 = getView().findViewById(R.id.ivCh101);
        ivCh101.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BODY_PART is what getMainllTxtImgChbName queries with and what the row builders
                // test against "012", so it must be set before createDefectUI.
                AppContext.BODY_PART = "001";
                // Each body image needs a tag, or toString throws when tapped; the tag text
                // becomes the panel title.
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

                // Image order and body code are not in step: the third image sends "005" and the
                // fifth "003", and the same pairing repeats in every child's chart.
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

                // The ninth image sends "015", images ten to thirteen send "009" to "012", and the
                // last two send "017" and "016".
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

    /**
     * Wires click listeners for the child body-part image views on the screening
     * screen, so that each tap sets the body part and tag in AppContext and opens
     * the matching defect dialog or the camera.
     *
     * Binds the camera icon and the fifteen body-part images of block "02". Call this only once
     * the fragment's view exists, because every lookup goes through getView(), which is null
     * before the view is created and after it is destroyed. imgCh2 must already be assigned, since
     * it is not looked up here. Calling again does not stack handlers, because setOnClickListener
     * replaces the previous listener.
     */
    private void childDefectsPop2() {

        // Opens the camera for a whole-child photo of child two; the result goes to imgCh2 and
        // str_child_img_2.
        imgCh2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCameraChild("02");
            }
        });

        ivCh201 = (ImageView) getView().findViewById(R.id.ivCh201);
        ivCh201.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "001";
                AppContext.BODY_TAG = ivCh201.getTag().toString();

                // Same body code as child one's first image, so both children query the same
                // defect list; the child code keeps their stored rows apart.
                createDefectUI("001", ivCh201.getTag().toString(), "02");
            }
        });

        ivCh202 = (ImageView) getView().findViewById(R.id.ivCh202);
        ivCh202.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "002";
                AppContext.BODY_TAG = ivCh202.getTag().toString();
                createDefectUI("002", ivCh202.getTag().toString(), "02");
            }
        });

        ivCh203 = (ImageView) getView().findViewById(R.id.ivCh203);
        ivCh203.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "005";
                AppContext.BODY_TAG = ivCh203.getTag().toString();
                createDefectUI("005", ivCh203.getTag().toString(), "02");
            }
        });

        ivCh204 = (ImageView) getView().findViewById(R.id.ivCh204);
        ivCh204.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "004";
                AppContext.BODY_TAG = ivCh204.getTag().toString();
                createDefectUI("004", ivCh204.getTag().toString(), "02");
            }
        });


        ivCh205 = (ImageView) getView().findViewById(R.id.ivCh205);
        ivCh205.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "003";
                AppContext.BODY_TAG = ivCh205.getTag().toString();
                createDefectUI("003", ivCh205.getTag().toString(), "02");
            }
        });


        ivCh206 = (ImageView) getView().findViewById(R.id.ivCh206);
        ivCh206.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "006";
                AppContext.BODY_TAG = ivCh206.getTag().toString();
                createDefectUI("006", ivCh206.getTag().toString(), "02");
            }
        });

        ivCh207 = (ImageView) getView().findViewById(R.id.ivCh207);
        ivCh207.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "007";
                AppContext.BODY_TAG = ivCh207.getTag().toString();
                createDefectUI("007", ivCh207.getTag().toString(), "02");
            }
        });

        ivCh208 = (ImageView) getView().findViewById(R.id.ivCh208);
        ivCh208.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "008";
                AppContext.BODY_TAG = ivCh208.getTag().toString();
                createDefectUI("008", ivCh208.getTag().toString(), "02");
            }
        });

        ivCh209 = (ImageView) getView().findViewById(R.id.ivCh209);
        ivCh209.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "015";
                AppContext.BODY_TAG = ivCh209.getTag().toString();
                createDefectUI("015", ivCh209.getTag().toString(), "02");
            }
        });


        ivCh210 = (ImageView) getView().findViewById(R.id.ivCh210);
        ivCh210.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "009";
                AppContext.BODY_TAG = ivCh210.getTag().toString();
                createDefectUI("009", ivCh210.getTag().toString(), "02");
            }
        });

        ivCh211 = (ImageView) getView().findViewById(R.id.ivCh211);
        ivCh211.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "010";
                AppContext.BODY_TAG = ivCh211.getTag().toString();
                createDefectUI("010", ivCh211.getTag().toString(), "02");
            }
        });

        ivCh212 = (ImageView) getView().findViewById(R.id.ivCh212);
        ivCh212.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "011";
                AppContext.BODY_TAG = ivCh212.getTag().toString();
                createDefectUI("011", ivCh212.getTag().toString(), "02");
            }
        });

        ivCh213 = (ImageView) getView().findViewById(R.id.ivCh213);
        ivCh213.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "012";
                AppContext.BODY_TAG = ivCh213.getTag().toString();
                createDefectUI("012", ivCh213.getTag().toString(), "02");
            }
        });

        ivCh214 = (ImageView) getView().findViewById(R.id.ivCh214);
        ivCh214.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "017";
                AppContext.BODY_TAG = ivCh214.getTag().toString();
                createDefectUI("017", ivCh214.getTag().toString(), "02");
            }
        });

        ivCh215 = (ImageView) getView().findViewById(R.id.ivCh215);
        ivCh215.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "016";
                AppContext.BODY_TAG = ivCh215.getTag().toString();
                createDefectUI("016", ivCh215.getTag().toString(), "02");
            }
        });

    }

    /**
     * Child three's chart, with the same codes and order as the other children and "03" as the
     * child code.
     */
    private void childDefectsPop3() {

        imgCh3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // img_type becomes "03", routing the returned photo to imgCh3 and str_child_img_3.
                openCameraChild("03");
            }
        });

        ivCh301 = (ImageView) getView().findViewById(R.id.ivCh301);
        ivCh301.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "001";
                AppContext.BODY_TAG = ivCh301.getTag().toString();

                createDefectUI("001", ivCh301.getTag().toString(), "03");
            }
        });

        ivCh302 = (ImageView) getView().findViewById(R.id.ivCh302);
        ivCh302.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "002";
                AppContext.BODY_TAG = ivCh302.getTag().toString();
                createDefectUI("002", ivCh302.getTag().toString(), "03");
            }
        });

        ivCh303 = (ImageView) getView().findViewById(R.id.ivCh303);
        ivCh303.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "005";
                AppContext.BODY_TAG = ivCh303.getTag().toString();
                createDefectUI("005", ivCh303.getTag().toString(), "03");
            }
        });

        ivCh304 = (ImageView) getView().findViewById(R.id.ivCh304);
        ivCh304.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "004";
                AppContext.BODY_TAG = ivCh304.getTag().toString();
                createDefectUI("004", ivCh304.getTag().toString(), "03");
            }
        });


        ivCh305 = (ImageView) getView().findViewById(R.id.ivCh305);
        ivCh305.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "003";
                AppContext.BODY_TAG = ivCh305.getTag().toString();
                createDefectUI("003", ivCh305.getTag().toString(), "03");
            }
        });


        ivCh306 = (ImageView) getView().findViewById(R.id.ivCh306);
        ivCh306.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "006";
                AppContext.BODY_TAG = ivCh306.getTag().toString();
                createDefectUI("006", ivCh306.getTag().toString(), "03");
            }
        });

        ivCh307 = (ImageView) getView().findViewById(R.id.ivCh307);
        ivCh307.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "007";
                AppContext.BODY_TAG = ivCh307.getTag().toString();
                createDefectUI("007", ivCh307.getTag().toString(), "03");
            }
        });

        ivCh308 = (ImageView) getView().findViewById(R.id.ivCh308);
        ivCh308.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "008";
                AppContext.BODY_TAG = ivCh308.getTag().toString();
                createDefectUI("008", ivCh308.getTag().toString(), "03");
            }
        });

        ivCh309 = (ImageView) getView().findViewById(R.id.ivCh309);
        ivCh309.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "015";
                AppContext.BODY_TAG = ivCh309.getTag().toString();
                createDefectUI("015", ivCh309.getTag().toString(), "03");
            }
        });


        ivCh310 = (ImageView) getView().findViewById(R.id.ivCh310);
        ivCh310.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "009";
                AppContext.BODY_TAG = ivCh310.getTag().toString();
                createDefectUI("009", ivCh310.getTag().toString(), "03");
            }
        });

        ivCh311 = (ImageView) getView().findViewById(R.id.ivCh311);
        ivCh311.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "010";
                AppContext.BODY_TAG = ivCh311.getTag().toString();
                createDefectUI("010", ivCh311.getTag().toString(), "03");
            }
        });

        ivCh312 = (ImageView) getView().findViewById(R.id.ivCh312);
        ivCh312.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "011";
                AppContext.BODY_TAG = ivCh312.getTag().toString();
                createDefectUI("011", ivCh312.getTag().toString(), "03");
            }
        });

        ivCh313 = (ImageView) getView().findViewById(R.id.ivCh313);
        ivCh313.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "012";
                AppContext.BODY_TAG = ivCh313.getTag().toString();
                createDefectUI("012", ivCh313.getTag().toString(), "03");
            }
        });

        ivCh314 = (ImageView) getView().findViewById(R.id.ivCh314);
        ivCh314.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "017";
                AppContext.BODY_TAG = ivCh314.getTag().toString();
                createDefectUI("017", ivCh314.getTag().toString(), "03");
            }
        });

        ivCh315 = (ImageView) getView().findViewById(R.id.ivCh315);
        ivCh315.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "016";
                AppContext.BODY_TAG = ivCh315.getTag().toString();
                createDefectUI("016", ivCh315.getTag().toString(), "03");
            }
        });

    }

    /**
     * Dialog holding four parallel child panels keyed "01" to "04". Each panel has its own container,
     * title, main layout and layout-param fields, and a child code passed as a String picks which set
     * is used.
     *
     * Wires the "04" panel. It calls getView(), so it has to run after the fragment's view exists,
     * or findViewById is called on null. Each body image also needs a tag, because
     * getTag().toString() throws on a null tag when tapped.
     */
    private void childDefectsPop4() {
        imgCh4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCameraChild("04");
            }
        });
            ivCh401 = (ImageView)getView().findViewById(R.id.ivCh401);
            ivCh401.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.BODY_PART = "001";
                    AppContext.BODY_TAG = ivCh401.getTag().toString();
                    // Passes AppContext.BODY_PART, just assigned, so the code given is the literal
                    // on the line above.
                    createDefectUI(AppContext.BODY_PART,ivCh401.getTag().toString(),"04");

                }
            });
            ivCh402 = (ImageView)getView().findViewById(R.id.ivCh402);
            ivCh402.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.BODY_PART = "002";
                    AppContext.BODY_TAG = ivCh402.getTag().toString();
                    createDefectUI(AppContext.BODY_PART,ivCh402.getTag().toString(),"04");
                }
            });
            ivCh403 = (ImageView)getView().findViewById(R.id.ivCh403);
            ivCh403.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.BODY_PART = "005";
                    AppContext.BODY_TAG = ivCh403.getTag().toString();
                    createDefectUI(AppContext.BODY_PART,  ivCh403.getTag().toString(), "04");
                }
            });
            ivCh404 = (ImageView)getView().findViewById(R.id.ivCh404);
            ivCh404.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.BODY_PART = "004";
                    AppContext.BODY_TAG = ivCh404.getTag().toString();
                    createDefectUI(AppContext.BODY_PART,ivCh404.getTag().toString(),"04");
                }
            });
            ivCh405 = (ImageView)getView().findViewById(R.id.ivCh405);
            ivCh405.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.BODY_PART = "003";
                    AppContext.BODY_TAG = ivCh405.getTag().toString();
                    createDefectUI(AppContext.BODY_PART,ivCh405.getTag().toString(),  "04");
                }
            });
            ivCh406 = (ImageView)getView().findViewById(R.id.ivCh406);
            ivCh406.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.BODY_PART = "006";
                    AppContext.BODY_TAG = ivCh406.getTag().toString();
                    createDefectUI(AppContext.BODY_PART,ivCh406.getTag().toString(),  "04");
                }
            });
            ivCh407 = (ImageView)getView().findViewById(R.id.ivCh407);
            ivCh407.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.BODY_PART = "007";
                    AppContext.BODY_TAG = ivCh407.getTag().toString();
                    createDefectUI(AppContext.BODY_PART, ivCh407.getTag().toString(),  "04");
                }
            });
            ivCh408 = (ImageView)getView().findViewById(R.id.ivCh408);
            ivCh408.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.BODY_PART = "008";
                    AppContext.BODY_TAG = ivCh408.getTag().toString();
                    createDefectUI(AppContext.BODY_PART,  ivCh408.getTag().toString(), "04");
                }
            });
            ivCh409 = (ImageView)getView().findViewById(R.id.ivCh409);
            ivCh409.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.BODY_PART = "015";
                    AppContext.BODY_TAG = ivCh409.getTag().toString();
                    createDefectUI(AppContext.BODY_PART,  ivCh409.getTag().toString(), "04");
                }
            });
            ivCh410 = (ImageView)getView().findViewById(R.id.ivCh410);
            ivCh410.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.BODY_PART = "009";
                    AppContext.BODY_TAG = ivCh410.getTag().toString();
                    createDefectUI(AppContext.BODY_PART,  ivCh410.getTag().toString(),"04");
                }
            });
            ivCh411 = (ImageView)getView().findViewById(R.id.ivCh411);
            ivCh411.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.BODY_PART = "010";
                    AppContext.BODY_TAG = ivCh411.getTag().toString();
                    createDefectUI(AppContext.BODY_PART,  ivCh411.getTag().toString(),"04");
                }
            });
            ivCh412 = (ImageView)getView().findViewById(R.id.ivCh412);
            ivCh412.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.BODY_PART = "011";
                    AppContext.BODY_TAG = ivCh412.getTag().toString();
                    createDefectUI(AppContext.BODY_PART,  ivCh412.getTag().toString(), "04");
                }
            });
            ivCh413 = (ImageView)getView().findViewById(R.id.ivCh413);
            ivCh413.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.BODY_PART = "012";
                    AppContext.BODY_TAG = ivCh413.getTag().toString();
                    createDefectUI(AppContext.BODY_PART, ivCh413.getTag().toString(),  "04");
                }
            });
            ivCh414 = (ImageView)getView().findViewById(R.id.ivCh414);
            ivCh414.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.BODY_PART = "017";
                    AppContext.BODY_TAG = ivCh414.getTag().toString();
                    createDefectUI(AppContext.BODY_PART, ivCh414.getTag().toString(), "04");
                }
            });
            ivCh415 = (ImageView)getView().findViewById(R.id.ivCh415);
            ivCh415.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.BODY_PART = "016";
                    AppContext.BODY_TAG = ivCh415.getTag().toString();
                    createDefectUI(AppContext.BODY_PART,ivCh415.getTag().toString(),"04");
                }
            });
    }

    /**
     * Shows the defect list panel for the child, titles it from the tapped image's tag and
     * rebuilds its rows through setParamDef and getMainllTxtImgChbName. An unknown child code
     * shows nothing but still continues into setParamDef.
     */
    private void createDefectUI(String def_code, String def_name, String child_code) {
        if (child_code.equalsIgnoreCase("01")) {
            // Kept only for logging; the defect query itself reads AppContext.BODY_PART.
            body_division = def_code;
            llbddef1.setVisibility(View.VISIBLE);
            llbddef1.requestFocus();
            // Looked up on every call; the row builder empties and refills this container.
            llMainLayout = (LinearLayout) getView().findViewById(R.id.llMainLayout);
            tvDefectTitle = (TextView) getView().findViewById(R.id.tvDefectTitle);
            tvDefectTitle.setText("Defects related to " + def_name);
        } else if (child_code.equalsIgnoreCase("02")) {
            body_division = def_code;
            llbddef2.setVisibility(View.VISIBLE);
            llbddef2.requestFocus();
            llMainLayout2 = (LinearLayout) getView().findViewById(R.id.llMainLayout2);
            tvDefectTitle2 = (TextView) getView().findViewById(R.id.tvDefectTitle2);
            tvDefectTitle2.setText("Defects related to " + def_name);


        } else if (child_code.equalsIgnoreCase("03")) {
            body_division = def_code;
            llbddef3.setVisibility(View.VISIBLE);
            llbddef3.requestFocus();
            llMainLayout3 = (LinearLayout) getView().findViewById(R.id.llMainLayout3);
            tvDefectTitle3 = (TextView) getView().findViewById(R.id.tvDefectTitle3);
            tvDefectTitle3.setText("Defects related to " + def_name);
        } else if (child_code.equalsIgnoreCase("04")) {
            body_division = def_code;
            llbddef4.setVisibility(View.VISIBLE);
            llbddef4.requestFocus();
            llMainLayout4 = (LinearLayout) getView().findViewById(R.id.llMainLayout4);
            tvDefectTitle4 = (TextView) getView().findViewById(R.id.tvDefectTitle4);
            tvDefectTitle4.setText("Defects related to " + def_name);
        }
        // Always rebuilds, so tapping another body image replaces the list with that part's
        // defects.
        setParamDef(child_code);

    }

    /**
     * Makes new layout parameter objects for the given child, then loads and builds the rows; the
     * other children's parameter sets are left untouched.
     */
    private void setParamDef(String child_code) {
        // getDimension returns pixels as a float, and the cast drops any fraction.
        defect_other_height = (int) getResources().getDimension(R.dimen.header_height);
        if (child_code.equalsIgnoreCase("01")) {
            paramsmlinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            paramTxtBandContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramRlInner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramImgContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramTxtContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramChbContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramImgCamContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramBtnAddVBD = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramSbDef = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 3 on the type line's parameters; the row builder only sets margins on this
            // object.
            paramDefType = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
            // The Other box gets a fixed height equal to header_height.
            paramTxtWhenOther = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, defect_other_height);
            paramsLLChkbxOther = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        } else if (child_code.equalsIgnoreCase("02")) {
            paramsmlinearLayout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            paramTxtBandContent2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramRlInner2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramImgContent2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramTxtContent2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramChbContent2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramImgCamContent2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramBtnAddVBD2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramSbDef2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramDefType2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
            paramTxtWhenOther2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, defect_other_height);
            paramsLLChkbxOther2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        } else if (child_code.equalsIgnoreCase("03")) {
            paramsmlinearLayout3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            paramTxtBandContent3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramRlInner3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramImgContent3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramTxtContent3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            paramChbContent3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramImgCamContent3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramBtnAddVBD3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramSbDef3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramDefType3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
            paramTxtWhenOther3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, defect_other_height);
            paramsLLChkbxOther3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        } else if (child_code.equalsIgnoreCase("04")) {
            paramsmlinearLayout4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            paramTxtBandContent4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramRlInner4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramImgContent4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramTxtContent4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramChbContent4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramImgCamContent4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramBtnAddVBD4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramSbDef4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramDefType4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
            paramTxtWhenOther4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, defect_other_height);
            paramsLLChkbxOther4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        }
        // Row building comes last so it uses the parameter objects just created.
        getMainllTxtImgChbName(child_code);
    }

    /**
     * Reads the distinct defects for AppContext.BODY_PART into MainTxtVwNameData, ordered by name,
     * then hands them to the builder for the child. With no rows the builder is not called.
     */
    private void getMainllTxtImgChbName(String child_code) {
        System.out.println("View..........." + body_division);
        // Replaces the shared dataManager with a new instance, which is closed below after the
        // read.
        dataManager = new LocalDataManager(getContext());
        db = dataManager.getReadableDatabase();
        // Each row is def_code, def_name and body_name. def_code becomes every tag in the row,
        // def_name its label, and body_name the extra line shown for body code "012".
        String my_query = "select distinct def_code, def_name, body_name from mst_defect where body_code = ? order by def_name";
        // The body code is bound as a parameter rather than joined into the SQL text.
        Cursor cursor = db.rawQuery(my_query, new String[]{String.valueOf(AppContext.BODY_PART)});
        // Sized by the row count before reading, so the loop fills every slot.
        MainTxtVwNameData = new String[cursor.getCount()][3];

        if (cursor.moveToFirst()) {
            int i = 0;
            do {
                MainTxtVwNameData[i][0] = cursor.getString(0);
                MainTxtVwNameData[i][1] = cursor.getString(1);
                MainTxtVwNameData[i][2] = cursor.getString(2);
                i++;
            } while (cursor.moveToNext());
        }

        // Cursor, database and manager are closed before the views are built; the data now lives
        // only in MainTxtVwNameData.
        cursor.close();
        db.close();
        dataManager.close();
        if (MainTxtVwNameData.length > 0) {
            System.out.println("child_code11111 = " + child_code);
            if (child_code.equalsIgnoreCase("01")) {
                setViewsInMainllTxtVw1(child_code);
            } else if (child_code.equalsIgnoreCase("02")) {
                setViewsInMainllTxtVw2(child_code);
            } else if (child_code.equalsIgnoreCase("03")) {
                setViewsInMainllTxtVw3(child_code);
            } else if (child_code.equalsIgnoreCase("04")) {
                setViewsInMainllTxtVw4(child_code);
            }
        }
    }

    /**
     * Empties child one's list and builds one row per defect. Row children are, in order, the
     * defect image, label, checkbox, camera thumbnail and Add/Undo button, and the checkbox
     * listener reads the button as child 4. Saved rows for the child are then matched to re-tick
     * boxes and show their photos.
     */
    private void setViewsInMainllTxtVw1(final String child_code) {
        System.out.println("setViewsInMainllTxtVw1.....");
        llMainLayout.removeAllViews();
        try {

            // Read once before the loop; each row searches this array for its own code.
            final String[][] checkBoxDataFromTempDB = getCheckBoxDataFromTempDB(child_code);

            for (int i = 0; i < MainTxtVwNameData.length; i++) {
                LinearLayout llInner = new LinearLayout(getActivity());
                // Margins set on the shared params apply to every row that uses them.
                paramRlInner.setMargins(0, 10, 0, 0);
                llInner.setOrientation(LinearLayout.HORIZONTAL);
                llInner.setLayoutParams(paramRlInner);
                // The weights below add up to this sum: image 0.5, label 4, checkbox 1, camera 0.5
                // and button 0.5 give 6.5.
                llInner.setWeightSum((float) 6.5);
                llInner.setPadding(0, 5, 0, 5);
                llInner.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                llInner.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;

                llMainLayout.addView(llInner);

                final ImageView imgVw = new ImageView(getActivity());
                imgVw.setLayoutParams(paramImgContent);
                // Sizes are raw pixels, 120 high by 70 wide.
                imgVw.getLayoutParams().height = 120;
                imgVw.getLayoutParams().width = 70;
                paramImgContent.setMargins(5, 0, 0, 0);
                imgVw.setTag(MainTxtVwNameData[i][0]);

                // The drawable name is img_ plus the defect code. getIdentifier returns 0 when no
                // such drawable exists, which leaves the view without a drawable, so the no_img
                // background shows instead.
                String img_drawble = "img_" + imgVw.getTag().toString();

                int imgId = getResources().getIdentifier(img_drawble,
                        "drawable", getActivity().getPackageName());

                System.out.println("Image Present_res = " + imgId);

                imgVw.setImageResource(imgId);

                if (imgVw.getDrawable() != null) {
                    System.out.println("Image Present.....");
                } else {
                    imgVw.setBackgroundResource(R.drawable.no_img);
                }

                paramImgContent.weight = (float) 0.5;
                // Tapping enlarges the picture through loadPhoto, but only when a drawable was
                // found.
                imgVw.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Screen size is passed along, though loadPhoto uses a fixed 260 px height
                        // and does not read it.
                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        int width = display.getWidth();
                        int height = display.getHeight();
                        System.out.println("imgVw == " + imgVw.getDrawable() + " , " + width + " , " + height);
                        if (imgVw.getDrawable() != null) {
                            loadPhoto(imgVw, width, height);
                        }

                    }
                });
                llInner.addView(imgVw);

                final TextView txtVw = new TextView(getActivity());
                txtVw.setLayoutParams(paramTxtContent);
                txtVw.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                txtVw.getLayoutParams().width = 0;
                paramTxtContent.setMargins(10, 0, 0, 0);
                txtVw.setTextColor(Color.parseColor("#000000"));
                txtVw.setTag(MainTxtVwNameData[i][0]);
                txtVw.setText(MainTxtVwNameData[i][1]);
                str = MainTxtVwNameData[i][1];
                txtVw.setTextSize(14);
                txtVw.setGravity(Gravity.CENTER_VERTICAL);
                paramTxtContent.gravity = Gravity.CENTER;
                paramTxtContent.weight = 4;
                llInner.addView(txtVw);


                // Created before the checkbox, but added to the row after it, which keeps it at
                // index 3.
                final ImageView imgCam = new ImageView(getActivity());

                final CheckBox cbVw = new CheckBox(getActivity());
                cbVw.setLayoutParams(paramChbContent);
                cbVw.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                cbVw.getLayoutParams().width = 0;
                cbVw.setTag(MainTxtVwNameData[i][0]);
                cbVw.setGravity(Gravity.CENTER_VERTICAL);
                paramChbContent.gravity = Gravity.CENTER;
                paramChbContent.weight = 1;
                paramChbContent.setMarginStart(20);
                paramChbContent.setMarginEnd(0);
                llInner.addView(cbVw);


                // One Other box per row, always created but attached to llMainLayout only when an
                // Other defect is ticked or restored.
                final LinearLayout llCBOther = new LinearLayout(getActivity());
                final EditText txt_when_other = new EditText(getActivity());
                final Button btn = new Button(getActivity());

                // The box has already toggled when onClick runs, so isChecked gives the new state.
                // A new tick counts against the child's limit; an untick either re-ticks a row
                // that has a photo or lowers the count.
                cbVw.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String otherDefect = cbVw.getTag().toString();
                        String defectName = txtVw.getText().toString();
                        if (cbVw.isChecked()) {
                            // The counter is checked before it is raised, so with a maximum of "3"
                            // and a counter of 0, three checks take it to 1, 2 and 3 and a fourth
                            // is refused and unticked. The field starts at 1, which allows one
                            // check fewer until a rebuild sets it to the saved count.
                            if (intSelectCh1DefectCount < Integer.parseInt(strMaxch1_Def_Photo)) {
                                intSelectCh1DefectCount++;


                                // Only a row whose label reads Other gets the typed description
                                // box, and it is appended at the end of llMainLayout, below all
                                // the rows.
                                if (defectName.equalsIgnoreCase("Other")) {
                                    try {
                                        paramsLLChkbxOther.setMargins(0, 10, 0, 10);
                                        llCBOther.setOrientation(LinearLayout.HORIZONTAL);
                                        llCBOther.setWeightSum(2);
                                        llCBOther.setLayoutParams(paramsLLChkbxOther);
                                        llMainLayout.addView(llCBOther);

                                        txt_when_other.setLayoutParams(paramTxtWhenOther);
                                        txt_when_other.setGravity(Gravity.CENTER_VERTICAL);
                                        paramTxtWhenOther.gravity = Gravity.CENTER;
                                        paramTxtWhenOther.setMargins(10, 10, 10, 10);
                                        paramTxtWhenOther.weight = 2;
                                        txt_when_other.setTextColor(Color.parseColor("#000000"));
                                        txt_when_other.setBackgroundResource(R.drawable.edittxtbox_design);
                                        txt_when_other.setEnabled(true);
                                        // The box's tag is the defect code, later joined with the
                                        // typed text as code$text.
                                        txt_when_other.setTag(otherDefect);
                                        txt_when_other.setSingleLine(true);
                                        txt_when_other.setHint("Other");
                                        llCBOther.addView(txt_when_other);


                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }


                                }
                            } else {
                                // The message names the limit, then the tick is undone so the
                                // count stays as it was.
                                Toast.makeText(context, "Child 1 only " + strMaxch1_Def_Photo + " Photo Accepted.", Toast.LENGTH_SHORT).show();
                                cbVw.setChecked(false);
                            }
                        } else if (((Button) llInner.getChildAt(4)).getText().toString().equalsIgnoreCase("Undo")) {
                            // A defect with a photo stays ticked; Undo removes the photo first.
                            cbVw.setChecked(true);
                        } else {
                            // The Other box is detached on untick; its text stays in the EditText
                            // until Undo clears it.
                            if (defectName.equalsIgnoreCase("Other")) {
                                llMainLayout.removeView(llCBOther);
                            }
                            intSelectCh1DefectCount = intSelectCh1DefectCount - 1;
                        }
                    }
                });

                imgCam.setLayoutParams(paramImgCamContent);
                imgCam.getLayoutParams().height = 120;
                imgCam.getLayoutParams().width = 70;
                paramImgCamContent.setMargins(5, 3, 5, 0);
                imgCam.setTag("");
                imgCam.setBackgroundResource(R.drawable.camera_icon);
                paramImgCamContent.weight = (float) 0.5;
                llInner.addView(imgCam);

                final Button btnAddVBD = new Button(getActivity());
                btnAddVBD.setLayoutParams(paramBtnAddVBD);
                btnAddVBD.getLayoutParams().height = 120;
                btnAddVBD.getLayoutParams().width = 80;
                paramBtnAddVBD.setMargins(5, 0, 0, 0);
                btnAddVBD.setTextColor(Color.parseColor("#ffffff"));
                btnAddVBD.setTag(MainTxtVwNameData[i][0]);
                btnAddVBD.setBackgroundResource(R.drawable.round_btn);
                btnAddVBD.setText("Add");
                btnAddVBD.setAllCaps(false);
                paramBtnAddVBD.weight = (float) 0.5;
                llInner.addView(btnAddVBD);

                // Add needs a ticked row: for Other it also needs text and uses code$text as the
                // key, otherwise the defect code, then the camera opens. When the button reads
                // Undo it lowers the count, restores the camera icon, unticks the row and deletes
                // the stored record by the key the button holds.
                btnAddVBD.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (cbVw.isChecked()) {
                            if (btnAddVBD.getText().toString().equalsIgnoreCase("Add")) {

                                if (txtVw.getText().toString().equalsIgnoreCase("Other")) {

                                    // An empty description stops the capture, so an Other defect
                                    // is never stored without text.
                                    if (txt_when_other.getText().toString().equalsIgnoreCase("")) {
                                        Toast.makeText(getActivity(), "Please enter Other Defect Description!", Toast.LENGTH_LONG).show();
                                    } else {
                                        String otherDefect = txt_when_other.getTag().toString() + "$"
                                                + txt_when_other.getText().toString();
                                        // Only child one records this key in a field.
                                        defect_cb_other = otherDefect;
                                        System.out.println("other_defects== " + otherDefect);
                                        openCameraToCapDefImg(child_code, otherDefect, imgCam,btnAddVBD);

                                        System.out.println("here >>>>>>>>>>>>>>>>> " + imgCam.getDrawable());
                                    }
                                }else{
                                    // The key is the defect code from the image tag, equal to the
                                    // checkbox tag.
                                    openCameraToCapDefImg(child_code, imgVw.getTag().toString(), imgCam,
                                            btnAddVBD);
                                }

                            } else {
                                // Undo removes one counted tick, matching the decrement the
                                // checkbox would otherwise make.
                                intSelectCh1DefectCount = intSelectCh1DefectCount - 1;
                                imgCam.setBackgroundResource(R.drawable.camera_icon);
                                imgCam.setTag("");
                                imgCam.setImageBitmap(null);
                                cbVw.setChecked(false);

                                if (txtVw.getText().toString().equalsIgnoreCase("Other")) {
                                    String otherDefect = btnAddVBD.getTag().toString();
                                    // The key comes from the button tag, set when the photo was
                                    // saved or restored, so it matches the stored defect_cb_code.
                                    deleteVBDDetails(child_code, otherDefect);
                                    txt_when_other.setText("");
                                    llMainLayout.removeView(llCBOther);
                                } else {
                                    // Plain defects are stored under the checkbox tag, which
                                    // equals the key used at capture.
                                    deleteVBDDetails(child_code, cbVw.getTag().toString());
                                }
                                btnAddVBD.setText("Add");
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please select Defect and Capture Image!", Toast.LENGTH_LONG).show();
                        }
                    }
                });


                if (checkBoxDataFromTempDB.length > 0) {
                    // Every saved row is a ticked defect, so the count starts from them.
                    intSelectCh1DefectCount = checkBoxDataFromTempDB.length;

                    // Each saved row is compared with this row's code; the first match re-ticks
                    // the box and shows its photo.
                    for (int x = 0; x < checkBoxDataFromTempDB.length; x++) {

                        String tag_name;
                        // "Other" defects are saved as "<tag>$<description>"
                        if (checkBoxDataFromTempDB[x][0].contains("$")) {

                            // For a key "X$note" the text after the first $ is "note" and the part
                            // before the last $ is "X", which is compared with the checkbox tag.
                            int pos = checkBoxDataFromTempDB[x][0].indexOf("$") + 1;
                            String chktxt = checkBoxDataFromTempDB[x][0].substring(pos, checkBoxDataFromTempDB[x][0]
                                    .length());

                            int last_pos = checkBoxDataFromTempDB[x][0].lastIndexOf("$");
                            tag_name = checkBoxDataFromTempDB[x][0].substring(0, last_pos);

                            if (cbVw.getTag().toString().equalsIgnoreCase(tag_name)) {

                                // Restores the Other box with the saved description and appends it
                                // below the list, as a fresh tick would.
                                txt_when_other.setText(chktxt);

                                paramsLLChkbxOther.setMargins(0, 10, 0, 10);
                                llCBOther.setOrientation(LinearLayout.HORIZONTAL);
                                llCBOther.setWeightSum(2);
                                llCBOther.setLayoutParams(paramsLLChkbxOther);
                                llMainLayout.addView(llCBOther);

                                txt_when_other.setLayoutParams(paramTxtWhenOther);
                                txt_when_other.setGravity(Gravity.CENTER_VERTICAL);
                                paramTxtWhenOther.gravity = Gravity.CENTER;
                                paramTxtWhenOther.setMargins(10, 10, 10, 10);
                                paramTxtWhenOther.weight = 2;
                                txt_when_other.setTextColor(Color.parseColor("#000000"));
                                txt_when_other.setEnabled(true);
                                txt_when_other.setTag(cbVw.getTag().toString());
                                txt_when_other.setSingleLine(true);
                                txt_when_other.setHint("Other");
                                llCBOther.addView(txt_when_other);
                            }
                        } else {
                            tag_name = checkBoxDataFromTempDB[x][0];
                        }


                        if (tag_name.equalsIgnoreCase(cbVw.getTag().toString())) {
                            cbVw.setChecked(true);

                            // Flag 0 is Base64.DEFAULT, matching how onActivityResult encoded the
                            // JPEG.
                            byte[] decodedString = Base64.decode(checkBoxDataFromTempDB[x][1], 0);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                                    decodedString.length);

                            // Scaled to 100 by 100 with FIT, the same size used right after
                            // capture.
                            Bitmap decodedByte_resize = ScalingUtilities.createScaledBitmap(decodedByte, 100, 100,
                                    ScalingUtilities.ScalingLogic.FIT);
                            imgCam.setImageBitmap(decodedByte_resize);
                            btnAddVBD.setText("Undo");
                            // The button keeps the full saved key, including any $description, so
                            // Undo deletes the exact stored record.
                            btnAddVBD.setTag(checkBoxDataFromTempDB[x][0]);
                            break;
                        }else {System.out.println("else : " + x);}
                    }
                } else {
                    // This runs once per row when nothing is saved for this child and sets the
                    // counter to 0. When saved rows exist, the counter is set to their number
                    // above.
                    intSelectCh1DefectCount = 0;
                }



                // Body code "012" adds a line under each row showing the body_name column in small
                // green text.
                if (AppContext.BODY_PART.equalsIgnoreCase("012")) {
                    LinearLayout llDefType = new LinearLayout(getActivity());
                    paramSbDef.setMargins(10, 0, 0, 0);
                    llDefType.setOrientation(LinearLayout.HORIZONTAL);
                    llDefType.setLayoutParams(paramSbDef);
                    llDefType.setWeightSum((float) 1.0);
                    llMainLayout.addView(llDefType);
                    TextView defType = new TextView(getActivity());
                    paramDefType.setMargins(0, 0, 0, 0);
                    defType.setText(MainTxtVwNameData[i][2]);
                    defType.setPadding(10, 0, 0, 0);
                    defType.setTextColor(Color.parseColor("#26563E"));
                    // Size is 10 in sp units.
                    defType.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                    llDefType.addView(defType);
                }

            }

        } catch (Exception e) {
            // Any exception stops the build with only a printed message.
            System.out.println("Handled Exception");
        }
    }

	/**
	 * Dialog that lists screening defects for child 2. Each defect row has an image, a label, a
	 * checkbox, a camera icon and an Add/Undo button.
	 *
	 * Rebuilds every defect row for the given child and re-ticks rows that already have a saved
	 * photo. Any exception ends the build, and rows added so far stay on screen.
	 */
	private void setViewsInMainllTxtVw2(final String child_code)
	{
		System.out.println("setViewsInMainllTxtVw2.....");

		// Cleared first so rows from the previously tapped body part do not remain.
		llMainLayout2.removeAllViews(); 
		
		try	
		{	
			// Saved rows for child two, read once and matched against each row below.
			String[][] checkBoxDataFromTempDB = getCheckBoxDataFromTempDB(child_code);

			for(int i=0;i<MainTxtVwNameData.length;i++)
			{
				final LinearLayout llInner = new LinearLayout(getActivity());
				paramRlInner2.setMargins(0, 10, 0, 0);
				llInner.setOrientation(LinearLayout.HORIZONTAL);
				llInner.setLayoutParams(paramRlInner2);    //set position of inner LL's layout inside Parent LL(llMainLayout2)
				// Same 6.5 total as child one: weights 0.5, 4, 1, 0.5 and 0.5.
				llInner.setWeightSum(6.5f);
				llInner.setPadding(0, 5, 0, 5);
				llInner.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
				llInner.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
				llMainLayout2.addView(llInner);
				
				final ImageView imgVw = new ImageView(getActivity());
				imgVw.setLayoutParams(paramImgContent2);
				imgVw.getLayoutParams().height = 120;
				imgVw.getLayoutParams().width = 70;
				paramImgContent2.setMargins(5, 0, 0, 0);
				imgVw.setTag(MainTxtVwNameData[i][0]);
				
				String strImg = "img_" +imgVw.getTag().toString();          //Dynamically setting images to defects
				// getIdentifier gives 0 for a missing drawable, which leaves no image and triggers
				// the fallback below.
				int id = getResources().getIdentifier(strImg, "drawable", getActivity().getPackageName());	
				imgVw.setImageResource(id);
				
				if (imgVw.getDrawable() != null) 
	        	{
					System.out.println("Image Present.....1111");
	        	}
	        	else
	        	{
	        		imgVw.setBackgroundResource(R.drawable.no_img);               //Placeholder background for a defect whose image is not found
	        	}

				paramImgContent2.weight =  0.5f;
				imgVw.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) 
					{
						Display display = getActivity().getWindowManager().getDefaultDisplay();  
						int width = display.getWidth(); 
						int height = display.getHeight();
						System.out.println("imgVw == "+imgVw.getDrawable());
						
						if (imgVw.getDrawable() != null)   	
						{
							loadPhoto(imgVw,width,height);
						}
					}
				});
				llInner.addView(imgVw);

				final TextView txtVw = new TextView(getActivity());
				txtVw.setLayoutParams(paramTxtContent2);
				txtVw.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
				txtVw.getLayoutParams().width = 0;
				paramTxtContent2.setMargins(10, 0, 0, 0);
				txtVw.setTextColor(Color.parseColor("#000000"));
				txtVw.setTag(MainTxtVwNameData[i][0]);
				txtVw.setText(MainTxtVwNameData[i][1]);
				txtVw.setTextSize(14);
				txtVw.setGravity(Gravity.CENTER_VERTICAL);
				paramTxtContent2.gravity = Gravity.CENTER;
				paramTxtContent2.weight =  4f; 
				llInner.addView(txtVw);
	
				final CheckBox cbVw = new CheckBox(getActivity());
				cbVw.setLayoutParams(paramChbContent2);
				cbVw.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
				cbVw.getLayoutParams().width = 0;
				cbVw.setTag(MainTxtVwNameData[i][0]);
				cbVw.setGravity(Gravity.CENTER_VERTICAL);
				paramChbContent2.gravity = Gravity.CENTER;
				paramChbContent2.weight =  1f;
				paramChbContent2.setMarginStart(20);
				paramChbContent2.setMarginEnd(0);
				llInner.addView(cbVw);
				
				// The button is created here, before the checkbox listener, so that listener can
				// read its text directly instead of finding it by row position.
				final LinearLayout llCBOther = new LinearLayout(getActivity());  
				final EditText txt_when_other = new EditText(getActivity());
				final Button btnAddVBD = new Button(getActivity());

				cbVw.setOnClickListener(new View.OnClickListener()    //CheckBox Acting as Add Button start-----------------------
				{
					public void onClick(View v)
					{
						String strView_Id = cbVw.getTag().toString();
						String title = txtVw.getText().toString();
						
						if(cbVw.isChecked())   //Checkbox is Selected
						{
							// Same limit check as child one, against strMaxch2_Def_Photo.
							if(intSelectCh2DefectCount < Integer.parseInt(strMaxch2_Def_Photo))
							{
								intSelectCh2DefectCount += 1;
								if(title.equalsIgnoreCase("Other"))   //When user select CheckBox having Other in it
								{
									try 
									{
										paramsLLChkbxOther2.setMargins(0, 10, 0, 10);           // left,top,right,bottom
										llCBOther.setOrientation(LinearLayout.HORIZONTAL);
										llCBOther.setWeightSum(2f);
										llCBOther.setLayoutParams(paramsLLChkbxOther2);
										llMainLayout2.addView(llCBOther);
										
										txt_when_other.setLayoutParams(paramTxtWhenOther2);
										txt_when_other.setGravity(Gravity.CENTER_VERTICAL);
										paramTxtWhenOther2.gravity = Gravity.CENTER;
										paramTxtWhenOther2.setMargins(10, 10, 10, 10);         // left,top,right,bottom
										paramTxtWhenOther2.weight =  0.5f;
										txt_when_other.setTextColor(Color.parseColor("#000000"));
										txt_when_other.setBackgroundResource(R.drawable.edittxtbox_design);
										// Tag is the checkbox's defect code; the Add button joins
										// it with the typed text.
										txt_when_other.setTag(strView_Id);
										txt_when_other.setSingleLine(true);
										txt_when_other.setHint("Other");
										llCBOther.addView(txt_when_other);
									} 
									catch (Exception e) 
									{
										e.printStackTrace();
									}
								}// end of Other
							}
							else
							{
								Toast.makeText(context, "Child 2 only " + strMaxch2_Def_Photo + " Photo Accepted.", Toast.LENGTH_SHORT).show();
								cbVw.setChecked(false);
							}
						}
						else if(btnAddVBD.getText().toString().equalsIgnoreCase("Undo"))   //A defect with a photo stays ticked; Undo removes the photo first
						{
							cbVw.setChecked(true);
						}
						else   //Checkbox is not Selected
						{
							if(title.equalsIgnoreCase("Other"))    //Other WhenChecked Removed
							{
								llMainLayout2.removeView(llCBOther);
							}
							intSelectCh2DefectCount -= 1;
						}
					}
				});  //CheckBox Acting as Add Button end-----------------------

				//-------------------------------------------Camera Icon to Capture the Defect Start--------------------------------------
				
				final ImageView imgCam = new ImageView(getActivity());
				imgCam.setLayoutParams(paramImgCamContent2);
				imgCam.getLayoutParams().height = 120;
				imgCam.getLayoutParams().width = 70;
				paramImgCamContent2.setMargins(5, 3, 5, 0);
				imgCam.setTag("");
				imgCam.setBackgroundResource(R.drawable.camera_icon);
				paramImgCamContent2.weight =  0.5f;
				llInner.addView(imgCam);

				//Add or Undo Button Start--------------------------------------------------
				btnAddVBD.setLayoutParams(paramBtnAddVBD2);
				btnAddVBD.getLayoutParams().height = 120;
				btnAddVBD.getLayoutParams().width = 80;
				paramBtnAddVBD2.setMargins(5, 0, 0, 0);
				btnAddVBD.setTextColor(Color.parseColor("#ffffff"));
				btnAddVBD.setTag(MainTxtVwNameData[i][0]);
				btnAddVBD.setBackgroundResource(R.drawable.round_btn);
				btnAddVBD.setText("Add");
				btnAddVBD.setAllCaps(false);
				paramBtnAddVBD2.weight =  0.5f;
				llInner.addView(btnAddVBD);

				// Same Add and Undo flow as child one, with child code 02.
				btnAddVBD.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						if(!cbVw.isChecked())
						{
							Toast.makeText(getActivity(),"Please select Defect and Capture Image!", Toast.LENGTH_LONG).show();
						}
						else
						{
							String strBtnText = btnAddVBD.getText().toString();

							if(strBtnText.equalsIgnoreCase("Add"))
							{
								if(txtVw.getText().toString().equalsIgnoreCase("Other"))
								{
									if(txt_when_other.getText().toString().equalsIgnoreCase(""))
									{
										Toast.makeText(getActivity(),"Please enter Other Defect Description!",Toast.LENGTH_LONG).show();
									}
									else
									{
										// Key format code$text, which the restore loop splits
										// again.
										String strView_G_ID1 = txt_when_other.getTag().toString()+"$"+txt_when_other.getText().toString();
										openCameraToCapDefImg(child_code,strView_G_ID1,imgCam,btnAddVBD);
									}
								}
								else{
									openCameraToCapDefImg(child_code,imgVw.getTag().toString(),imgCam,btnAddVBD);
								}
							}
							else     
							{
								// Lowers the count for the removed photo before resetting the row.
								intSelectCh2DefectCount -= 1;
								imgCam.setBackgroundResource(R.drawable.camera_icon);
								imgCam.setTag("");  
								imgCam.setImageBitmap(null);  //Set Null Bitmap for Camera Icon
                                cbVw.setChecked(false);

								if(txtVw.getText().toString().equalsIgnoreCase("Other"))
								{
									// The key saved at capture or restore, which the button keeps, so
									// an edit of the text since then does not change it.
									String strView_G_ID1 = btnAddVBD.getTag().toString();
									deleteVBDDetails(child_code,strView_G_ID1);
									
									txt_when_other.setText("");  //Set Null in Other EditText
									llMainLayout2.removeView(llCBOther);  //Here llCBOther Remove from Parent Main llMainLayout2
								}
								else
								{
									deleteVBDDetails(child_code,cbVw.getTag().toString());
								}
								btnAddVBD.setText("Add");
							}
						}
					}
				});  //end of Add or Undo Button

				if(checkBoxDataFromTempDB.length > 0)     //To Show checked Icon to recently selected defect after clicking on Add Button & Edit Also
				{
					// With saved rows the count becomes their number; it is reassigned on every
					// row of the build.
					intSelectCh2DefectCount = checkBoxDataFromTempDB.length;
					for(int j=0; j<checkBoxDataFromTempDB.length; j++)
					{
						String checkBoxDataTag = "";
						// A $ marks an Other key; only the part before the last $ is compared.
						if(checkBoxDataFromTempDB[j][0].contains("$"))
						{    
							String strother = checkBoxDataFromTempDB[j][0].substring(checkBoxDataFromTempDB[j][0].indexOf("$")+1, checkBoxDataFromTempDB[j][0].length());       //From Entire String Get another String Start from $ Onwards
							checkBoxDataTag = checkBoxDataFromTempDB[j][0].substring(0, checkBoxDataFromTempDB[j][0].lastIndexOf("$"));         //From Entire String Get another String till $ Character Excluded
							
							if(cbVw.getTag().toString().equalsIgnoreCase(checkBoxDataTag))
							{
								// Setting other Values in EditText
								txt_when_other.setText(strother);

								paramsLLChkbxOther2.setMargins(0, 10, 0, 10);           // left,top,right,bottom
								llCBOther.setOrientation(LinearLayout.HORIZONTAL);
								llCBOther.setWeightSum(2f);
								llCBOther.setLayoutParams(paramsLLChkbxOther2);
								llMainLayout2.addView(llCBOther);
								
								txt_when_other.setLayoutParams(paramTxtWhenOther2);
								txt_when_other.setGravity(Gravity.CENTER_VERTICAL);
								paramTxtWhenOther2.gravity = Gravity.CENTER;
								paramTxtWhenOther2.setMargins(10, 10, 10, 10);         // left,top,right,bottom
								paramTxtWhenOther2.weight =  2f;
								txt_when_other.setTextColor(Color.parseColor("#000000"));
								txt_when_other.setEnabled(true);
								txt_when_other.setTag(cbVw.getTag().toString());
								txt_when_other.setSingleLine(true);
								txt_when_other.setHint("Other");
								llCBOther.addView(txt_when_other);
							}
						}
						else
						{
							checkBoxDataTag = checkBoxDataFromTempDB[j][0];
						}

						// Plain keys are compared whole; Other keys are compared by their code
						// part.
						if(checkBoxDataTag.equalsIgnoreCase(cbVw.getTag().toString()))
						{
							cbVw.setChecked(true);    //Just Getting Check between G_ids From Local Storage 
							// Decodes the stored Base64 JPEG for the thumbnail.
							byte imgBase64[] = Base64.decode(checkBoxDataFromTempDB[j][1], Base64.DEFAULT);
							Bitmap imgBitmap = BitmapFactory.decodeByteArray(imgBase64, 0, imgBase64.length);
							imgCam.setImageBitmap(ScalingUtilities.createScaledBitmap(imgBitmap, 100, 100, ScalingUtilities.ScalingLogic.FIT));
							btnAddVBD.setText("Undo");
							btnAddVBD.setTag(checkBoxDataFromTempDB[j][0]);
							break;   //When Same CheckBox id Found then iteration is Terminated
						}
						else
						{
							System.out.println("else : "+j);
						}
					}
				}	
				else
				{
					// No saved rows means the count starts again at 0, set for every row.
					intSelectCh2DefectCount = 0;
				}
				
				if(AppContext.BODY_PART.equalsIgnoreCase("012"))   //Show the defect type below the row
				{
					// Inner LL Start------------------------------------------
					final LinearLayout llInner2 = new LinearLayout(getActivity());
					paramSbDef2.setMargins(10,0, 0, 0);
					llInner2.setOrientation(LinearLayout.HORIZONTAL);
					llInner2.setLayoutParams(paramSbDef2);
					llInner2.setWeightSum(1f);
					llMainLayout2.addView(llInner2);

					TextView tvdefType=new TextView(getActivity());
					paramDefType2.setMargins(0, 0, 0, 0);      // left,top,right,bottom
					tvdefType.setText(MainTxtVwNameData[i][2]);
					tvdefType.setPadding(10, 0, 0, 0);
					tvdefType.setTextColor(Color.parseColor("#26563E"));
					tvdefType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);

					llInner2.addView(tvdefType);
				}
			}
		}
		catch(java.lang.Exception e){
			System.out.println("Handled Exception");
		}
	}

    private void setViewsInMainllTxtVw3(final String child_code) {

        // Cleared first so only the current body part's defects show.
        llMainLayout3.removeAllViews();

        try {

            // Saved rows for child three, matched against each row as it is built.
            String[][] checkBoxDataFromTempDB = getCheckBoxDataFromTempDB(child_code);

            for (int i = 0; i < MainTxtVwNameData.length; i++) {
                final LinearLayout llInner3 = new LinearLayout(getActivity());
                paramRlInner3.setMargins(0, 10, 0, 0);
                llInner3.setOrientation(LinearLayout.HORIZONTAL);
                llInner3.setLayoutParams(paramRlInner3);
                llInner3.setWeightSum(6.5f);
                llInner3.setPadding(0, 5, 0, 5);
                llInner3.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                // RelativeLayout.LayoutParams.WRAP_CONTENT is the same ViewGroup constant as the
                // LinearLayout one, so the value set is unchanged.
                llInner3.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                llMainLayout3.addView(llInner3);

                //To add Image
                final ImageView imgVw = new ImageView(getActivity());
                imgVw.setLayoutParams(paramImgContent3);
                imgVw.getLayoutParams().height = 120;
                imgVw.getLayoutParams().width = 70;
                paramImgContent3.setMargins(5, 0, 0, 0);
                imgVw.setTag(MainTxtVwNameData[i][0]);
                String imgName = "img_" + imgVw.getTag().toString();
                // Drawable looked up as img_ plus the defect code; a missing one leaves the image
                // empty and no_img is used.
                imgVw.setImageResource(getResources().getIdentifier(imgName, "drawable", getActivity().getPackageName()));
                if (imgVw.getDrawable() != null) {
                    System.out.println("Image Present.....");
                } else {
                    imgVw.setBackgroundResource(R.drawable.no_img);
                }
                paramImgContent3.weight = 0.5f;

                imgVw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        int width = display.getWidth();
                        int height = display.getHeight();

                        System.out.println("imgVw == " + imgVw.getDrawable());
                        if (imgVw.getDrawable() != null) {
                            loadPhoto(imgVw, width, height);
                        }
                    }
                });

                llInner3.addView(imgVw);

                //For Text
                final TextView txtVw = new TextView(getActivity());
                txtVw.setLayoutParams(paramTxtContent3);
                txtVw.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                txtVw.getLayoutParams().width = 0;
                paramTxtContent3.setMargins(10, 0, 0, 0);
                txtVw.setTextColor(Color.parseColor("#000000"));
                txtVw.setTag(MainTxtVwNameData[i][0]);
                txtVw.setText(MainTxtVwNameData[i][1]);
                txtVw.setTextSize(14);
                txtVw.setGravity(Gravity.CENTER_VERTICAL);
                paramTxtContent3.gravity = Gravity.CENTER;
                paramTxtContent3.weight = 4.0f;
                llInner3.addView(txtVw);

                //Adding Check Box for each TextView
                final CheckBox cbVw = new CheckBox(getActivity());
                cbVw.setLayoutParams(paramChbContent3);
                cbVw.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                cbVw.getLayoutParams().width = 0;
                cbVw.setTag(MainTxtVwNameData[i][0]);
                cbVw.setGravity(Gravity.CENTER_VERTICAL);
                paramChbContent3.gravity = Gravity.CENTER;
                paramChbContent3.weight = 1;
                paramChbContent3.setMarginStart(20);
                paramChbContent3.setMarginEnd(0);
                llInner3.addView(cbVw);

                // Container for the Other box, attached only when Other is ticked or restored.
                final LinearLayout llCBOther = new LinearLayout(getActivity());

                //Open Camera to Capture Photo
                final ImageView imgCam = new ImageView(getActivity());
                imgCam.setLayoutParams(paramImgCamContent3);
                imgCam.getLayoutParams().height = 120;
                imgCam.getLayoutParams().width = 70;
                paramImgCamContent3.setMargins(5, 3, 5, 0);
                imgCam.setTag("");
                imgCam.setBackgroundResource(R.drawable.camera_icon);
                paramImgCamContent3.weight = 0.5f;
                llInner3.addView(imgCam);

                //Add Button
                final Button btnAddVBD = new Button(getActivity());
                btnAddVBD.setLayoutParams(paramBtnAddVBD3);
                btnAddVBD.getLayoutParams().height = 120;
                btnAddVBD.getLayoutParams().width = 80;
                paramBtnAddVBD3.setMargins(5, 0, 0, 0);
                btnAddVBD.setTextColor(Color.parseColor("#ffffff"));
                btnAddVBD.setTag(MainTxtVwNameData[i][0]);
                btnAddVBD.setBackgroundResource(R.drawable.round_btn);
                btnAddVBD.setText("Add");
                btnAddVBD.setAllCaps(false);
                paramBtnAddVBD3.weight = 0.5f;
                llInner3.addView(btnAddVBD);

                // Created after the button but before the checkbox listener that uses it.
                final EditText txt_when_other = new EditText(getActivity());
                // Same tick, refuse and untick rules as the other children, against
                // strMaxch3_Def_Photo.
                cbVw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final String strTagCB = cbVw.getTag().toString();
                        String textValue = txtVw.getText().toString();

                        if (cbVw.isChecked()) {

                            //For Child 3...
                            if (intSelectCh3DefectCount < Integer.parseInt(strMaxch3_Def_Photo)) {
                                // Counted before the Other box is built, so an exception while
                                // building it still leaves the tick counted.
                                intSelectCh3DefectCount = intSelectCh3DefectCount + 1;

                                if (textValue.equalsIgnoreCase("Other")) {
                                    try {
                                        paramsLLChkbxOther3.setMargins(0, 10, 0, 10);
                                        llCBOther.setOrientation(LinearLayout.HORIZONTAL);
                                        llCBOther.setWeightSum(2.0f);
                                        llCBOther.setLayoutParams(paramsLLChkbxOther3);
                                        llMainLayout3.addView(llCBOther);

                                        txt_when_other.setLayoutParams(paramTxtWhenOther3);
                                        txt_when_other.setGravity(Gravity.CENTER_VERTICAL);
                                        paramTxtWhenOther3.gravity = Gravity.CENTER;
                                        paramTxtWhenOther3.setMargins(10, 10, 10, 10);
                                        paramTxtWhenOther3.weight = 0.5f;

                                        txt_when_other.setTextColor(Color.parseColor("#000000"));
                                        txt_when_other.setBackgroundResource(R.drawable.edittxtbox_design);
                                        txt_when_other.setTag(strTagCB);
                                        txt_when_other.setSingleLine(true);
                                        txt_when_other.setHint("Other");
                                        llCBOther.addView(txt_when_other);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                Toast.makeText(context, "Child 3 only " + strMaxch3_Def_Photo + " Photo Accepted.", Toast.LENGTH_SHORT).show();
                                cbVw.setChecked(false);
                            }


                        } else if (btnAddVBD.getText().toString().equalsIgnoreCase("Undo")) {
                            // A defect with a photo stays ticked; Undo removes the photo first.
                            cbVw.setChecked(true);
                        } else {

                            if (textValue.equalsIgnoreCase("Other")) {
                                llMainLayout3.removeView(llCBOther);
                            }

                            // Every uncheck of a box without a photo lowers the count.
                            intSelectCh3DefectCount = intSelectCh3DefectCount - 1;
                        }
                    }
                });
                
                // Restoration runs before the button listener is attached; setText and setChecked
                // from code do not fire click listeners, so this order has no effect.
                if (checkBoxDataFromTempDB.length>0){
                intSelectCh3DefectCount = checkBoxDataFromTempDB.length;
                for (int jk = 0; jk < checkBoxDataFromTempDB.length; jk++) {
                    String defectCode = checkBoxDataFromTempDB[jk][0];
                    if (defectCode.contains("$")) {
                        // The description is taken after the first $, the code before the last $.
                        String otherDefDesc = defectCode.substring(defectCode.indexOf("$") + 1, checkBoxDataFromTempDB[jk][0].length());
                            defectCode = defectCode.substring(0, defectCode.lastIndexOf("$"));
                        if (cbVw.getTag().toString().equalsIgnoreCase(defectCode)) {
                            txt_when_other.setText(otherDefDesc);
                            paramsLLChkbxOther3.setMargins(0, 10, 0, 10);
                            llCBOther.setOrientation(LinearLayout.HORIZONTAL);
                            llCBOther.setWeightSum(2.0f);
                            llCBOther.setLayoutParams(paramsLLChkbxOther3);
                            llMainLayout3.addView(llCBOther);

                            txt_when_other.setLayoutParams(paramTxtWhenOther3);
                            txt_when_other.setGravity(Gravity.CENTER_VERTICAL);
                            paramTxtWhenOther3.gravity = Gravity.CENTER;
                            paramTxtWhenOther3.setMargins(10, 10, 10, 10);
                            paramTxtWhenOther3.weight = 2.0f;

                            txt_when_other.setTextColor(Color.parseColor("#000000"));
                            txt_when_other.setBackgroundResource(R.drawable.edittxtbox_design);
                            txt_when_other.setEnabled(true);
                            txt_when_other.setTag(cbVw.getTag().toString());
                            txt_when_other.setSingleLine(true);
                            txt_when_other.setHint("Other");
                            llCBOther.addView(txt_when_other);
                        }
                    }
                    // Calling setChecked from code does not fire the click listener; the saved
                    // records were counted into intSelectCh3DefectCount above. Only the first
                    // matching record is used.
                    if (defectCode.equalsIgnoreCase(cbVw.getTag().toString())) {
                        cbVw.setChecked(true);
                        byte[] decodedString = Base64.decode(checkBoxDataFromTempDB[jk][1], Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        Bitmap resizedBitmap = ScalingUtilities.createScaledBitmap(decodedByte, 100, 100, ScalingUtilities.ScalingLogic.FIT);

                        imgCam.setImageBitmap(resizedBitmap);
                        btnAddVBD.setText("Undo");
                        btnAddVBD.setTag(checkBoxDataFromTempDB[jk][0]);

                        break;
                    } else {
                        System.out.println("else : " + jk);
                    }
                }
                }else
                    intSelectCh3DefectCount =0;
                // Add and Undo handling for child 03, the same as the other children.
                btnAddVBD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!cbVw.isChecked()) {

                            Toast.makeText(getActivity(), "Please select Defect and Capture Image!", Toast.LENGTH_LONG).show();

                        } else {

                            if (btnAddVBD.getText().toString().equalsIgnoreCase("Add")) {
                                if (txtVw.getText().toString().equalsIgnoreCase("Other")) {
                                    if (txt_when_other.getText().toString().equalsIgnoreCase("")) {
                                        Toast.makeText(getActivity(), "Please enter Other Defect Description!", Toast.LENGTH_LONG).show();
                                    } else {
                                        // Builds the same "code$description" key that the restore
                                        // loop parses. Undo deletes by this key as saved, which the
                                        // button keeps, so editing the text later does not change it.
                                        String otherDefDescTag = txt_when_other.getTag().toString() + "$" + txt_when_other.getText().toString();
                                        openCameraToCapDefImg(child_code, otherDefDescTag, imgCam, btnAddVBD);
                                    }

                                } else {
                                    openCameraToCapDefImg(child_code, imgVw.getTag().toString(), imgCam, btnAddVBD);
                                }
                            } else {
                                // Undo lowers the count first, then resets the camera, checkbox
                                // and stored record.
                                intSelectCh3DefectCount = intSelectCh3DefectCount - 1;

                                imgCam.setBackgroundResource(R.drawable.camera_icon);
                                imgCam.setTag("");
                                imgCam.setImageBitmap(null);

                                cbVw.setChecked(false);

                                if (txtVw.getText().toString().equalsIgnoreCase("Other")) {
                                    String otherDefDescTag = btnAddVBD.getTag().toString();
                                    deleteVBDDetails(child_code, otherDefDescTag);
                                    txt_when_other.setText("");
                                    llMainLayout3.removeView(llCBOther);
                                } else {
                                    deleteVBDDetails(child_code, cbVw.getTag().toString());
                                }
                                btnAddVBD.setText("Add");

                            }


                        }
                    }
                });

                // The defect type line is added for body code "012" only.
                String bodyPart = "012";
                if (AppContext.BODY_PART.equalsIgnoreCase(bodyPart)) {

                    LinearLayout llScheduleDef3 = new LinearLayout(getActivity());
                    paramSbDef3.setMargins(10, 0, 0, 0);
                    llScheduleDef3.setOrientation(LinearLayout.HORIZONTAL);
                    llScheduleDef3.setLayoutParams(paramSbDef3);
                    llScheduleDef3.setWeightSum(1.00f);
                    llMainLayout3.addView(llScheduleDef3);

                    TextView txtDefType3 = new TextView(getActivity());
                    paramDefType3.setMargins(0, 0, 0, 0);
                    txtDefType3.setText(MainTxtVwNameData[i][2]);
                    txtDefType3.setPadding(10, 0, 0, 0);
                    txtDefType3.setTextColor(Color.parseColor("#26563E"));
                    txtDefType3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

                    llScheduleDef3.addView(txtDefType3);

                }
            }
        } catch (Exception e) {
            System.out.println("Handled Exception");
        }
    }

    /**
     * Dialog that lists the defects for one child code, one row each with a picture, a label, a
     * checkbox, a camera thumbnail and an Add/Undo button. Captured photos are kept as Base64 JPEG
     * text.
     *
     * Builds one row per entry of MainTxtVwNameData: [i][0] is the defect code used as every tag,
     * [i][1] the label and [i][2] the type line. Saved selections for child_code are then restored
     * into the rows.
     */
    private void setViewsInMainllTxtVw4(final String child_code) {

        // Cleared first; llMainLayout4 was found in createDefectUI.
        llMainLayout4.removeAllViews();

        try {
            // Saved rows for child four, matched against each row below.
            String[][] savedCheckBoxData = getCheckBoxDataFromTempDB(child_code);

            for (int i = 0; i < MainTxtVwNameData.length; i++) {

                final LinearLayout ll4 = new LinearLayout(getActivity());
                paramRlInner4.setMargins(0, 10, 0, 0);
                ll4.setOrientation(LinearLayout.HORIZONTAL);
                ll4.setLayoutParams(paramRlInner4);
                // Weights 0.5, 4, 1, 0.5 and 0.5 add up to 6.5.
                ll4.setWeightSum(6.5f);
                ll4.setPadding(0, 5, 0, 5);
                ll4.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                ll4.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                llMainLayout4.addView(ll4);


                //img
                final ImageView imgVw = new ImageView(getActivity());
                imgVw.setLayoutParams(paramImgContent4);
                imgVw.getLayoutParams().height = 120;
                imgVw.getLayoutParams().width = 70;
                paramImgContent4.setMargins(5, 0, 0, 0);
                imgVw.setTag(MainTxtVwNameData[i][0]);

                String uri = "img_" + imgVw.getTag().toString();
                int imageResource = getResources().getIdentifier(uri, "drawable", getActivity().getPackageName());

                // Resource 0 from a missing name leaves no drawable, so no_img appears.
                imgVw.setImageResource(imageResource);

                if (imgVw.getDrawable() != null) {
                    System.out.println("Image Present.....");
                } else {
                    imgVw.setBackgroundResource(R.drawable.no_img);
                }

                paramImgContent4.weight = 0.5f;
                imgVw.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        int width = display.getWidth();
                        int height = display.getHeight();

                        System.out.println("imgVw == " + imgVw.getDrawable());

                        if (imgVw.getDrawable() != null) {
                            loadPhoto(imgVw, width, height);
                        }

                    }
                });
                ll4.addView(imgVw);


                //Textview
                final TextView txtVw = new TextView(getActivity());
                txtVw.setLayoutParams(paramTxtContent4);
                txtVw.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                txtVw.getLayoutParams().width = 0;
                paramTxtContent4.setMargins(10, 0, 0, 0);
                txtVw.setTextColor(Color.parseColor("#000000"));
                txtVw.setTag(MainTxtVwNameData[i][0]);
                txtVw.setText(MainTxtVwNameData[i][1]);

                txtVw.setTextSize(14);
                txtVw.setGravity(Gravity.CENTER_VERTICAL);
                paramTxtContent4.gravity = Gravity.CENTER;
                paramTxtContent4.weight = 4;
                ll4.addView(txtVw);


                //checkbox
                final CheckBox cbVw = new CheckBox(getActivity());
                cbVw.setLayoutParams(paramChbContent4);
                cbVw.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                cbVw.getLayoutParams().width = 0;
                cbVw.setTag(MainTxtVwNameData[i][0]);
                cbVw.setGravity(Gravity.CENTER_VERTICAL);
                paramChbContent4.gravity = Gravity.CENTER;
                paramChbContent4.weight = 1;
                paramChbContent4.setMarginStart(20);
                paramChbContent4.setMarginEnd(0);
                ll4.addView(cbVw);

                // The Other box and its text field are made for each row and attached only when
                // needed.
                final LinearLayout llCBOther = new LinearLayout(getActivity());
                final EditText txt_when_other = new EditText(getActivity());
                new Button(getActivity());


                // Reads the Add/Undo button as child 4 of ll4, which holds because image, label,
                // checkbox, camera and button are added in that order.
                cbVw.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        String tag = cbVw.getTag().toString();
                        String OtherName = txtVw.getText().toString();

                        if (cbVw.isChecked()) {

                            // Refuses the tick once the count reaches strMaxch4_Def_Photo, which
                            // the toast names.
                            if (intSelectCh4DefectCount < Integer.parseInt(strMaxch4_Def_Photo)) {
                                intSelectCh4DefectCount++;
                                if (OtherName.equalsIgnoreCase("Other")) {
                                    try {
                                        paramsLLChkbxOther4.setMargins(0, 10, 0, 10);
                                        llCBOther.setOrientation(LinearLayout.HORIZONTAL);

                                        llCBOther.setWeightSum(2f);
                                        llCBOther.setLayoutParams(paramsLLChkbxOther4);
                                        llMainLayout4.addView(llCBOther);

                                        txt_when_other.setLayoutParams(paramTxtWhenOther4);

                                        txt_when_other.setGravity(Gravity.CENTER_VERTICAL);
                                        paramTxtWhenOther4.gravity = Gravity.CENTER;
                                        paramTxtWhenOther4.setMargins(10, 10, 10, 10);
                                        paramTxtWhenOther4.weight = 0.5f;
                                        txt_when_other.setTextColor(Color.parseColor("#000000"));
                                        txt_when_other.setBackgroundResource(R.drawable.edittxtbox_design);
                                        txt_when_other.setTag(tag);
                                        txt_when_other.setSingleLine(true);
                                        txt_when_other.setHint("Other");

                                        llCBOther.addView(txt_when_other);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            } else {

                                Toast.makeText(context, "Child 4 only " + strMaxch4_Def_Photo + " Photo Accepted.", Toast.LENGTH_SHORT).show();
                                cbVw.setChecked(false);

                            }

                        } else if (((Button) ll4.getChildAt(4)).getText().toString().equalsIgnoreCase("Undo")) {
                            // A defect with a photo stays ticked; Undo removes the photo first.
                            cbVw.setChecked(true);
                        } else {

                            if (OtherName.equalsIgnoreCase("Other")) {
                                llMainLayout4.removeView(llCBOther);
                            }

                            // Unticking a box without a photo decrements the counter.
                            intSelectCh4DefectCount--;

                        }

                    }
                });


                final ImageView imgCam = new ImageView(getActivity());
                imgCam.setLayoutParams(paramImgCamContent4);
                imgCam.getLayoutParams().height = 120;
                imgCam.getLayoutParams().width = 70;
                paramImgCamContent4.setMargins(5, 3, 5, 0);
                imgCam.setTag("");
                imgCam.setBackgroundResource(R.drawable.camera_icon);


                paramImgCamContent4.weight = 0.5f;

                ll4.addView(imgCam);

                //add button
                final Button btn = new Button(getActivity());
                btn.setLayoutParams(paramBtnAddVBD4);
                btn.getLayoutParams().height = 120;
                btn.getLayoutParams().width = 80;
                paramBtnAddVBD4.setMargins(5, 0, 0, 0);
                btn.setTextColor(Color.parseColor("#ffffff"));
                btn.setTag(MainTxtVwNameData[i][0]);
                btn.setBackgroundResource(R.drawable.round_btn);
                btn.setText("Add");
                btn.setAllCaps(false);
                paramBtnAddVBD4.weight = 0.5f;
                ll4.addView(btn);
                // Add requires a tick; Other also requires text and uses code$text as key. Undo
                // reverses a stored photo.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cbVw.isChecked()) {
                            if (btn.getText().toString().equalsIgnoreCase("Add")) {
                                if (txtVw.getText().toString().equalsIgnoreCase("Other")) {
                                    if (!txt_when_other.getText().toString().equalsIgnoreCase("")) {

                                        //Open The Camera
                                        String tagName = txt_when_other.getTag().toString() + "$" + txt_when_other.getText().toString();
                                        // Opens the camera with the combined key; onActivityResult
                                        // stores it in the button tag.
                                        openCameraToCapDefImg(child_code, tagName, imgCam, btn);
                                    } else {
                                        Toast.makeText(getActivity(), "Please enter Other Defect Description!", Toast.LENGTH_LONG).show();
                                    }
                                } else {

                                    //Open The Camera
                                    openCameraToCapDefImg(child_code, imgVw.getTag().toString(), imgCam, btn);
                                }
                            } else {


                                intSelectCh4DefectCount = intSelectCh4DefectCount - 1;
                                imgCam.setBackgroundResource(R.drawable.camera_icon);
                                imgCam.setTag("");
                                imgCam.setImageBitmap(null);

                                cbVw.setChecked(false);

                                // The delete key is the one passed to the camera, kept in the
                                // button, so it matches the row that was inserted.
                                if (txtVw.getText().toString().equalsIgnoreCase("Other")) {
                                    String tagName = btn.getTag().toString();
                                    deleteVBDDetails(child_code, tagName);
                                    txt_when_other.setText("");
                                    llMainLayout4.removeView(llCBOther);
                                } else {
                                    deleteVBDDetails(child_code, cbVw.getTag().toString());
                                }
                                btn.setText("Add");
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please select Defect and Capture Image!", Toast.LENGTH_LONG).show();
                        }

                    }

                });


                // Saved rows set the count to their number, and the loop re-ticks the first
                // matching one.
                if (savedCheckBoxData.length > 0) {
                    intSelectCh4DefectCount = savedCheckBoxData.length;
                    // Reassigned in both branches of every pass, so no value carries over from an
                    // earlier saved row.
                    String chechboxval = "";
                    for (int t = 0; t < savedCheckBoxData.length; t++) {


                        if (savedCheckBoxData[t][0].contains("$")) {
                            String str = savedCheckBoxData[t][0].substring(savedCheckBoxData[t][0].indexOf("$") + 1, savedCheckBoxData[t][0].length());
                            chechboxval = savedCheckBoxData[t][0].substring(0, savedCheckBoxData[t][0].lastIndexOf("$"));
                            if (cbVw.getTag().toString().equalsIgnoreCase(chechboxval)) {
                                txt_when_other.setText(str);


                                paramsLLChkbxOther4.setMargins(0, 10, 0, 10);
                                llCBOther.setOrientation(LinearLayout.HORIZONTAL);

                                llCBOther.setWeightSum(2f);
                                llCBOther.setLayoutParams(paramsLLChkbxOther4);
                                llMainLayout4.addView(llCBOther);

                                txt_when_other.setLayoutParams(paramTxtWhenOther4);

                                txt_when_other.setGravity(Gravity.CENTER_VERTICAL);
                                paramTxtWhenOther4.gravity = Gravity.CENTER;
                                paramTxtWhenOther4.setMargins(10, 10, 10, 10);
                                paramTxtWhenOther4.weight = 2f;
                                txt_when_other.setTextColor(Color.parseColor("#000000"));
                                txt_when_other.setEnabled(true);
                                txt_when_other.setTag(cbVw.getTag().toString());
                                txt_when_other.setSingleLine(true);
                                txt_when_other.setHint("Other");


                                llCBOther.addView(txt_when_other);
                            }
                        } else {
                            chechboxval = savedCheckBoxData[t][0];
                        }
                        // Matches either a plain key or the code part of an Other key.
                        if (chechboxval.equalsIgnoreCase(cbVw.getTag().toString())) {
                            cbVw.setChecked(true);
                            byte[] decodedString = Base64.decode(savedCheckBoxData[t][1], Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            imgCam.setImageBitmap(ScalingUtilities.createScaledBitmap(decodedByte, 100, 100, ScalingUtilities.ScalingLogic.FIT));
                            btn.setText("Undo");
                            btn.setTag(savedCheckBoxData[t][0]);
                            break;
                        }
                        // Printed for each saved row that did not match before the break.
                        System.out.println("else : " + t);
                    }


                } else {

                    // The counter is reset to 0 only when nothing is saved; otherwise it is set to
                    // the number of saved rows above.
                    intSelectCh4DefectCount = 0;

                }


                // Extra type line for body code "012" rows, as for the other children.
                if (AppContext.BODY_PART.equalsIgnoreCase("012")) {

                    LinearLayout llDefType = new LinearLayout(getActivity());
                    paramSbDef4.setMargins(10, 0, 0, 0);
                    llDefType.setOrientation(LinearLayout.HORIZONTAL);
                    llDefType.setLayoutParams(paramSbDef4);
                    llDefType.setWeightSum(1f);

                    llMainLayout4.addView(llDefType);


                    TextView txtDefType = new TextView(getActivity());
                    paramDefType4.setMargins(0, 0, 0, 0);

                    txtDefType.setText(MainTxtVwNameData[i][2]);
                    txtDefType.setPadding(10, 0, 0, 0);
                    txtDefType.setTextColor(Color.parseColor("#26563E"));
                    txtDefType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    llDefType.addView(txtDefType);


                }

            }


        } catch (Exception err) {
            System.out.println("Handled Exception");
        }

    }

    /**
     * Returns defect_cb_code and defect_cb_image for every stored defect of the child; the image
     * column holds Base64 JPEG text. If the query throws, the array stays null and the caller's
     * length check throws into its own catch.
     */
    private String[][] getCheckBoxDataFromTempDB(String child_code) {

        UserDataHelper dataHelper = new UserDataHelper(getActivity());
        SQLiteDatabase db = dataHelper.getReadableDatabase();

        // child_code is bound as a parameter, so its text cannot change the statement.
        String sql = "select defect_cb_code, defect_cb_image from mst_defect_list where child_code=?";
        System.out.println(sql);

        String[][] TxtVwData = null;
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(child_code)});
            // Sized by the row count so every row has a slot.
            TxtVwData = new String[cursor.getCount()][2];
            if (cursor.moveToFirst()) {
                int i = 0;
                do {
                    TxtVwData[i][0] = cursor.getString(0);
                    TxtVwData[i][1] = cursor.getString(1);
                    System.out.println("0000................" + TxtVwData[i][0]);
                    i++;
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            dataHelper.close();

        } catch (Exception err) {
            System.out.println("Error ............ "+ err.getLocalizedMessage());
        }


        return TxtVwData;
    }

    /**
     * Prepares a defect photo: builds a file name from the current timestamp, the child and the
     * key, removes any file at the derived path, records the child and key for onActivityResult
     * and starts the camera.
     */
    private void openCameraToCapDefImg(String child_code, String def_Name, ImageView imgCam, Button btn) {
        // getFileName also updates fileId and dateImei; createJsonObject calls it again before
        // upload.
        startTime = getFileName();

        // Joined with ^, for example timestamp^01^key.
        fileNameImage = startTime + "^" + child_code + "^" + def_Name;

        capturePathImage = Utility.getRTDASPathsuperTemp() + fileNameImage + ".jpg";
        if (!capturePathImage.equalsIgnoreCase("")) {
            File fileImg = new File(capturePathImage);
            if (fileImg.exists()) {
                fileImg.delete();
            }
            // Cleared because the photo comes back in the intent extras, not through this path.
            capturePathImage = "";
        }

        // Marks the pending result as a defect photo, so onActivityResult stores it in
        // mst_defect_list.
        img_type = "vbd_img";
        img_def_chd_code = child_code;
        img_def_code = def_Name;

        openCamera(fileNameImage, imgCam, img_type, btn);
    }

    /**
     * Remembers the row's thumbnail and button, then starts the camera; only one capture can be
     * pending, since a second would overwrite these fields.
     */
    private void openCamera(String fileNameImage, ImageView imgCam, String img_type, Button btn) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        imageView = imgCam;
        btnAddUndo = btn;

        // Request code 2500 is the only one onActivityResult handles. Using the fragment's own
        // startActivityForResult sends the result back to this fragment.
        startActivityForResult(intent, 2500);


    }

    /**
     * Whole-child photo: img_type holds the child code, and imageView is left as it was.
     */
    private void openCameraChild(String child_code) {

        Log.d("::::::::::::::::::::::::::::::::::::: ", "======== ** camera start ** =======");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        img_type = child_code;

        startActivityForResult(intent, 2500);
    }

    /**
     * Handles only request 2500 with RESULT_OK; a cancelled capture changes nothing. The data
     * extra is the small bitmap the camera returns when no output file is given.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {

        if (requestCode == 2500) {
            if (resultCode == Activity.RESULT_OK) {
                // vbd_img means a defect photo for the remembered row; any other value is a child
                // code.
                if (img_type.equalsIgnoreCase("vbd_img")) {


                    Bundle bdle = dataIntent.getExtras();
                    Bitmap bitmap = (Bitmap) bdle.get("data");

                    // The camera icon background is replaced so the thumbnail shows on a clear
                    // background.
                    imageView.setBackgroundResource(android.R.color.transparent);
                    imageView.setImageBitmap(ScalingUtilities.createScaledBitmap(bitmap, 100, 100, ScalingUtilities.ScalingLogic.FIT));
                    btnAddUndo.setText("Undo");
                    // The button keeps the saved key, so Undo deletes this record even if an
                    // Other description is edited afterwards.
                    btnAddUndo.setTag(img_def_code);

                    ByteArrayOutputStream ostr = new ByteArrayOutputStream();
                    // JPEG at quality 100; Base64 flag 0 is DEFAULT, which breaks the text into
                    // lines.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostr);
                    byte[] b = ostr.toByteArray();
                    String imgStr = Base64.encodeToString(b, 0);


                    // Stored once the row shows Undo, so the count and the table match what the
                    // row displays.
                    insertVBDDetails(img_def_chd_code, img_def_code, imgStr);


                } else {

                    Bundle bdle = dataIntent.getExtras();
                    Bitmap bitmap = (Bitmap) bdle.get("data");

                    // A code outside "01" to "04" stores nothing.
                    if (img_type.equalsIgnoreCase("01")) {
                        imgCh1.setImageBitmap(ScalingUtilities.createScaledBitmap(bitmap, 100, 100, ScalingUtilities.ScalingLogic.FIT));

                        ByteArrayOutputStream ostr = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostr);
                        byte[] b = ostr.toByteArray();
                        str_child_img_1 = Base64.encodeToString(b, 0);

                    } else if (img_type.equalsIgnoreCase("02")) {
                        imgCh2.setImageBitmap(ScalingUtilities.createScaledBitmap(bitmap, 100, 100, ScalingUtilities.ScalingLogic.FIT));
                        ByteArrayOutputStream ostr = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostr);
                        byte[] b = ostr.toByteArray();
                        str_child_img_2 = Base64.encodeToString(b, 0);

                    } else if (img_type.equalsIgnoreCase("03")) {
                        imgCh3.setImageBitmap(ScalingUtilities.createScaledBitmap(bitmap, 100, 100, ScalingUtilities.ScalingLogic.FIT));
                        ByteArrayOutputStream ostr = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostr);
                        byte[] b = ostr.toByteArray();
                        str_child_img_3 = Base64.encodeToString(b, 0);


                    } else if (img_type.equalsIgnoreCase("04")) {
                        imgCh4.setImageBitmap(ScalingUtilities.createScaledBitmap(bitmap, 100, 100, ScalingUtilities.ScalingLogic.FIT));
                        ByteArrayOutputStream ostr = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostr);
                        byte[] b = ostr.toByteArray();
                        str_child_img_4 = Base64.encodeToString(b, 0);


                    }
                }
            }
        }
    }

    /**
     * Screening form for mothers and their newborns. Saves and removes the birth-defect records
     * for each child and validates the form before submission.
     *
     * Stores one defect row for a child code and counts it against that child. The count check in
     * validateUserData relies on every stored defect passing through here.
     */
    private void insertVBDDetails(String child_code, String defect_cb_code, String defect_cb_image) {
        System.out.println("InsertDefectCode" + defect_cb_code);
        System.out.println("defect_cb_other" + defect_cb_other);
        // Counts the defect for its child before the insert; an unknown code is stored but not
        // counted.
        if (child_code.equalsIgnoreCase("01")) {
            child_def_count_1++;
        } else if (child_code.equalsIgnoreCase("02")) {
            child_def_count_2++;
        } else if (child_code.equalsIgnoreCase("03")) {
            child_def_count_3++;
        } else if (child_code.equalsIgnoreCase("04")) {
            child_def_count_4++;
        }
        // One row per photo: child code, key and Base64 image.
        UserDataHelper ddDb = new UserDataHelper(getActivity());
        ContentValues c = new ContentValues();
        c.put("child_code", child_code);
        c.put("defect_cb_code", defect_cb_code);
        c.put("defect_cb_image", defect_cb_image);
        ddDb.insertData(c, "mst_defect_list");
        c.clear();
        ddDb.close();
    }

    private void deleteVBDDetails(String child_code, String child_def_code) {
        // single quotes are doubled so the values cannot break out of the SQL literals
        String countQuery = "delete from mst_defect_list where defect_cb_code='"
                + String.valueOf(child_def_code).replace("'", "''") + "' and child_code = '"
                + String.valueOf(child_code).replace("'", "''") + "'";
        System.out.println(countQuery);
        UserDataHelper db = new UserDataHelper(getActivity());
        db.deleteData(countQuery);
        db.close();

        // Lowers the matching count after the delete, whether or not a row was removed.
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

    private void validateUserData() {
        boolean status = true;
        // The list reads Select, 1, 2, 3, 4, so the position is the count; 0 ("Select") is refused
        // below. Counts above 4 match no case in the switch, and those children are not checked.
        int noOfBabies = spnNoBabies.getSelectedItemPosition();
        // Item count of the mother's district list; its last position is treated as the
        // out-of-state entry.
        int dist_count = spnMthrDist.getAdapter().getCount();

        // && binds tighter than ||, so this rejects an ID of 1 to 9 characters or of exactly 11;
        // empty, 10 and 12 or more pass.
        if (!edtMthrMcts.getText().toString().equalsIgnoreCase("") && edtMthrMcts.getText().toString().length() < 10 || edtMthrMcts.getText().toString().length() == 11) {
            Toast.makeText(getActivity(), "Please Enter a valid MatriMa ID / RCH ID!", Toast.LENGTH_SHORT).show();
        } else if (edtMthrNm.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Please Enter Mother Name!", Toast.LENGTH_SHORT).show();
        } else if (edtMthrMob.getText().toString().equalsIgnoreCase("") || edtMthrMob.getText().toString().length() < 10) {
            // Reached when the number is empty or shorter than 10 characters; longer numbers pass.
            Toast.makeText(getActivity(), "Please Enter Valid Mother/Father Phone Number!", Toast.LENGTH_SHORT).show();
        } else if (spnMthrCst.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "Please Select Mother Caste!", Toast.LENGTH_SHORT).show();
        } else if (spnMthrCst.getSelectedItemPosition() == 5 && edtMthrCstOth.getText().toString().equalsIgnoreCase("")) {
            // Position 5 is taken as the entry that reveals the free-text caste field.
            Toast.makeText(getActivity(), "Please Select Other Mother Caste!", Toast.LENGTH_SHORT).show();
        } else if (spnMthrDist.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "Please Select Mother's District!", Toast.LENGTH_SHORT).show();
        } else if (spnMthrDist.getSelectedItemPosition() == (dist_count - 1) && edtOthDist.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Please Enter District Name!", Toast.LENGTH_SHORT).show();
        } else if (spnResTyp.getSelectedItemPosition() == 0 && spnResTyp.getVisibility() == View.VISIBLE) {
            // The checks on residence, block, village and ward apply only while that field is
            // visible, so hidden parts of the address chain are skipped.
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
            // status becomes true when any child fails. Each passing child reaches continue; a
            // failing one sets status and breaks out of the switch only, so later children are
            // still checked and may show their own messages.
            status = false;
            for (int i = 1; i <= noOfBabies; i++) {
                switch (i) {
                    case 1:
                        // Checks stop at the first failing field for this child, and its toast
                        // names that field.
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
                            // Weight is read as a whole number; 500 to 6500 inclusive passes.
                            Toast.makeText(getActivity(), "Please Enter Child 1 Weight between 500 to 6500!", Toast.LENGTH_SHORT).show();
                        } else if (!edtBirthLength1.getText().toString().equalsIgnoreCase("") && (Double.valueOf(edtBirthLength1.getText().toString()) > 70 || Double.valueOf(edtBirthLength1.getText().toString()) < 30)) {
                            // Length is optional; when given it must lie between 30 and 70
                            // inclusive.
                            Toast.makeText(getActivity(), "Please Enter Child 1 Length between 30.00 to 70.00.", Toast.LENGTH_SHORT).show();
                        } else if (!edtHeadCircumference1.getText().toString().equalsIgnoreCase("") && Double.parseDouble(edtHeadCircumference1.getText().toString()) > 999.00) {
                            // Head circumference is optional and only the upper bound of 999 is
                            // checked.
                            Toast.makeText(getActivity(), "Please Enter Child 1 Head Circumference must be under 999.00.", Toast.LENGTH_SHORT).show();
                        } else if (spnBrthDef1.getSelectedItemPosition() == 0) {
                            Toast.makeText(getActivity(), "Please Select Birth Defects of Child 1!", Toast.LENGTH_SHORT).show();
                        } else if (spnBrthDef1.getSelectedItem().toString().equalsIgnoreCase("Yes") && child_def_count_1 != getChildVBDCount("01")) {
                            // With defects, the session tally must equal the rows in
                            // mst_defect_list for this child, and the next check refuses a tally
                            // of zero.
                            Toast.makeText(getActivity(), "Please Capture all the images of VBD defect list for Child 1!", Toast.LENGTH_SHORT).show();
                        } else if (spnBrthDef1.getSelectedItem().toString().equalsIgnoreCase("Yes") && child_def_count_1 == 0) {
                            Toast.makeText(getActivity(), "Please Select Defect from List for Child 1!", Toast.LENGTH_SHORT).show();
                        } else {
                            continue;
                        }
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
            // Builds and posts only when no child failed.
            if (!status) {
                createJsonObject();
            }
        }
    }

	/**
	 * Dialog form that collects screening data for a mother and up to four newborns and turns it into
	 * one JSON object for upload.
	 *
	 * Builds the upload JSON from the form fields and child images, posts it, then clears the
	 * stored defect list. It touches views and shows a dialog, so it must run on the UI thread
	 * while the fragment is attached to an activity.
	 */
	private void createJsonObject()
	{
		// Cancelable by the back key; cancelling only shows an error toast while the queued
		// request carries on.
		progressDialog= ProgressDialog.show(getActivity(), "", getString(R.string.strUploading), true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				Toast.makeText(getActivity(), getText(R.string.strUploadingError),		
						Toast.LENGTH_LONG).show();
			}
		});
		
		// A fresh timestamp for this upload; AppContext.FILE_NAME keeps a copy.
		startTime = getFileName();
		System.out.println("startTime = " + startTime);
		AppContext.FILE_NAME=startTime;
		
		// Coordinates captured on the upload tap, joined as latitude|longitude.
		String str_lat_log = AppContext.CAP_LATITUDE + "|" + AppContext.CAP_LONGITUDE;
		
		String str_file_name = startTime;
		
		String cur_dat_time="";
		
		// getFileName has just set dateImei, so the else branch is the usual one; the first branch
		// falls back to AppContext.FILE_NAME.
		if (dateImei == null || str_file_name == null) {
			cur_dat_time = AppContext.FILE_NAME;
			str_file_name = AppContext.FILE_NAME;
		} else {
			cur_dat_time = dateImei;
		}
		
		// the value has the form imei_date_time
		String OBJ_IMEI= cur_dat_time.substring(0, cur_dat_time.indexOf("_"));

		// Splits device-id_yyyy-MM-dd_HH-mm-ss at its underscores: the part before the first is
		// the device id, the next part the date and the rest the time.
		cur_dat_time=cur_dat_time.substring(cur_dat_time.indexOf("_")+1, cur_dat_time.length());
		
		String OBJ_DATE= cur_dat_time.substring(0, cur_dat_time.indexOf("_"));
		
		cur_dat_time=cur_dat_time.substring(cur_dat_time.indexOf("_")+1, cur_dat_time.length());
		
		String OBJ_TIME= cur_dat_time.substring(0, cur_dat_time.length());
		
		getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		
		try 
		{
			
			// here we are creating  DATA jsonobject
			JSONObject data_jobj=new JSONObject();
			// Local helper, shadowing the field; it clears mst_defect_list once the post is
			// queued.
			UserDataHelper helper=new UserDataHelper(getActivity());
			
			data_jobj.put("app_ver", getResources().getString(R.string.app_version));
			data_jobj.put("file_id",fileId);
			data_jobj.put("obj_dt", OBJ_DATE);
			data_jobj.put("obj_time", OBJ_TIME);
			data_jobj.put("obj_imei", OBJ_IMEI);
			data_jobj.put("obj_lat_long",str_lat_log );
			data_jobj.put("cns_ref_in", "I");
			
			// Text fields pass through checkData, checkDataOpposite and Utility.checkVal in that
			// order before being sent.
			data_jobj.put("mcts_id",Utility.checkVal((checkDataOpposite(checkData(edtMthrMcts.getText().toString())))));
			data_jobj.put("aadhar_no", Utility.checkVal((checkDataOpposite(checkData(edtMthrAdhr.getText().toString())))));
			data_jobj.put("m_nm", Utility.checkVal((checkDataOpposite(checkData(edtMthrNm.getText().toString())))));
			data_jobj.put("m_ph_no", Utility.checkVal((checkDataOpposite(checkData(edtMthrMob.getText().toString())))));
			// Spinner values go through Utility.checkCmbData.
			data_jobj.put("caste",Utility.checkCmbData(spnMthrCst.getSelectedItem().toString()));
			data_jobj.put("caste_oth", Utility.checkVal((checkDataOpposite(checkData(edtMthrCstOth.getText().toString())))));
			data_jobj.put("st_code", AppContext.ST_CODE);
			// Mother's district and block codes chosen through the cascading spinners.
			data_jobj.put("dt_code", Utility.checkVal(str_mthr_dt_code));
			data_jobj.put("bk_code", Utility.checkVal(str_mthr_bk_ub_code));
			/**
			 * here check whether bk_ub_stat is sub-district or urban; only for these are the vl_code, hab_nm and hab_oth_nm values taken from the form
			 */
			if(str_bk_ub_lvl.equalsIgnoreCase("Sub-District"))
			{
				// Rural residence sends the village code and both habitation texts.
				data_jobj.put("bk_ub_stat",str_bk_ub_lvl);
				data_jobj.put("vl_code", Utility.checkVal(str_mthr_rvl_code));
				data_jobj.put("hab_nm", Utility.checkVal((checkDataOpposite(checkData(edtMthrVl.getText().toString())))));
				data_jobj.put("hab_oth_nm", Utility.checkVal((checkDataOpposite(checkData(edtMthrHb.getText().toString())))));
				
			}else if(str_bk_ub_lvl.equalsIgnoreCase("Urban"))
			{
				data_jobj.put("bk_ub_stat",str_bk_ub_lvl);
				// Urban residence sends the typed ward number as vl_code and N/A for both
				// habitation fields.
				data_jobj.put("vl_code", Utility.checkVal((checkDataOpposite(checkData(edtMthrWrd.getText().toString())))));
				data_jobj.put("hab_nm", "N/A");
				data_jobj.put("hab_oth_nm","N/A");

			}else 
			{
				// With no residence level chosen, all four values are N/A.
				data_jobj.put("bk_ub_stat","N/A");
				data_jobj.put("vl_code","N/A");
				data_jobj.put("hab_nm","N/A");
				data_jobj.put("hab_oth_nm","N/A" );

			}
			data_jobj.put("mthr_add", Utility.checkVal((checkDataOpposite(checkData(edtMthrAdd.getText().toString())))));
			//here we are checking previously migrated data
			
			String str_mthrOthq = boolMthrOthDt ? "Yes" : "No";				
			// Yes when the mother's district is the out-of-state entry.
			data_jobj.put("whtr_oth_st", str_mthrOthq );
			
			if(str_mthrOthq.equalsIgnoreCase("Yes"))
			{
				// The state comes from the migration spinner and the district from the typed
				// out-of-state name.
				data_jobj.put("oth_st_code", Utility.checkVal(str_mthr_mig_st_code));
				data_jobj.put("oth_dt_code", Utility.checkVal((checkDataOpposite(checkData(edtOthDist.getText().toString())))));
					
			}else 
			{
				data_jobj.put("oth_st_code", "N/A");
				data_jobj.put("oth_dt_code","N/A" );
			}
			
			// Migration address, ASHA name and phone are sent even when empty.
			data_jobj.put("oth_add", Utility.checkVal((checkDataOpposite(checkData(edtMthrMigAdd.getText().toString())))));
			data_jobj.put("asha_nm", Utility.checkVal((checkDataOpposite(checkData(edtAshaNm.getText().toString())))));
			data_jobj.put("asha_ph_no", Utility.checkVal((checkDataOpposite(checkData(edtAshaMob.getText().toString())))));
			data_jobj.put("lmp_date", str_lmp_date);
			// These history fields are always sent as N/A.
			data_jobj.put("gest_age","N/A");
			data_jobj.put("folic_acid", "N/A");
			
			data_jobj.put("srs_mat_ill", "N/A");
			data_jobj.put("rad_expo", "N/A");
			data_jobj.put("sub_abuse","N/A");
			data_jobj.put("par_consang","N/A");
			data_jobj.put("asst_conc","N/A");
			data_jobj.put("immu_hist", "N/A");
			data_jobj.put("mat_drugs","N/A");
			data_jobj.put("anom_prev_preg","N/A");
			data_jobj.put("no_of_prev_abort", "N/A");
		
			data_jobj.put("no_of_prev_stbirth","N/A");
			// Report date captured in init, delivery date from the picker.
			data_jobj.put("dttime_of_report",str_rep_date);
			
			data_jobj.put("delv_date",str_del_date);
			data_jobj.put("no_of_babies",Utility.checkCmbData(spnNoBabies.getSelectedItem().toString()));
			// Reporting district, institution and designation come from the stored login values.
			data_jobj.put("dt_code_hl",str_dt_code);
			data_jobj.put("hl_code", str_inst_code);
			data_jobj.put("desg", str_desg_code);
			data_jobj.put("hlthfaci_lvl", str_hlthfaci_lvl);
			

			//here we added the sc or uphc code or facility code 
			if(str_hlthfaci_lvl.equalsIgnoreCase("sc"))
			{
				// The facility code follows the chosen facility type; no type chosen sends an
				// empty code.
				str_faci_cd = str_sc_code;
			}else if (str_hlthfaci_lvl.equalsIgnoreCase("uphc"))
			{
				str_faci_cd = str_uphc_code;
			}
			else{
				str_faci_cd = "";
			}
			data_jobj.put("hlthfaci_cd",str_faci_cd);
			
			//here we added the sc or uphc oth name
			str_sc_Oth_name = edtSC.getText().toString();
			// Both typed facility names are read, but only the one for the chosen type is sent.
			str_uphc_Oth_name = edtUPHC.getText().toString();			

			if(str_hlthfaci_lvl.equalsIgnoreCase("sc"))
			{
				str_Mth_SC_UPHC_Other_Val = str_sc_Oth_name;
			}else if (str_hlthfaci_lvl.equalsIgnoreCase("uphc"))
			{
				str_Mth_SC_UPHC_Other_Val = str_uphc_Oth_name;
			}
			else{
				str_Mth_SC_UPHC_Other_Val = "";
			}
			data_jobj.put("hlthfaci_oth", str_Mth_SC_UPHC_Other_Val);
			data_jobj.put("hlth_faci_dt",str_dt_code_sc_uphc);
			// For sc the block code is sent, otherwise the urban body code.
			data_jobj.put("hlth_faci_bk", (str_hlthfaci_lvl.equalsIgnoreCase("sc")?str_bk_code_sc_uphc:str_urban_code_sc_uphc));
			
			
			

			// The spinner text is a number here, since validation refused the unselected entry.
			int int_no_of_chld = Integer.parseInt(spnNoBabies.getSelectedItem().toString());
			
			//here creating the child data
			JSONArray json_chld_data = new JSONArray();
			// One entry per child, with child_id fixed to "01" to "04" by the loop index.
			for(int i=1 ;i <= int_no_of_chld;i++)
			{
				JSONObject json_chld_sub_dt = new JSONObject();
				if(i==1)
				{
					System.out.println("4");
					json_chld_sub_dt.put("child_plc_scrn", Utility.checkCmbData(spnPlaceScreening1.getSelectedItem().toString()));
					System.out.println("5");
					json_chld_sub_dt.put("child_id","01");
					json_chld_sub_dt.put("child_name",Utility.checkVal( (checkDataOpposite(checkData(edtChldName1.getText().toString())))));
					// Every child shares the delivery date as date of birth.
					json_chld_sub_dt.put("child_dob",str_dob_date);
					json_chld_sub_dt.put("child_sex",Utility.checkCmbData(spnSexChld1.getSelectedItem().toString()));
					json_chld_sub_dt.put("child_weight",Utility.checkVal((checkDataOpposite(checkData(edtBirthWeight1.getText().toString())))));
					
					//here we added length and head circumference
					if(edtBirthLength1.getText().toString().equalsIgnoreCase(""))
					{
						// Empty length and head circumference are sent as "0".
						json_chld_sub_dt.put("child_length","0");
					}else
					{
						json_chld_sub_dt.put("child_length", Utility.checkVal((checkDataOpposite(checkData(edtBirthLength1.getText().toString())))));
					}
					if(edtHeadCircumference1.getText().toString().equalsIgnoreCase(""))
					{
						json_chld_sub_dt.put("child_hd_circum","0");
					}else
					{
						json_chld_sub_dt.put("child_hd_circum",Utility.checkVal( (checkDataOpposite(checkData(edtHeadCircumference1.getText().toString())))));					
					}
					//check for the child vbd or no
					
					json_chld_sub_dt.put("child_vbd",Utility.checkCmbData( spnBrthDef1.getSelectedItem().toString()));
					//here we checking the vbd_yes or no 
					if(spnBrthDef1.getSelectedItem().toString().equalsIgnoreCase("Yes"))
					{
						// With defects, child_vbd_det is the child's stored keys joined by ~;
						// otherwise it is empty.
						json_chld_sub_dt.put("child_vbd_det", getChildVBDData("01"));
						System.out.println("Child 1 VBD data =======>> " + getChildVBDData("01"));	
					}else
					{
						json_chld_sub_dt.put("child_vbd_det", "");
					}

				}else if(i==2)
				{
					json_chld_sub_dt.put("child_plc_scrn", Utility.checkCmbData(spnPlaceScreening2.getSelectedItem().toString()));
					json_chld_sub_dt.put("child_id","02");
					json_chld_sub_dt.put("child_name",Utility.checkVal((checkDataOpposite(checkData(edtChldName2.getText().toString())))));
					json_chld_sub_dt.put("child_dob",str_dob_date);
					json_chld_sub_dt.put("child_sex", Utility.checkCmbData(spnSexChld2.getSelectedItem().toString()));
					json_chld_sub_dt.put("child_weight",Utility.checkVal((checkDataOpposite(checkData(edtBirthWeight2.getText().toString())))));
					//here we added length and head circumference
					if(edtBirthLength2.getText().toString().equalsIgnoreCase(""))
					{
						json_chld_sub_dt.put("child_length","0");
					}else
					{
					json_chld_sub_dt.put("child_length", Utility.checkVal((checkDataOpposite(checkData(edtBirthLength2.getText().toString())))));
					}
					if(edtHeadCircumference2.getText().toString().equalsIgnoreCase(""))
					{
						json_chld_sub_dt.put("child_hd_circum","0");
					}else
					{
						json_chld_sub_dt.put("child_hd_circum",Utility.checkVal( (checkDataOpposite(checkData(edtHeadCircumference2.getText().toString())))));
					}
					json_chld_sub_dt.put("child_vbd",Utility.checkCmbData(spnBrthDef2.getSelectedItem().toString()));
					if(spnBrthDef2.getSelectedItem().toString().equalsIgnoreCase("Yes"))
					{
						json_chld_sub_dt.put("child_vbd_det", getChildVBDData("02"));	
					}else
					{
						json_chld_sub_dt.put("child_vbd_det", "");	
					}
				}
				else if(i==3)
				{
					json_chld_sub_dt.put("child_plc_scrn",Utility.checkCmbData(spnPlaceScreening3.getSelectedItem().toString()));
					json_chld_sub_dt.put("child_id","03");
					json_chld_sub_dt.put("child_name",Utility.checkVal( (checkDataOpposite(checkData(edtChldName3.getText().toString())))));
					json_chld_sub_dt.put("child_dob",str_dob_date);
					json_chld_sub_dt.put("child_sex", Utility.checkCmbData(spnSexChld3.getSelectedItem().toString()));
					json_chld_sub_dt.put("child_weight",Utility.checkVal( (checkDataOpposite(checkData(edtBirthWeight3.getText().toString())))));
					//here we added length and head circumference
					if(edtBirthLength3.getText().toString().equalsIgnoreCase(""))
					{
						json_chld_sub_dt.put("child_length","0");
					}else
					{
						json_chld_sub_dt.put("child_length", Utility.checkVal( (checkDataOpposite(checkData(edtBirthLength3.getText().toString())))));
					}
					if(edtHeadCircumference3.getText().toString().equalsIgnoreCase(""))
					{
						json_chld_sub_dt.put("child_hd_circum","0");
					}else
					{
						json_chld_sub_dt.put("child_hd_circum",Utility.checkVal(  (checkDataOpposite(checkData(edtHeadCircumference3.getText().toString())))));
					}
					json_chld_sub_dt.put("child_vbd",Utility.checkCmbData(spnBrthDef3.getSelectedItem().toString()));
					if(spnBrthDef3.getSelectedItem().toString().equalsIgnoreCase("Yes"))
					{
						json_chld_sub_dt.put("child_vbd_det",getChildVBDData("03"));	
					}
					else
					{
						json_chld_sub_dt.put("child_vbd_det","");
					}
					
				}else if(i==4)
				{
					json_chld_sub_dt.put("child_plc_scrn",Utility.checkCmbData( spnPlaceScreening4.getSelectedItem().toString()));
					json_chld_sub_dt.put("child_id","04");
					json_chld_sub_dt.put("child_name",Utility.checkVal( (checkDataOpposite(checkData(edtChldName4.getText().toString())))));
					json_chld_sub_dt.put("child_dob",str_dob_date);
					json_chld_sub_dt.put("child_sex", Utility.checkCmbData(spnSexChld4.getSelectedItem().toString()));
					json_chld_sub_dt.put("child_weight",Utility.checkVal((checkDataOpposite(checkData(edtBirthWeight4.getText().toString())))));

					//here we added length and head circumference
					if(edtBirthLength4.getText().toString().equalsIgnoreCase(""))
					{
						json_chld_sub_dt.put("child_length","0");
					}else
					{
						json_chld_sub_dt.put("child_length", Utility.checkVal( (checkDataOpposite(checkData(edtBirthLength4.getText().toString())))));
					}
					if(edtHeadCircumference4.getText().toString().equalsIgnoreCase(""))
					{
						json_chld_sub_dt.put("child_hd_circum","0");
					}else
					{
						json_chld_sub_dt.put("child_hd_circum", Utility.checkVal((checkDataOpposite(checkData(edtHeadCircumference4.getText().toString())))));
					}
					json_chld_sub_dt.put("child_vbd",Utility.checkCmbData(spnBrthDef4.getSelectedItem().toString()));
					if(spnBrthDef4.getSelectedItem().toString().equalsIgnoreCase("Yes"))
					{
						json_chld_sub_dt.put("child_vbd_det", getChildVBDData("04"));		
					}
					else
					{
						json_chld_sub_dt.put("child_vbd_det", "");	
					}
				}
				json_chld_data.put(json_chld_sub_dt);	
			}
			data_jobj.put("child_details",json_chld_data);
			
			//child images; the image is sent only for a child without a visible birth defect
			
			
			JSONArray json_chld_VBD_IMG_data = new JSONArray();
			// img_child lists each child with its whole-child photo, sent only when the defect
			// answer is not Yes.
			for(int i = 1; i <= int_no_of_chld; i++) 
			{
				JSONObject json_chld_vbd_img = new JSONObject();
				if(i==1)
				{
					json_chld_vbd_img.put("child_id", "01");
					json_chld_vbd_img.put("child_vbd", Utility.checkCmbData(spnBrthDef1.getSelectedItem().toString()));
					if (spnBrthDef1.getSelectedItem().toString().equalsIgnoreCase("Yes")) 
					{
						json_chld_vbd_img.put("img_b64", "");

					}else
					{
						json_chld_vbd_img.put("img_b64", str_child_img_1);
					}
				}
				else if(i==2)
				{
					json_chld_vbd_img.put("child_id", "02");
					json_chld_vbd_img.put("child_vbd", Utility.checkCmbData(spnBrthDef2.getSelectedItem().toString()));
					if (spnBrthDef2.getSelectedItem().toString().equalsIgnoreCase("Yes")) 
					{
						json_chld_vbd_img.put("img_b64", "");

					}
					else
					{
						json_chld_vbd_img.put("img_b64", str_child_img_2);
					}
				}
				else if(i==3)
				{
					json_chld_vbd_img.put("child_id", "03");
					json_chld_vbd_img.put("child_vbd", Utility.checkCmbData(spnBrthDef3.getSelectedItem().toString()));
					if (spnBrthDef3.getSelectedItem().toString().equalsIgnoreCase("Yes")) 
					{
						json_chld_vbd_img.put("img_b64", "");
					}else
					{
					
						json_chld_vbd_img.put("img_b64", str_child_img_3);
					}
				}
				else if(i==4)
				{
					json_chld_vbd_img.put("child_id", "04");
					json_chld_vbd_img.put("child_vbd", Utility.checkCmbData(spnBrthDef4.getSelectedItem().toString()));
					if (spnBrthDef4.getSelectedItem().toString().equalsIgnoreCase("Yes")) 
					{
						json_chld_vbd_img.put("img_b64","");
					}
					else
					{
						json_chld_vbd_img.put("img_b64", str_child_img_4);
					}
				}
				json_chld_VBD_IMG_data.put(json_chld_vbd_img);	
			}
			data_jobj.put("img_child", json_chld_VBD_IMG_data);
			
			JSONArray json_img_data = new JSONArray();
			
			// All stored defect photos for every child.
			String[][] strChildVbdImg=getChildVBDImgData();
			System.out.println("8");
			// An empty table still sends one entry with empty fields.
			if(strChildVbdImg.length==0)
			{
				JSONObject json_img_sub_data = new JSONObject();
				json_img_sub_data.put("child_id","");
				json_img_sub_data.put("defect_code","");
				json_img_sub_data.put("img_b64","");
				json_img_data.put(json_img_sub_data);
			}else
			{

				// A photo row is sent only for a child whose defect answer is Yes. For an Other
				// key the part from the last $ onward is cut, so only the defect code goes out as
				// defect_code.
				for(int i=0;i< strChildVbdImg.length; i++)
				{
					// code for first child
					if (spnBrthDef1.getSelectedItem().toString().equalsIgnoreCase("Yes") && strChildVbdImg[i][0].equalsIgnoreCase("01")) {
						JSONObject json_img_sub_data = new JSONObject();
						json_img_sub_data.put("child_id",strChildVbdImg[i][0]);
						if(strChildVbdImg[i][1].contains("$"))
							strChildVbdImg[i][1] = strChildVbdImg[i][1].substring(0, strChildVbdImg[i][1].lastIndexOf("$"));
						json_img_sub_data.put("defect_code",strChildVbdImg[i][1]);
						json_img_sub_data.put("img_b64",strChildVbdImg[i][2]);
						json_img_data.put(json_img_sub_data);

					// code for second child
					} else if(spnBrthDef2.getSelectedItem().toString().equalsIgnoreCase("Yes") && strChildVbdImg[i][0].equalsIgnoreCase("02")){
						JSONObject json_img_sub_data = new JSONObject();
						json_img_sub_data.put("child_id",strChildVbdImg[i][0]);
						if(strChildVbdImg[i][1].contains("$"))
							strChildVbdImg[i][1] = strChildVbdImg[i][1].substring(0, strChildVbdImg[i][1].lastIndexOf("$"));
						json_img_sub_data.put("defect_code",strChildVbdImg[i][1]);
						json_img_sub_data.put("img_b64",strChildVbdImg[i][2]);
						json_img_data.put(json_img_sub_data);

					// code for third child	
					}else if(spnBrthDef3.getSelectedItem().toString().equalsIgnoreCase("Yes") && strChildVbdImg[i][0].equalsIgnoreCase("03")){
						JSONObject json_img_sub_data = new JSONObject();
						json_img_sub_data.put("child_id",strChildVbdImg[i][0]);
						if(strChildVbdImg[i][1].contains("$"))
							strChildVbdImg[i][1] = strChildVbdImg[i][1].substring(0, strChildVbdImg[i][1].lastIndexOf("$"));
						json_img_sub_data.put("defect_code",strChildVbdImg[i][1]);
						json_img_sub_data.put("img_b64",strChildVbdImg[i][2]);
						json_img_data.put(json_img_sub_data);
						
					// code for fourth child
					}else if(spnBrthDef4.getSelectedItem().toString().equalsIgnoreCase("Yes") && strChildVbdImg[i][0].equalsIgnoreCase("04")){
						JSONObject json_img_sub_data = new JSONObject();
						json_img_sub_data.put("child_id",strChildVbdImg[i][0]);
						if(strChildVbdImg[i][1].contains("$"))
							strChildVbdImg[i][1] = strChildVbdImg[i][1].substring(0, strChildVbdImg[i][1].lastIndexOf("$"));
						json_img_sub_data.put("defect_code",strChildVbdImg[i][1]);
						json_img_sub_data.put("img_b64",strChildVbdImg[i][2]);
						json_img_data.put(json_img_sub_data);
					}
				}
			}
		
			data_jobj.put("img_vbd", json_img_data);
			System.out.println("JSON:>>> " + data_jobj.getString("file_id"));
			// postData queues the request and returns at once; the response arrives later through
			// its callbacks.
			postData(data_jobj);
			// Stored defects are cleared right after queuing; the JSON already holds them, and any
			// offline copy is built from that JSON.
			helper.deleteData("delete from mst_defect_list");
			helper.close();
		}catch (Exception e) 
		{
			// An error while building stops the upload, tells the host, removes the progress
			// dialog and shows an error toast.
			inter.addScreeningFrag(true);
			progressDialog.dismiss();
			Toast.makeText(getActivity(), getText(R.string.strUploadingError),	Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Counts the stored defects for the child; the codes are also read into an array that is not
	 * returned.
	 */
	private int getChildVBDCount(String child_code) {
		UserDataHelper dh = new UserDataHelper(getActivity());
		Cursor c = null;
		try {
			// escape single quotes so the code cannot break out of the SQL literal
			c = dh.getData("select defect_cb_code from mst_defect_list where child_code = '"
					+ String.valueOf(child_code).replace("'", "''") + "'");
			String[][] code_type = new String[c.getCount()][1];
			if (c.moveToFirst()) {
				int i = 0;
				do {
					code_type[i][0] = c.getString(0);
					i = i + 1;
				} while (c.moveToNext());
			}
			c.close();
			dh.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c.getCount();
	}

	/**
	 * Joins the child's stored keys with ~. For rows "A" and "B" the loop builds "A~B~" and the
	 * final cut gives "A~B". It needs at least one row, since the final substring of an empty
	 * string throws; validateUserData ensures that for a child marked Yes.
	 */
	private String getChildVBDData(String child_code) {
		str_def_child = "";
		UserDataHelper dh = new UserDataHelper(getActivity());
		// escape single quotes so the code cannot break out of the SQL literal
		Cursor c = dh
				.getData("select defect_cb_code from mst_defect_list where child_code = '"
						+ String.valueOf(child_code).replace("'", "''") + "'");
		if (c.moveToFirst()) {
			do {
				// One column is selected, so this inner loop runs once per row, and the cut and
				// re-add of ~ below leave the text unchanged.
				for (int i = 0; i < c.getColumnCount(); i++) {
					String str_mapping = Utility.checkVal(c.getString(i));
					str_def_child = str_def_child + str_mapping + "~";
				}
				str_def_child = str_def_child.substring(0,
						str_def_child.length() - 1);
				str_def_child = str_def_child + "~";
			} while (c.moveToNext());
		}
		c.close();
		dh.close();
		str_def_child = str_def_child.substring(0, str_def_child.length() - 1);
		System.out.println("str_def_child=" + str_def_child);
		return str_def_child;
	}

	/**
	 * Returns every stored row as child code, key and Base64 image.
	 */
	private String[][] getChildVBDImgData() {
		UserDataHelper dh = new UserDataHelper(getActivity());
		String[][] code_type = null;
		Cursor c = null;
		try {
			c = dh.getData("select child_code, defect_cb_code, defect_cb_image from mst_defect_list");
			code_type = new String[c.getCount()][3];
			if (c.moveToFirst()) {
				int i = 0;
				do {
					code_type[i][0] = c.getString(0);
					code_type[i][1] = c.getString(1);
					code_type[i][2] = c.getString(2);
					i = i + 1;
				} while (c.moveToNext());
			}
			c.close();
			dh.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code_type;
	}

    /**
     * Parses the dd-MM-yyyy text and compares it with today at midnight. A future date clears the
     * field for its type and shows a toast; today or earlier returns true; a parse error returns
     * false.
     */
    private boolean checkDate(String dateSelected,String type){
    	Date selectedDate = null;
		boolean isValid = false;
    	try {
    		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            selectedDate = sdf.parse(dateSelected);
            // Formatting and then parsing now drops the time, so a date equal to today compares as
            // equal.
            Date currentDate = sdf.parse(sdf.format(new Date()));
            if (selectedDate.compareTo(currentDate) > 0) {
            	if (type.equalsIgnoreCase("lmp")) {
		            edtLmpDt.setText("");
	            	Toast.makeText(getActivity(), "LMP Date cannot be greater than Current Date!", Toast.LENGTH_SHORT).show();
				} else if (type.equalsIgnoreCase("del")) {
					edtDelDt.setText("");
	            	Toast.makeText(getActivity(), "Delivery date can't be future date!", Toast.LENGTH_SHORT).show();
				}	                
            }
            else {	                	
	            if (selectedDate.compareTo(currentDate) < 0 || selectedDate.compareTo(currentDate) == 0) {
		            isValid = true;
	            }
            }
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isValid;	            
    }

    /**
     * Gives each page button its page index, highlights it and dims the others, then shows that
     * page. btnLay is shown only on the last child page for the chosen number of babies.
     */
    private void addListenerToPageBtn() {
    	final LinearLayout btnLay = (LinearLayout) getView().findViewById(R.id.btnLay);
    	final LinearLayout page = (LinearLayout) getView().findViewById(R.id.page);
		getPageBtn(R.id.p1).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Page index 0, the first child of mainLay.
			count =  0;
			btnLay.setVisibility(View.GONE);
			view.setBackgroundResource(R.drawable.bg_button_border);
			getView().findViewById(R.id.p2).setBackgroundResource(R.drawable.bg_button_pressed);
			getView().findViewById(R.id.p3).setBackgroundResource(R.drawable.bg_button_pressed);
			getView().findViewById(R.id.p4).setBackgroundResource(R.drawable.bg_button_pressed);
			getView().findViewById(R.id.p5).setBackgroundResource(R.drawable.bg_button_pressed);
			getView().findViewById(R.id.p6).setBackgroundResource(R.drawable.bg_button_pressed);
			addPage();
		}
			});
		getPageBtn(R.id.p2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closes the keyboard when moving to page two.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				count =  1;
				btnLay.setVisibility(View.GONE);
				view.setBackgroundResource(R.drawable.bg_button_border);
				getView().findViewById(R.id.p1).setBackgroundResource(R.drawable.bg_button_pressed);
				getView().findViewById(R.id.p3).setBackgroundResource(R.drawable.bg_button_pressed);
				getView().findViewById(R.id.p4).setBackgroundResource(R.drawable.bg_button_pressed);
				getView().findViewById(R.id.p5).setBackgroundResource(R.drawable.bg_button_pressed);
				getView().findViewById(R.id.p6).setBackgroundResource(R.drawable.bg_button_pressed);
				addPage();
			}
			});
		getPageBtn(R.id.p3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				count =  2;
				// With one baby, page three (index 2) is the last page, so btnLay shows there.
				if (spnNoBabies.getSelectedItem().toString().equalsIgnoreCase("1")) {
					btnLay.setVisibility(View.VISIBLE);
				} else {
					btnLay.setVisibility(View.GONE);
				}
				view.setBackgroundResource(R.drawable.bg_button_border);
				getView().findViewById(R.id.p1).setBackgroundResource(R.drawable.bg_button_pressed);
				getView().findViewById(R.id.p2).setBackgroundResource(R.drawable.bg_button_pressed);
				getView().findViewById(R.id.p4).setBackgroundResource(R.drawable.bg_button_pressed);
				getView().findViewById(R.id.p5).setBackgroundResource(R.drawable.bg_button_pressed);
				getView().findViewById(R.id.p6).setBackgroundResource(R.drawable.bg_button_pressed);
				addPage();
			}
			});
		getPageBtn(R.id.p4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				count =  3;
				if (spnNoBabies.getSelectedItem().toString().equalsIgnoreCase("2")) {
					btnLay.setVisibility(View.VISIBLE);
				} else {
					btnLay.setVisibility(View.GONE);
				}
				view.setBackgroundResource(R.drawable.bg_button_border);
				getView().findViewById(R.id.p1).setBackgroundResource(R.drawable.bg_button_pressed);
				getView().findViewById(R.id.p2).setBackgroundResource(R.drawable.bg_button_pressed);
				getView().findViewById(R.id.p3).setBackgroundResource(R.drawable.bg_button_pressed);
				getView().findViewById(R.id.p5).setBackgroundResource(R.drawable.bg_button_pressed);
				getView().findViewById(R.id.p6).setBackgroundResource(R.drawable.bg_button_pressed);
				addPage();
			}
			});
		getPageBtn(R.id.p5).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			count =  4;
			if (spnNoBabies.getSelectedItem().toString().equalsIgnoreCase("3")) {
				btnLay.setVisibility(View.VISIBLE);
			} else {
				btnLay.setVisibility(View.GONE);
			}
			view.setBackgroundResource(R.drawable.bg_button_border);
			getView().findViewById(R.id.p1).setBackgroundResource(R.drawable.bg_button_pressed);
			getView().findViewById(R.id.p2).setBackgroundResource(R.drawable.bg_button_pressed);
			getView().findViewById(R.id.p3).setBackgroundResource(R.drawable.bg_button_pressed);
			getView().findViewById(R.id.p4).setBackgroundResource(R.drawable.bg_button_pressed);
			getView().findViewById(R.id.p6).setBackgroundResource(R.drawable.bg_button_pressed);
			addPage();
		}
			});
		getPageBtn(R.id.p6).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			count =  5;
			if (spnNoBabies.getSelectedItem().toString().equalsIgnoreCase("4")) {
				btnLay.setVisibility(View.VISIBLE);
			} else {
				btnLay.setVisibility(View.GONE);
			}
			view.setBackgroundResource(R.drawable.bg_button_border);
			getView().findViewById(R.id.p1).setBackgroundResource(R.drawable.bg_button_pressed);
			getView().findViewById(R.id.p2).setBackgroundResource(R.drawable.bg_button_pressed);
			getView().findViewById(R.id.p3).setBackgroundResource(R.drawable.bg_button_pressed);
			getView().findViewById(R.id.p4).setBackgroundResource(R.drawable.bg_button_pressed);
			getView().findViewById(R.id.p5).setBackgroundResource(R.drawable.bg_button_pressed);
			addPage();
		}
			});
	}

    /**
     * Looked up on each call, so the view must exist.
     */
    private LinearLayout getMainLay() {
		return (LinearLayout) getView().findViewById(R.id.mainLay);
    }

    /**
     * Hides every page, then shows the one at count; count must be below the page count, or
     * getChildAt returns null.
     */
    private void addPage() {
		for (int i = 0; i < getMainLay().getChildCount(); i++) {
			getMainLay().getChildAt(i).setVisibility(View.GONE);
    	}
		getMainLay().getChildAt(count).setVisibility(View.VISIBLE);
    }

	private Button getPageBtn(int id) {
		return (Button) getView().findViewById(id);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Writes the new fix only when a last known GPS location exists; each value is cut to 10
		// characters, so 12.3456789012 becomes 12.3456789.
		Location locationA = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if(locationA != null){
			String str_lat = String.valueOf(location.getLatitude());
    		String final_lat = (str_lat.length() > 10 ? str_lat.substring(0, 10) : str_lat);
    		String str_lng = String.valueOf(location.getLongitude());
    		String final_lng = (str_lng.length() > 10 ? str_lng.substring(0, 10) : str_lng);
    		latitudeField.setText(final_lat);
    		longitudeField.setText(final_lng);
    	}
	}

	/**
	 * Shows the last known GPS fix, cut to 10 characters per value, or the placeholder words
	 * LATITUDE and LONGITUDE; returns whether a fix existed.
	 */
	private boolean setLocation() {
		boolean valid = false;
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    	if(location != null){
    		String str_lat = String.valueOf(location.getLatitude());
    		String final_lat = (str_lat.length() > 10 ? str_lat.substring(0, 10) : str_lat);
    		String str_lng = String.valueOf(location.getLongitude());
    		String final_lng = (str_lng.length() > 10 ? str_lng.substring(0, 10) : str_lng);
    		latitudeField.setText(final_lat);
    		longitudeField.setText(final_lng);
    		valid = true;
    	} else {
    		latitudeField.setText("LATITUDE");
    		longitudeField.setText("LONGITUDE");
    	}
		return valid;
	}

	/**
	 * Offers the location settings screen or a skip button.
	 */
	private void showSettings() {
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		alertDialog.setTitle(getString(R.string.strImproveLocation));
        alertDialog.setMessage(getString(R.string.strImproveLocationMessage));
        alertDialog.setButton(getString(R.string.strSettings), new DialogInterface.OnClickListener() {
                @Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
        alertDialog.setButton2(getString(R.string.strSkip), new DialogInterface.OnClickListener() {
                @Override
				public void onClick(DialogInterface dialog, int which) {
                	dialog.cancel();
                }
            });
        alertDialog.show();
	}

	/**
	 * A single-button notice built from the wrong-location strings.
	 */
	private void showWrongLatLong() {
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		alertDialog.setTitle(getString(R.string.strWrongLocation));
		alertDialog.setMessage(getString(R.string.strWrongLocationMessage));
		alertDialog.setButton(getResources().getString(R.string.Strok), new DialogInterface.OnClickListener() {
                @Override
				public void onClick(DialogInterface dialog, int which) {
                	dialog.cancel();
                }
            });
        alertDialog.show();
	}

	/**
	 * Builds device-id_yyyy-MM-dd_HH-mm-ss and stores it in both fileId and dateImei. Both use the
	 * same Calendar time, so they are equal.
	 */
	private String getFileName() {
		Calendar cal = Calendar.getInstance(); // creates calendar
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
		String IMEI = null;
		try {
			// getDeviceId throws without phone-state permission; the catch then uses a fixed
			// prefix followed by the stored user number.
			TelephonyManager mngr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = mngr.getDeviceId(); // Requires <uses-permission
										// android:name="android.permission.READ_PHONE_STATE"/>
		} catch (Exception e) {
			System.out.println("IMEI ERROR = " + e.getMessage());
			IMEI = "11111" + str_usr_num;
		}
		fileId = IMEI + "_" + sdf.format(cal.getTime());
		dateImei = IMEI + "_" + sdf.format(cal.getTime()); // gets date
															// imei_date
		return dateImei;
	}

	// Checks AutoTime
	private boolean checkAutoDateTime() {
		// False when automatic network time is off; the dialog then offers the date settings
		// screen.
		boolean valid = true;
		ContentResolver cv = getActivity().getContentResolver();
		if (Settings.Global.getInt(cv, Settings.Global.AUTO_TIME, 0) == 0) {
			valid = false;
		}
		if (!valid) {
			AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
			alertDialog.setTitle("Error");
			alertDialog.setMessage("Auto update of date and time needs to be enabled before proceeding. Please go to settings and enable the auto update of date and time.");
			alertDialog.setButton("Settings", new DialogInterface.OnClickListener() {
		    	@Override
		    	public void onClick(DialogInterface dialog, int which) {
		    		// Request code 0 is not handled by onActivityResult, so returning from
		    		// settings changes nothing here.
		    		startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
		    		dialog.cancel();
		    	}
		    });
			alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
		    	@Override
		    	public void onClick(DialogInterface dialog, int which) {
		    		dialog.cancel();
		    	}
		    });
			// Showing Alert Message
			alertDialog.show();
		}
		return valid;
	}

	/**
	 * Makes sure the two storage directories from Utility exist, creating them when needed, and
	 * warns with a toast when either cannot be written.
	 */
	private void createStoreFile() {
		// check if SD card is present and we can write
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(
					getActivity(),
					"SD Card is not mounted.  It is "
							+ Environment.getExternalStorageState() + ".",
					Toast.LENGTH_LONG).show();
		}

		// create a File object for the parent directory
		File wallpaperDirectory = new File(Utility.getRTDASPathsuper());
		System.out.println(Utility.getRTDASPathsuper());
		// have the object build the directory structure, if needed.
		if (!wallpaperDirectory.exists()) {
			wallpaperDirectory.mkdirs();
		}

		// Check exception for sd-card writable or or not
		if (!wallpaperDirectory.canWrite()) {
			Toast.makeText(getActivity().getApplicationContext(),
					R.string.strNoSdCard, Toast.LENGTH_LONG).show();
			System.out.println("no memory card found 1");
		}

		// create a File object for the parent directory
		File wallpaperDirectory1 = new File(Utility.getRTDASPathsuperTemp());
		System.out.println(Utility.getRTDASPathsuperTemp());
		// have the object build the directory structure, if needed.
		if (!wallpaperDirectory1.exists()) {
			wallpaperDirectory1.mkdirs();
		}

		// Check exception for sd-card writable or or not
		if (!wallpaperDirectory1.canWrite()) {
			Toast.makeText(getActivity().getApplicationContext(),
					R.string.strNoSdCard, Toast.LENGTH_LONG).show();
			System.out.println("no memory card found 2");
		}
	}

	// Check the single quote
	private String checkData(String strVal) {
		// Removes every occurrence of the three-character sequence //' from the text.
		strVal = strVal.replaceAll("//'", "");
		return strVal;
	}

	private String checkDataOpposite(String strVal) {
		// The pattern matches a single backslash, so every backslash is removed: a\b becomes ab.
		strVal = strVal.replaceAll("\\\\", "");
		return strVal;
	}

	/**
	 * Shows the image in a borderless dialog sized to the given width and height, with pinch zoom
	 * from PhotoViewAttacher; any exception is swallowed.
	 */
	private void loadPhoto_2(ImageView imageView, int width, int height) {
		try {
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.custom_fullimage_dialoge,
					(ViewGroup) getView().findViewById(R.id.layout_root));
			ImageView image = (ImageView) layout.findViewById(R.id.fullimage);
			image.setImageDrawable(imageView.getDrawable());
			image.getLayoutParams().height = height;
			image.getLayoutParams().width = width;
			PhotoViewAttacher mAttacher = new PhotoViewAttacher(image);
			image.requestLayout();
			dialog.setContentView(layout);
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the tapped defect image in an alert 260 px high with a Close button; the width and
	 * height arguments are not read.
	 */
	private void loadPhoto(ImageView imageView, int width, int height) {
		AlertDialog.Builder builder 
	    = new AlertDialog.Builder(context);
	    View layout = LayoutInflater.from(context).inflate(R.layout.custom_fullimage_dialoge,
			(ViewGroup) getView().findViewById(R.id.layout_root));
	    ImageView image = (ImageView) layout.findViewById(R.id.fullimage);
	    image.setImageDrawable(imageView.getDrawable());
	    image.getLayoutParams().height = 260;
	    image.requestLayout();
	
	    builder.setView(layout);
		
	    builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
			    dialog.cancel();						
		    }
	    });
		final AlertDialog dialog = builder.create();
		// The positive button exists only once the dialog is shown, so it is styled in the show
		// listener.
		dialog.setOnShowListener( new DialogInterface.OnShowListener() {
		    @Override
			public void onShow(DialogInterface dialogInterface) {
		        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.WHITE);
		        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setHeight(2);
		        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(12);
		        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundResource(R.drawable.bg_button_border);
		        
		        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
		
		        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog.getButton(AlertDialog.BUTTON_POSITIVE).getLayoutParams();
		        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setLayoutParams(layoutParams);
		    }
		});
		dialog.show();
	}

    /**
     * Posts the JSON with 60-second read and connect timeouts. A parsed response goes to
     * alertOnResponse, an unreadable one to alertErrorInUpload, and a network failure stores the
     * record locally and shows alertNoInternet.
     */
    private void postData(final JSONObject jobj) {
        try {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            // Retrofit requires the base URL to end with a slash; callPost in RetrofitAPI supplies
            // the path.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AppContext.SCREENING_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient).build();
            RetrofitAPI api = retrofit.create(RetrofitAPI.class);
            Call<ResponseBody> userCall = api.callPost(jobj);
            // enqueue runs the call in the background and, on Android, delivers the callbacks on
            // the main thread, so they may touch views.
            userCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        progressDialog.dismiss();
                        // body() is null for a non-success code; the resulting exception sends the
                        // flow to alertErrorInUpload.
                        strResp = response.body().string();
                        String str_res = response.toString();
                        System.out.println("#####@@@@@@@@ Response " + strResp);
                        System.out.println("#####@@@@@@@@ base URL " + AppContext.SCREENING_URL);
                        System.out.println("#####@@@@@@@@ All Response " + str_res);
                        AppContext.JSON_RESPONSE_HANDLE = strResp;
                        JSONObject jObjRes = new JSONObject(strResp);
                        // The status string decides the message and the next step in
                        // alertOnResponse.
                        AppContext.RESP = jObjRes.getString("status");
                        alertOnResponse(jobj);
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        System.out.println("Exception in onResponse :::::::>> " + e.getMessage());
                        alertErrorInUpload(jobj);
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.i("Response Fail", "Error found in : " + t.getMessage());
                    progressDialog.dismiss();
                    // On failure the whole record is stored locally before the notice appears.
                    insertMotherLdB(jobj);
                    alertNoInternet();
                }
            });
        } catch (Exception e) {
            System.out.println("Exception found in postData methord :::::::::::>> " + e.getMessage());
            progressDialog.dismiss();
            alertErrorInUpload(jobj);
        }
    }

    /**
     * Stores the JSON offline: one mother_dtls row from its top-level fields, then child, child
     * photo and defect photo rows that point at it. A missing key throws and stops the remaining
     * inserts.
     */
    private void insertMotherLdB(JSONObject jobjInsert) {
        try {
            ContentValues values = new ContentValues();
            Log.i("=======================================", "------------** Mobile Details insert into SQLITE **--------");
            values.put("app_ver", jobjInsert.getString("app_ver"));
            values.put("file_id", jobjInsert.getString("file_id"));
            values.put("obj_dt", jobjInsert.getString("obj_dt"));
            values.put("obj_time", jobjInsert.getString("obj_time"));
            values.put("obj_imei", jobjInsert.getString("obj_imei"));
            values.put("obj_lat_long", jobjInsert.getString("obj_lat_long"));

            Log.i("=======================================", "------------** Mother's Details insert into SQLITE **--------");
            values.put("cns_ref_in", jobjInsert.getString("cns_ref_in"));
            values.put("mcts_id", jobjInsert.getString("mcts_id"));
            values.put("aadhar_no", jobjInsert.getString("aadhar_no"));
            values.put("m_nm", jobjInsert.getString("m_nm"));
            values.put("m_ph_no", jobjInsert.getString("m_ph_no"));
            values.put("caste", jobjInsert.getString("caste"));
            values.put("caste_oth", jobjInsert.getString("caste_oth"));
            values.put("st_code", jobjInsert.getString("st_code"));
            values.put("dt_code", jobjInsert.getString("dt_code"));
            values.put("bk_code", jobjInsert.getString("bk_code"));
            values.put("bk_ub_stat", jobjInsert.getString("bk_ub_stat"));
            values.put("vl_code", jobjInsert.getString("vl_code"));
            values.put("hab_nm", jobjInsert.getString("hab_nm"));
            values.put("hab_oth_nm", jobjInsert.getString("hab_oth_nm"));
            values.put("mthr_add", jobjInsert.getString("mthr_add"));
            values.put("whtr_oth_st", jobjInsert.getString("whtr_oth_st"));
            values.put("oth_st_code", jobjInsert.getString("oth_st_code"));
            values.put("oth_dt_code", jobjInsert.getString("oth_dt_code"));
            values.put("oth_add", jobjInsert.getString("oth_add"));
            values.put("asha_nm", jobjInsert.getString("asha_nm"));
            values.put("asha_ph_no", jobjInsert.getString("asha_ph_no"));
            values.put("lmp_date", jobjInsert.getString("lmp_date"));
            values.put("gest_age", jobjInsert.getString("gest_age"));
            values.put("folic_acid", jobjInsert.getString("folic_acid"));
            values.put("srs_mat_ill", jobjInsert.getString("srs_mat_ill"));
            values.put("rad_expo", jobjInsert.getString("rad_expo"));
            values.put("sub_abuse", jobjInsert.getString("sub_abuse"));
            values.put("par_consang", jobjInsert.getString("par_consang"));
            values.put("asst_conc", jobjInsert.getString("asst_conc"));
            values.put("immu_hist", jobjInsert.getString("immu_hist"));
            values.put("mat_drugs", jobjInsert.getString("mat_drugs"));
            values.put("anom_prev_preg", jobjInsert.getString("anom_prev_preg"));
            values.put("no_of_prev_abort", jobjInsert.getString("no_of_prev_abort"));
            values.put("no_of_prev_stbirth", jobjInsert.getString("no_of_prev_stbirth"));
            values.put("dttime_of_report", jobjInsert.getString("dttime_of_report"));
            values.put("delv_date", jobjInsert.getString("delv_date"));
            values.put("no_of_babies", jobjInsert.getString("no_of_babies"));
            values.put("dt_code_hl", jobjInsert.getString("dt_code_hl"));
            values.put("hl_code", jobjInsert.getString("hl_code"));
            values.put("desg", jobjInsert.getString("desg"));
            values.put("hlthfaci_lvl", jobjInsert.getString("hlthfaci_lvl"));
            values.put("hlthfaci_cd", jobjInsert.getString("hlthfaci_cd"));
            values.put("hlthfaci_oth", jobjInsert.getString("hlthfaci_oth"));
            values.put("hlth_faci_dt", jobjInsert.getString("hlth_faci_dt"));
            values.put("hlth_faci_bk", jobjInsert.getString("hlth_faci_bk"));
            // The mother row goes in first, because the following inserts read max(mother_id) to
            // link to it.
            helper.insertData(values, "mother_dtls");
            values.clear();

            JSONArray jsonArray_child = jobjInsert.getJSONArray("child_details");
            JSONArray jsonArray_img_child = jobjInsert.getJSONArray("img_child");
            JSONArray jsonArray_img_vbd = jobjInsert.getJSONArray("img_vbd");

            insertChildDtls(jsonArray_child);
            insertImgChild(jsonArray_img_child);
            insertImgVBD(jsonArray_img_vbd);
            // Closes the helper field after all rows are stored.
            helper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One child_details row per array entry, each tagged with the newest mother id.
     */
    private void insertChildDtls(JSONArray child_DTLS_jArray) throws JSONException {
        int intCountSize = child_DTLS_jArray.length();
        for (int i = 0; i < intCountSize; i++) {
            ContentValues values = new ContentValues();
            // Queried for each entry; it returns the id of the mother row just inserted.
            Cursor cursor = helper.getData("select max(mother_id) from mother_dtls");
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                intGetMotherID = Integer.parseInt(cursor.getString(0));
                values.put("foreign_mother_id", intGetMotherID);
                cursor.moveToNext();
            }
            cursor.close();
            JSONObject childObj = child_DTLS_jArray.getJSONObject(i);

            values.put("child_plc_scrn", childObj.getString("child_plc_scrn"));
            values.put("child_id", childObj.getString("child_id"));
            values.put("child_name", childObj.getString("child_name"));
            values.put("child_dob", childObj.getString("child_dob"));
            values.put("child_sex", childObj.getString("child_sex"));
            values.put("child_weight", childObj.getString("child_weight"));
            values.put("child_length", childObj.getString("child_length"));
            values.put("child_hd_circum", childObj.getString("child_hd_circum"));
            values.put("child_vbd", childObj.getString("child_vbd"));
            values.put("child_vbd_det", childObj.getString("child_vbd_det"));
            helper.insertData(values, "child_details");
            values.clear();
        }
    }

    /**
     * One img_child row per entry, linked to the mother the same way.
     */
    private void insertImgChild(JSONArray img_Child_jArray) throws JSONException {

        int intCountSize = img_Child_jArray.length();

        for (int i = 0; i < intCountSize; i++) {
            ContentValues values = new ContentValues();
            Cursor cursor = helper.getData("select max(mother_id) from mother_dtls");
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                intGetMotherID = Integer.parseInt(cursor.getString(0));
                values.put("foreign_mother_id", intGetMotherID);
                cursor.moveToNext();
            }
            cursor.close();
            JSONObject img_child_Obj = img_Child_jArray.getJSONObject(i);

            values.put("child_id", img_child_Obj.getString("child_id"));
            values.put("child_vbd", img_child_Obj.getString("child_vbd"));
            values.put("img_b64", img_child_Obj.getString("img_b64"));

            helper.insertData(values, "img_child");
            values.clear();
        }
    }

    /**
     * One img_vbd row per entry, including the empty placeholder entry sent when there were no
     * defect photos.
     */
    private void insertImgVBD(JSONArray img_VBD_jArray) throws JSONException {
        int intCountSize = img_VBD_jArray.length();

        for (int i = 0; i < intCountSize; i++) {
            ContentValues values = new ContentValues();
            Cursor cursor = helper.getData("select max(mother_id) from mother_dtls");
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                intGetMotherID = Integer.parseInt(cursor.getString(0));
                values.put("foreign_mother_id", intGetMotherID);
                cursor.moveToNext();
            }
            cursor.close();
            JSONObject img_vbd_Obj = img_VBD_jArray.getJSONObject(i);
            values.put("child_id", img_vbd_Obj.getString("child_id"));
            values.put("defect_code", img_vbd_Obj.getString("defect_code"));
            values.put("img_b64", img_vbd_Obj.getString("img_b64"));
            helper.insertData(values, "img_vbd");
            values.clear();
        }
    }

    /**
     * Shows the outcome by status: done, old_apk and exist have their own messages, anything else
     * is an error. On OK, done shows the returned data, old_apk opens the store page, exist clears
     * the coordinates, and any other status also stores the record locally.
     */
    private void alertOnResponse(final JSONObject jsonObject) {

        inter.addScreeningFrag(true);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(getResources().getString(R.string.strInformation));
        if (AppContext.RESP.equalsIgnoreCase("done")) {
            alertDialog.setMessage(getString(R.string.strUploadSuccess));
        } else if (AppContext.RESP.equalsIgnoreCase("old_apk")) {
            alertDialog.setMessage(getString(R.string.strUpdateApp));
        } else if (AppContext.RESP.equalsIgnoreCase("exist")) {
            alertDialog.setMessage(getString(R.string.strAlreadyRegister));
        } else {
            alertDialog.setMessage(getString(R.string.strUploadError));
        }
        alertDialog.setButton(getResources().getString(R.string.Strok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();

                if (AppContext.RESP.equalsIgnoreCase("done")) {
                    showData();
                } else if (AppContext.RESP.equalsIgnoreCase("old_apk")) {
                    sendUserToThePlayStoreLink();
                } else if (AppContext.RESP.equalsIgnoreCase("exist")) {
                    AppContext.CAP_LATITUDE = "";
                    AppContext.CAP_LONGITUDE = "";
                    dialog.cancel();
                } else {
                    AppContext.CAP_LATITUDE = "";
                    AppContext.CAP_LONGITUDE = "";
                    dialog.cancel();
                    // An unrecognised status keeps a local copy of the record.
                    insertMotherLdB(jsonObject);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Network failure notice; onFailure has already stored the record. OK clears the captured
     * coordinates.
     */
    private void alertNoInternet() {
        inter.addScreeningFrag(true);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(getResources().getString(R.string.strInformation));
        alertDialog.setMessage(getString(R.string.strUploadFailed));
        alertDialog.setButton(getResources().getString(R.string.Strok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                AppContext.CAP_LATITUDE = "";
                AppContext.CAP_LONGITUDE = "";
                dialog.cancel();

            }
        });
        alertDialog.show();
        // Set after show; it also fires when OK cancels the dialog.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                inter.addScreeningFrag(true);
            }
        });

    }

    /**
     * Error notice for an unreadable response; OK stores the record locally and clears the
     * coordinates.
     */
    private void alertErrorInUpload(final JSONObject json) {
        inter.addScreeningFrag(true);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(getResources().getString(R.string.strInformation));
        alertDialog.setMessage(getString(R.string.strUploadError));
        alertDialog.setButton(getResources().getString(R.string.Strok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                insertMotherLdB(json);
                AppContext.CAP_LATITUDE = "";
                AppContext.CAP_LONGITUDE = "";
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Reads the mother and child entries of the saved response text and shows them; a parse error
     * is only printed.
     */
    private void showData() {
        try {
            JSONObject jObj = new JSONObject(AppContext.JSON_RESPONSE_HANDLE);
            String str_motherData = jObj.get("mother").toString();
            String str_childData = jObj.get("child").toString();
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("Child Information");
            alertDialog.setMessage(str_motherData + "\n\n" + str_childData);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppContext.CAP_LATITUDE = "";
                    AppContext.CAP_LONGITUDE = "";
                    dialog.cancel();
                }
            });
            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the app's store page; if the first start fails, the same URI is set and started again,
     * and a second failure is ignored.
     */
    private void sendUserToThePlayStoreLink() {
        String str = "https://play.google.com/store/apps/details?id=com.garreno.vbd.screening.gujarat.data.ui";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        boolean flag = true;
        try {
            startActivity(intent);
            flag = false;
        } catch (Exception localActivityNotFoundException) {

        }
        if (flag == false) {
            return;
        }
        try {
            intent.setData(Uri.parse(str));
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Required by LocationListener; status and provider changes are not used.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

}
