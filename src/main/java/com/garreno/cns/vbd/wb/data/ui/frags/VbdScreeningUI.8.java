package com.garreno.cns.vbd.wb.data.ui.frags;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.datamanager.LocalDataManager;
import com.garreno.cns.vbd.wb.data.ui.util.AppContext;

/**
 * Dialog holding four parallel child panels keyed "01" to "04". Each panel has its own container,
 * title, main layout and layout-param fields, and a child code passed as a String picks which set
 * is used.
 */
public class VbdScreeningUI extends DialogFragment implements LocationListener {
    private SQLiteDatabase db;
    private LocalDataManager dataManager;
    private int defect_other_height;

    private String[][] MainTxtVwNameData = null;
    private String body_division = null;
    private TextView tvDefectTitle, tvDefectTitle2, tvDefectTitle3, tvDefectTitle4;
    private ImageView imgCh4, ivCh401, ivCh402, ivCh403, ivCh404, ivCh405, ivCh406, ivCh407, ivCh408, ivCh409, ivCh410, ivCh411, ivCh412, ivCh413, ivCh414, ivCh415;
    private LinearLayout.LayoutParams paramsmlinearLayout,paramsmlinearLayout2, paramsmlinearLayout3,paramsmlinearLayout4, paramTxtBandContent2, paramTxtBandContent3,paramTxtBandContent4;
    private LinearLayout.LayoutParams paramTxtContent,paramTxtContent2, paramTxtContent3,paramTxtContent4, paramTxtBandContent, paramRlInner,paramRlInner2, paramRlInner3,paramRlInner4, paramImgContent, paramsLLChkbxOther;
    private LinearLayout.LayoutParams paramImgContent2, paramImgContent3,paramImgContent4, paramChbContent, paramChbContent2, paramChbContent3,paramChbContent4;
    private LinearLayout.LayoutParams paramImgCamContent, paramImgCamContent2, paramImgCamContent3,paramImgCamContent4, paramBtnAddVBD;
    private LinearLayout.LayoutParams paramBtnAddVBD2, paramBtnAddVBD3,paramBtnAddVBD4, paramSbDef, paramDefType;
    private LinearLayout.LayoutParams paramSbDef2, paramDefType2, paramSbDef3, paramDefType3 ,paramSbDef4, paramDefType4 ;
    private LinearLayout.LayoutParams paramTxtWhenOther, paramTxtWhenOther2, paramTxtWhenOther3,paramTxtWhenOther4;
    private LinearLayout.LayoutParams paramsLLChkbxOther2, paramsLLChkbxOther3,paramsLLChkbxOther4;
    private LinearLayout llbddef1, llbddef4, llbddef2, llbddef3;
    private LinearLayout llMainLayout, llMainLayout2, llMainLayout3, llMainLayout4;


    /**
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
                    // BODY_PART must be set before createDefectUI. The defect query in
                    // getMainllTxtImgChbName reads AppContext.BODY_PART, not the def_code
                    // argument, so setting it afterwards would load the previous part's defects.
                    AppContext.BODY_PART = "001";
                    AppContext.BODY_TAG = ivCh401.getTag().toString();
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
                    // Body part codes do not follow image order. ivCh403 sends "005" and ivCh405
                    // sends "003", and the same holds for 409, 414 and 415. Keep each image paired
                    // with its own code.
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
     * Shows the defect panel for child_code and titles it with def_name, which comes from the
     * tapped image's tag. For a code outside "01" to "04", no panel is shown and body_division
     * keeps its old value. setParamDef and the database read still run.
     */
    private void createDefectUI(String def_code, String def_name, String child_code) {
        if (child_code.equalsIgnoreCase("01")) {
            body_division = def_code;
            // llbddef1 to llbddef4 are used here without a lookup, so they must be assigned before
            // any body image can be tapped.
            llbddef1.setVisibility(View.VISIBLE);
            llbddef1.requestFocus();
            // The main layout and title are looked up again on every tap. The fields then always
            // point at the current view, even if the view has been recreated.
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
        // Runs after the panel is made visible. It builds that panel's layout params and then
        // loads its defect rows.
        setParamDef(child_code);

    }

    /**
     * Builds fresh layout params for one panel only, so the other panels' params stay as they are.
     * Every tap creates new objects, so nothing set on an earlier param object carries over.
     */
    private void setParamDef(String child_code) {
        // getDimension returns pixels as a float, and the cast truncates. A value that resolves to
        // 84.75px becomes 84.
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
            // Weight 3 only takes effect along the parent LinearLayout's orientation. With a
            // vertical parent it shares spare height, not width.
            paramDefType = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
            // The "other" text box gets a fixed height equal to header_height, unlike the other
            // params, which all wrap content.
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
        getMainllTxtImgChbName(child_code);
    }

    /**
     * Loads the defects for AppContext.BODY_PART into MainTxtVwNameData as rows of code, name and
     * body name. Only when at least one row exists does it hand off to the panel builder for
     * child_code.
     */
    private void getMainllTxtImgChbName(String child_code) {
        System.out.println("View..........." + body_division);
        // A new helper and database handle are opened on each call and closed below. No connection
        // is kept between taps.
        dataManager = new LocalDataManager(getContext());
        db = dataManager.getReadableDatabase();
        // The body code is bound as a parameter rather than joined into the SQL. Rows are distinct
        // and sorted by def_name, so the panel lists defects alphabetically.
        String my_query = "select distinct def_code, def_name, body_name from mst_defect where body_code = ? order by def_name";
        // String.valueOf turns a null BODY_PART into the text "null". In that case the query is
        // still bound and run with that text.
        Cursor cursor = db.rawQuery(my_query, new String[]{String.valueOf(AppContext.BODY_PART)});
        // The array is sized from the row count, so the fill loop cannot run past the end. With
        // zero rows the array has length 0.
        MainTxtVwNameData = new String[cursor.getCount()][3];

        // moveToFirst is false when there are no rows, so the loop body never runs on an empty
        // result.
        if (cursor.moveToFirst()) {
            int i = 0;
            do {
                MainTxtVwNameData[i][0] = cursor.getString(0);
                MainTxtVwNameData[i][1] = cursor.getString(1);
                MainTxtVwNameData[i][2] = cursor.getString(2);
                i++;
            } while (cursor.moveToNext());
        }

        // The cursor is closed before the database, and all values have already been copied into
        // the array, so nothing reads the cursor after this point.
        cursor.close();
        db.close();
        dataManager.close();
        // With no matching defects, the panel stays visible with only its title set, and no rows
        // are built.
        if (MainTxtVwNameData.length > 0) {
            System.out.println("child_code11111 = " + child_code);
            // Only codes "01" to "04" reach a builder. Any other code leaves the loaded rows
            // unused.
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


}
