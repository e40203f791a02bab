/*
 * Uploads records stored offline to the server one mother record at a time, smallest mother_id
 * first, and shows how many remain. init counts the mother_dtls rows and, when any exist,
 * uploadPrevFiles builds one JSON object from that mother's row plus child, child image and defect
 * image rows and hands it to POSTintoRetrofit. Only when the server answers status "done" is the
 * smallest mother_id row deleted and the next upload started from inside the callback, so requests
 * run one after another until the count reaches 0. A failed request or a reply other than "done"
 * stops the chain and leaves the remaining rows stored.
 */
package com.garreno.cns.vbd.wb.data.ui.frags;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.datamanager.UserDataHelper;
import com.garreno.cns.vbd.wb.data.ui.inter.HomeInterface;
import com.garreno.cns.vbd.wb.data.ui.util.AppContext;
import com.garreno.cns.vbd.wb.data.ui.util.RetrofitAPI;
import com.garreno.cns.vbd.wb.data.ui.util.Riddhi;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadingStatusUI extends Fragment {

    /**
     * Host activity cast in onAttach; supplies the header text view.
     */
    private HomeInterface inter;
    private Context context;

    int filesCount;

    /**
     * These hold the JSON being built for the current upload and are replaced with new objects on
     * each call to uploadPrevFiles.
     */
    private JSONArray chd_det;
    private JSONObject chd_det_temp;
    private JSONArray chd_img_det;
    private JSONObject chd_img_det_temp;
    private JSONArray chd_vbd_img_det;
    private JSONObject chd_vbd_img_det_temp;

    /**
     * Shows the remaining count or the final or error message, and is also updated from the upload
     * callback.
     */
    private TextView uploadStatus = null;
    private TextView footer;
    private Menu menu = null;

    private ProgressBar progressBar1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        inter = (HomeInterface) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_uploading_status_ui, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        inter.getHeaderTextView().setText("Upload Offline Stored Files");

        init();
    }


    private void init() {

        progressBar1 = getView().findViewById(R.id.progressBar1);
        uploadStatus = getView().findViewById(R.id.uploadStatus);
        footer = getView().findViewById(R.id.footer);
        // Tapping the footer hands off to a helper built with this context that opens a management
        // URL.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Riddhi riddhi = new Riddhi(context);
                riddhi.openRiddhiManagementUrl();
            }
        });

        // Each getFileCounter call runs a fresh COUNT query; the "%s%d" format appends the count
        // straight after the label text, e.g. the remaining-files label followed by 3.
        if (getFileCounter() == 0) {
            progressBar1.setVisibility(View.GONE);
            uploadStatus.setText(String.format("%s%d", getString(R.string.noRemainingFiles), getFileCounter()));
        } else {
            uploadStatus.setText(String.format("%s%d", getResources().getString(R.string.RemainingFiles), getFileCounter()));
            // Starts the upload chain; later uploads are started from the response callback, not
            // from here.
            uploadPrevFiles();
        }
    }

    private void uploadPrevFiles() {

        JSONObject obj;
        try {
            UserDataHelper dBHelper = new UserDataHelper(getActivity());
            // Only the row with the smallest mother_id is read, so the do-while runs once for each
            // row holding that id, and each pass sends its own request.
            String mothers_query = "select * from mother_dtls WHERE mother_id = (SELECT MIN(mother_id) FROM mother_dtls)";
            Cursor cursor1 = dBHelper.getData(mothers_query);
            if (cursor1.moveToFirst()) {
                do {
                    obj = new JSONObject();
                    // Columns are read by position: indices 1 to 51 fill the keys in this order
                    // and column 0 is never sent, so adding or reordering columns in mother_dtls
                    // shifts every value to a different key.
                    obj.put("app_ver", cursor1.getString(1));
                    obj.put("file_id", cursor1.getString(2));
                    obj.put("obj_dt", cursor1.getString(3));
                    obj.put("obj_time", cursor1.getString(4));
                    obj.put("obj_imei", cursor1.getString(5));
                    obj.put("obj_lat_long", cursor1.getString(6));
                    obj.put("cns_ref_in", cursor1.getString(7));
                    obj.put("mcts_id", cursor1.getString(8));
                    obj.put("aadhar_no", cursor1.getString(9));
                    obj.put("m_nm", cursor1.getString(10));
                    obj.put("m_ph_no", cursor1.getString(11));
                    obj.put("caste", cursor1.getString(12));
                    obj.put("caste_oth", cursor1.getString(13));
                    obj.put("st_code", cursor1.getString(14));
                    obj.put("dt_code", cursor1.getString(15));
                    obj.put("bk_code", cursor1.getString(16));
                    obj.put("bk_ub_stat", cursor1.getString(17));
                    obj.put("vl_code", cursor1.getString(18));
                    obj.put("hab_nm", cursor1.getString(19));
                    obj.put("hab_oth_nm", cursor1.getString(20));
                    obj.put("mthr_add", cursor1.getString(21));
                    obj.put("whtr_oth_st", cursor1.getString(22));
                    obj.put("oth_st_code", cursor1.getString(23));
                    obj.put("oth_dt_code", cursor1.getString(24));
                    obj.put("oth_add", cursor1.getString(25));
                    obj.put("asha_nm", cursor1.getString(26));
                    obj.put("asha_ph_no", cursor1.getString(27));
                    obj.put("lmp_date", cursor1.getString(28));
                    obj.put("gest_age", cursor1.getString(29));
                    obj.put("folic_acid", cursor1.getString(30));
                    obj.put("srs_mat_ill", cursor1.getString(31));
                    obj.put("rad_expo", cursor1.getString(32));
                    obj.put("sub_abuse", cursor1.getString(33));
                    obj.put("par_consang", cursor1.getString(34));
                    obj.put("asst_conc", cursor1.getString(35));
                    obj.put("immu_hist", cursor1.getString(36));
                    obj.put("mat_drugs", cursor1.getString(37));
                    obj.put("anom_prev_preg", cursor1.getString(38));
                    obj.put("no_of_prev_abort", cursor1.getString(39));
                    obj.put("no_of_prev_stbirth", cursor1.getString(40));
                    obj.put("dttime_of_report", cursor1.getString(41));
                    obj.put("delv_date", cursor1.getString(42));
                    obj.put("no_of_babies", cursor1.getString(43));
                    obj.put("dt_code_hl", cursor1.getString(44));
                    obj.put("hl_code", cursor1.getString(45));
                    obj.put("desg", cursor1.getString(46));
                    obj.put("hlthfaci_lvl", cursor1.getString(47));
                    obj.put("hlthfaci_cd", cursor1.getString(48));
                    obj.put("hlthfaci_oth", cursor1.getString(49));
                    obj.put("hlth_faci_dt", cursor1.getString(50));
                    obj.put("hlth_faci_bk", cursor1.getString(51));

                    // Children and child images are taken by the smallest foreign_mother_id in
                    // their own table, which every stored mother has rows in; defect images,
                    // which a mother without defects lacks, by the mother_id just read.
                    String child_query = "select * from child_details WHERE foreign_mother_id = (SELECT MIN(foreign_mother_id) FROM child_details)";
                    Cursor cursor2 = dBHelper.getData(child_query);
                    // A mother with no matching child rows is still sent, with an empty
                    // child_details array.
                    chd_det = new JSONArray();

                    if (cursor2.moveToFirst()) {
                        do {
                            chd_det_temp = new JSONObject();
                            chd_det_temp.put("child_plc_scrn", cursor2.getString(1));
                            chd_det_temp.put("child_id", cursor2.getString(2));
                            chd_det_temp.put("child_name", cursor2.getString(3));
                            chd_det_temp.put("child_dob", cursor2.getString(4));
                            chd_det_temp.put("child_sex", cursor2.getString(5));
                            chd_det_temp.put("child_weight", cursor2.getString(6));
                            chd_det_temp.put("child_length", cursor2.getString(7));
                            chd_det_temp.put("child_hd_circum", cursor2.getString(8));
                            chd_det_temp.put("child_vbd", cursor2.getString(9));
                            chd_det_temp.put("child_vbd_det", cursor2.getString(10));
                            chd_det.put(chd_det_temp);

                        } while (cursor2.moveToNext());
                    }
                    obj.put("child_details", chd_det);
                    cursor2.close();
                    
                    String child_img_query = "select * from img_child WHERE foreign_mother_id = (SELECT MIN(foreign_mother_id) FROM img_child)";
                    Cursor cursor3 = dBHelper.getData(child_img_query);

                    chd_img_det = new JSONArray();

                    if (cursor3.moveToFirst()) {
                        do {
                            chd_img_det_temp = new JSONObject();
                            // Column 0 of each image row is skipped here too; img_b64 is sent as
                            // text exactly as stored.
                            chd_img_det_temp.put("child_id", cursor3.getString(1));
                            chd_img_det_temp.put("child_vbd", cursor3.getString(2));
                            chd_img_det_temp.put("img_b64", cursor3.getString(3));
                            chd_img_det.put(chd_img_det_temp);

                        } while (cursor3.moveToNext());
                    }

                    obj.put("img_child", chd_img_det);
                    cursor3.close();

                    // An empty img_vbd array is sent when no defect image row points at the
                    // current mother.
                    String vbd_img_query = "select * from img_vbd WHERE foreign_mother_id = (SELECT MIN(mother_id) FROM mother_dtls)";
                    Cursor cursor4 = dBHelper.getData(vbd_img_query);
                    chd_vbd_img_det = new JSONArray();

                    if (cursor4.moveToFirst()) {
                        do {
                            chd_vbd_img_det_temp = new JSONObject();
                            chd_vbd_img_det_temp.put("child_id", cursor4.getString(1));
                            chd_vbd_img_det_temp.put("defect_code", cursor4.getString(2));
                            chd_vbd_img_det_temp.put("img_b64", cursor4.getString(3));
                            chd_vbd_img_det.put(chd_vbd_img_det_temp);

                        } while (cursor4.moveToNext());
                    }

                    obj.put("img_vbd", chd_vbd_img_det);
                    cursor4.close();

                    System.out.println("JSON send from database ::::::::::::::>> " + obj.getString("file_id"));
                    // POSTintoRetrofit only queues the request and returns at once; this loop does
                    // not wait for the reply, and the row is deleted later only if the server
                    // accepts it.
                    POSTintoRetrofit(obj);
                } while (cursor1.moveToNext());

            }
            // Cursor and helper are closed here, after the request was queued; the callback builds
            // its own helper for the delete.
            cursor1.close();
            dBHelper.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Error in ex catch block");
        }
    }

    /**
     * Returns the number of rows in mother_dtls; any exception is swallowed and gives 0, so a
     * database error reads the same as nothing left to upload.
     */
    private int getFileCounter() {
        UserDataHelper dBHelper = new UserDataHelper(getActivity());
        int rowCount = 0;
        try {
            String row_query = "SELECT COUNT(*) FROM mother_dtls";
            Cursor cursor1 = dBHelper.getData(row_query);

            if (cursor1.moveToFirst()) {
                do {
                    // COUNT(*) yields a single row, read as text and parsed into rowCount.
                    rowCount = Integer.parseInt(cursor1.getString(0));
                    System.out.println("Number of row available:  " + rowCount); } while (cursor1.moveToNext());
            }
            cursor1.close();
            dBHelper.close();

        } catch (Exception ex) {
        }
        return rowCount;
    }

    /**
     * Sends one record; a new OkHttp client and Retrofit instance are built for every call.
     */
    private void POSTintoRetrofit(JSONObject jobj) {

        // Created here so the callback can delete the uploaded row after a "done" reply.
        final UserDataHelper dBHelper = new UserDataHelper(getActivity());

        // Connect and read each wait up to 60 seconds before the call ends in onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        // Retrofit's builder requires the base URL to end with a slash and throws
        // IllegalArgumentException otherwise.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(AppContext.UPLOAD_URL)
                .addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build();

        RetrofitAPI api = retrofit.create(RetrofitAPI.class);

        Call<ResponseBody> caller = api.callPost(jobj);

        // On Android, Retrofit runs these callbacks on the main thread, which lets them update the
        // views directly.
        caller.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx status is turned into an IOException so it is handled like a
                    // network failure in the catch below.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body can be read only once, so the whole reply text is kept in content.
                    String content = response.body().string();
                    System.out.println("#####@@@@@@@@ " + content);

                    // The raw reply and its status are also stored in static AppContext fields,
                    // overwriting the previous upload's values.
                    AppContext.JSON_RESPONSE_HANDLE = content;
                    JSONObject obj = new JSONObject(AppContext.JSON_RESPONSE_HANDLE);
                    // An error status, a reply that is not JSON or one without a "status" key is
                    // reported as a failure.
                    AppContext.RESP = obj.getString("status");

                    // Only a "done" status, in any letter case, counts as accepted.
                    if (AppContext.RESP.equalsIgnoreCase("done")) {
                        // The row with the smallest mother_id is deleted rather than one picked by
                        // file_id; this matches the row just sent as long as no row with a smaller
                        // mother_id was stored in the meantime.
                        String delete_query = "delete from mother_dtls WHERE mother_id = (SELECT MIN(mother_id) FROM mother_dtls)";
                        System.out.println("delete minimum id from table query ::::::::::::::::::::::: " + delete_query);
                        dBHelper.deleteData(delete_query);

                        uploadStatus.setText(String.format("%s%d", context.getString(R.string.RemainingFiles), getFileCounter()));

                        // With rows left, the next upload starts from here, so three stored rows
                        // give three requests in turn, with the shown count going 2, 1, 0; at 0
                        // the progress bar is hidden.
                        if (getFileCounter() > 0) {
                            uploadPrevFiles();
                        } else if (getFileCounter() == 0) {
                            progressBar1.setVisibility(View.GONE);
                            uploadStatus.setText(String.format("%s%d", context.getString(R.string.noRemainingFiles), getFileCounter()));
                        }
                    } else {
                        // Any other status is only logged; the row stays stored, no further upload
                        // starts and the progress bar keeps showing.
                        System.out.println("Status Response: " + AppContext.RESP);
                    }

                } catch (IOException ex) {
                    System.out.println("Exception in onResponse");
                    // onFailure is called directly so bad statuses and unreadable replies show the
                    // same message as network errors.
                    onFailure(call, ex);
                } catch (JSONException ex) {
                    onFailure(call, ex);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The exception message is logged under the tag "Response Fail".
                String s = "Error found in : " + t.getMessage();
                Log.i("Response Fail", s);
                // On a network failure or a bad reply the chain stops and the row stays stored for
                // a later attempt.
                progressBar1.setVisibility(View.GONE);
                uploadStatus.setText("Please check your internet \nconnection or try again later.");
            }
        });
    }
}
