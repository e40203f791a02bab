package com.garreno.cns.vbd.wb.data.ui.frags;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.datamanager.UserDataHelper;
import com.garreno.cns.vbd.wb.data.ui.inter.HomeInterface;
import com.garreno.cns.vbd.wb.data.ui.util.AppContext;
import com.garreno.cns.vbd.wb.data.ui.util.RetrofitAPI;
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

public class VbdScreeningUI extends DialogFragment implements LocationListener {

    private HomeInterface inter;
    private Context context;

    private UserDataHelper helper;
    private int intGetMotherID;
    private String strResp = "";
    private ProgressDialog progressDialog = null;

    private void postData(final JSONObject jobj) {
        try {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://screening.example/wbvbd_ph2/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient).build();
            RetrofitAPI api = retrofit.create(RetrofitAPI.class);
            Call<ResponseBody> userCall = api.callPost(jobj);
            userCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        progressDialog.dismiss();
                        strResp = response.body().string();
                        String str_res = response.toString();
                        System.out.println("#####@@@@@@@@ Response " + strResp);
                        System.out.println("#####@@@@@@@@ base URL http://screening.example/wbvbd_ph2/");
                        System.out.println("#####@@@@@@@@ All Response " + str_res);
                        AppContext.JSON_RESPONSE_HANDLE = strResp;
                        JSONObject jObjRes = new JSONObject(strResp);
                        AppContext.RESP = jObjRes.getString("status");
                        alertOnResponse(jobj);
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        System.out.println("Exception in onResponse :::::::>> " + e.getMessage());
                        alertErrorInUpload(jobj);
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.i("Response Fail", "Error found in : " + t.getMessage());
                    progressDialog.dismiss();
                    insertMotherLdB(jobj);
                    alertNoInternet();
                }
            });
        } catch (Exception e) {
            System.out.println("Exception found in postData methord :::::::::::>> " + e.getMessage());
            progressDialog.dismiss();
            alertErrorInUpload(jobj);
        }
    }

    private void insertMotherLdB(JSONObject jobjInsert) {
        try {
            ContentValues values = new ContentValues();
            Log.i("=======================================", "------------** Mobile Details insert into SQLITE **--------");
            values.put("app_ver", jobjInsert.getString("app_ver"));
            values.put("file_id", jobjInsert.getString("file_id"));
            values.put("obj_dt", jobjInsert.getString("obj_dt"));
            values.put("obj_time", jobjInsert.getString("obj_time"));
            values.put("obj_imei", jobjInsert.getString("obj_imei"));
            values.put("obj_lat_long", jobjInsert.getString("obj_lat_long"));

            Log.i("=======================================", "------------** Mother's Details insert into SQLITE **--------");
            values.put("cns_ref_in", jobjInsert.getString("cns_ref_in"));
            values.put("mcts_id", jobjInsert.getString("mcts_id"));
            values.put("aadhar_no", jobjInsert.getString("aadhar_no"));
            values.put("m_nm", jobjInsert.getString("m_nm"));
            values.put("m_ph_no", jobjInsert.getString("m_ph_no"));
            values.put("caste", jobjInsert.getString("caste"));
            values.put("caste_oth", jobjInsert.getString("caste_oth"));
            values.put("st_code", jobjInsert.getString("st_code"));
            values.put("dt_code", jobjInsert.getString("dt_code"));
            values.put("bk_code", jobjInsert.getString("bk_code"));
            values.put("bk_ub_stat", jobjInsert.getString("bk_ub_stat"));
            values.put("vl_code", jobjInsert.getString("vl_code"));
            values.put("hab_nm", jobjInsert.getString("hab_nm"));
            values.put("hab_oth_nm", jobjInsert.getString("hab_oth_nm"));
            values.put("mthr_add", jobjInsert.getString("mthr_add"));
            values.put("whtr_oth_st", jobjInsert.getString("whtr_oth_st"));
            values.put("oth_st_code", jobjInsert.getString("oth_st_code"));
            values.put("oth_dt_code", jobjInsert.getString("oth_dt_code"));
            values.put("oth_add", jobjInsert.getString("oth_add"));
            values.put("asha_nm", jobjInsert.getString("asha_nm"));
            values.put("asha_ph_no", jobjInsert.getString("asha_ph_no"));
            values.put("lmp_date", jobjInsert.getString("lmp_date"));
            values.put("gest_age", jobjInsert.getString("gest_age"));
            values.put("folic_acid", jobjInsert.getString("folic_acid"));
            values.put("srs_mat_ill", jobjInsert.getString("srs_mat_ill"));
            values.put("rad_expo", jobjInsert.getString("rad_expo"));
            values.put("sub_abuse", jobjInsert.getString("sub_abuse"));
            values.put("par_consang", jobjInsert.getString("par_consang"));
            values.put("asst_conc", jobjInsert.getString("asst_conc"));
            values.put("immu_hist", jobjInsert.getString("immu_hist"));
            values.put("mat_drugs", jobjInsert.getString("mat_drugs"));
            values.put("anom_prev_preg", jobjInsert.getString("anom_prev_preg"));
            values.put("no_of_prev_abort", jobjInsert.getString("no_of_prev_abort"));
            values.put("no_of_prev_stbirth", jobjInsert.getString("no_of_prev_stbirth"));
            values.put("dttime_of_report", jobjInsert.getString("dttime_of_report"));
            values.put("delv_date", jobjInsert.getString("delv_date"));
            values.put("no_of_babies", jobjInsert.getString("no_of_babies"));
            values.put("dt_code_hl", jobjInsert.getString("dt_code_hl"));
            values.put("hl_code", jobjInsert.getString("hl_code"));
            values.put("desg", jobjInsert.getString("desg"));
            values.put("hlthfaci_lvl", jobjInsert.getString("hlthfaci_lvl"));
            values.put("hlthfaci_cd", jobjInsert.getString("hlthfaci_cd"));
            values.put("hlthfaci_oth", jobjInsert.getString("hlthfaci_oth"));
            values.put("hlth_faci_dt", jobjInsert.getString("hlth_faci_dt"));
            values.put("hlth_faci_bk", jobjInsert.getString("hlth_faci_bk"));
            helper.insertData(values, "mother_dtls");
            values.clear();

            JSONArray jsonArray_child = jobjInsert.getJSONArray("child_details");
            JSONArray jsonArray_img_child = jobjInsert.getJSONArray("img_child");
            JSONArray jsonArray_img_vbd = jobjInsert.getJSONArray("img_vbd");

            insertChildDtls(jsonArray_child);
            insertImgChild(jsonArray_img_child);
            insertImgVBD(jsonArray_img_vbd);
            helper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void insertChildDtls(JSONArray child_DTLS_jArray) throws JSONException {
        int intCountSize = child_DTLS_jArray.length();
        for (int i = 0; i < intCountSize; i++) {
            ContentValues values = new ContentValues();
            Cursor cursor = helper.getData("select max(mother_id) from mother_dtls");
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                intGetMotherID = Integer.parseInt(cursor.getString(0));
                values.put("foreign_mother_id", intGetMotherID);
                cursor.moveToNext();
            }
            cursor.close();
            JSONObject childObj = child_DTLS_jArray.getJSONObject(i);

            values.put("child_plc_scrn", childObj.getString("child_plc_scrn"));
            values.put("child_id", childObj.getString("child_id"));
            values.put("child_name", childObj.getString("child_name"));
            values.put("child_dob", childObj.getString("child_dob"));
            values.put("child_sex", childObj.getString("child_sex"));
            values.put("child_weight", childObj.getString("child_weight"));
            values.put("child_length", childObj.getString("child_length"));
            values.put("child_hd_circum", childObj.getString("child_hd_circum"));
            values.put("child_vbd", childObj.getString("child_vbd"));
            values.put("child_vbd_det", childObj.getString("child_vbd_det"));
            helper.insertData(values, "child_details");
            values.clear();
        }
    }


    private void insertImgChild(JSONArray img_Child_jArray) throws JSONException {

        int intCountSize = img_Child_jArray.length();

        for (int i = 0; i < intCountSize; i++) {
            ContentValues values = new ContentValues();
            Cursor cursor = helper.getData("select max(mother_id) from mother_dtls");
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                intGetMotherID = Integer.parseInt(cursor.getString(0));
                values.put("foreign_mother_id", intGetMotherID);
                cursor.moveToNext();
            }
            cursor.close();
            JSONObject img_child_Obj = img_Child_jArray.getJSONObject(i);

            values.put("child_id", img_child_Obj.getString("child_id"));
            values.put("child_vbd", img_child_Obj.getString("child_vbd"));
            values.put("img_b64", img_child_Obj.getString("img_b64"));

            helper.insertData(values, "img_child");
            values.clear();
        }
    }


    private void insertImgVBD(JSONArray img_VBD_jArray) throws JSONException {
        int intCountSize = img_VBD_jArray.length();

        for (int i = 0; i < intCountSize; i++) {
            ContentValues values = new ContentValues();
            Cursor cursor = helper.getData("select max(mother_id) from mother_dtls");
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                intGetMotherID = Integer.parseInt(cursor.getString(0));
                values.put("foreign_mother_id", intGetMotherID);
                cursor.moveToNext();
            }
            cursor.close();
            JSONObject img_vbd_Obj = img_VBD_jArray.getJSONObject(i);
            values.put("child_id", img_vbd_Obj.getString("child_id"));
            values.put("defect_code", img_vbd_Obj.getString("defect_code"));
            values.put("img_b64", img_vbd_Obj.getString("img_b64"));
            helper.insertData(values, "img_vbd");
            values.clear();
        }
    }

    private void alertOnResponse(final JSONObject jsonObject) {

        inter.addScreeningFrag(true);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(getResources().getString(R.string.strInformation));
        if (AppContext.RESP.equalsIgnoreCase("done")) {
            alertDialog.setMessage(getString(R.string.strUploadSuccess));
        } else if (AppContext.RESP.equalsIgnoreCase("old_apk")) {
            alertDialog.setMessage(getString(R.string.strUpdateApp));
        } else if (AppContext.RESP.equalsIgnoreCase("exist")) {
            alertDialog.setMessage(getString(R.string.strAlreadyRegister));
        } else {
            alertDialog.setMessage(getString(R.string.strUploadError));
        }
        alertDialog.setButton(getResources().getString(R.string.Strok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();

                if (AppContext.RESP.equalsIgnoreCase("done")) {
                    showData();
                } else if (AppContext.RESP.equalsIgnoreCase("old_apk")) {
                    sendUserToThePlayStoreLink();
                } else if (AppContext.RESP.equalsIgnoreCase("exist")) {
                    AppContext.CAP_LATITUDE = "";
                    AppContext.CAP_LONGITUDE = "";
                    dialog.cancel();
                } else {
                    AppContext.CAP_LATITUDE = "";
                    AppContext.CAP_LONGITUDE = "";
                    dialog.cancel();
                    insertMotherLdB(jsonObject);
                }
            }
        });
        alertDialog.show();
    }

    private void alertNoInternet() {
        inter.addScreeningFrag(true);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(getResources().getString(R.string.strInformation));
        alertDialog.setMessage(getString(R.string.strUploadFailed));
        alertDialog.setButton(getResources().getString(R.string.Strok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                AppContext.CAP_LATITUDE = "";
                AppContext.CAP_LONGITUDE = "";
                dialog.cancel();

            }
        });
        alertDialog.show();
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                inter.addScreeningFrag(true);
            }
        });

    }

    private void alertErrorInUpload(final JSONObject json) {
        inter.addScreeningFrag(true);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(getResources().getString(R.string.strInformation));
        alertDialog.setMessage(getString(R.string.strUploadError));
        alertDialog.setButton(getResources().getString(R.string.Strok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                insertMotherLdB(json);
                AppContext.CAP_LATITUDE = "";
                AppContext.CAP_LONGITUDE = "";
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    private void showData() {
        try {
            JSONObject jObj = new JSONObject(AppContext.JSON_RESPONSE_HANDLE);
            String str_motherData = jObj.get("mother").toString();
            String str_childData = jObj.get("child").toString();
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("Child Information");
            alertDialog.setMessage(str_motherData + "\n\n" + str_childData);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppContext.CAP_LATITUDE = "";
                    AppContext.CAP_LONGITUDE = "";
                    dialog.cancel();
                }
            });
            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void sendUserToThePlayStoreLink() {
        String str = "https://play.google.com/store/apps/details?id=com.garreno.vbd.screening.gujarat.data.ui";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        boolean flag = true;
        try {
            startActivity(intent);
            flag = false;
        } catch (Exception localActivityNotFoundException) {

        }
        if (flag == false) {
            return;
        }
        try {
            intent.setData(Uri.parse(str));
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    public class MyAdapter extends ArrayAdapter<String> {
        String[] dataArray;

        public MyAdapter(Context ctx, int txtViewResourceId, String[] objects) {
            super(ctx, txtViewResourceId, objects);
            dataArray = objects;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        public View getCustomView(int pos, View cnvtView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.custom, parent, false);
            TextView tvLanguage = (TextView) mySpinner
                    .findViewById(R.id.tvLanguage);
            tvLanguage.setText(dataArray[pos]);
            tvLanguage.setTextColor(Color.rgb(75, 180, 225));
            tvLanguage.setTextSize(16);
            tvLanguage.setTextColor(Color.BLACK);
            return mySpinner;
        }

    }
}
