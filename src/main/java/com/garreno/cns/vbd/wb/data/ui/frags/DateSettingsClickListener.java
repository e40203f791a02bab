/*
 * Dialog button handler that opens the system date and time settings screen, started through the
 * stored screening screen with request code 0, and then cancels the dialog whichever button was
 * pressed.
 */
package com.garreno.cns.vbd.wb.data.ui.frags;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class DateSettingsClickListener implements DialogInterface.OnClickListener {

    final VbdScreeningUI outer;

    DateSettingsClickListener(final VbdScreeningUI vbdScreeningUI) {
        outer = vbdScreeningUI;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        outer.startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
        dialog.cancel();
    }
}
