package com.garreno.cns.vbd.wb.data.ui.frags;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.inter.HomeInterface;
import com.garreno.cns.vbd.wb.data.ui.util.AppContext;

/**
 * The birth-defect atlas: one picture per body part. A tap opens that part's defect list
 * (ShowDefectsUI), whose back arrow returns here.
 */
public class ViewBDAtlasUI extends Fragment {

    private HomeInterface inter;

    /* Pictures and their body-part codes, in the order of the screening form's ivCh n01 ... n15. */
    private static final int[] PICTURES = {R.id.ivAt01, R.id.ivAt02, R.id.ivAt03, R.id.ivAt04,
            R.id.ivAt05, R.id.ivAt06, R.id.ivAt07, R.id.ivAt08, R.id.ivAt09, R.id.ivAt10,
            R.id.ivAt11, R.id.ivAt12, R.id.ivAt13, R.id.ivAt14, R.id.ivAt15};
    private static final String[] BODY_CODES = {"001", "002", "005", "004", "003", "006", "007",
            "008", "015", "009", "010", "011", "012", "017", "016"};

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        inter = (HomeInterface) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_bdatlas_ui, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inter.setDrawerEnabled(true);
        inter.getHeaderTextView().setText("Birth Defect Atlas");

        for (int i = 0; i < PICTURES.length; i++) {
            final ImageView picture = view.findViewById(PICTURES[i]);
            final String code = BODY_CODES[i];
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ShowDefectsUI reads both: the code for its query, the name for its header.
                    AppContext.BODY_PART = code;
                    AppContext.BODY_TAG = picture.getTag().toString();
                    inter.addShowDefectsFrag(true);
                }
            });
        }
    }
}
