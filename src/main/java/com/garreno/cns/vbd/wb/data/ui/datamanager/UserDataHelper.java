/*
 * Creates and opens the app's local SQLite store through Android's SQLiteOpenHelper and gives
 * screens thin entry points for reading, inserting and running delete statements. onCreate builds
 * six tables once, when the database file is first made. Two are flat lists filled from server
 * data. The others are a mother record whose generated mother_id is referenced by the child detail
 * table and both image tables. onOpen turns on foreign-key enforcement for each connection, so
 * deleting a mother row cascades to the rows that point at it.
 */
package com.garreno.cns.vbd.wb.data.ui.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Helper class takes care of all database related activities
 *  
 */
public class UserDataHelper extends SQLiteOpenHelper 
{
    private final Context context;
    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "cns_aiims_jodhpur_1.db";

    /**
     * These constants are the real SQLite table names; screens use them to build queries and to
     * pass the target table to insertData.
     */
    public static final String TABLE_DEFECT_LIST = "mst_defect_list";
	public static final String TABLE_CHILD_LIST = "mst_child_list";
	public static final String TABLE_MOTHER_DTLS = "mother_dtls";
	public static final String TABLE_CHILD_DETAILS = "child_details";
	public static final String TABLE_IMG_CHILD = "img_child";
	public static final String TABLE_IMG_VBD = "img_vbd";

    public UserDataHelper(Context ctx) 
    {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
        context = ctx;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) 
    {
        // A failing statement is caught and only printed, so tables after it are not created while
        // the earlier ones remain.
        try
        {
			String sql = "CREATE TABLE "+TABLE_DEFECT_LIST+"(child_code TEXT, defect_cb_code TEXT, defect_cb_image TEXT)";
			db.execSQL(sql);

			sql = "CREATE TABLE "+TABLE_CHILD_LIST+"(child_code TEXT, child_gender TEXT, mother_name TEXT, scrn_date TEXT)";
			db.execSQL(sql);

			sql = "CREATE TABLE "+TABLE_MOTHER_DTLS+"("+
					"mother_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
					 " app_ver TEXT, file_id TEXT, obj_dt TEXT, obj_time TEXT, obj_imei TEXT, obj_lat_long TEXT, "+
					 "cns_ref_in TEXT, mcts_id TEXT, aadhar_no TEXT, m_nm TEXT, m_ph_no TEXT, caste TEXT, "+
					 "caste_oth TEXT, st_code TEXT, dt_code TEXt, bk_code TEXT, bk_ub_stat TEXT, "+
					 "vl_code TEXT, hab_nm TEXT, hab_oth_nm TEXT, mthr_add TEXT, whtr_oth_st TEXT, "+
					 "oth_st_code TEXT, oth_dt_code TEXT, oth_add TEXT, asha_nm TEXT, asha_ph_no TEXT, "+
					 "lmp_date TEXT, gest_age TEXT, folic_acid TEXT, srs_mat_ill TEXT, rad_expo TEXT, "+
					 "sub_abuse TEXT, par_consang TEXT, asst_conc TEXT, immu_hist TEXT, mat_drugs TEXT, "+
					 "anom_prev_preg TEXT, no_of_prev_abort TEXT, no_of_prev_stbirth TEXT, dttime_of_report TEXT, "+
					 "delv_date TEXT, no_of_babies TEXT, dt_code_hl TEXT, hl_code TEXT, desg TEXT, "+
					 "hlthfaci_lvl TEXT, hlthfaci_cd TEXT, hlthfaci_oth TEXT, hlth_faci_dt TEXT, hlth_faci_bk TEXT)";
			db.execSQL(sql);
			
			// foreign_mother_id links each child row to its mother; ON DELETE CASCADE removes
			// these rows with the mother row, but only while foreign_keys is on.
			sql = "CREATE TABLE "+TABLE_CHILD_DETAILS+"("+
					"foreign_mother_id INTEGER, child_plc_scrn TEXT, child_id TEXT, child_name TEXT,"+
					" child_dob TEXT, child_sex TEXT, child_weight TEXT, child_length TEXT,"+
					" child_hd_circum TEXT, child_vbd TEXT, child_vbd_det TEXT,"+
					" FOREIGN KEY(foreign_mother_id) REFERENCES "+TABLE_MOTHER_DTLS+"(mother_id) ON DELETE CASCADE)";
			db.execSQL(sql);

			sql = "CREATE TABLE "+TABLE_IMG_CHILD+"(foreign_mother_id INTEGER, child_id TEXT, child_vbd TEXT, img_b64 TEXT,"+
					" FOREIGN KEY(foreign_mother_id) REFERENCES "+TABLE_MOTHER_DTLS+"(mother_id) ON DELETE CASCADE)";
			db.execSQL(sql);

			sql = "CREATE TABLE "+TABLE_IMG_VBD+"(foreign_mother_id INTEGER, child_id TEXT, defect_code TEXT, img_b64 TEXT,"+
					" FOREIGN KEY(foreign_mother_id) REFERENCES "+TABLE_MOTHER_DTLS+"(mother_id) ON DELETE CASCADE)";
			db.execSQL(sql);

            Log.i("================================", "================ ** table created ** ===============");
		}
		catch(SQLException e) 
		{
			e.printStackTrace();
		}
    }
    
    @Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);

		// SQLite leaves foreign-key checks off on each new connection, so without this the
		// references and cascades declared in onCreate are not enforced.
		db.execSQL("PRAGMA foreign_keys = ON;");
		
	}
    
    /**
	 * Gets all data from the query argument.
	 * 
	 * @param query
	 *            the query to fetch data
	 * @return the cursor
	 */
	public Cursor getData(String query)
	{
		Log.d("SQL ::: ", query);
		// The query text runs as given with no bound arguments; the returned cursor must be closed
		// by the caller.
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(query, null);
	}
	
	public void insertData(ContentValues contentValues, String table)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// The row id or -1 that insert returns is discarded; closing after each row means the next
		// call reopens the database.
		db.insert(table, null , contentValues);
		db.close();
	}

	public void deleteData(String query)
	{
		try
		{
			// Any exception here is caught with an empty handler, so callers get no sign whether
			// the statement ran.
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(query);
			db.close();
		}
		catch(Exception ex)
		{

		}
	}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
    } 
}
