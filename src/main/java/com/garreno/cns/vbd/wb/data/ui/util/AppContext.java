package com.garreno.cns.vbd.wb.data.ui.util;

/**
 * Values the screens share while the app runs. They start empty, so they can be compared and
 * joined before a screen has set them.
 */
public class AppContext {

    /* Server base addresses; each ends in "/" and a request name is appended. */
    public static String REGISTRY_URL = "https://registry.example/wbvbd_ph2/";
    public static String PORTAL_URL = "https://cns-portal.example/app/";
    public static String SCREENING_URL = "https://screening.example/wbvbd_ph2/";
    public static String UPLOAD_URL = "https://upload-server.example/api/";

    /** Census state code of West Bengal, sent with registration and every screening record. */
    public static String ST_CODE = "19";

    /** Push registration id; "" until one is obtained. */
    public static String REG_ID = "";

    /** "data_entry" (screening) or "data_view" (atlas), set by the drawer. */
    public static String DATA_ENTRY_STATUS = "";

    /** Code and name (picture tag) of the body part last tapped. */
    public static String BODY_PART = "";
    public static String BODY_TAG = "";

    /** Code of the defect whose description is shown. */
    public static String DEFECT_CODE = "";

    /** Latitude and longitude shown on the screening form. */
    public static String CAP_LATITUDE = "";
    public static String CAP_LONGITUDE = "";

    /** Name (time stamp) of the record being uploaded. */
    public static String FILE_NAME = "";

    /** Last server answer, whole and its "status" value. */
    public static String JSON_RESPONSE_HANDLE = "";
    public static String RESP = "";
}
