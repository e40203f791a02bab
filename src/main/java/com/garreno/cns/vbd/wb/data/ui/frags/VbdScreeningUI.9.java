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
import android.view.View.OnClickListener;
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

public class VbdScreeningUI extends DialogFragment implements LocationListener {

    String defect_cb_other = "";

    private String str = "";

    private String[][] MainTxtVwNameData = null;

    /**
     * This counts ticked defects against strMaxch1_Def_Photo. Ticking and Undo change it, and so
     * does a rebuild with nothing saved.
     */
    private int intSelectCh1DefectCount = 1;

    /**
     * This is parsed as an int on every tick, so it must hold a decimal number.
     */
    private String strMaxch1_Def_Photo;

    private LinearLayout.LayoutParams paramTxtContent, paramImgContent, paramImgCamContent,
            paramBtnAddVBD, paramRlInner, paramsLLChkbxOther, paramTxtWhenOther,
            paramSbDef, paramDefType, paramChbContent;

    private LinearLayout llMainLayout;

    private Context context;



    /**
     * Builds one row per entry of MainTxtVwNameData, where column 0 is the tag and column 1 the
     * label. Each row has an image, a label, a checkbox, a camera slot and an Add/Undo button, and
     * is restored from the rows saved for child_code.
     */
    private void setViewsInMainllTxtVw1(final String child_code) {
        System.out.println("setViewsInMainllTxtVw1.....");
        // The list is cleared first so a rebuild does not repeat rows.
        llMainLayout.removeAllViews();
        try {

            final String[][] checkBoxDataFromTempDB = getCheckBoxDataFromTempDB(child_code);

            for (int i = 0; i < MainTxtVwNameData.length; i++) {
                LinearLayout llInner = new LinearLayout(getActivity());
                // These LayoutParams objects are shared by every row. Margins, sizes and weights
                // written to them, or through getLayoutParams, apply to every view holding them,
                // including rows already added.
                paramRlInner.setMargins(0, 10, 0, 0);
                llInner.setOrientation(LinearLayout.HORIZONTAL);
                llInner.setLayoutParams(paramRlInner);
                // The children's weights are 0.5 image, 4 text, 1 checkbox, 0.5 camera and 0.5
                // button, which add up to this 6.5.
                llInner.setWeightSum((float) 6.5);
                llInner.setPadding(0, 5, 0, 5);
                llInner.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                llInner.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;

                llMainLayout.addView(llInner);

                final ImageView imgVw = new ImageView(getActivity());
                imgVw.setLayoutParams(paramImgContent);
                // Plain ints in LayoutParams are pixels, not dp.
                imgVw.getLayoutParams().height = 120;
                imgVw.getLayoutParams().width = 70;
                paramImgContent.setMargins(5, 0, 0, 0);
                imgVw.setTag(MainTxtVwNameData[i][0]);

                String img_drawble = "img_" + imgVw.getTag().toString();

                // getIdentifier returns 0 when no drawable named "img_<tag>" exists.
                // setImageResource(0) then leaves no drawable, and the check below falls back to
                // the no_img background.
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
                imgVw.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        int width = display.getWidth();
                        int height = display.getHeight();
                        System.out.println("imgVw == " + imgVw.getDrawable() + " , " + width + " , " + height);
                        // The no_img fallback is a background, so getDrawable stays null and such
                        // rows open no preview.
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


                final LinearLayout llCBOther = new LinearLayout(getActivity());
                final EditText txt_when_other = new EditText(getActivity());
                final Button btn = new Button(getActivity());

                cbVw.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String otherDefect = cbVw.getTag().toString();
                        String defectName = txtVw.getText().toString();
                        if (cbVw.isChecked()) {
                            // The counter is checked before it is raised, so with a maximum of "3"
                            // and a counter of 0, three checks take it to 1, 2 and 3 and a fourth
                            // is refused and unticked. The field starts at 1, which allows one
                            // check fewer unless a rebuild with no saved rows has set it to 0.
                            if (intSelectCh1DefectCount < Integer.parseInt(strMaxch1_Def_Photo)) {
                                intSelectCh1DefectCount++;


                                if (defectName.equalsIgnoreCase("Other")) {
                                    try {
                                        paramsLLChkbxOther.setMargins(0, 10, 0, 10);
                                        llCBOther.setOrientation(LinearLayout.HORIZONTAL);
                                        llCBOther.setWeightSum(2);
                                        llCBOther.setLayoutParams(paramsLLChkbxOther);
                                        // addView appends, so the box appears below every row
                                        // already built, not next to its checkbox.
                                        llMainLayout.addView(llCBOther);

                                        txt_when_other.setLayoutParams(paramTxtWhenOther);
                                        txt_when_other.setGravity(Gravity.CENTER_VERTICAL);
                                        paramTxtWhenOther.gravity = Gravity.CENTER;
                                        paramTxtWhenOther.setMargins(10, 10, 10, 10);
                                        paramTxtWhenOther.weight = 2;
                                        txt_when_other.setTextColor(Color.parseColor("#000000"));
                                        txt_when_other.setBackgroundResource(R.drawable.edittxtbox_design);
                                        txt_when_other.setEnabled(true);
                                        txt_when_other.setTag(otherDefect);
                                        txt_when_other.setSingleLine(true);
                                        txt_when_other.setHint("Other");
                                        llCBOther.addView(txt_when_other);


                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }


                                }
                            } else {
                                Toast.makeText(context, "Child 1 only " + strMaxch1_Def_Photo + " Photo Accepted.", Toast.LENGTH_SHORT).show();
                                // setChecked does not fire the OnClickListener, so this untick
                                // leaves the counter as it is.
                                cbVw.setChecked(false);
                            }
                        } else {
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

                btnAddVBD.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (cbVw.isChecked()) {
                            // The button text doubles as state. "Add" starts a capture, and any
                            // other text, such as the "Undo" set on restore, removes the saved
                            // defect.
                            if (btnAddVBD.getText().toString().equalsIgnoreCase("Add")) {

                                if (txtVw.getText().toString().equalsIgnoreCase("Other")) {

                                    // An empty description stops here, before the camera opens.
                                    if (txt_when_other.getText().toString().equalsIgnoreCase("")) {
                                        Toast.makeText(getActivity(), "Please enter Other Defect Description!", Toast.LENGTH_LONG).show();
                                    } else {
                                        // Other defects are keyed "<tag>$<description>", the same
                                        // form the restore loop below splits.
                                        String otherDefect = txt_when_other.getTag().toString() + "$"
                                                + txt_when_other.getText().toString();
                                        // This holds the key of the most recent Other capture.
                                        defect_cb_other = otherDefect;
                                        System.out.println("other_defects== " + otherDefect);
                                        openCameraToCapDefImg(child_code, otherDefect, imgCam,btnAddVBD);

                                        System.out.println("here >>>>>>>>>>>>>>>>> " + imgCam.getDrawable());
                                    }
                                }else{
                                    openCameraToCapDefImg(child_code, imgVw.getTag().toString(), imgCam,
                                            btnAddVBD);
                                }

                            } else {
                                intSelectCh1DefectCount = intSelectCh1DefectCount - 1;
                                imgCam.setBackgroundResource(R.drawable.camera_icon);
                                imgCam.setTag("");
                                imgCam.setImageBitmap(null);
                                // setChecked does not fire the OnClickListener, so the checkbox's
                                // own decrement does not run and the counter drops only once,
                                // above.
                                cbVw.setChecked(false);

                                if (txtVw.getText().toString().equalsIgnoreCase("Other")) {
                                    String otherDefect = txt_when_other.getTag().toString() + "$"
                                            + txt_when_other.getText().toString();
                                    deleteVBDDetails(child_code, otherDefect);
                                    txt_when_other.setText("");
                                    llMainLayout.removeView(llCBOther);
                                } else {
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

                    for (int x = 0; x < checkBoxDataFromTempDB.length; x++) {

                        String tag_name;
                        // "Other" defects are saved as "<tag>$<description>"
                        if (checkBoxDataFromTempDB[x][0].contains("$")) {

                            int pos = checkBoxDataFromTempDB[x][0].indexOf("$") + 1;
                            String chktxt = checkBoxDataFromTempDB[x][0].substring(pos, checkBoxDataFromTempDB[x][0]
                                    .length());

                            int last_pos = checkBoxDataFromTempDB[x][0].lastIndexOf("$");
                            tag_name = checkBoxDataFromTempDB[x][0].substring(0, last_pos);

                            if (cbVw.getTag().toString().equalsIgnoreCase(tag_name)) {

                                txt_when_other.setText(chktxt);

                                paramsLLChkbxOther.setMargins(0, 10, 0, 10);
                                llCBOther.setOrientation(LinearLayout.HORIZONTAL);
                                llCBOther.setWeightSum(2);
                                llCBOther.setLayoutParams(paramsLLChkbxOther);
                                // During restore the Other box is added right after this row's own
                                // line and before its "012" caption. A box added by a later click
                                // goes to the end of the list instead.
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


                        // The first saved row whose tag matches ticks this box, shows its photo
                        // and sets the button to "Undo". Later matches for the same row are
                        // skipped.
                        if (tag_name.equalsIgnoreCase(cbVw.getTag().toString())) {
                            cbVw.setChecked(true);

                            // Flag 0 is Base64.DEFAULT.
                            byte[] decodedString = Base64.decode(checkBoxDataFromTempDB[x][1], 0);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                                    decodedString.length);

                            Bitmap decodedByte_resize = ScalingUtilities.createScaledBitmap(decodedByte, 100, 100,
                                    ScalingUtilities.ScalingLogic.FIT);
                            imgCam.setImageBitmap(decodedByte_resize);
                            btnAddVBD.setText("Undo");
                            break;
                        }else {System.out.println("else : " + x);}
                    }
                } else {
                    // This runs once per row when nothing is saved for this child and sets the
                    // counter to 0. When saved rows exist, the counter keeps its current value and
                    // is not counted from them.
                    intSelectCh1DefectCount = 0;
                }



                // Only body part "012" reads the third column of the row data. It shows that
                // column as a small caption line under the row.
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
                    defType.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                    llDefType.addView(defType);
                }

            }

        } catch (Exception e) {
            // An exception ends the build and leaves the rows added so far on screen. The click
            // listeners run later, outside this catch.
            System.out.println("Handled Exception");
        }
    }

}
