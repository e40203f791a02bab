/*
 * Runs the app's main screen: a toolbar, a navigation drawer whose header shows institution and
 * user details read from the "Preferences" store, and one container, home_frag_container, into
 * which one of seven fragment screens is swapped at a time. The HomeInterface methods let other
 * code switch screens, lock the drawer, hide the keyboard or go back; each add method first
 * removes any instance under the same tag and then replaces the container's contents. Back presses
 * are routed by whichever tagged fragment is visible. The drawer and toggle fields are set in
 * onCreate, so drawer calls need onCreate to have run.
 */
package com.garreno.cns.vbd.wb.data.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.garreno.cns.vbd.wb.data.ui.datamanager.UserDataHelper;
import com.garreno.cns.vbd.wb.data.ui.frags.ChildListUI;
import com.garreno.cns.vbd.wb.data.ui.frags.DefectDescriptionUI;
import com.garreno.cns.vbd.wb.data.ui.frags.RegistrationUI;
import com.garreno.cns.vbd.wb.data.ui.frags.ShowDefectsUI;
import com.garreno.cns.vbd.wb.data.ui.frags.UploadingStatusUI;
import com.garreno.cns.vbd.wb.data.ui.frags.VbdScreeningUI;
import com.garreno.cns.vbd.wb.data.ui.frags.ViewBDAtlasUI;
import com.garreno.cns.vbd.wb.data.ui.inter.HomeInterface;
import com.garreno.cns.vbd.wb.data.ui.util.AppContext;

public class HomeUI extends AppCompatActivity implements HomeInterface, NavigationView.OnNavigationItemSelectedListener {

    /* SHARED PREFERENCE RUNTIME VALUES. */
    private String str_inst_name = null;
    /**
     * These four values are filled from the Preferences store in onCreate, each with an
     * empty-string default, so none is null once onCreate has read them.
     */
    private String str_usr_name = null;
    private String str_usr_num = null;
    private String str_usr_email = null;


    /**
     * Tags under which each screen's fragment is added; the remove and get methods find the
     * current instance with findFragmentByTag, so a fragment must be added under the same tag it
     * is looked up by.
     */
    private static final String REG_FRAG = "REG_FRAG";
    private static final String SCR_FRAG = "SCR_FRAG";
    private static final String ATLAS_FRAG = "ATLAS_FRAG";
    private static final String DEFECTS_FRAG = "DEFECTS_FRAG";
    private static final String DEFECT_DESC_FRAG = "DEFECT_DESC_FRAG";
    private static final String CHILD_LIST_FRAG = "CHILD_LIST_FRAG";
    private static final String UPLOADING_STAT_FRAG = "UPLOADING_STAT_FRAG";
    private static final String UPLOADING_FRAG = "UPLOADING_FRAG";

    /**
     * Bundle key shared by onSaveInstanceState and onRestoreInstanceState.
     */
    private static final String SELECTED_ITEM_POSITION = "ItemPosition";
    /**
     * Read and written only in the two state callbacks of this class.
     */
    private int mPosition;

    /**
     * Updates the current list item position from the savedInstanceState
     *
     * @param savedInstanceState bundle containing the item position
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This callback runs only when there is saved state, so the Bundle is not null here;
        // getInt returns 0 if the key is missing.
        mPosition = savedInstanceState.getInt(SELECTED_ITEM_POSITION);
    }

    /**
     * Adds the current item position to the savedInstanceState bundle
     *
     * @param outState bundle to add the position to
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onRestoreInstanceState reads back.
        outState.putInt(SELECTED_ITEM_POSITION, mPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain tool_bar, drawer_layout, nvView and home_frag_container, which
        // are looked up below and in the fragment methods.
        setContentView(R.layout.home_ui);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation icon; the two string resources
        // describe the open and close actions for accessibility.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Sets the toolbar icon to match the drawer's current open or closed state.
        toggle.syncState();


        NavigationView navigationView = (NavigationView) findViewById(R.id.nvView);
        navigationView.setNavigationItemSelectedListener(this);
        // Moves the navigation view to the top of its parent's child order, so it is drawn above
        // the content and gets touches before it.
        navigationView.bringToFront();

        // Same store and mode that firstLaunch reads; the "" defaults let the checks below call
        // equalsIgnoreCase without a null check.
        SharedPreferences pref = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        str_usr_name = pref.getString("str_name", "");
        str_usr_num = pref.getString("str_num", "");
        str_usr_email = pref.getString("str_email", "");
        str_inst_name = pref.getString("inst_name", "");

        // Header views live in the navigation view's first header, not in the activity layout, so
        // they must be found through navHeader.
        View navHeader = navigationView.getHeaderView(0);

        TextView textView = (TextView) navHeader.findViewById(R.id.nav_inst_name);
        // An empty value shows a placeholder instead; for example, a missing inst_name key yields
        // "" and the header reads "--Institution Name--".
        if (str_inst_name.equalsIgnoreCase("") || str_inst_name.equalsIgnoreCase(null)) {
            textView.setText("--Institution Name--");
        } else {
            textView.setText(str_inst_name);
        }
        TextView textView1 = (TextView) navHeader.findViewById(R.id.nav_name);
        if (str_usr_name.equalsIgnoreCase("") || str_usr_name.equalsIgnoreCase(null)) {
            textView1.setText("-- User Name --");
        } else {
            textView1.setText(str_usr_name);
        }
        TextView textView2 = (TextView) navHeader.findViewById(R.id.nav_mob);
        if (str_usr_num.equalsIgnoreCase("") || str_usr_num.equalsIgnoreCase(null)) {
            textView2.setText("--User Number--");
        } else {
            textView2.setText(str_usr_num);
        }
        TextView textView3 = (TextView) navHeader.findViewById(R.id.nav_email);
        // Unlike the other three fields, a missing email or the value "N/A" in any letter case
        // leaves the field blank rather than showing a placeholder.
        if (str_usr_email.equalsIgnoreCase("") || str_usr_email.equalsIgnoreCase(null) || str_usr_email.equalsIgnoreCase("N/A")) {
            textView3.setText("");
        } else {
            textView3.setText(str_usr_email);
        }

        // A recreated activity gets its fragments and back stack back from the saved state.
        if (savedInstanceState != null) {
            return;
        }
        // Registration is added with no back-stack entry, making it the root screen, while
        // screening is added with one.
        if (firstLaunch()) {
            addRegistrationFrag(false);
        } else {
            addScreeningFrag(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    private boolean firstLaunch() {
        SharedPreferences pref1 = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // The default is true, so until something stores false under "firstLaunch", every fresh
        // start counts as the first and opens registration.
        boolean res = pref1.getBoolean("firstLaunch", true);
        return res;
    }

    /**
     * Both are assigned in onCreate; setDrawerEnabled uses both, so calling it before onCreate
     * would dereference null.
     */
    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Marks the item as checked so the drawer highlights the chosen screen.
        menuItem.setChecked(true);

        if (id == R.id.nav_UploadStatus) {
            uploadStatus(true);
        } else if (id == R.id.nav_View) {
            // The status string is set before the fragment is added, so it is already in place
            // when the new screen is created; the upload-status and child-list items leave it
            // unchanged.
            AppContext.DATA_ENTRY_STATUS = "data_view";
            addBDAtlasFrag(true);
        } else if (id == R.id.reg_child_Screening) {
            AppContext.DATA_ENTRY_STATUS = "data_entry";
            addScreeningFrag(true);
        } else if (id == R.id.in_house_child_List) {
            addChildListFrag(true);
        }
        // The drawer is closed after every selection, including an id that matches none of the
        // branches above.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void addRegistrationFrag(boolean addToStack) {
        // Any existing registration fragment is removed in its own transaction before the replace;
        // both commits are queued in call order.
        removeRegistrationFrag();

        RegistrationUI fragment = new RegistrationUI();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.replace(R.id.home_frag_container, fragment, REG_FRAG);
        if (addToStack) {
            trans.addToBackStack(null);
        }
        trans.setTransition(0);
        trans.commit();
    }

    @Override
    public void removeRegistrationFrag() {
        FragmentManager manager = getSupportFragmentManager();
        RegistrationUI fragment = (RegistrationUI) manager.findFragmentByTag(REG_FRAG);

        // A null result means no fragment with this tag is attached, and then nothing is
        // committed.
        if (fragment != null) {
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove(fragment);
            trans.setTransition(0);
            trans.commit();
        }
    }

    @Override
    public void addScreeningFrag(boolean addToStack) {
        // Same remove-then-replace pattern as addRegistrationFrag, under SCR_FRAG.
        removeScreeningFrag();

        VbdScreeningUI fragment = new VbdScreeningUI();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.replace(R.id.home_frag_container, fragment, SCR_FRAG);

        if (addToStack) {
            trans.addToBackStack(null);
        }
        trans.setTransition(0);
        trans.commit();
    }

    @Override
    public void removeScreeningFrag() {
        FragmentManager manager = getSupportFragmentManager();
        VbdScreeningUI fragment = (VbdScreeningUI) manager.findFragmentByTag(SCR_FRAG);

        if (fragment != null) {
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove(fragment);
            trans.setTransition(0);
            trans.commit();
        }
    }

    @Override
    public void addBDAtlasFrag(boolean addToStack) {
        // Same remove-then-replace pattern, under ATLAS_FRAG.
        removeBDAtlasFrag();

        ViewBDAtlasUI fragment = new ViewBDAtlasUI();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.replace(R.id.home_frag_container, fragment, ATLAS_FRAG);
        if (addToStack) {
            trans.addToBackStack(null);
        }
        trans.setTransition(0);
        trans.commit();
    }

    @Override
    public void removeBDAtlasFrag() {
        FragmentManager manager = getSupportFragmentManager();
        ViewBDAtlasUI fragment = (ViewBDAtlasUI) manager.findFragmentByTag(ATLAS_FRAG);

        if (fragment != null) {
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove(fragment);
            trans.setTransition(0);
            trans.commit();
        }
    }

    @Override
    public void addShowDefectsFrag(boolean addToStack) {
        // Same pattern under DEFECTS_FRAG; this screen is reached from onBackPressed and from
        // outside code, not from the drawer.
        removeShowDefectsFrag();

        ShowDefectsUI fragment = new ShowDefectsUI();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.replace(R.id.home_frag_container, fragment, DEFECTS_FRAG);
        if (addToStack) {
            trans.addToBackStack(null);
        }
        trans.setTransition(0);
        trans.commit();
    }

    @Override
    public void removeShowDefectsFrag() {
        FragmentManager manager = getSupportFragmentManager();
        ShowDefectsUI fragment = (ShowDefectsUI) manager.findFragmentByTag(DEFECTS_FRAG);

        if (fragment != null) {
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove(fragment);
            trans.setTransition(0);
            trans.commit();
        }
    }

    @Override
    public void addShowDefectDescFrag(boolean addToStack) {
        // Same pattern under DEFECT_DESC_FRAG; its back press leads to the defects list.
        removeShowDefectDescFrag();

        DefectDescriptionUI fragment = new DefectDescriptionUI();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.replace(R.id.home_frag_container, fragment, DEFECT_DESC_FRAG);
        if (addToStack) {
            trans.addToBackStack(null);
        }
        trans.setTransition(0);
        trans.commit();
    }

    @Override
    public void removeShowDefectDescFrag() {
        FragmentManager manager = getSupportFragmentManager();
        DefectDescriptionUI fragment = (DefectDescriptionUI) manager.findFragmentByTag(DEFECT_DESC_FRAG);

        if (fragment != null) {
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove(fragment);
            trans.setTransition(0);
            trans.commit();
        }
    }

    @Override
    public void addChildListFrag(boolean addToStack) {
        // Same pattern under CHILD_LIST_FRAG, reached from the drawer's in-house child list item.
        removeChildListFrag();

        ChildListUI fragment = new ChildListUI();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.replace(R.id.home_frag_container, fragment, CHILD_LIST_FRAG);
        if (addToStack) {
            trans.addToBackStack(null);
        }
        trans.setTransition(0);
        trans.commit();
    }

    @Override
    public void removeChildListFrag() {
        FragmentManager manager = getSupportFragmentManager();
        ChildListUI fragment = (ChildListUI) manager.findFragmentByTag(CHILD_LIST_FRAG);

        if (fragment != null) {
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove(fragment);
            trans.setTransition(0);
            trans.commit();
        }
    }

    @Override
    public void uploadStatus(boolean addToStack) {
        // Same pattern under UPLOADING_STAT_FRAG, reached from the drawer's upload status item.
        removeUploadStatus();

        UploadingStatusUI fragment = new UploadingStatusUI();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.replace(R.id.home_frag_container, fragment, UPLOADING_STAT_FRAG);
        if (addToStack) {
            trans.addToBackStack(null);
        }
        trans.setTransition(0);
        trans.commit();
    }

    @Override
    public void removeUploadStatus() {
        FragmentManager manager = getSupportFragmentManager();
        UploadingStatusUI fragment = (UploadingStatusUI) manager.findFragmentByTag(UPLOADING_STAT_FRAG);

        if (fragment != null) {
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove(fragment);
            trans.setTransition(0);
            trans.commit();
        }
    }

    @Override
    public void clearBackStack() {
        try {
            FragmentManager manager = getSupportFragmentManager();
            // Walks entries by index, popping each by its id with flag 1; any exception is printed
            // and swallowed, so callers get no failure signal.
            for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                manager.popBackStack(manager.getBackStackEntryAt(i).getId(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Each lookup returns null when no fragment with that tag is attached.
        RegistrationUI fragment1 = getRegistrationFrag();
        VbdScreeningUI fragment2 = getVbdScreeningFrag();
        ViewBDAtlasUI fragment3 = getViewBDAtlasFrag();
        ShowDefectsUI fragment4 = getShowDefectsFrag();
        DefectDescriptionUI fragment5 = getShowDefectDescFrag();
        ChildListUI fragment6 = getChildListFrag();
        UploadingStatusUI fragment7 = uploadingStatFrag();

        // Checks run in this order and the first visible match wins. For example, back on a defect
        // description adds the defects list, back there adds the atlas, back there adds screening,
        // and back on screening asks whether to discard unuploaded data.
        if (fragment1 != null && fragment1.isVisible()) {
            showAlert(HomeUI.this,"ex");
        } else if (fragment3 != null && fragment3.isVisible()) {
            addScreeningFrag(true);
        } else if (fragment4 != null && fragment4.isVisible()) {
            addBDAtlasFrag(true);
        } else if (fragment5 != null && fragment5.isVisible()) {
            addShowDefectsFrag(true);
        } else if (fragment2 != null && fragment2.isVisible()) {
            showAlert(HomeUI.this, "scr");
        } else if (fragment6 != null && fragment6.isVisible()) {
            addScreeningFrag(true);
        } else if (fragment7 != null && fragment7.isVisible()) {
            addScreeningFrag(true);
        } else {
            // Reached when no tagged fragment is visible, for example when the container is empty.
            finish();
        }
    }
    
    private void showAlert(Context context, String strRcv){
        // "ex" in any letter case gives the exit prompt; any other string, such as "scr", gives
        // the unsaved-data warning. Both Yes handlers do the same work.
        if (strRcv.equalsIgnoreCase("ex")){
            new AlertDialog.Builder(context)
                    .setTitle("Warning!")
                    .setMessage("Do you want to exit?")
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    System.out
                                            .println("delete from mst_defect_list");
                                    // Yes opens a UserDataHelper, runs a statement that deletes
                                    // every row of mst_defect_list, closes the helper and only
                                    // then finishes the activity.
                                    UserDataHelper helper = new UserDataHelper(
                                            HomeUI.this);
                                    helper.deleteData("delete from mst_defect_list");
                                    helper.close();
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // No only dismisses the dialog, leaving the current screen in
                                    // place.
                                    dialog.dismiss();
                                }
                            }
                    )
                    .show();
        }else{
            new AlertDialog.Builder(context)
                    .setTitle("Warning!")
                    .setMessage("You will lose data which you have entered but not uploaded yet!!!")
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    System.out
                                            .println("delete from mst_defect_list");
                                    // Same clean-up as the exit prompt: the defect list table is
                                    // emptied before the activity finishes.
                                    UserDataHelper helper = new UserDataHelper(
                                            HomeUI.this);
                                    helper.deleteData("delete from mst_defect_list");
                                    helper.close();
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The current screen and its entered data stay as they are.
                                    dialog.dismiss();
                                }
                            }
                    )
                    .show();
        }
    }

    /**
     * Each getter returns null when the tag is absent; the cast assumes the tag was only ever used
     * for that fragment type.
     */
    private RegistrationUI getRegistrationFrag() {
        RegistrationUI fragment = null;
        FragmentManager manager = getSupportFragmentManager();
        fragment = (RegistrationUI) manager.findFragmentByTag(REG_FRAG);

        return fragment;
    }

    private VbdScreeningUI getVbdScreeningFrag() {
        VbdScreeningUI fragment = null;
        FragmentManager manager = getSupportFragmentManager();
        fragment = (VbdScreeningUI) manager.findFragmentByTag(SCR_FRAG);

        return fragment;
    }

    private ViewBDAtlasUI getViewBDAtlasFrag() {
        ViewBDAtlasUI fragment = null;
        FragmentManager manager = getSupportFragmentManager();
        fragment = (ViewBDAtlasUI) manager.findFragmentByTag(ATLAS_FRAG);

        return fragment;
    }

    private ShowDefectsUI getShowDefectsFrag() {
        ShowDefectsUI fragment = null;
        FragmentManager manager = getSupportFragmentManager();
        fragment = (ShowDefectsUI) manager.findFragmentByTag(DEFECTS_FRAG);

        return fragment;
    }

    private DefectDescriptionUI getShowDefectDescFrag() {
        DefectDescriptionUI fragment = null;
        FragmentManager manager = getSupportFragmentManager();
        fragment = (DefectDescriptionUI) manager.findFragmentByTag(DEFECT_DESC_FRAG);

        return fragment;
    }

    private ChildListUI getChildListFrag() {
        ChildListUI fragment = null;
        FragmentManager manager = getSupportFragmentManager();
        fragment = (ChildListUI) manager.findFragmentByTag(CHILD_LIST_FRAG);

        return fragment;
    }

    /**
     * Looks up the fragment added by uploadStatus under UPLOADING_STAT_FRAG.
     */
    private UploadingStatusUI uploadingStatFrag() {
        UploadingStatusUI fragment = null;
        FragmentManager manager = getSupportFragmentManager();
        fragment = (UploadingStatusUI) manager.findFragmentByTag(UPLOADING_STAT_FRAG);

        return fragment;
    }


    // share methods
    @Override
    public void goBack() {
        // Calls the platform's default back handling, which skips the routing in onBackPressed, so
        // it pops the fragment back stack or finishes the activity.
        super.onBackPressed();
    }

    @Override
    public DrawerLayout getDrawerLayout() {
        // Looks the drawer up anew on each call instead of returning the field.
        return (DrawerLayout) findViewById(R.id.drawer_layout);
    }

    @Override
    public TextView getHeaderTextView() {
        // Searches the activity's whole view hierarchy, so it finds a view added by a fragment
        // too; it returns null if no view has that id.
        return (TextView) findViewById(R.id.header_title_tv);
    }

    @Override
    public void removeAllFrag() {

    }

    @Override
    public void setDrawerEnabled(boolean enabled) {
        // When enabled, the drawer is unlocked and the toolbar shows the drawer icon; when
        // disabled, it is locked closed so a swipe cannot open it, and the icon is hidden.
        int lockMode = enabled ? DrawerLayout.LOCK_MODE_UNLOCKED :
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
        drawer.setDrawerLockMode(lockMode);
        toggle.setDrawerIndicatorEnabled(enabled);
    }

    @Override
    public void setupUI(View view) {
        try {
            // Set up touch listener for non-text box views to hide
            // keyboard.
            if (!(view instanceof EditText)) {
                // Returning false leaves the touch unconsumed, so the view still handles it after
                // the keyboard is hidden; this listener replaces any touch listener the view
                // already had.
                view.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        hideKeyboard();
                        return false;
                    }
                });
            }

            // If a layout container, iterate over children and seed
            // recursion.
            if (view instanceof ViewGroup) {

                // Recurses depth-first into every child, so calling this on a fragment's root view
                // covers its whole subtree.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                    View innerView = ((ViewGroup) view).getChildAt(i);

                    setupUI(innerView);
                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so setup stops at that point without informing the
            // caller.
            e.printStackTrace();
        }
    }

    @Override
    public void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // When no view has focus, getCurrentFocus returns null and the call on it throws; the
            // catch only prints the stack trace, so nothing happens.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
