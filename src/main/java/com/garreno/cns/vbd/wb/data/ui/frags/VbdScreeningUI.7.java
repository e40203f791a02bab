package com.garreno.cns.vbd.wb.data.ui.frags;

import android.location.LocationListener;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.util.AppContext;

/**
 * Wires click listeners for the child body-part image views on the screening
 * screen, so that each tap sets the body part and tag in AppContext and opens
 * the matching defect dialog or the camera.
 */
public class VbdScreeningUI extends DialogFragment implements LocationListener {

    private ImageView imgCh2,imgCh3;
    private ImageView ivCh201,ivCh202,ivCh203,ivCh204,ivCh205,ivCh206,ivCh207,ivCh208,
            ivCh209,ivCh210,ivCh211,ivCh212,ivCh213,ivCh214,ivCh215;
    private ImageView ivCh301,ivCh302,ivCh303,ivCh304,ivCh305,ivCh306,ivCh307,ivCh308,
            ivCh309,ivCh310,ivCh311,ivCh312,ivCh313,ivCh314,ivCh315;

    /**
     * Binds the camera icon and the fifteen body-part images of block "02". Call this only once
     * the fragment's view exists, because every lookup goes through getView(), which is null
     * before the view is created and after it is destroyed. imgCh2 must already be assigned, since
     * it is not looked up here. Calling again does not stack handlers, because setOnClickListener
     * replaces the previous listener.
     */
    private void childDefectsPop2() {

        // The "02" here is the same block code passed as the last argument to every createDefectUI
        // call below, so keep the two in step.
        imgCh2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCameraChild("02");
            }
        });

        // Each view is stored in its field before its listener is set, because the listener reads
        // the field again at click time.
        ivCh201 = (ImageView) getView().findViewById(R.id.ivCh201);
        ivCh201.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // BODY_PART and BODY_TAG are global, so they always hold the last tapped image,
                // and a later tap in either block overwrites them.
                AppContext.BODY_PART = "001";
                // The tag is read at tap time, not at setup, so the view must carry a tag by then.
                // A view with no tag throws NullPointerException here.
                AppContext.BODY_TAG = ivCh201.getTag().toString();

                // The same code and tag go in as arguments as well as into AppContext, and "02"
                // names the block the tap came from.
                createDefectUI("001", ivCh201.getTag().toString(), "02");
            }
        });

        ivCh202 = (ImageView) getView().findViewById(R.id.ivCh202);
        ivCh202.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "002";
                AppContext.BODY_TAG = ivCh202.getTag().toString();
                createDefectUI("002", ivCh202.getTag().toString(), "02");
            }
        });

        ivCh203 = (ImageView) getView().findViewById(R.id.ivCh203);
        ivCh203.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Body-part codes do not follow view numbers: 203 maps to "005" and 205 to "003",
                // while 204 keeps "004".
                AppContext.BODY_PART = "005";
                AppContext.BODY_TAG = ivCh203.getTag().toString();
                createDefectUI("005", ivCh203.getTag().toString(), "02");
            }
        });

        ivCh204 = (ImageView) getView().findViewById(R.id.ivCh204);
        ivCh204.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "004";
                AppContext.BODY_TAG = ivCh204.getTag().toString();
                createDefectUI("004", ivCh204.getTag().toString(), "02");
            }
        });


        ivCh205 = (ImageView) getView().findViewById(R.id.ivCh205);
        ivCh205.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "003";
                AppContext.BODY_TAG = ivCh205.getTag().toString();
                createDefectUI("003", ivCh205.getTag().toString(), "02");
            }
        });


        ivCh206 = (ImageView) getView().findViewById(R.id.ivCh206);
        ivCh206.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "006";
                AppContext.BODY_TAG = ivCh206.getTag().toString();
                createDefectUI("006", ivCh206.getTag().toString(), "02");
            }
        });

        ivCh207 = (ImageView) getView().findViewById(R.id.ivCh207);
        ivCh207.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "007";
                AppContext.BODY_TAG = ivCh207.getTag().toString();
                createDefectUI("007", ivCh207.getTag().toString(), "02");
            }
        });

        ivCh208 = (ImageView) getView().findViewById(R.id.ivCh208);
        ivCh208.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "008";
                AppContext.BODY_TAG = ivCh208.getTag().toString();
                createDefectUI("008", ivCh208.getTag().toString(), "02");
            }
        });

        ivCh209 = (ImageView) getView().findViewById(R.id.ivCh209);
        ivCh209.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 209 takes "015", and views 210 to 213 shift down to "009" through "012".
                AppContext.BODY_PART = "015";
                AppContext.BODY_TAG = ivCh209.getTag().toString();
                createDefectUI("015", ivCh209.getTag().toString(), "02");
            }
        });


        ivCh210 = (ImageView) getView().findViewById(R.id.ivCh210);
        ivCh210.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "009";
                AppContext.BODY_TAG = ivCh210.getTag().toString();
                createDefectUI("009", ivCh210.getTag().toString(), "02");
            }
        });

        ivCh211 = (ImageView) getView().findViewById(R.id.ivCh211);
        ivCh211.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "010";
                AppContext.BODY_TAG = ivCh211.getTag().toString();
                createDefectUI("010", ivCh211.getTag().toString(), "02");
            }
        });

        ivCh212 = (ImageView) getView().findViewById(R.id.ivCh212);
        ivCh212.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "011";
                AppContext.BODY_TAG = ivCh212.getTag().toString();
                createDefectUI("011", ivCh212.getTag().toString(), "02");
            }
        });

        ivCh213 = (ImageView) getView().findViewById(R.id.ivCh213);
        ivCh213.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "012";
                AppContext.BODY_TAG = ivCh213.getTag().toString();
                createDefectUI("012", ivCh213.getTag().toString(), "02");
            }
        });

        ivCh214 = (ImageView) getView().findViewById(R.id.ivCh214);
        ivCh214.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 214 and 215 take "017" and "016" in reverse order, and the codes "013" and "014"
                // are never assigned in this block.
                AppContext.BODY_PART = "017";
                AppContext.BODY_TAG = ivCh214.getTag().toString();
                createDefectUI("017", ivCh214.getTag().toString(), "02");
            }
        });

        ivCh215 = (ImageView) getView().findViewById(R.id.ivCh215);
        ivCh215.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "016";
                AppContext.BODY_TAG = ivCh215.getTag().toString();
                createDefectUI("016", ivCh215.getTag().toString(), "02");
            }
        });

    }






    /**
     * Same wiring as childDefectsPop2 for block "03", with the identical view-to-code mapping. A
     * change to one mapping must be made in the other too, or the same image position will record
     * different body parts in the two blocks. The same preconditions hold: the view must exist and
     * imgCh3 must be assigned.
     */
    private void childDefectsPop3() {

        imgCh3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Block code "03" must match the last argument of every createDefectUI call in
                // this method.
                openCameraChild("03");
            }
        });

        ivCh301 = (ImageView) getView().findViewById(R.id.ivCh301);
        ivCh301.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "001";
                AppContext.BODY_TAG = ivCh301.getTag().toString();

                createDefectUI("001", ivCh301.getTag().toString(), "03");
            }
        });

        ivCh302 = (ImageView) getView().findViewById(R.id.ivCh302);
        ivCh302.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "002";
                AppContext.BODY_TAG = ivCh302.getTag().toString();
                createDefectUI("002", ivCh302.getTag().toString(), "03");
            }
        });

        ivCh303 = (ImageView) getView().findViewById(R.id.ivCh303);
        ivCh303.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in block "02", 303 maps to "005" and 305 to "003".
                AppContext.BODY_PART = "005";
                AppContext.BODY_TAG = ivCh303.getTag().toString();
                createDefectUI("005", ivCh303.getTag().toString(), "03");
            }
        });

        ivCh304 = (ImageView) getView().findViewById(R.id.ivCh304);
        ivCh304.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "004";
                AppContext.BODY_TAG = ivCh304.getTag().toString();
                createDefectUI("004", ivCh304.getTag().toString(), "03");
            }
        });


        ivCh305 = (ImageView) getView().findViewById(R.id.ivCh305);
        ivCh305.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "003";
                AppContext.BODY_TAG = ivCh305.getTag().toString();
                createDefectUI("003", ivCh305.getTag().toString(), "03");
            }
        });


        ivCh306 = (ImageView) getView().findViewById(R.id.ivCh306);
        ivCh306.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "006";
                AppContext.BODY_TAG = ivCh306.getTag().toString();
                createDefectUI("006", ivCh306.getTag().toString(), "03");
            }
        });

        ivCh307 = (ImageView) getView().findViewById(R.id.ivCh307);
        ivCh307.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "007";
                AppContext.BODY_TAG = ivCh307.getTag().toString();
                createDefectUI("007", ivCh307.getTag().toString(), "03");
            }
        });

        ivCh308 = (ImageView) getView().findViewById(R.id.ivCh308);
        ivCh308.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "008";
                AppContext.BODY_TAG = ivCh308.getTag().toString();
                createDefectUI("008", ivCh308.getTag().toString(), "03");
            }
        });

        ivCh309 = (ImageView) getView().findViewById(R.id.ivCh309);
        ivCh309.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 309 takes "015", 314 takes "017" and 315 takes "016", matching block "02".
                AppContext.BODY_PART = "015";
                AppContext.BODY_TAG = ivCh309.getTag().toString();
                createDefectUI("015", ivCh309.getTag().toString(), "03");
            }
        });


        ivCh310 = (ImageView) getView().findViewById(R.id.ivCh310);
        ivCh310.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "009";
                AppContext.BODY_TAG = ivCh310.getTag().toString();
                createDefectUI("009", ivCh310.getTag().toString(), "03");
            }
        });

        ivCh311 = (ImageView) getView().findViewById(R.id.ivCh311);
        ivCh311.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "010";
                AppContext.BODY_TAG = ivCh311.getTag().toString();
                createDefectUI("010", ivCh311.getTag().toString(), "03");
            }
        });

        ivCh312 = (ImageView) getView().findViewById(R.id.ivCh312);
        ivCh312.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "011";
                AppContext.BODY_TAG = ivCh312.getTag().toString();
                createDefectUI("011", ivCh312.getTag().toString(), "03");
            }
        });

        ivCh313 = (ImageView) getView().findViewById(R.id.ivCh313);
        ivCh313.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "012";
                AppContext.BODY_TAG = ivCh313.getTag().toString();
                createDefectUI("012", ivCh313.getTag().toString(), "03");
            }
        });

        ivCh314 = (ImageView) getView().findViewById(R.id.ivCh314);
        ivCh314.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "017";
                AppContext.BODY_TAG = ivCh314.getTag().toString();
                createDefectUI("017", ivCh314.getTag().toString(), "03");
            }
        });

        ivCh315 = (ImageView) getView().findViewById(R.id.ivCh315);
        ivCh315.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.BODY_PART = "016";
                AppContext.BODY_TAG = ivCh315.getTag().toString();
                createDefectUI("016", ivCh315.getTag().toString(), "03");
            }
        });

    }

}
