package com.garreno.cns.vbd.wb.data.ui.frags;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationListener;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.datamanager.UserDataHelper;
import com.garreno.cns.vbd.wb.data.ui.util.AppContext;
import com.garreno.cns.vbd.wb.data.ui.util.ScalingUtilities;
import com.garreno.cns.vbd.wb.data.ui.util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Dialog that lists the defects for one child code, one row each with a picture, a label, a
 * checkbox, a camera thumbnail and an Add/Undo button. Captured photos are kept as Base64 JPEG
 * text.
 */
public class VbdScreeningUI extends DialogFragment implements LocationListener {
    private Context context;

    private ImageView imgCh1, imgCh2, imgCh3, imgCh4;

    private LinearLayout.LayoutParams paramRlInner4;
    private LinearLayout.LayoutParams paramDefType4;
    private LinearLayout.LayoutParams paramImgContent4;
    private LinearLayout.LayoutParams paramTxtContent4;
    private LinearLayout.LayoutParams paramChbContent4;
    private LinearLayout.LayoutParams paramBtnAddVBD4;
    private LinearLayout.LayoutParams paramTxtWhenOther4;
    private LinearLayout.LayoutParams paramImgCamContent4;
    private LinearLayout.LayoutParams paramTxtWhenOther;

    private LinearLayout.LayoutParams paramsLLChkbxOther;
    private LinearLayout.LayoutParams paramsLLChkbxOther4;
    private LinearLayout.LayoutParams paramSbDef4;

    private LinearLayout llMainLayout, llMainLayout4;

    private ImageView imageView = null;
    private Button btnAddUndo = null;

    private String img_type = null, img_def_chd_code = null, img_def_code = null;
    private String str_child_img_1 = "", str_child_img_2 = "", str_child_img_3 = "", str_child_img_4 = "";

    private String[][] MainTxtVwNameData = null;


    private String startTime = null;

    private int count = 0;


    //Max Photo
    private String strMaxch4_Def_Photo;
    private int intSelectCh4DefectCount = 1;

    /**
     * Builds one row per entry of MainTxtVwNameData: [i][0] is the defect code used as every tag,
     * [i][1] the label and [i][2] the type line. Saved selections for child_code are then restored
     * into the rows.
     */
    private void setViewsInMainllTxtVw4(final String child_code) {

        // Clears earlier rows so that calling this again does not add a second copy of every row.
        llMainLayout4.removeAllViews();

        try {
            // Each saved row is {code, Base64 image}. A row for "Other" stores its code as
            // "code$description".
            String[][] savedCheckBoxData = getCheckBoxDataFromTempDB(child_code);

            for (int i = 0; i < MainTxtVwNameData.length; i++) {

                final LinearLayout ll4 = new LinearLayout(getActivity());
                // The same LayoutParams objects are shared by every row. A change made through
                // getLayoutParams() on one view changes all views holding that object.
                paramRlInner4.setMargins(0, 10, 0, 0);
                ll4.setOrientation(LinearLayout.HORIZONTAL);
                ll4.setLayoutParams(paramRlInner4);
                // The child weights add up to this sum: image 0.5 + text 4 + checkbox 1 + camera
                // 0.5 + button 0.5 = 6.5.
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

                // The drawable name is "img_" plus the defect code, so code "A1" looks for img_A1.
                // When no such drawable exists the view has no drawable and the no_img background
                // is used instead.
                String uri = "img_" + imgVw.getTag().toString();
                int imageResource = getResources().getIdentifier(uri, "drawable", getActivity().getPackageName());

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

                        // Only rows that have a real drawable open the larger view, which is given
                        // the screen size.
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

                final LinearLayout llCBOther = new LinearLayout(getActivity());
                final EditText txt_when_other = new EditText(getActivity());
                new Button(getActivity());


                cbVw.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        String tag = cbVw.getTag().toString();
                        String OtherName = txtVw.getText().toString();

                        if (cbVw.isChecked()) {

                            // strMaxch4_Def_Photo must hold a decimal integer, otherwise parseInt
                            // throws. The counter starts at 0 when nothing is saved, so with "3"
                            // three boxes can be ticked and the fourth is refused.
                            if (intSelectCh4DefectCount < Integer.parseInt(strMaxch4_Def_Photo)) {
                                intSelectCh4DefectCount++;
                                // An "Other" row adds a free-text field. addView appends it at the
                                // end of llMainLayout4, below all the rows.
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
                                        // The field carries the row code so that the saved key can
                                        // be built as "code$description".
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
                                // setChecked does not fire the click listener, so refusing the
                                // tick does not decrement the counter.
                                cbVw.setChecked(false);

                            }

                        } else {

                            if (OtherName.equalsIgnoreCase("Other")) {
                                llMainLayout4.removeView(llCBOther);
                            }

                            // Unticking always decrements the counter, with no lower bound.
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
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cbVw.isChecked()) {
                            if (btn.getText().toString().equalsIgnoreCase("Add")) {
                                if (txtVw.getText().toString().equalsIgnoreCase("Other")) {
                                    // "Other" needs a non-empty description. Tag "OT" with text
                                    // "crack" becomes the key "OT$crack".
                                    if (!txt_when_other.getText().toString().equalsIgnoreCase("")) {

                                        //Open The Camera
                                        String tagName = txt_when_other.getTag().toString() + "$" + txt_when_other.getText().toString();
                                        openCameraToCapDefImg(child_code, tagName, imgCam, btn);
                                    } else {
                                        Toast.makeText(getActivity(), "Please enter Other Defect Description!", Toast.LENGTH_LONG).show();
                                    }
                                } else {

                                    //Open The Camera
                                    openCameraToCapDefImg(child_code, imgVw.getTag().toString(), imgCam, btn);
                                }
                            } else {


                                // Undo frees one slot, clears the thumbnail and unticks the box.
                                // setChecked(false) does not run the checkbox listener, so the
                                // counter drops only once.
                                intSelectCh4DefectCount = intSelectCh4DefectCount - 1;
                                imgCam.setBackgroundResource(R.drawable.camera_icon);
                                imgCam.setTag("");
                                imgCam.setImageBitmap(null);

                                cbVw.setChecked(false);

                                // The delete key is built the same way as the key passed to the
                                // camera, so it matches the row that was inserted.
                                if (txtVw.getText().toString().equalsIgnoreCase("Other")) {
                                    String tagName = txt_when_other.getTag().toString() + "$" + txt_when_other.getText().toString();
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


                // Restores ticks and photos from earlier captures for this child code.
                if (savedCheckBoxData.length > 0) {
                    String chechboxval = "";
                    for (int t = 0; t < savedCheckBoxData.length; t++) {


                        if (savedCheckBoxData[t][0].contains("$")) {
                            // For "OT$crack" the text after the first "$" is "crack" and the code
                            // before the last "$" is "OT".
                            String str = savedCheckBoxData[t][0].substring(savedCheckBoxData[t][0].indexOf("$") + 1, savedCheckBoxData[t][0].length());
                            chechboxval = savedCheckBoxData[t][0].substring(0, savedCheckBoxData[t][0].lastIndexOf("$"));
                            if (cbVw.getTag().toString().equalsIgnoreCase(chechboxval)) {
                                txt_when_other.setText(str);


                                paramsLLChkbxOther.setMargins(0, 10, 0, 10);
                                llCBOther.setOrientation(LinearLayout.HORIZONTAL);

                                llCBOther.setWeightSum(2f);
                                llCBOther.setLayoutParams(paramsLLChkbxOther);
                                // The restored "Other" field goes into llMainLayout with the
                                // paramTxtWhenOther set, not into llMainLayout4.
                                llMainLayout.addView(llCBOther);

                                txt_when_other.setLayoutParams(paramTxtWhenOther);

                                txt_when_other.setGravity(Gravity.CENTER_VERTICAL);
                                paramTxtWhenOther.gravity = Gravity.CENTER;
                                paramTxtWhenOther.setMargins(10, 10, 10, 10);
                                paramTxtWhenOther.weight = 2f;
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
                        // The first saved entry whose code matches this row ticks the box, shows a
                        // 100x100 thumbnail and switches the button to Undo.
                        if (chechboxval.equalsIgnoreCase(cbVw.getTag().toString())) {
                            cbVw.setChecked(true);
                            byte[] decodedString = Base64.decode(savedCheckBoxData[t][1], Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            imgCam.setImageBitmap(ScalingUtilities.createScaledBitmap(decodedByte, 100, 100, ScalingUtilities.ScalingLogic.FIT));
                            btn.setText("Undo");
                            break;
                        }
                        System.out.println("else : " + t);
                    }


                } else {

                    // The counter is reset only when nothing is saved. Restored ticks do not
                    // advance it.
                    intSelectCh4DefectCount = 0;

                }


                // Only for body part "012" is a small type line added under each row.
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
     * Returns {defect_cb_code, defect_cb_image} for child_code. The array is sized from the cursor
     * count, so the index never exceeds it. The result stays null if the query throws.
     */
    private String[][] getCheckBoxDataFromTempDB(String child_code) {

        UserDataHelper dataHelper = new UserDataHelper(getActivity());
        SQLiteDatabase db = dataHelper.getReadableDatabase();

        String sql = "select defect_cb_code, defect_cb_image from mst_defect_list where child_code=?";
        System.out.println(sql);

        String[][] TxtVwData = null;
        try {
            // A null child_code is bound as the text "null".
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(child_code)});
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
     * Builds the capture name as time^child_code^def_Name and deletes any file already at that
     * path. The codes are stored in fields because the photo arrives later in onActivityResult.
     */
    private void openCameraToCapDefImg(String child_code, String def_Name, ImageView imgCam, Button btn) {
        startTime = getFileName();

        fileNameImage = startTime + "^" + child_code + "^" + def_Name;

        capturePathImage = Utility.getRTDASPathsuperTemp() + fileNameImage + ".jpg";
        if (!capturePathImage.equalsIgnoreCase("")) {
            File fileImg = new File(capturePathImage);
            if (fileImg.exists()) {
                fileImg.delete();
            }
            capturePathImage = "";
        }

        img_type = "vbd_img";
        img_def_chd_code = child_code;
        img_def_code = def_Name;

        // img_type "vbd_img" sends the result to the defect-row branch.
        openCamera(fileNameImage, imgCam, img_type, btn);
    }


    private String capturePathImage = "";
    private String fileNameImage = "";

    /**
     * Remembers which row's thumbnail and button to update when the photo returns. No EXTRA_OUTPUT
     * is given, so the camera returns only a small bitmap in the "data" extra.
     */
    private void openCamera(String fileNameImage, ImageView imgCam, String img_type, Button btn) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        imageView = imgCam;
        btnAddUndo = btn;

        startActivityForResult(intent, 2500);


    }

    /**
     * img_type takes the child code, "01" to "04", which picks the matching child image slot in
     * onActivityResult.
     */
    private void openCameraChild(String child_code) {

        Log.d("::::::::::::::::::::::::::::::::::::: ", "======== ** camera start ** =======");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        img_type = child_code;

        startActivityForResult(intent, 2500);
    }

    /**
     * Handles only request 2500, and only RESULT_OK. img_type, imageView and btnAddUndo must
     * already have been set by one of the camera methods.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {

        if (requestCode == 2500) {
            if (resultCode == Activity.RESULT_OK) {
                if (img_type.equalsIgnoreCase("vbd_img")) {


                    Bundle bdle = dataIntent.getExtras();
                    Bitmap bitmap = (Bitmap) bdle.get("data");

                    imageView.setBackgroundResource(android.R.color.transparent);
                    // The 100x100 scaled copy is used only for display. The stored JPEG is made
                    // from the bitmap the camera returned.
                    imageView.setImageBitmap(ScalingUtilities.createScaledBitmap(bitmap, 100, 100, ScalingUtilities.ScalingLogic.FIT));
                    btnAddUndo.setText("Undo");

                    ByteArrayOutputStream ostr = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostr);
                    byte[] b = ostr.toByteArray();
                    // Flag 0 is Base64.DEFAULT, which matches the decode used when rows are
                    // restored.
                    String imgStr = Base64.encodeToString(b, 0);


                    insertVBDDetails(img_def_chd_code, img_def_code, imgStr);


                } else {

                    Bundle bdle = dataIntent.getExtras();
                    Bitmap bitmap = (Bitmap) bdle.get("data");

                    // Child codes other than 01 to 04 leave every slot unchanged.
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
}
