package com.garreno.cns.vbd.wb.data.ui.frags;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationListener;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.datamanager.UserDataHelper;
import com.garreno.cns.vbd.wb.data.ui.inter.HomeInterface;
import com.garreno.cns.vbd.wb.data.ui.util.AppContext;
import com.garreno.cns.vbd.wb.data.ui.util.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dialog form that collects screening data for a mother and up to four newborns and turns it into
 * one JSON object for upload.
 */
public class VbdScreeningUI extends DialogFragment implements LocationListener
{
	private Spinner spnMthrCst,spnNoBabies,spnSexChld1,
	spnSexChld2,spnSexChld3,spnSexChld4,
	spnBrthDef1,spnBrthDef2,spnBrthDef3,spnBrthDef4,spnPlaceScreening1,
	spnPlaceScreening2,spnPlaceScreening3,spnPlaceScreening4;
	private EditText edtAshaMob,edtAshaNm,edtBirthWeight1,edtBirthWeight2,edtBirthWeight3,
	edtBirthWeight4,edtMthrAdd,edtMthrAdhr,edtMthrCstOth,edtMthrHb,edtMthrMcts,
	edtMthrMigAdd,edtMthrMob,edtMthrNm,edtMthrVl,edtMthrWrd,edtOthDist,edtBirthLength1,
	edtBirthLength2,edtBirthLength3,edtBirthLength4,edtChldName1,edtChldName2
	,edtChldName3,edtChldName4,edtHeadCircumference1,edtHeadCircumference2,edtHeadCircumference3,
	edtHeadCircumference4,edtSC,edtUPHC;
	
	private HomeInterface inter;
	private UserDataHelper helper = null;
	private String startTime = null;
	private String dateImei = null;
	private String fileId = null;

	private String str_desg_code=null, str_dt_code=null,str_inst_code=null,str_hlthfaci_lvl="",str_faci_cd ="",
	str_Mth_SC_UPHC_Other_Val ="",str_lmp_date="", str_del_date="",str_rep_date="",str_dob_date="",
	str_mthr_dt_code="",str_dt_code_sc_uphc="",str_mthr_bk_ub_code="",str_bk_code_sc_uphc="",
	str_urban_code_sc_uphc="",str_bk_ub_lvl="",str_mthr_rvl_code="",str_sc_code="",
	str_sc_Oth_name="",str_uphc_code="",str_uphc_Oth_name="";
	private Boolean boolMthrOthDt = false;
	private String str_mthr_mig_st_code="",str_child_img_1="", str_child_img_2="",str_child_img_3="", str_child_img_4="";
	private ProgressDialog progressDialog = null;
	
	/**
	 * Builds the upload JSON from the form fields and child images, posts it, then clears the
	 * stored defect list. It touches views and shows a dialog, so it must run on the UI thread
	 * while the fragment is attached to an activity.
	 */
	private void createJsonObject()
	{
		progressDialog= ProgressDialog.show(getActivity(), "", getString(R.string.strUploading), true);
		progressDialog.setCanceledOnTouchOutside(false);
		// The dialog can be cancelled with back but not by touching outside it. The cancel
		// listener only shows the error toast.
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
		
		startTime = getFileName();
		System.out.println("startTime = " + startTime);
		AppContext.FILE_NAME=startTime;
		
		String str_lat_log = AppContext.CAP_LATITUDE + "|" + AppContext.CAP_LONGITUDE;
		
		String str_file_name = startTime;
		
		String cur_dat_time="";
		
		// When dateImei is null, the fresh file name is parsed instead. AppContext.FILE_NAME must
		// be assigned before this point, or the fallback would read a stale or null value.
		if (dateImei == null || str_file_name == null) {
			cur_dat_time = AppContext.FILE_NAME;
			str_file_name = AppContext.FILE_NAME;
		} else {
			cur_dat_time = dateImei;
		}
		
		// the value has the form imei_date_time
		String OBJ_IMEI= cur_dat_time.substring(0, cur_dat_time.indexOf("_"));

		// Parsing assumes the value has the form imei_date_time with at least two underscores. For
		// example, "A_B_C_D" gives IMEI "A", date "B" and time "C_D", since the time keeps
		// everything after the second underscore. With fewer underscores, substring gets index -1
		// and throws, and the catch block reports the upload error.
		cur_dat_time=cur_dat_time.substring(cur_dat_time.indexOf("_")+1, cur_dat_time.length());
		
		String OBJ_DATE= cur_dat_time.substring(0, cur_dat_time.indexOf("_"));
		
		cur_dat_time=cur_dat_time.substring(cur_dat_time.indexOf("_")+1, cur_dat_time.length());
		
		String OBJ_TIME= cur_dat_time.substring(0, cur_dat_time.length());
		
		getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		
		try 
		{
			
			// here we are creating  DATA jsonobject
			JSONObject data_jobj=new JSONObject();
			// This local helper shadows the field of the same name. Only this instance is used to
			// clear the defect table.
			UserDataHelper helper=new UserDataHelper(getActivity());
			
			data_jobj.put("app_ver", getResources().getString(R.string.app_version));
			data_jobj.put("file_id",fileId);
			data_jobj.put("obj_dt", OBJ_DATE);
			data_jobj.put("obj_time", OBJ_TIME);
			data_jobj.put("obj_imei", OBJ_IMEI);
			data_jobj.put("obj_lat_long",str_lat_log );
			data_jobj.put("cns_ref_in", "I");
			
			data_jobj.put("mcts_id",Utility.checkVal((checkDataOpposite(checkData(edtMthrMcts.getText().toString())))));
			data_jobj.put("aadhar_no", Utility.checkVal((checkDataOpposite(checkData(edtMthrAdhr.getText().toString())))));
			data_jobj.put("m_nm", Utility.checkVal((checkDataOpposite(checkData(edtMthrNm.getText().toString())))));
			data_jobj.put("m_ph_no", Utility.checkVal((checkDataOpposite(checkData(edtMthrMob.getText().toString())))));
			data_jobj.put("caste",Utility.checkCmbData(spnMthrCst.getSelectedItem().toString()));
			data_jobj.put("caste_oth", Utility.checkVal((checkDataOpposite(checkData(edtMthrCstOth.getText().toString())))));
			data_jobj.put("st_code", AppContext.ST_CODE);
			data_jobj.put("dt_code", Utility.checkVal(str_mthr_dt_code));
			data_jobj.put("bk_code", Utility.checkVal(str_mthr_bk_ub_code));
			/**
			 * here check whether bk_ub_stat is sub-district or urban; only for these are the vl_code, hab_nm and hab_oth_nm values taken from the form
			 */
			if(str_bk_ub_lvl.equalsIgnoreCase("Sub-District"))
			{
				data_jobj.put("bk_ub_stat",str_bk_ub_lvl);
				data_jobj.put("vl_code", Utility.checkVal(str_mthr_rvl_code));
				data_jobj.put("hab_nm", Utility.checkVal((checkDataOpposite(checkData(edtMthrVl.getText().toString())))));
				data_jobj.put("hab_oth_nm", Utility.checkVal((checkDataOpposite(checkData(edtMthrHb.getText().toString())))));
				
			}else if(str_bk_ub_lvl.equalsIgnoreCase("Urban"))
			{
				data_jobj.put("bk_ub_stat",str_bk_ub_lvl);
				data_jobj.put("vl_code", Utility.checkVal((checkDataOpposite(checkData(edtMthrWrd.getText().toString())))));
				data_jobj.put("hab_nm", "N/A");
				data_jobj.put("hab_oth_nm","N/A");

			}else 
			{
				data_jobj.put("bk_ub_stat","N/A");
				data_jobj.put("vl_code","N/A");
				data_jobj.put("hab_nm","N/A");
				data_jobj.put("hab_oth_nm","N/A" );

			}
			data_jobj.put("mthr_add", Utility.checkVal((checkDataOpposite(checkData(edtMthrAdd.getText().toString())))));
			//here we are checking previously migrated data
			
			String str_mthrOthq = boolMthrOthDt ? "Yes" : "No";				
			data_jobj.put("whtr_oth_st", str_mthrOthq );
			
			// oth_st_code and oth_dt_code are filled only when the migration flag is set;
			// otherwise both are "N/A".
			if(str_mthrOthq.equalsIgnoreCase("Yes"))
			{
				data_jobj.put("oth_st_code", Utility.checkVal(str_mthr_mig_st_code));
				data_jobj.put("oth_dt_code", Utility.checkVal((checkDataOpposite(checkData(edtOthDist.getText().toString())))));
					
			}else 
			{
				data_jobj.put("oth_st_code", "N/A");
				data_jobj.put("oth_dt_code","N/A" );
			}
			
			data_jobj.put("oth_add", Utility.checkVal((checkDataOpposite(checkData(edtMthrMigAdd.getText().toString())))));
			data_jobj.put("asha_nm", Utility.checkVal((checkDataOpposite(checkData(edtAshaNm.getText().toString())))));
			data_jobj.put("asha_ph_no", Utility.checkVal((checkDataOpposite(checkData(edtAshaMob.getText().toString())))));
			data_jobj.put("lmp_date", str_lmp_date);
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
			data_jobj.put("dttime_of_report",str_rep_date);
			
			data_jobj.put("delv_date",str_del_date);
			data_jobj.put("no_of_babies",Utility.checkCmbData(spnNoBabies.getSelectedItem().toString()));
			data_jobj.put("dt_code_hl",str_dt_code);
			data_jobj.put("hl_code", str_inst_code);
			data_jobj.put("desg", str_desg_code);
			data_jobj.put("hlthfaci_lvl", str_hlthfaci_lvl);
			

			//here we added the sc or uphc code or facility code 
			if(str_hlthfaci_lvl.equalsIgnoreCase("sc"))
			{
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
			// Any level other than "sc", including "uphc" and empty, sends the urban code as the
			// facility block.
			data_jobj.put("hlth_faci_bk", (str_hlthfaci_lvl.equalsIgnoreCase("sc")?str_bk_code_sc_uphc:str_urban_code_sc_uphc));
			
			
			

			// The spinner text must be a plain integer. Anything else throws
			// NumberFormatException, which lands in the catch block before any child data is
			// built.
			int int_no_of_chld = Integer.parseInt(spnNoBabies.getSelectedItem().toString());
			
			//here creating the child data
			JSONArray json_chld_data = new JSONArray();
			// Children 1 to 4 are tied to fixed widget sets. Their ids "01" to "04" must match the
			// ids stored with the defect images, which are matched again below.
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
					json_chld_sub_dt.put("child_dob",str_dob_date);
					json_chld_sub_dt.put("child_sex",Utility.checkCmbData(spnSexChld1.getSelectedItem().toString()));
					json_chld_sub_dt.put("child_weight",Utility.checkVal((checkDataOpposite(checkData(edtBirthWeight1.getText().toString())))));
					
					//here we added length and head circumference
					if(edtBirthLength1.getText().toString().equalsIgnoreCase(""))
					{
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
			// The child_details array holds exactly one object per child counted in the babies
			// spinner, in order 01 to 04.
			data_jobj.put("child_details",json_chld_data);
			
			//child images; the image is sent only for a child without a visible birth defect
			
			
			JSONArray json_chld_VBD_IMG_data = new JSONArray();
			for(int i = 1; i <= int_no_of_chld; i++) 
			{
				JSONObject json_chld_vbd_img = new JSONObject();
				if(i==1)
				{
					json_chld_vbd_img.put("child_id", "01");
					json_chld_vbd_img.put("child_vbd", Utility.checkCmbData(spnBrthDef1.getSelectedItem().toString()));
					if (spnBrthDef1.getSelectedItem().toString().equalsIgnoreCase("Yes")) 
					{
						// A child marked with a birth defect sends an empty image here, because
						// that child's images travel in img_vbd instead.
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
			
			String[][] strChildVbdImg=getChildVBDImgData();
			System.out.println("8");
			// With no stored defect images, one entry of empty strings is sent, so img_vbd never
			// goes out empty in this case.
			if(strChildVbdImg.length==0)
			{
				JSONObject json_img_sub_data = new JSONObject();
				json_img_sub_data.put("child_id","");
				json_img_sub_data.put("defect_code","");
				json_img_sub_data.put("img_b64","");
				json_img_data.put(json_img_sub_data);
			}else
			{

				// Each row holds child id, defect code and image, in that order. A row is kept
				// only when that child's defect spinner says "Yes", so rows for other children are
				// dropped. If every row is dropped, img_vbd goes out as an empty array rather than
				// the placeholder entry.
				for(int i=0;i< strChildVbdImg.length; i++)
				{
					// code for first child
					if (spnBrthDef1.getSelectedItem().toString().equalsIgnoreCase("Yes") && strChildVbdImg[i][0].equalsIgnoreCase("01")) {
						JSONObject json_img_sub_data = new JSONObject();
						json_img_sub_data.put("child_id",strChildVbdImg[i][0]);
						// Everything from the last "$" onward is cut from the defect code, so
						// "X$Y$Z" is sent as "X$Y". Codes without "$" pass unchanged.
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
			System.out.println("JSON:>>> " + data_jobj.toString());
			postData(data_jobj);
			// The defect list table is cleared only after postData returns without throwing. On
			// any exception it is left intact and helper is not closed.
			helper.deleteData("delete from mst_defect_list");
			helper.close();
		}catch (Exception e) 
		{
			// On any failure the screening form is added again, the progress dialog is dismissed
			// and the error toast is shown.
			inter.addScreeningFrag(true);
			progressDialog.dismiss();
			Toast.makeText(getActivity(), getText(R.string.strUploadingError),	Toast.LENGTH_LONG).show();
		}

	}
}
