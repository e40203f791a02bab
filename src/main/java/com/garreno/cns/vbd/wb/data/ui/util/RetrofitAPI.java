package com.garreno.cns.vbd.wb.data.ui.util;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The upload request; the screening and offline uploaders each build it on their own base URL.
 */
public interface RetrofitAPI {

    /** Posts a screening record; the answer is JSON with a "status" field. */
    @POST("mobile.vbdData")
    Call<ResponseBody> callPost(@Body JSONObject body);
}
