/*
 * Lists the defects stored in the local database for the body part chosen earlier, showing each
 * one as a row with a thumbnail and a bold name. onAttach keeps the host activity as a
 * HomeInterface, and onViewCreated creates and opens the database. init then wires the back arrow
 * and reads the body part code from AppContext, and setLayoutDef builds the shared layout
 * parameters and runs the query. getMainllHeadDefName copies the matching rows into
 * MainTxtVwNameData and closes the database, and setViewsInMainllTxtVw turns that array into
 * views. Tapping a row's image or name stores its defect code in AppContext.DEFECT_CODE and asks
 * the host to show the defect description screen.
 */
package com.garreno.cns.vbd.wb.data.ui.frags;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.datamanager.LocalDataManager;
import com.garreno.cns.vbd.wb.data.ui.inter.HomeInterface;
import com.garreno.cns.vbd.wb.data.ui.util.AppContext;

import java.io.IOException;

public class ShowDefectsUI extends Fragment {

    /**
     * Host activity cast in onAttach; used for the drawer, the header text and screen changes.
     */
    private HomeInterface inter;
    private Context context;

    private LocalDataManager dataManager;
    private SQLiteDatabase db;

    /**
     * Body part code copied from AppContext.BODY_PART in init and bound into the defect query.
     */
    private String body_view = null;
    private TextView back_arrow;

    private LinearLayout llMain;

    /**
     * Each parameter object below is created once in setLayoutDef and shared by every row that
     * uses it, so a margin, weight or size set on it while building one row applies to all views
     * holding it.
     */
    private LinearLayout.LayoutParams paramtxtMain;
    private LinearLayout.LayoutParams paramsmlinearLayout;
    private LinearLayout.LayoutParams paramImgView;
    private LinearLayout.LayoutParams paramDefType;

    private LinearLayout.LayoutParams paramImgContent;
    private LinearLayout.LayoutParams paramRlInner;
    private LinearLayout.LayoutParams paramRlInner1;

    /**
     * One entry per query result, with columns in query order: def_code, def_name, body_code,
     * body_name.
     */
    private String[][] MainTxtVwNameData = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // The host activity must implement HomeInterface, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        inter = (HomeInterface) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_show_defects_ui, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inter.setDrawerEnabled(true);
        inter.getHeaderTextView().setText(AppContext.BODY_TAG);
        // createDataBase must run before openDataBase below; if it fails, the IOException becomes
        // an Error, which ends the app instead of showing an empty list.
        try {
            dataManager = new LocalDataManager(context);
            dataManager.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        dataManager.openDataBase();
        init();
    }

    private void init() {

        // getView is not null here because init is only called from onViewCreated.
        back_arrow = getView().findViewById(R.id.back_arrow);
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back arrow returns to the body atlas screen through the host.
                inter.addBDAtlasFrag(true);


            }
        });


        // The body part is read once, so a later change to AppContext.BODY_PART shows only after
        // the view is created again.
        body_view = AppContext.BODY_PART;
        llMain = getView().findViewById(R.id.llMain);

        setLayoutDef();
    }

    private void setLayoutDef() {
        paramtxtMain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsmlinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramDefType = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f);

        paramImgView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        paramImgContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramRlInner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramRlInner1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // The params must exist before the query runs, because the row building it leads to
        // applies them.
        getMainllHeadDefName();

    }

    /**
     * Loads the defects of the selected body part and builds the list views.
     */
    private void getMainllHeadDefName() {

        // A new manager replaces the one opened in onViewCreated; its readable handle is closed
        // again right after the rows are copied.
        dataManager = new LocalDataManager(getContext());
        db = dataManager.getReadableDatabase();
        // If body_view is null, String.valueOf turns it into the text "null", so the query runs
        // with that value instead of failing.
        Cursor cursor = db.rawQuery("select distinct def_code, def_name, body_code, body_name " +
                "from mst_defect where body_code = ? order by def_name", new String[]{String.valueOf(body_view)});

        // The array is sized from the cursor count, so i stays in range: three rows give a 3 x 4
        // array filled at i = 0, 1 and 2.
        MainTxtVwNameData = new String[cursor.getCount()][4];
        int i = 0;
        if (cursor.moveToFirst()) {
            do {

                MainTxtVwNameData[i][0] = cursor.getString(0);
                MainTxtVwNameData[i][1] = cursor.getString(1);
                MainTxtVwNameData[i][2] = cursor.getString(2);
                MainTxtVwNameData[i][3] = cursor.getString(3);
                i++;
            } while (cursor.moveToNext());
        }
        // Cursor and database are closed before any view is built; the rows live on only in
        // MainTxtVwNameData.
        cursor.close();
        db.close();
        dataManager.close();

        System.out.println("LEN = " + MainTxtVwNameData.length);
        // With no rows, setViewsInMainllTxtVw is skipped and llMain keeps whatever the layout
        // inflated.
        if (MainTxtVwNameData.length > 0) {
            setViewsInMainllTxtVw();
        }
    }

    private void setViewsInMainllTxtVw() {
        // Clearing first keeps a second call from stacking a duplicate list under the first.
        llMain.removeAllViews();

        for (int i = 0; i < MainTxtVwNameData.length; i++) {

            // Each result gets a horizontal row with weight sum 5, split 0.5 for the image and 4.5
            // for the name; the row is added even for "Other" entries, which stay empty.
            final LinearLayout rlInner = new LinearLayout(getActivity());

            paramRlInner.setMargins(0, 10, 0, 0);
            rlInner.setOrientation(LinearLayout.HORIZONTAL);
            rlInner.setLayoutParams(paramRlInner);
            rlInner.setWeightSum(5.0f);
            rlInner.setPadding(0, 0, 0, 0);
            rlInner.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            rlInner.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;

            llMain.addView(rlInner);

            // Rows named "Other", in any letter case, get no image, name or extra line.
            if (!MainTxtVwNameData[i][1].equalsIgnoreCase("Other")) {

                final ImageView imgVw = new ImageView(getActivity());
                imgVw.setLayoutParams(paramImgContent);
                // These sizes are raw pixels, 90 wide by 130 high, and are written onto the shared
                // paramImgContent object.
                imgVw.getLayoutParams().height = 130;
                imgVw.getLayoutParams().width = 90;

                paramImgContent.setMargins(5, 0, 0, 0);
                imgVw.setTag(MainTxtVwNameData[i][0]);
                // The drawable is looked up by name, e.g. def_code 105 gives img_105;
                // getIdentifier returns 0 when no such drawable exists, then no image is set and
                // the no_img background is shown instead.
                String img_name = "img_" + imgVw.getTag().toString();
                imgVw.setImageResource(getResources().getIdentifier(img_name, "drawable", getActivity().getPackageName()));

                if (imgVw.getDrawable() != null) {
                    System.out.println("Image Present.....");
                } else {
                    imgVw.setBackgroundResource(R.drawable.no_img);
                }
                paramImgContent.weight = 0.5f;
                rlInner.addView(imgVw);
                imgVw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the image and the name read the code from the image's tag, so
                        // either tap opens the same defect.
                        AppContext.DEFECT_CODE = imgVw.getTag().toString();
                        inter.addShowDefectDescFrag(true);

                    }
                });

                final TextView txtMain = new TextView(getActivity());
                txtMain.setLayoutParams(paramtxtMain);
                txtMain.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                // Width 0 lets the 4.5 weight decide how much of the row the name takes.
                txtMain.getLayoutParams().width = 0;

                paramtxtMain.setMargins(15, 0, 0, 0);
                txtMain.setTag(MainTxtVwNameData[i][0]);
                txtMain.setText(MainTxtVwNameData[i][1]);
                txtMain.setTextColor(Color.parseColor("#FFFFFF"));
                txtMain.setTypeface(null, Typeface.BOLD);
                txtMain.setTextSize(16);
                txtMain.setGravity(Gravity.CENTER_VERTICAL);
                paramtxtMain.gravity = Gravity.CENTER;
                paramtxtMain.weight = 4.5f;
                rlInner.addView(txtMain);
                txtMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppContext.DEFECT_CODE = imgVw.getTag().toString();
                        inter.addShowDefectDescFrag(true);

                    }
                });


                // Only defects whose body_code is 012 get a second line below the row, showing the
                // body name in 10sp text set in by a 10 pixel margin and 10 pixel padding.
                if (MainTxtVwNameData[i][2].equalsIgnoreCase("012")) {
                    final LinearLayout rlInner1 = new LinearLayout(getActivity());
                    paramRlInner1.setMargins(10, 0, 0, 0);
                    rlInner1.setOrientation(LinearLayout.HORIZONTAL);
                    rlInner1.setLayoutParams(paramRlInner1);
                    rlInner1.setWeightSum(1.0f);
                    llMain.addView(rlInner1);
                    final TextView txtMainTest = new TextView(getActivity());
                    paramDefType.setMargins(0, 0, 0, 0);
                    txtMainTest.setText(MainTxtVwNameData[i][3]);
                    txtMainTest.setPadding(10, 0, 0, 0);
                    txtMainTest.setTextColor(Color.parseColor("#FFFFFF"));
                    txtMainTest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    rlInner1.addView(txtMainTest);
                }
            }
        }
    }
}
