package com.garreno.cns.vbd.wb.data.ui.frags;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.datamanager.UserDataHelper;
import com.garreno.cns.vbd.wb.data.ui.util.Utility;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Dialog form split into pages inside mainLay, switched with buttons p1 to p6. As a
 * LocationListener, it writes GPS coordinates into the latitude and longitude fields.
 */
public class VbdScreeningUI extends DialogFragment implements LocationListener {
	private LocationManager locationManager;

    private Context context;
	private Spinner spnNoBabies;
	private EditText edtDelDt;
	private EditText edtLmpDt;
	
	/**
	 * Index of the visible child of mainLay. Page buttons p1 to p6 set it to 0 to 5.
	 */
	private int count = 0;
	private String str_usr_num = null;


	private String str_def_child = "";
	
	private TextView latitudeField = null;
	private TextView longitudeField = null;
	private String dateImei = null;
	private String fileId = null;

	/**
	 * Returns the number of mst_defect_list rows for the given child code. The rows are also
	 * copied into a local array that is not returned.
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
	 * Returns the child's defect codes as one "~"-separated string, and also leaves that string in
	 * str_def_child.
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
				for (int i = 0; i < c.getColumnCount(); i++) {
					String str_mapping = Utility.checkVal(c.getString(i));
					str_def_child = str_def_child + str_mapping + "~";
				}
				// Each row's columns are joined with "~". The trailing separator is trimmed and
				// one "~" is re-added between rows, so rows "A" and "B" give "A~B" after the final
				// trim.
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
	 * Each returned row holds child_code, defect_cb_code and defect_cb_image, in that order. The
	 * result is null if the query throws before the array is allocated, and an empty array when
	 * the table has no rows.
	 */
	private String[][] getChildVBDImgData() {
		UserDataHelper dh = new UserDataHelper(getActivity());
		String[][] code_type = null;
		Cursor c = null;
		try {
			c = dh.getData("select child_code, defect_cb_code, defect_cb_image from mst_defect_list");
			// Sized from the cursor count, so the do/while fills every slot exactly once.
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

    private boolean checkDate(String dateSelected,String type){
    	Date selectedDate = null;
		boolean isValid = false;
    	try {
    		// Parsing the formatted current date drops the time of day, so the comparison is by
    		// calendar day. A date of today counts as valid. A future date returns false, and only
    		// the "lmp" and "del" types clear their field and show a message. An unparsable string
    		// also returns false.
    		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            selectedDate = sdf.parse(dateSelected);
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

    private void addListenerToPageBtn() {
    	// Captured once and reused by every page-button listener.
    	final LinearLayout btnLay = (LinearLayout) getView().findViewById(R.id.btnLay);
    	final LinearLayout page = (LinearLayout) getView().findViewById(R.id.page);
		getPageBtn(R.id.p1).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// p1 and p2 always hide btnLay, whatever the baby count.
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
				// Only p2 hides the soft keyboard before switching pages.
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
				// btnLay is shown on page index n only when the spinner text equals n - 1, for
				// example p4 (index 3) with "2". This is a plain string match, so the items must
				// read exactly "1" to "4".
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
     * Looked up on each call, so it reflects the current view. It needs getView to be non-null.
     */
    private LinearLayout getMainLay() {
		return (LinearLayout) getView().findViewById(R.id.mainLay);
    }

    private void addPage() {
		for (int i = 0; i < getMainLay().getChildCount(); i++) {
			getMainLay().getChildAt(i).setVisibility(View.GONE);
    	}
		// Assumes mainLay has at least count + 1 children. Every other child stays hidden, so only
		// one page is visible at a time.
		getMainLay().getChildAt(count).setVisibility(View.VISIBLE);
    }

	private Button getPageBtn(int id) {
		return (Button) getView().findViewById(id);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Coordinates are written only when a last-known GPS fix exists, but the values come from
		// the location passed in, not from that fix.
		Location locationA = locationManager.getLastKnownLocation("gps");
		if(locationA != null){
			String str_lat = String.valueOf(location.getLatitude());
    		// Truncated, not rounded, to 10 characters, and a minus sign counts toward them. For
    		// example, 22.572646123 becomes "22.5726461".
    		String final_lat = (str_lat.length() > 10 ? str_lat.substring(0, 10) : str_lat);
    		String str_lng = String.valueOf(location.getLongitude());
    		String final_lng = (str_lng.length() > 10 ? str_lng.substring(0, 10) : str_lng);
    		latitudeField.setText(final_lat);
    		longitudeField.setText(final_lng);
    	}
	}

	/**
	 * Returns false and shows the placeholder labels when there is no last-known GPS fix. It does
	 * not request a new fix.
	 */
	private boolean setLocation() {
		boolean valid = false;
		Location location = locationManager.getLastKnownLocation("gps");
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
	 * Offers the system location settings. Skip only dismisses the dialog.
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
	 * Tells the user the location is wrong. OK only dismisses the dialog.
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

	private String getFileName() {
		Calendar cal = Calendar.getInstance(); // creates calendar
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
		String IMEI = null;
		try {
			TelephonyManager mngr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = mngr.getDeviceId(); // Requires <uses-permission
										// android:name="android.permission.READ_PHONE_STATE"/>
		} catch (Exception e) {
			System.out.println("IMEI ERROR = " + e.getMessage());
			// Used only when getDeviceId throws, for example when the phone-state permission is
			// missing.
			IMEI = "11111" + str_usr_num;
		}
		// Both fields are built from the same Calendar instance, so they always hold the same
		// string: the device id, "_", and the time as yyyy-MM-dd_HH-mm-ss.
		fileId = IMEI + "_" + sdf.format(cal.getTime());
		dateImei = IMEI + "_" + sdf.format(cal.getTime()); // gets date
															// imei_date
		return dateImei;
	}

	// Checks AutoTime
	private boolean checkAutoDateTime() {
		boolean valid = true;
		ContentResolver cv = getActivity().getContentResolver();
		// An unset AUTO_TIME reads as 0 and is treated as disabled.
		if (Settings.Global.getInt(cv, Settings.Global.AUTO_TIME, 0) == 0) {
			valid = false;
		}
		// The dialog is non-blocking. The method returns false at once, and the user's choice in
		// the dialog does not change the result.
		if (!valid) {
			AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
			alertDialog.setTitle("Error");
			alertDialog.setMessage("Auto update of date and time needs to be enabled before proceeding. Please go to settings and enable the auto update of date and time.");
			alertDialog.setButton("Settings", new DialogInterface.OnClickListener() {
		    	@Override
		    	public void onClick(DialogInterface dialog, int which) {
		    		// The request code 0 identifies the return from the date settings screen.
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
	 * Ensures both storage directories exist. Each problem only shows a toast, and the method
	 * carries on without stopping.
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
			// mkdirs creates any missing parent directories. Its result is not checked, and the
			// canWrite test below reports the failure.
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
		// As a regex, "//'" matches only the three-character sequence of two slashes and a quote,
		// so a lone single quote is left in place.
		strVal = strVal.replaceAll("//'", "");
		return strVal;
	}

	private String checkDataOpposite(String strVal) {
		// The Java literal is the regex \\, which matches one backslash, so every backslash in the
		// value is removed.
		strVal = strVal.replaceAll("\\\\", "");
		return strVal;
	}

	/**
	 * Shows the image in a borderless full-size dialog with pinch zoom. Width and height are in
	 * pixels, and any exception is silently ignored, so nothing appears on failure.
	 */
	private void loadPhoto_2(ImageView imageView, int width, int height) {
		try {
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// A transparent background so that only the image is visible, with no dialog frame.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.custom_fullimage_dialoge,
					(ViewGroup) getView().findViewById(R.id.layout_root));
			ImageView image = (ImageView) layout.findViewById(R.id.fullimage);
			image.setImageDrawable(imageView.getDrawable());
			image.getLayoutParams().height = height;
			image.getLayoutParams().width = width;
			// Attaching PhotoViewAttacher to the image enables zoom and pan.
			PhotoViewAttacher mAttacher = new PhotoViewAttacher(image);
			image.requestLayout();
			dialog.setContentView(layout);
			dialog.show();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Shows the image in an AlertDialog with a Close button. The image height is fixed at 260
	 * pixels.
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
		// AlertDialog buttons exist only once the dialog is shown, so they are styled in the show
		// listener rather than before show().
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

}
