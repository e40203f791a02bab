/*
 * Shows a grid of screened children for the current user, refreshing it from the portal first and
 * falling back to the locally stored copy. Once the view exists, the stored user number and the
 * device id are posted to the ChildListPop endpoint while a progress dialog is shown. A JSON array
 * of rows replaces all rows of the child list table, and the table is then read back for display.
 * An "N/A" reply, a failed request or unparsable JSON instead shows the rows already stored. These
 * paths end in displayDataTable, which builds the grid and dismisses the progress dialog, so
 * getChildData must have created the dialog first.
 */
package com.garreno.cns.vbd.wb.data.ui.frags;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.datamanager.UserDataHelper;
import com.garreno.cns.vbd.wb.data.ui.inter.HomeInterface;
import com.garreno.cns.vbd.wb.data.ui.util.AppContext;
import com.garreno.cns.vbd.wb.data.ui.util.Riddhi;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

public class ChildListUI extends Fragment 
{
	private Context context;
	private HomeInterface inter;
	private TextView footer;
	private UserDataHelper helper = null;
	private String str_bk_code = "";
	/**
	 * Created in getChildData and dismissed by displayDataTable, which relies on it being
	 * non-null.
	 */
	private ProgressDialog dialog = null;
	private Menu menu = null;
	private TableLayout layoutable;
	
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		context = activity;
		inter = (HomeInterface)activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		return inflater.inflate(R.layout.fragment_child_list_ui, container, false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes, so fields such as the progress dialog
		// survive an activity restart.
		setRetainInstance(true);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		inter.getHeaderTextView().setText("List of Screened Children");
		addFormListener();
	}

	private void addFormListener()
	{
		footer = (TextView)getView().findViewById(R.id.footer);
		footer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				new Riddhi(context).openRiddhiManagementUrl();
			}
		});

		// str_num holds the user number; if it was never stored, an empty string is sent to the
		// server.
		SharedPreferences pref = getContext().getSharedPreferences("Preferences",Context.MODE_PRIVATE);		
		String usrNum = pref.getString("str_num", "");
		String deviceId="";
		// Reading the device id can throw, for example without the phone-state permission; then a
		// placeholder is built from the user number, so user number 42 gives 1111142.
		try
		{
			TelephonyManager telephonyManager = ((TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE));
			deviceId = telephonyManager.getDeviceId();
		}
		catch(Exception ex)
		{
			System.out.println("IMEI ERROR = "+ex.getMessage());
			deviceId = "11111"+usrNum;
		}
		// Sync starts as soon as the view is ready, so each new view sends a new request.
		getChildData(usrNum,deviceId);
	}

	private void getChildData(String usr_num, String imei)
	{
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage("Synchronizing Child Data. Please wait...");			
		dialog.show();
		
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("usr_num",usr_num);
		params.put("imei",imei);
		System.out.println("Child Data: " + AppContext.PORTAL_URL + "mobile/mobile.ChildListPop...."+usr_num);
		client.post(getActivity(), AppContext.PORTAL_URL + "mobile/mobile.ChildListPop", params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int responseCode, Header[] headers, byte[] responseBody) 
			{
				String jsonStr = new String(responseBody);
				Log.d("Child Response - ", jsonStr);
				// The server signals that there are no rows with the literal text N/A. The local
				// table is left untouched, and its earlier rows are shown after the alert is
				// closed.
				if(jsonStr.equalsIgnoreCase("N/A"))
				{
					try 
					{
						dialog.dismiss();
						AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
						alertDialog.setTitle("Information");
						alertDialog.setMessage("No Child data found. Please make sure that the provided information is correct.");
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, int which) 
							{
								dialog.cancel();
								String[][] childData = popChildData();
								displayDataTable(childData);
							}
						});									
						alertDialog.show();									
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}	
				}
				else
				{
					String jsonStrData = jsonStr.substring(0,jsonStr.length());
					// Any other body is treated as a JSON array of rows.
					getPlaceData(jsonStrData, UserDataHelper.TABLE_CHILD_LIST);
				}
			}

			@Override
			public void onFailure(int responseCode, Header[] headers, byte[] responseBody, Throwable error) 
			{
				// Network or HTTP errors leave the local table as it is, and the last synced rows
				// are shown once the alert is dismissed.
				try 
				{
					dialog.dismiss();
					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
					alertDialog.setTitle("Information");
					alertDialog.setMessage("Connection not available. Showing earlier synced data.");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							dialog.cancel();
							String [][] childData = popChildData();
							displayDataTable(childData);
						}
					});									
					alertDialog.show();									
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Parses a JSON array of rows into string arrays and stores them in the local table.
	 *
	 * @param jsonObject json array text
	 * @param tablename table to refill
	 */

	private void getPlaceData(String jsonObject, String tablename)
	{
		try
		{
			// Expected shape is an outer array of inner arrays, e.g. [["a","b","c","d"]]; each
			// inner value is read as a string, so numbers arrive as their text form.
			JSONArray jsonArray = new JSONArray(jsonObject);
			List<String[]> list = new ArrayList<>();
			for (int i = 0; i < jsonArray.length(); i++)
			{
				JSONArray jsonInnerArray = jsonArray.getJSONArray(i); //create inner json array from outer json array
				String[] arrays = new String[jsonInnerArray.length()]; //create a normal string array for saving items
				for (int j = 0; j < jsonInnerArray.length(); j++)
				{
					arrays[j] = jsonInnerArray.getString(j); //getting all items in inner array
				}
				list.add(arrays);
			}
			updateLocalDb(list, tablename);

		}
		catch (JSONException e)
		{
			// Malformed JSON skips the refresh and shows what is already stored locally.
			e.printStackTrace();
			displayDataTable(popChildData());
		}
	}


	private void updateLocalDb(List<String[]> list, String tablename)
	{
		UserDataHelper helper = new UserDataHelper(getActivity());
		// All existing rows are removed before the new ones are inserted, so the table mirrors the
		// latest reply; an empty array leaves it empty.
		helper.deleteData("delete from " + tablename);

		for(int i=0;i<list.size();i++)
		{
			ContentValues cv = new ContentValues();
			// Only the child list table has a column mapping. Values are trimmed and taken by
			// position, so each row must have at least four items.
			if(tablename.equalsIgnoreCase(UserDataHelper.TABLE_CHILD_LIST))
			{
				cv.put("child_code",list.get(i)[0].trim());
				cv.put("child_gender",list.get(i)[1].trim());
				cv.put("mother_name",list.get(i)[2].trim());
				cv.put("scrn_date",list.get(i)[3].trim());
			}
			helper.insertData(cv,tablename);
		}
		// The grid is rebuilt from the database rather than from the parsed list, so it shows
		// exactly what was stored.
		String [][] childData = popChildData();
		displayDataTable(childData);
	}

	private String[][] popChildData()
	{
		UserDataHelper helper = new UserDataHelper(getActivity());
		String [][] list = null;
		try
		{
			Cursor cursor = helper.getData("SELECT child_code, child_gender, mother_name, scrn_date FROM " + UserDataHelper.TABLE_CHILD_LIST);
			// Row 0 holds the column titles, so the array has one more row than the cursor. For
			// example, 3 stored children give a 4 by 4 array with data in rows 1 to 3.
			list = new String[cursor.getCount() + 1][4];
			list[0][0] = " Child Id ";
			list[0][1] = " Gender ";
			list[0][2] = " Mother's Name ";
			list[0][3] = " Screened On Date & Time ";
			if (cursor.moveToFirst())
			{
				int index = 1;
				do
				{
					list[index][0] = cursor.getString(0);
					list[index][1] = cursor.getString(1);
					list[index][2] = cursor.getString(2);
					list[index][3] = cursor.getString(3);
					index++;
				} while (cursor.moveToNext());
			}
			cursor.close();
			helper.close();
		}
		catch(Exception ex)
		{
			// If the query fails before the array is allocated, null is returned and
			// displayDataTable shows a no-data alert.
			ex.printStackTrace();
		}

		return list;
	}

	/**
	 * Displays data table.
	 */
	private void displayDataTable(String[][] m_rstQuery)
	{
		//code to create table; a reply that comes after the screen was left has no view to fill
		if (getView() == null)
		{
			// The dialog from getChildData is still showing and has to be closed even though
			// nothing is drawn.
			dialog.dismiss();
			return;
		}
		layoutable = (TableLayout)getView().findViewById(R.id.tabRegChldLst);
		// The first child is the header row from the layout; it is kept while every row from an
		// earlier call is removed, so repeated calls do not stack rows.
		TableRow header = (TableRow) layoutable.getChildAt(0);
		layoutable.removeAllViews();
		layoutable.addView(header);

		if (m_rstQuery == null)
		{
			AlertDialog alertDialog1 = new AlertDialog.Builder(getActivity()).create();
			alertDialog1.setCanceledOnTouchOutside(false);
			alertDialog1.setTitle("Information");
			alertDialog1.setMessage("No Data Found!!!");
			alertDialog1.setButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			alertDialog1.show();
		}
		else
		{
			// A first cell of N/A is taken as the no-data marker.
			if (m_rstQuery[0][0].equalsIgnoreCase("N/A")) 
			{
				AlertDialog alertDialog1 = new AlertDialog.Builder(
						getActivity()).create();
				alertDialog1.setCanceledOnTouchOutside(false);
				alertDialog1.setTitle("Information");
				alertDialog1.setMessage("No Data Found!!!");
				alertDialog1.setButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
				alertDialog1.show();
			} 
			else
			{
				// The column count comes from the first row, which popChildData fills with four
				// titles.
				int COLS = m_rstQuery[0].length;
				int ROWS = m_rstQuery.length;

				int TOTAL_CELLS = m_rstQuery.length * COLS;
				TableLayout.LayoutParams trp = new TableLayout.LayoutParams(
						TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
				int cellIncr = -1;
				int rowIncr = -1;
				TableRow.LayoutParams params = new TableRow.LayoutParams(
						0, TableRow.LayoutParams.MATCH_PARENT,
						1);
				params.setMargins(1, 1, 1, 1); // YOU can also define params as per your requirement
				ScrollView scrl_vw = new ScrollView(getActivity());
				HorizontalScrollView hsv = new HorizontalScrollView(
						getActivity());
				TableRow[] rws = new TableRow[ROWS];
				TextView[] c = new TextView[TOTAL_CELLS];
				for (int i = 0; i < m_rstQuery.length; i++) {
					rowIncr++;
					rws[rowIncr] = new TableRow(getActivity());
					for (int j = 0; j < m_rstQuery[i].length; j++) {
						// cellIncr runs across all rows, so for row i and column j it equals
						// i*COLS+j; row 2, column 1 of a 4-column grid is cell 9.
						cellIncr++;
						c[cellIncr] = new TextView(getActivity());
						c[cellIncr].setLayoutParams(params);
						c[cellIncr].setGravity(Gravity.CENTER);
						c[cellIncr].setWidth(180);
						c[cellIncr].setHeight(130);
						c[cellIncr].setPadding(2, 0, 2, 0);
						// Row 0 is styled as a heading. Data rows alternate: even indexes get
						// app_color200 and odd ones white, so the first data row (index 1) is
						// white.
						if (i == 0) {
							c[cellIncr].setBackgroundColor(Color.parseColor(getString(R.color.deep_blue)));
							c[cellIncr].setTextColor(Color.WHITE);
							c[cellIncr].setTextSize(16);
						} 
						else 
						{
							if (i % 2 == 0) {
								c[cellIncr].setBackgroundColor(Color.parseColor(getString(R.color.app_color200)));
								c[cellIncr].setTextColor(Color.parseColor(getString(R.color.black)));
								c[cellIncr].setTextSize(14);
							} 
							else 
							{
								c[cellIncr].setBackgroundColor(Color.WHITE);
								c[cellIncr].setTextColor(Color.parseColor(getString(R.color.black)));
								c[cellIncr].setTextSize(14);
							}
						}
						c[cellIncr].setText(m_rstQuery[i][j]);
						rws[rowIncr].addView(c[cellIncr]);
						TableRow row = rws[rowIncr];
						TextView[] tvCellVal = new TextView[m_rstQuery[i].length];
						for (int k = 0; k < row.getChildCount(); k++) 
						{
							TextView tv = (TextView) row.getChildAt(k);
							tvCellVal[k] = tv;
						}
					}
					layoutable.addView(rws[rowIncr]);
				}
			}
		}
		// Closing the dialog here ends the sync started in getChildData on each branch above.
		dialog.dismiss();
	}

}
