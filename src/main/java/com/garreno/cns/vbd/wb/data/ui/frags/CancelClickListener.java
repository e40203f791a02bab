/*
 * Dialog button handler that cancels the dialog it was clicked in, whatever button index it
 * receives.
 */
package com.garreno.cns.vbd.wb.data.ui.frags;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final VbdScreeningUI outer;

    CancelClickListener(final VbdScreeningUI vbdScreeningUI) {
        outer = vbdScreeningUI;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
