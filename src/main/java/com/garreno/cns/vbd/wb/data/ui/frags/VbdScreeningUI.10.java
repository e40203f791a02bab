package com.garreno.cns.vbd.wb.data.ui.frags;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationListener;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.util.AppContext;
import com.garreno.cns.vbd.wb.data.ui.util.ScalingUtilities;

/**
 * Dialog that lists screening defects for child 2. Each defect row has an image, a label, a
 * checkbox, a camera icon and an Add/Undo button.
 */
public class VbdScreeningUI extends DialogFragment implements LocationListener{

	private LinearLayout llMainLayout, llMainLayout2;
	private LinearLayout.LayoutParams paramsLLChkbxOther, paramTxtWhenOther, paramsLLChkbxOther2, paramTxtWhenOther2;
	private LinearLayout.LayoutParams paramSbDef2,paramDefType2,paramRlInner2,paramImgContent2,paramTxtContent2,paramChbContent2,paramImgCamContent2,paramBtnAddVBD2;

	private Context context;

	/**
	 * Number of defects currently selected. It is compared with strMaxch2_Def_Photo and set back
	 * to 0 when no saved selections exist.
	 */
	private int intSelectCh2DefectCount = 1;
	
	private String strMaxch2_Def_Photo; 
	/**
	 * Each row holds the defect tag in [0] and the label in [1]. Index [2] (defect type) is read
	 * only when BODY_PART is "012".
	 */
	private String[][] MainTxtVwNameData = null;

	
	/**
	 * Rebuilds every defect row for the given child and re-ticks rows that already have a saved
	 * photo. Any exception ends the build, and rows added so far stay on screen.
	 */
	private void setViewsInMainllTxtVw2(final String child_code)
	{
		System.out.println("setViewsInMainllTxtVw2.....");

		// Clears old rows so a rebuild does not show each defect twice.
		llMainLayout2.removeAllViews(); 
		
		try	
		{	
			String[][] checkBoxDataFromTempDB = getCheckBoxDataFromTempDB(child_code);

			for(int i=0;i<MainTxtVwNameData.length;i++)
			{
				final LinearLayout llInner = new LinearLayout(getActivity());
				// paramRlInner2 is one shared object, so these margins and the width/height below
				// apply to every row.
				paramRlInner2.setMargins(0, 10, 0, 0);
				llInner.setOrientation(LinearLayout.HORIZONTAL);
				llInner.setLayoutParams(paramRlInner2);    //set position of inner LL's layout inside Parent LL(llMainLayout2)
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
				// getIdentifier returns 0 for a missing name, which leaves the view without a
				// drawable, so the placeholder below is used.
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
						
						// The placeholder is a background, not a drawable, so tapping a defect
						// with no image does nothing.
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
							// Example: with a limit of "3" and the count at 0, three boxes can be
							// ticked before the fourth is refused and unticked.
							if(intSelectCh2DefectCount < Integer.parseInt(strMaxch2_Def_Photo))
							{
								intSelectCh2DefectCount += 1;
								// "Other" adds a free-text row at the end of llMainLayout2, below
								// all defect rows.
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
						else   //Checkbox is not Selected
						{
							if(title.equalsIgnoreCase("Other"))    //Other WhenChecked Removed
							{
								llMainLayout2.removeView(llCBOther);
							}
							// Unticking frees one slot even if no photo was taken.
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
				// An empty tag means no photo has been captured for this row.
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
									// An "Other" photo cannot be taken without a description,
									// because the description becomes part of the record key.
									if(txt_when_other.getText().toString().equalsIgnoreCase(""))
									{
										Toast.makeText(getActivity(),"Please enter Other Defect Description!",Toast.LENGTH_LONG).show();
									}
									else
									{
										// Key format is tag + "$" + text. Example: tag "A" and
										// text "swelling" give "A$swelling". The restore loop
										// below splits on this "$".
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
								intSelectCh2DefectCount -= 1;
								imgCam.setBackgroundResource(R.drawable.camera_icon);
								imgCam.setTag("");  
								imgCam.setImageBitmap(null);  //Set Null Bitmap for Camera Icon
                                cbVw.setChecked(false);

								if(txtVw.getText().toString().equalsIgnoreCase("Other"))
								{
									// The key is rebuilt from the current text, so it matches the
									// saved record only if the text is unchanged since capture.
									String strView_G_ID1 = txt_when_other.getTag().toString()+"$"+txt_when_other.getText().toString();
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

				// Re-ticks this row if the temp store holds a record for its tag. Column [0] is
				// the key and [1] is the Base64 photo.
				if(checkBoxDataFromTempDB.length > 0)     //To Show checked Icon to recently selected defect after clicking on Add Button & Edit Also
				{
					for(int j=0; j<checkBoxDataFromTempDB.length; j++)
					{
						String checkBoxDataTag = "";
						if(checkBoxDataFromTempDB[j][0].contains("$"))
						{    
							String strother = checkBoxDataFromTempDB[j][0].substring(checkBoxDataFromTempDB[j][0].indexOf("$")+1, checkBoxDataFromTempDB[j][0].length());       //From Entire String Get another String Start from $ Onwards
							checkBoxDataTag = checkBoxDataFromTempDB[j][0].substring(0, checkBoxDataFromTempDB[j][0].lastIndexOf("$"));         //From Entire String Get another String till $ Character Excluded
							
							if(cbVw.getTag().toString().equalsIgnoreCase(checkBoxDataTag))
							{
								// Setting other Values in EditText
								txt_when_other.setText(strother);

								paramsLLChkbxOther.setMargins(0, 10, 0, 10);           // left,top,right,bottom
								llCBOther.setOrientation(LinearLayout.HORIZONTAL);
								llCBOther.setWeightSum(2f);
								llCBOther.setLayoutParams(paramsLLChkbxOther);
								llMainLayout.addView(llCBOther);
								
								txt_when_other.setLayoutParams(paramTxtWhenOther);
								txt_when_other.setGravity(Gravity.CENTER_VERTICAL);
								paramTxtWhenOther.gravity = Gravity.CENTER;
								paramTxtWhenOther.setMargins(10, 10, 10, 10);         // left,top,right,bottom
								paramTxtWhenOther.weight =  2f;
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

						// Plain keys are compared whole, and "Other" keys by their tag part.
						// Matching ignores case.
						if(checkBoxDataTag.equalsIgnoreCase(cbVw.getTag().toString()))
						{
							cbVw.setChecked(true);    //Just Getting Check between G_ids From Local Storage 
							byte imgBase64[] = Base64.decode(checkBoxDataFromTempDB[j][1], Base64.DEFAULT);
							Bitmap imgBitmap = BitmapFactory.decodeByteArray(imgBase64, 0, imgBase64.length);
							// Restored photos are scaled to fit 100x100 for the camera slot.
							imgCam.setImageBitmap(ScalingUtilities.createScaledBitmap(imgBitmap, 100, 100, ScalingUtilities.ScalingLogic.FIT));
							btnAddVBD.setText("Undo");
							// Only the first matching record is used for a row.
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
					// No saved selections for this child means nothing is counted as selected.
					intSelectCh2DefectCount = 0;
				}
				
				// Only for this body-part code, a defect-type line is added beneath the row.
				if(AppContext.BODY_PART.equalsIgnoreCase("012"))   //Show the defect type below the row
				{
					// Inner LL Start------------------------------------------
					final LinearLayout llInner2 = new LinearLayout(getActivity());
					paramSbDef2.setMargins(10,0, 0, 0);
					llInner2.setOrientation(LinearLayout.HORIZONTAL);
					llInner2.setLayoutParams(paramSbDef2);
					llInner2.setWeightSum(1f);
					llMainLayout.addView(llInner2);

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
}
