/*
 * Runs a first-launch user registration screen inside a host activity that implements
 * HomeInterface. When the view is created it opens the local database, fills the designation and
 * district spinners from whatever is already stored, and starts a chained sync: the designation
 * list is fetched and stored first, and only on its success is the district/institution list
 * fetched, stored and used to refill the spinners. Choosing a district fills the institute-type
 * spinner, and choosing a type fills the delivery-centre spinner, each listener recording the
 * chosen code and name in shared fields. Proceed checks automatic time, validates the form, posts
 * the registration, and on "done" saves the details to preferences and asks the host to switch to
 * the screening fragment.
 */
package com.garreno.cns.vbd.wb.data.ui.frags;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gcm.GCMRegistrar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.datamanager.LocalDataManager;
import com.garreno.cns.vbd.wb.data.ui.inter.HomeInterface;
import com.garreno.cns.vbd.wb.data.ui.util.AppContext;
import com.garreno.cns.vbd.wb.data.ui.util.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

public class RegistrationUI extends Fragment {

	/**
	 * Set in onAttach and used for dialogs, adapters and the database helper, so the fragment must
	 * be attached before any of these run.
	 */
	private Context context;
	private HomeInterface inter;
	private Spinner spnDesg, spnDist, spnPubDlvCntr;
	private EditText edtDesg, edtUsrName, edtUsrMobNo, edtUsrEmail, edtUsrPass;
	/**
	 * Current selections and form values shared between the spinner listeners, validateDetails,
	 * registerUser and setFirsLaunchFlag; a spinner listener overwrites its code/name pair each
	 * time its selection changes.
	 */
	private String str_desgn_code = null, str_desgn_name = null, str_dt_code = null, str_dt_name = null, str_hsp_code = null,
			str_hsp_name = null, str_name=null, str_num=null, str_pwd=null;
	/**
	 * Progress dialog for the registration request, separate from pdialog so the sync and
	 * registration spinners are dismissed independently.
	 */
	private android.app.ProgressDialog dialog = null;
	private CheckBox chkPass;
	private Menu menu = null;
	private TextView txtInstTyp,txtPubDlvCntr;
	private Spinner spnInstTyp;
	private LocalDataManager dataManager;
	/**
	 * Progress dialog shown by synDesignation and kept open across the chained synDistrict call;
	 * whichever step ends the chain (success, error text or network failure) dismisses it.
	 */
	private ProgressDialog pdialog=null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		// The cast throws ClassCastException at attach time if the host activity does not
		// implement HomeInterface, which every later inter call relies on.
		inter = (HomeInterface) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_registration_ui,
				container, false);
		return root;
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.blank_menu, menu);
		this.menu = menu;
		menu.findItem(R.id.uploadStatus).setVisible(false);
		getActivity().invalidateOptionsMenu();
		setHasOptionsMenu(false);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The drawer is turned off so the user cannot leave the screen before registering.
		inter.setDrawerEnabled(false);
		inter.getHeaderTextView().setText("User Registration");
		try {
			dataManager=new LocalDataManager(context);
			dataManager.createDataBase();
		}
		catch (IOException ioe) {
			// An IOException while creating the database is turned into an Error, ending the app
			// rather than continuing without local tables.
			throw new Error("Unable to create database");
		}
		dataManager.openDataBase();
		// The sync is asynchronous, so init below runs first and shows the previously stored
		// lists; the sync callbacks refill the same spinners when new data arrives.
		synDesignation();
		init();
	}

	/**
	 * Posts data=getdata to the designation endpoint. A body of "empty" or "syn_dist_error" (any
	 * case) ends the chain with an alert; any other body is parsed and stored, then synDistrict is
	 * started, so the two requests never run in parallel.
	 */
	private void synDesignation() {
		pdialog = new ProgressDialog(context);
		pdialog.setCanceledOnTouchOutside(false);
		// Cancelable by back key but not by an outside touch, so the user can still leave a
		// stalled sync.
		pdialog.setCancelable(true);
		pdialog.setMessage("Please wait....");
		pdialog.show();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("data", "getdata");
		final String SynUrl = AppContext.REGISTRY_URL + "mobile.syn.desig";
		System.out.println("SynUrl = " + SynUrl);
		client.post(getActivity(), SynUrl, params,new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,byte[] arg2) {
						String strResponce = new String(arg2);
						System.out.println("synDesignation=>>>"+strResponce);
						if (strResponce.equalsIgnoreCase("empty")) {
							System.out.println("SYNERROR = "+ "SQL procedure result is null!!!");
							pdialog.dismiss();
							alert("Error Data Synchronize");
						} else if (strResponce.equalsIgnoreCase("syn_dist_error")) {
							System.out.println("SYNERROR = "+ "Response error!!!");
							pdialog.dismiss();
							alert("Error Data Synchronize");
						} else {
							strResponce = strResponce.substring(0, strResponce.length());
							// convertStToJson catches its own JSONException, so a body that is not
							// a JSON array leaves the designation table unchanged and the chain
							// still moves on to the district request.
							convertStToJson(strResponce,"DESIG");
							synDistrict();

						}
					}
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						try {
							pdialog.dismiss();
							alert("Error To FetchData.\nPlease Check your Internet Connection!!");
						} 
						catch (Exception e) {e.printStackTrace();}
					}
				});
	}

	/**
	 * Second step of the sync, called only from synDesignation's success path. Its success path
	 * stores the institution rows, closes the shared pdialog and rebuilds both spinners from the
	 * refreshed tables, replacing the adapters and listeners set in init.
	 */
	private void synDistrict() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("data", "getdata");
		final String SynUrl = AppContext.REGISTRY_URL + "mobile.syn.district";
		System.out.println("SynUrl = " + SynUrl);
		client.post(getActivity(), SynUrl, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] arg2) {
						String strResponce = new String(arg2);
						System.out.println("synDistrict = >>>>>"+ strResponce);
						if (strResponce.equalsIgnoreCase("empty")) {
							System.out.println("SYNERROR = "+ "SQL procedure result is null!!!");
							pdialog.dismiss();
							alert("Error Data Synchronize");
						} else if (strResponce.equalsIgnoreCase("syn_dist_error")) {
							System.out.println("SYNERROR = "+ "Response error!!!");
							pdialog.dismiss();
							alert("Error Data Synchronize");
						} else {
							strResponce = strResponce.substring(0, strResponce.length());
							convertStToJson(strResponce,"DIST");
							pdialog.dismiss();
							String strDesgnInfo[][]=dataManager.selectDesgn();
							for(int i=0;i<strDesgnInfo.length;i++){
								System.out.println("temData="+strDesgnInfo[i][0]);
							}
							// Rebuilding the adapters resets the spinners to their first item, so
							// any choice made while the sync was running is discarded.
							addDataToDesgnSpn(strDesgnInfo);
							String strDtInfo[][]=dataManager.selectRegDt();
							addDataToDtSpn(strDtInfo);

						}

					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						try {
							pdialog.dismiss();
							alert("Error To FetchData.\nPlease Check your Internet Connection!!");
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

	} 

	/**
	 * Parses a JSON array of arrays into rows of strings, e.g. [["Doctor","1"],["Nurse","2"]]
	 * becomes {"Doctor","1"} and {"Nurse","2"}. A strFunName of "DESIG" routes the rows to the
	 * designation table; any other value goes to the institution table. A parse error is printed
	 * and nothing is stored.
	 */
	private void convertStToJson(String dataString,String strFunName) {  
	    try {
	      JSONArray dataJA = new JSONArray(dataString);
	      List<String[]> resultList = new ArrayList<String[]>();
	      for (int idx = 0; idx < dataJA.length(); idx++) {
	    	  JSONArray colJA = dataJA.getJSONArray(idx);
	    	  String[] temp=new String[colJA.length()];
	        for (int jdx = 0; jdx < colJA.length(); jdx++) {
	        	temp[jdx]=colJA.getString(jdx);
	        }
	        resultList.add(temp);
	      }
	      if(strFunName.equalsIgnoreCase("DESIG"))
	    	  updateDesignationtData(resultList);
	      else
	      {
	    	  System.out.println("Call===> updateDistrictData");
	    	  updateDistrictData(resultList);
	      }
	    } catch (JSONException err) {
	      err.printStackTrace();
	    }  
	}
		
	/**
	 * Clears the designation table and, only if the clear reports success, inserts each row as
	 * (column 0, column 1) trimmed; every row must have at least two columns or the insert loop
	 * throws.
	 */
	private void updateDesignationtData(List<String[]> resultList){
		System.out.println("AAAAAAAAAAA = "+dataManager.deleteDataMst_desgn());
		if(dataManager.deleteDataMst_desgn()){
			for(int i=0;i<resultList.size();i++){
				dataManager.insertDataMst_desgn(resultList.get(i)[0].trim(),resultList.get(i)[1].trim());
			}
			
		}
		
	}
	
	/**
	 * Same replace-all pattern for the institution table, inserting five trimmed columns per row;
	 * a row shorter than five columns throws ArrayIndexOutOfBoundsException partway through,
	 * leaving the table partly filled.
	 */
	private void updateDistrictData(List<String[]> resultList){
		if(dataManager.deleteDataMst_hlth_inst()){
			for(int i=0;i<resultList.size();i++){
				dataManager.insertDataMst_hlth_inst(resultList.get(i)[0].trim(),resultList.get(i)[1].trim(),resultList.get(i)[2].trim(),resultList.get(i)[3].trim(),resultList.get(i)[4].trim());
			}
		}
	}
	
	/**
	 * Looks up the views and fills the first two spinners from local data; getView() is non-null
	 * here only because this runs from onViewCreated.
	 */
	private void init() {
		spnDesg = (Spinner) getView().findViewById(R.id.spnDesg);
		edtDesg = (EditText) getView().findViewById(R.id.edtDesg);
		spnDist = (Spinner) getView().findViewById(R.id.spnDist);
		txtInstTyp = (TextView) getView().findViewById(R.id.txtInstTyp);
		spnInstTyp = (Spinner) getView().findViewById(R.id.spnInstTyp);
		
		txtPubDlvCntr=(TextView) getView().findViewById(R.id.txtPubDlvCntr);
		spnPubDlvCntr = (Spinner) getView().findViewById(R.id.spnPubDlvCntr);
		spnPubDlvCntr = (Spinner) getView().findViewById(R.id.spnPubDlvCntr);
		edtUsrName = (EditText) getView().findViewById(R.id.edtUsrName);
		edtUsrMobNo = (EditText) getView().findViewById(R.id.edtUsrMobNo);
		edtUsrEmail = (EditText) getView().findViewById(R.id.edtUsrEmail);
		edtUsrPass = (EditText) getView().findViewById(R.id.edtUsrPass);
		chkPass = (CheckBox) getView().findViewById(R.id.chkPass);
		String strDesgnInfo[][]=dataManager.selectDesgn();
		addDataToDesgnSpn(strDesgnInfo);
		String strDtInfo[][]=dataManager.selectRegDt();
		addDataToDtSpn(strDtInfo);

		// Checked shows the password as plain text; unchecked restores the masked dots.
		chkPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					edtUsrPass.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
				} else {
					edtUsrPass.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
				}
			}
		});

		getView().findViewById(R.id.btnProceed).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// When automatic time is off, checkAutoDateTime shows its dialog and
						// returns false, so nothing is validated; the user must press Proceed
						// again after changing the setting.
						if (checkAutoDateTime()) {
							validateDetails();
						}
					}
				});
	}

	/**
	 * Each row of strDesgnInfo is (name, code); only names are shown, and the listener maps the
	 * chosen name back to its code. Position 0 is treated by validateDetails as "no choice", so
	 * the stored list is expected to start with a placeholder row.
	 */
	private void addDataToDesgnSpn(final String strDesgnInfo [][]){
		String[] strDesgnName = new String[strDesgnInfo.length];
		for (int i = 0; i < strDesgnInfo.length; i++) {
			strDesgnName[i] = strDesgnInfo[i][0];
		}
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context,
				android.R.layout.simple_spinner_item, strDesgnName);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnDesg.setAdapter(adapter);
		spnDesg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				String str = spnDesg.getItemAtPosition(arg2).toString();
				
				// Names are matched without case and the loop does not stop at a match, so with
				// duplicate names the last matching row's code wins.
				for (int i = 0; i < strDesgnInfo.length; i++) {
					if (strDesgnInfo[i][0].equalsIgnoreCase(str)) {
						str_desgn_code = strDesgnInfo[i][1];
						str_desgn_name = strDesgnInfo[i][0];
					}
				}
				// Choosing "Other" reveals the free-text designation field; any other choice hides
				// and clears it, so a stale entry is never sent as desg_oth.
				if(spnDesg.getSelectedItem().toString().equalsIgnoreCase("Other"))
					edtDesg.setVisibility(View.VISIBLE);
				else
				{
					edtDesg.setVisibility(View.GONE);
					 edtDesg.setText("");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				}

			});
	}

	/**
	 * Rows are (name, code) as for designations. Picking the "Select" row hides and resets the
	 * institute-type and delivery-centre spinners; any other district reveals the institute-type
	 * spinner and reloads it for that district's code.
	 */
	private void addDataToDtSpn(final String strDtInfo [][]){
		String[] strDtName = new String[strDtInfo.length];
		for (int i = 0; i < strDtInfo.length; i++) {
			strDtName[i] = strDtInfo[i][0];
		}
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context,
				android.R.layout.simple_spinner_item, strDtName);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnDist.setAdapter(adapter);
		spnDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				String strDtNameSel = spnDist.getItemAtPosition(arg2).toString();
				for (int i = 0; i < strDtInfo.length; i++) {
					if (strDtInfo[i][0].equalsIgnoreCase(strDtNameSel)) {
						str_dt_code = strDtInfo[i][1];
						str_dt_name = strDtInfo[i][0];
					}
				}
				if(str_dt_name.equalsIgnoreCase("Select"))
				{
					txtInstTyp.setVisibility(View.GONE);
					spnInstTyp.setVisibility(View.GONE);
					// Resetting the hidden spinners to position 0 makes validateDetails reject
					// them until a new choice is made.
					spnInstTyp.setSelection(0);
					txtPubDlvCntr.setVisibility(View.GONE);
					spnPubDlvCntr.setVisibility(View.GONE);
					spnPubDlvCntr.setSelection(0);
				}
				else
				{
					txtInstTyp.setVisibility(View.VISIBLE);
					spnInstTyp.setVisibility(View.VISIBLE);
					addDataToInsTypeSpner(str_dt_code);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

			});

	}
	/**
	 * Loads institute-type names for the given district code and installs a listener that shows or
	 * hides the delivery-centre spinner. Any exception, such as a null array from the query, is
	 * printed and the spinner keeps its previous contents.
	 */
	private void addDataToInsTypeSpner(String strValue) {
		try {
			System.out.println("strValue = "+strValue);
			String strInsTypeName[] = dataManager.selectInsType(strValue);
			System.out.println("strInsTypeName = "+strInsTypeName);
			final Spinner spinner = (Spinner) getView().findViewById(R.id.spnInstTyp);
			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context,android.R.layout.simple_spinner_item, strInsTypeName);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					String str_ins_name = spinner.getItemAtPosition(arg2).toString();
					System.out.println("str_ins_name = "+str_ins_name);
					// Reads the selection from the spnInstTyp field, which init looked up with the
					// same view id as the local spinner, so both refer to the same widget.
					if(spnInstTyp.getSelectedItem().toString().equalsIgnoreCase("Select"))
					{
						txtPubDlvCntr.setVisibility(View.GONE);
						spnPubDlvCntr.setVisibility(View.GONE);
						spnPubDlvCntr.setSelection(0);
					}
					else
					{
						txtPubDlvCntr.setVisibility(View.VISIBLE);
						spnPubDlvCntr.setVisibility(View.VISIBLE);
						// Centres are queried by district code plus the type's display text, so
						// the type names stored locally must match those the query expects.
						String strHspInfo[][]=dataManager.selectHsp(str_dt_code,spnInstTyp.getSelectedItem().toString());
						addDataToHspSpn(strHspInfo);
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		}
		catch(Exception e)
		{
			System.out.println("ERROR : "+e.getMessage());
		}
	}

	/**
	 * Rows are (name, code) for delivery centres; the selection listener records both in
	 * str_hsp_name and str_hsp_code, which registerUser sends and setFirsLaunchFlag saves.
	 */
	private void addDataToHspSpn(final String strHspInfo [][]){
		System.out.println("addDataToHspSpn =  "+strHspInfo.length);
		String[] strHspName = new String[strHspInfo.length];
		for (int i = 0; i < strHspInfo.length; i++) {
			strHspName[i] = strHspInfo[i][0];
		}
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context,
				android.R.layout.simple_spinner_item, strHspName);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnPubDlvCntr.setAdapter(adapter);
		spnPubDlvCntr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				String str = spnPubDlvCntr.getItemAtPosition(arg2).toString();
				for (int i = 0; i < strHspInfo.length; i++) {
					System.out.println("XXXXXXXXXXxx = "+strHspInfo[i][0]+" : "+str);
					if (strHspInfo[i][0].equalsIgnoreCase(str)) {
						str_hsp_code = strHspInfo[i][1];
						str_hsp_name = strHspInfo[i][0];
					}
					System.out.println("addDataToHspSpn = "+str_hsp_code+" : "+str_hsp_name);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * Checks run in a fixed order and only the first failing one shows a toast, so the user fixes
	 * one field at a time. Position 0 in every spinner counts as unselected. The mobile number
	 * only needs at least 10 characters, e.g. "98765" fails and "9876543210" passes; its digits
	 * and the email are not checked here.
	 */
	private void validateDetails() {

		str_name = edtUsrName.getText().toString();
		str_num = edtUsrMobNo.getText().toString();
		str_pwd = edtUsrPass.getText().toString();
		boolean validate = false;
		if (spnDesg.getSelectedItemPosition() == 0) {
			Toast.makeText(getActivity(), "Please Select a Designation!",Toast.LENGTH_SHORT).show();
		}
		else if (spnDesg.getSelectedItem().toString().equalsIgnoreCase("Other") && edtDesg.getText().toString().equalsIgnoreCase("")) {
				Toast.makeText(getActivity(), "Please Enter a Designation for type Other!",Toast.LENGTH_SHORT).show();
		}
		else if (spnDist.getSelectedItemPosition() == 0) {
			Toast.makeText(getActivity(), "Please Select a Health District!",Toast.LENGTH_SHORT).show();
		} else if (spnInstTyp.getSelectedItemPosition() == 0) {
			Toast.makeText(getActivity(), "Please Select an Institute Type!",Toast.LENGTH_SHORT).show();
		} else if (spnPubDlvCntr.getSelectedItemPosition() == 0) {
			Toast.makeText(getActivity(), "Please Select a Public Delivery Centre!",Toast.LENGTH_SHORT).show();
		} else if (str_name.equalsIgnoreCase("")) {
			edtUsrName.requestFocus();
			Toast.makeText(getActivity(), "Please Enter a User Name!",Toast.LENGTH_SHORT).show();
		} else if (str_num.equalsIgnoreCase("")
				|| str_num.length() < 10) {
			edtUsrMobNo.requestFocus();
			Toast.makeText(getActivity(), "Please Enter Valid Phone Number",Toast.LENGTH_SHORT).show();
		} else if (str_pwd.equalsIgnoreCase("")) {
			edtUsrPass.requestFocus();
			Toast.makeText(getActivity(), "Please Enter the Security Password",Toast.LENGTH_SHORT).show();
		} else {
			validate = true;
		}

		if (validate) {
			registerUser();
		}
	}

	private void generateGCMId(final String name, final String num) {
		// GCM registration

		dialog = ProgressDialog.show(getContext(), "",
				"Registering your phone, Please wait few seconds...", true);

		if (AppContext.REG_ID.equals("")) {
			GCMRegistrar.register(getContext(), "YOUR_GCM_SENDER_ID");
			AppContext.REG_ID = GCMRegistrar.getRegistrationId(getContext());

			new AsyncTask<String, String, String>() {
				@Override
				protected String doInBackground(String... params) {
					try {
						Thread.sleep(20000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(String result) {
					if (AppContext.REG_ID.equals("")) {
						try {
							dialog.dismiss();
							AlertDialog alert = new AlertDialog.Builder(
									getContext()).create();
							alert.setTitle("Information");
							alert.setMessage("This is taking longer than usual,\nplease wait for some time");
							alert.setButton("Ok",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											dialog.cancel();
										}
									});
							alert.show();
						} catch (Exception e) {
						}
					} 
					else {
						dialog.dismiss();
						registerUser();
					}
				}
			}.execute();
		} else {
			dialog.dismiss();
			registerUser();
		}

	}

	/**
	 * Posts the collected form to the registration endpoint, showing a progress dialog until a
	 * reply arrives. Only a body equal to "done" (any case) continues to getTaskSelected;
	 * "wrong_password" gets its own message, and "error", any other body or a network failure show
	 * the generic registration error.
	 */
	private void registerUser() {
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage("Please Wait");
		dialog.show();
		
        String imeiNo;
	        try{
	            // If reading the device id throws, the id is built from a fixed prefix and the
	            // entered mobile number instead, so the request still carries an imei value.
	            final TelephonyManager tm = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
	            imeiNo = tm.getDeviceId();
	        }
	        catch (Exception e) {
	        	System.out.println("IMEI ERROR = "+e.getMessage());
	        	imeiNo="11111"+str_num;
	        }
		
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("desg", str_desgn_code);
		// The free-text designation has backslashes removed by checkDataOpposite before
		// Utility.checkVal; it is empty unless "Other" was chosen, because the selection listener
		// clears the field.
		params.put("desg_oth", Utility.checkVal(checkDataOpposite(checkData(edtDesg.getText().toString()))));
		params.put("st_code", AppContext.ST_CODE);
		params.put("dt_code", str_dt_code);
		params.put("dt_name", str_dt_name);
		// The institute type is sent as its display text, since that spinner keeps no separate
		// code.
		params.put("inst_type", spnInstTyp.getSelectedItem().toString());
		params.put("hl_code", str_hsp_code);
		params.put("hl_name", str_hsp_name);
		params.put("user_nm", str_name);
		params.put("ph_no", str_num);
		params.put("email",Utility.checkVal(edtUsrEmail.getText().toString()));
		params.put("pwd", str_pwd);
		params.put("imei", imeiNo);
		params.put("reg_id", "N/A");
		final String regUrl = AppContext.REGISTRY_URL + "mobile/mobile.Reg";
		System.out.println("Reg: "+regUrl);
		client.post(getActivity(), regUrl, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] arg2) {
						String strResponce = new String(arg2);
						System.out.println("User Reg - >>>>>>>>>>>>>>>>>>>>"+strResponce);
						if (strResponce.equalsIgnoreCase("error")) {
							try {
								dialog.dismiss();
								AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
								alert.setTitle("Error");
								alert.setMessage("Error while registration. Please try again later.");
								alert.setButton("OK",new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface arg0,int arg1) {
														arg0.cancel();
													}
												});
								alert.show();
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else if (strResponce.equalsIgnoreCase("wrong_password")) {
							try {
								dialog.dismiss();
								AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
								alert.setTitle("Error");
								alert.setMessage("Password doesn't match. Please try again later.");
								alert.setButton("OK",new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface arg0,int arg1) {
														arg0.cancel();
													}
												});
								alert.show();
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else if (strResponce.equalsIgnoreCase("done")) {
							dialog.dismiss();
							getTaskSelected();

						} else {
							try {
								dialog.dismiss();
								AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
								alert.setTitle("Error");
								alert.setMessage("Error while registration. Please try again later.");
								alert.setButton("OK",new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface arg0,int arg1) {
														arg0.cancel();
													}
												});
								alert.show();
							}
							
							catch (Exception e) {e.printStackTrace();}
						}

					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						try {
							dialog.dismiss();
							AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
							alert.setTitle("Error");
							alert.setMessage("Error while registration. Please try again later.");
							alert.setButton("OK",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0,int arg1) {
							arg0.cancel();
						}
					});
							alert.show();
						}
						catch (Exception e) {e.printStackTrace();}
					}
				});
	}

	/**
	 * Saves the registration to preferences before asking the host to remove this fragment and
	 * show the screening one, so the stored firstLaunch flag is already false when the next screen
	 * starts.
	 */
	private void getTaskSelected()
	{
		setFirsLaunchFlag();
		inter.addRegistrationFrag(false);
		inter.addScreeningFrag(true);
	}

	/**
	 * Writes firstLaunch=false together with the chosen codes, names and credentials to the
	 * private "Preferences" file; commit writes synchronously before the fragment switch.
	 */
	private void setFirsLaunchFlag() {
		SharedPreferences prefs = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("firstLaunch", false);
		edit.putString("desg_code", str_desgn_code);
		edit.putString("desg_name", str_desgn_name);
		edit.putString("desg_other", edtDesg.getText().toString());
		edit.putString("dt_code", str_dt_code);
		edit.putString("dt_name", str_dt_name);
		edit.putString("inst_type", spnInstTyp.getSelectedItem().toString());
		edit.putString("inst_code", str_hsp_code);
		edit.putString("inst_name", str_hsp_name);
		edit.putString("str_name", str_name);
		edit.putString("str_num", str_num);
		edit.putString("str_email", Utility.checkVal(edtUsrEmail.getText().toString()));
		edit.putString("str_pwd", str_pwd);
		edit.commit();
	}

	/**
	 * Reads the global automatic-time setting, treating a missing value as 0 (off). When off it
	 * shows a dialog whose Settings button opens the system date settings and returns false; when
	 * on it returns true with no dialog.
	 */
	private boolean checkAutoDateTime() {
		if (Settings.Global.getInt(getActivity().getContentResolver(),Settings.Global.AUTO_TIME, 0) == 0) {
			final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
			alert.setTitle("Error");
			alert.setMessage("Auto update of date and time needs to be enabled before proceeding. Please go to settings and enable the auto update of date and time.");
			alert.setButton("Settings",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS),0);
							arg0.cancel();
						}
					});
			alert.setButton2("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.cancel();
				}
			});
			alert.show();
			return false;
		}
		return true;
	}
	private String checkData(String str){
		// Removes every occurrence of the exact character sequence in the pattern; the input is
		// assumed non-null, as getText().toString() always returns a string.
		return str.replaceAll("//'", "");
	}
	
	private String checkDataOpposite(String str){
		// The Java literal is the regex \\, which matches one backslash, so every backslash is
		// removed, e.g. a\b becomes ab.
		return str.replaceAll("\\\\", "");
	}
	
	/**
	 * Shows a blocking sync-error dialog that cannot be closed by an outside touch. Its OK button
	 * and the back key both call inter.goBack(), so the user is sent away from registration rather
	 * than left on a form with no data.
	 */
	public void alert(String msg)
	{
		final Dialog global_dailog = new Dialog(context);
		global_dailog.setContentView(R.layout.alert);
		global_dailog.setCanceledOnTouchOutside(false);
		global_dailog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					global_dailog.dismiss();
					inter.goBack();
				}
				// Returning true for every key consumes all key events, so only the back key has
				// any effect while the dialog is open.
				return true;
			}
		});
		TextView txtTitle = (TextView) global_dailog.findViewById(R.id.textViewAlertTitle);
		TextView txtMsg = (TextView) global_dailog.findViewById(R.id.txtViewMsg);
		Button btn=(Button) global_dailog.findViewById(R.id.btnOk);
		txtTitle.setText("Warning !!");
		txtMsg.setText(msg);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				inter.goBack();				
			}
		});
		global_dailog.show();
	}
}
