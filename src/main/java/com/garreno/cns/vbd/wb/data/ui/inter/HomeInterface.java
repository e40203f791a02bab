package com.garreno.cns.vbd.wb.data.ui.inter;

import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * What the fragments call on their host activity (HomeUI): screen switching by tag, the shared
 * header and drawer, and keyboard handling.
 */
public interface HomeInterface {

    void addRegistrationFrag(boolean addToStack);

    void removeRegistrationFrag();

    void addScreeningFrag(boolean addToStack);

    void removeScreeningFrag();

    void addBDAtlasFrag(boolean addToStack);

    void removeBDAtlasFrag();

    void addShowDefectsFrag(boolean addToStack);

    void removeShowDefectsFrag();

    void addShowDefectDescFrag(boolean addToStack);

    void removeShowDefectDescFrag();

    void addChildListFrag(boolean addToStack);

    void removeChildListFrag();

    void uploadStatus(boolean addToStack);

    void removeUploadStatus();

    void clearBackStack();

    /** Plain back handling, without the per-screen steps of HomeUI.onBackPressed. */
    void goBack();

    DrawerLayout getDrawerLayout();

    /** The title text in the toolbar that each screen sets. */
    TextView getHeaderTextView();

    void removeAllFrag();

    void setDrawerEnabled(boolean enabled);

    /** Makes touches outside text fields, in view and its children, hide the keyboard. */
    void setupUI(View view);

    void hideKeyboard();
}
