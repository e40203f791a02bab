package com.garreno.cns.vbd.wb.data.ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garreno.cns.vbd.wb.data.ui.R;

/**
 * The footer link: opens the management web site in the browser.
 */
public class Riddhi {

    private final Context context;

    public Riddhi(Context context) {
        this.context = context;
    }

    public void openRiddhiManagementUrl() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.management_url)));
        context.startActivity(intent);
    }
}
