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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.util.AppContext;
import com.garreno.cns.vbd.wb.data.ui.util.ScalingUtilities;

public class VbdScreeningUI extends DialogFragment implements LocationListener {

    private Context context;

    private String[][] MainTxtVwNameData = null;

    private LinearLayout llMainLayout3;

    private LinearLayout.LayoutParams paramImgContent3;
    private LinearLayout.LayoutParams paramTxtContent3;
    private LinearLayout.LayoutParams paramChbContent3;
    private LinearLayout.LayoutParams paramImgCamContent3;
    private LinearLayout.LayoutParams paramBtnAddVBD3;
    private LinearLayout.LayoutParams paramRlInner3;
    private LinearLayout.LayoutParams paramTxtWhenOther;
    private LinearLayout.LayoutParams paramTxtWhenOther3;
    private LinearLayout.LayoutParams paramSbDef3;
    private LinearLayout.LayoutParams paramDefType3;
    private LinearLayout.LayoutParams paramsLLChkbxOther;
    private LinearLayout.LayoutParams paramsLLChkbxOther3;
    private int intSelectCh3DefectCount = 1;
    private String strMaxch3_Def_Photo;
    private LinearLayout llMainLayout;

    /**
     * Rebuilds one row per MainTxtVwNameData entry for child_code and restores any selections
     * already saved in the temp DB. MainTxtVwNameData must be set first: [i][0] is the defect
     * code, [i][1] the label and [i][2] the schedule text.
     */
    private void setViewsInMainllTxtVw3(final String child_code) {

        llMainLayout3.removeAllViews();

        try {

            String[][] checkBoxDataFromTempDB = getCheckBoxDataFromTempDB(child_code);

            for (int i = 0; i < MainTxtVwNameData.length; i++) {
                final LinearLayout llInner3 = new LinearLayout(getActivity());
                // These LayoutParams objects are shared by every row, so a margin or weight
                // changed here applies to all views holding the same object. Values set after
                // setLayoutParams still take effect for that reason.
                paramRlInner3.setMargins(0, 10, 0, 0);
                llInner3.setOrientation(LinearLayout.HORIZONTAL);
                llInner3.setLayoutParams(paramRlInner3);
                // The weights add up to this sum: image 0.5 + text 4.0 + checkbox 1 + camera 0.5 +
                // button 0.5 = 6.5.
                llInner3.setWeightSum(6.5f);
                llInner3.setPadding(0, 5, 0, 5);
                llInner3.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                llInner3.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                llMainLayout3.addView(llInner3);

                //To add Image
                final ImageView imgVw = new ImageView(getActivity());
                imgVw.setLayoutParams(paramImgContent3);
                // Sizes here are raw pixels, not dp.
                imgVw.getLayoutParams().height = 120;
                imgVw.getLayoutParams().width = 70;
                paramImgContent3.setMargins(5, 0, 0, 0);
                imgVw.setTag(MainTxtVwNameData[i][0]);
                // getIdentifier returns 0 when no drawable named "img_<code>" exists, which leaves
                // the view without a drawable. The placeholder background is then used, and a
                // click does not open a preview.
                String imgName = "img_" + imgVw.getTag().toString();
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
                        // Display size in pixels is passed to loadPhoto.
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

                // Created for every row even if never shown. Both listeners capture this same
                // instance, so add and remove act on one view.
                final LinearLayout llCBOther = new LinearLayout(getActivity());

                //Open Camera to Capture Photo
                final ImageView imgCam = new ImageView(getActivity());
                imgCam.setLayoutParams(paramImgCamContent3);
                imgCam.getLayoutParams().height = 120;
                imgCam.getLayoutParams().width = 70;
                paramImgCamContent3.setMargins(5, 3, 5, 0);
                // The tag is reset to empty again on Undo.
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

                // Created before the listeners so that check, restore and Undo all share one text
                // box.
                final EditText txt_when_other = new EditText(getActivity());
                cbVw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final String strTagCB = cbVw.getTag().toString();
                        String textValue = txtVw.getText().toString();

                        if (cbVw.isChecked()) {

                            //For Child 3...
                            if (intSelectCh3DefectCount < Integer.parseInt(strMaxch3_Def_Photo)) {
                                intSelectCh3DefectCount = intSelectCh3DefectCount + 1;

                                // A label matching "Other" in any case adds a free-text row,
                                // tagged with the defect code, under the defect list.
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
                                // The click has already toggled the box on, so it is reverted here
                                // when the limit is reached.
                                cbVw.setChecked(false);
                            }


                        } else {

                            if (textValue.equalsIgnoreCase("Other")) {
                                // Removing a view that is not attached does nothing, so this is
                                // harmless if the Other row was never added.
                                llMainLayout3.removeView(llCBOther);
                            }

                            // Every uncheck lowers the count, including a box checked from a saved
                            // record, which never raised it.
                            intSelectCh3DefectCount = intSelectCh3DefectCount - 1;
                        }
                    }
                });
                
                if (checkBoxDataFromTempDB.length>0){
                for (int jk = 0; jk < checkBoxDataFromTempDB.length; jk++) {
                    String defectCode = checkBoxDataFromTempDB[jk][0];
                    // Saved "Other" entries are stored as "code$description". For example,
                    // "D7$rusted" gives the description "rusted" and the code "D7". The text comes
                    // after the first '$' and the code before the last, so only a single '$'
                    // splits cleanly.
                    if (defectCode.contains("$")) {
                        String otherDefDesc = defectCode.substring(defectCode.indexOf("$") + 1, checkBoxDataFromTempDB[jk][0].length());
                            defectCode = defectCode.substring(0, defectCode.lastIndexOf("$"));
                        if (cbVw.getTag().toString().equalsIgnoreCase(defectCode)) {
                            txt_when_other.setText(otherDefDesc);
                            paramsLLChkbxOther.setMargins(0, 10, 0, 10);
                            llCBOther.setOrientation(LinearLayout.HORIZONTAL);
                            llCBOther.setWeightSum(2.0f);
                            llCBOther.setLayoutParams(paramsLLChkbxOther);
                            llMainLayout.addView(llCBOther);

                            txt_when_other.setLayoutParams(paramTxtWhenOther);
                            txt_when_other.setGravity(Gravity.CENTER_VERTICAL);
                            paramTxtWhenOther.gravity = Gravity.CENTER;
                            paramTxtWhenOther.setMargins(10, 10, 10, 10);
                            paramTxtWhenOther.weight = 2.0f;

                            txt_when_other.setTextColor(Color.parseColor("#000000"));
                            txt_when_other.setBackgroundResource(R.drawable.edittxtbox_design);
                            txt_when_other.setEnabled(true);
                            txt_when_other.setTag(cbVw.getTag().toString());
                            txt_when_other.setSingleLine(true);
                            txt_when_other.setHint("Other");
                            llCBOther.addView(txt_when_other);
                        }
                    }
                    // Calling setChecked from code does not fire the click listener, so restoring
                    // a saved record leaves intSelectCh3DefectCount unchanged. Only the first
                    // matching record is used.
                    if (defectCode.equalsIgnoreCase(cbVw.getTag().toString())) {
                        cbVw.setChecked(true);
                        byte[] decodedString = Base64.decode(checkBoxDataFromTempDB[jk][1], Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        Bitmap resizedBitmap = ScalingUtilities.createScaledBitmap(decodedByte, 100, 100, ScalingUtilities.ScalingLogic.FIT);

                        imgCam.setImageBitmap(resizedBitmap);
                        btnAddVBD.setText("Undo");

                        break;
                    } else {
                        System.out.println("else : " + jk);
                    }
                }
                }else
                    intSelectCh3DefectCount =0;
                btnAddVBD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!cbVw.isChecked()) {

                            Toast.makeText(getActivity(), "Please select Defect and Capture Image!", Toast.LENGTH_LONG).show();

                        } else {

                            // The button text holds the row state: "Add" starts a capture, and any
                            // other text (set to "Undo") removes the saved record.
                            if (btnAddVBD.getText().toString().equalsIgnoreCase("Add")) {
                                if (txtVw.getText().toString().equalsIgnoreCase("Other")) {
                                    if (txt_when_other.getText().toString().equalsIgnoreCase("")) {
                                        Toast.makeText(getActivity(), "Please enter Other Defect Description!", Toast.LENGTH_LONG).show();
                                    } else {
                                        // Builds the same "code$description" key that the restore
                                        // loop parses. Undo deletes by this key using the current
                                        // text, so editing the text after capture changes the key.
                                        String otherDefDescTag = txt_when_other.getTag().toString() + "$" + txt_when_other.getText().toString();
                                        openCameraToCapDefImg(child_code, otherDefDescTag, imgCam, btnAddVBD);
                                    }

                                } else {
                                    openCameraToCapDefImg(child_code, imgVw.getTag().toString(), imgCam, btnAddVBD);
                                }
                            } else {
                                // Unchecking from code here does not trigger the checkbox
                                // listener, so the count is decremented only once.
                                intSelectCh3DefectCount = intSelectCh3DefectCount - 1;

                                imgCam.setBackgroundResource(R.drawable.camera_icon);
                                imgCam.setTag("");
                                imgCam.setImageBitmap(null);

                                cbVw.setChecked(false);

                                if (txtVw.getText().toString().equalsIgnoreCase("Other")) {
                                    String otherDefDescTag = txt_when_other.getTag().toString() + "$" + txt_when_other.getText().toString();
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

                // The schedule-type label is added only for body part "012", and it reads [i][2].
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
                    // Explicit sp unit. setTextSize(14) above also uses sp by default.
                    txtDefType3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

                    llScheduleDef3.addView(txtDefType3);

                }
            }
        } catch (Exception e) {
            // Any exception stops the loop. Rows added before it stay on screen.
            System.out.println("Handled Exception");
        }
    }
}
