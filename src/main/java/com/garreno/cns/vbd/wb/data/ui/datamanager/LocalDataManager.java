/*
 * Copies a prebuilt SQLite file from the app assets over the app's own database file, then answers
 * read queries with String arrays that fill spinners. createDataBase does the copy before the
 * first query. onUpgrade copies again whenever DATABASE_VERSION is higher than the version on
 * disk, and each successful copy sets the firstUpdate preference to false. Each select method
 * opens the helper's database, fills an array with a leading Select entry (and in some methods an
 * extra fixed entry) followed by the distinct query rows, then closes the database. The delete and
 * insert pairs empty and refill the designation and health-institution tables in that same file.
 */
package com.garreno.cns.vbd.wb.data.ui.datamanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;

/**
 * This Local Data Manager Class is used to Map the Database with the application and fetch data from the Database
 */
public class LocalDataManager extends SQLiteOpenHelper {

    /**
     * Table names are joined straight into the SQL below, so each one must match a table that
     * exists inside the bundled asset file.
     */
    public final static String MST_INFO = "mst_dt_bk_ub_vl";
    public final static String MST_HSP = "mst_hlth_inst";
    public final static String MST_DEFECT = "mst_defect";
    public final static String MST_HAB = "mst_habitation";
    public final static String MST_DESGN = "mst_designation";
    public final static String MST_ST_DT = "mst_st_dt";
    private static String DB_PATH = "/data/data/com.garreno.cns.vbd.wb.data.ui/databases/";
    //CHANGE_ME:Required to Update the Database Name and version according to the modified in the assets
    private final static int DATABASE_VERSION = 15;
    /**
     * The same name is used for the asset to read and the database file to write, so the asset
     * must ship under exactly this name.
     */
    private static final String DATABASE_NAME = "cns_vbd_wb.db";
    /**
     * Kept for three jobs: opening the asset, finding the database path, and writing the
     * preference after a copy.
     */
    private final Context myContext;
    /**
     * Set only by openDataBase and closed in close(); the select methods never read it and go
     * through getReadableDatabase instead.
     */
    private SQLiteDatabase myDataBase;

    /**
     * Passing DATABASE_VERSION lets the framework compare it with the stored version, so raising
     * it (for example 14 on disk, 15 here) calls onUpgrade on the next open.
     */
    public LocalDataManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        myContext = context;
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDataBase() throws IOException {
        System.out.println("stepppp 1");
        // checkDataBase returns true, so the copy branch runs on every call and the else branch is
        // never reached.
        boolean dbExist = checkDataBase();
        if (dbExist) {
            // Opening the helper creates the database file before it is overwritten
            this.getReadableDatabase();
            // The getReadableDatabase call above creates the database file and its folder before
            // they are overwritten. It can also run onUpgrade, which may already copy once before
            // this second copy.
            try {
                copyDataBase();
            } catch (IOException e) {
                // The IOException is rethrown as an Error, which is unchecked, so a caller that
                // only catches the declared IOException will not catch it.
                throw new Error("Error copying database");
            }
            System.out.println("Copy the Database from Assets");
        } else {
            System.out.println("no need to Copy the Database from Assets");
        }
    }

    /**
     * Decides whether the bundled database has to be copied from the assets.
     *
     * @return always true
     */
    private boolean checkDataBase() {
        System.out.println("stepppp 2");
        return true;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     */
    private void copyDataBase() throws IOException {
        System.out.println("stepppp 3");

        // Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
        // getDatabasePath gives the same file the helper opens, so later calls to
        // getReadableDatabase see the copied contents.
        String outFileName = myContext.getDatabasePath(DATABASE_NAME).getPath();

        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the stream, which stops the loop. Each write sends only
        // the bytes actually read, so a last partial chunk of 300 out of 1024 bytes adds no
        // padding.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

        // This runs only after the streams close normally, so a copy that throws never clears
        // firstUpdate.
        SharedPreferences.Editor editor = myContext.getSharedPreferences("Preferences",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("firstUpdate", false);
        editor.commit();
    }

    /**
     * Opens the database read-only.
     */
    public void openDataBase() throws SQLException {
        System.out.println("stepppp 4");
        // This opens a separate read-only connection held in myDataBase, apart from the connection
        // the helper caches.
        String myPath = myContext.getDatabasePath(DATABASE_NAME).getPath();
        myDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Close the database.
     */
    @Override
    public synchronized void close() {
        System.out.println("stepppp 5");
        // The null check covers a close() call made before openDataBase ever ran.
        if (myDataBase != null)
            myDataBase.close();
        // super.close() closes the helper's cached connection, which the select methods open
        // through getReadableDatabase.
        super.close();
    }

    /**
     * Called when no database exists in disk and the helper class needs to create a new one
     */

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No tables are created here; all of them come from the copied asset file.
        System.out.println("stepppp 6");
    }

    /**
     * Called when there is a database version mismatch meaning that
     * the version of the database on disk needs to be upgraded to
     * the current version.
     * <p/>
     * Here to Upgrade the Database
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("stepppp 7");
        // Only a version increase triggers the copy, and overwriting the file replaces all
        // existing rows with the asset's rows.
        if (newVersion > oldVersion) {
            try {
                System.out.println("newVersion= " + newVersion + " , oldVersion= "
                        + oldVersion);
                // Copy the db from assets over the old db and updating the version
                copyDataBase();
            } catch (IOException e) {
                // A failed copy is only printed. The open still goes ahead on the old file, and
                // the framework records the new version once this method returns.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Turning off write-ahead logging keeps the data in the single main file that copyDataBase
        // overwrites, rather than in separate log files beside it.
        db.disableWriteAheadLogging();
    }

    /**
     * Returns name/code pairs from the resd_dt columns, sorted by name, with Select at index 0 and
     * a fixed last row whose code is empty. With 3 distinct rows the array has 5 rows: 0 is
     * Select, 1 to 3 hold the data, and 4 is the fixed row.
     */
    public String[][] selectDt() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select distinct resd_dt_name, resd_dt_code from mst_dt_bk_ub_vl order by resd_dt_name";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // getCount runs the query to count its rows, which lets the array be sized before any row
        // is read.
        String[][] desgn = new String[cursor.getCount() + 2][2];
        desgn[0][0] = "Select";
        desgn[0][1] = "Select"; // Load Spinner
        // The fixed row sits at getCount()+1, one past the last index the loop fills, so the loop
        // cannot overwrite it.
        desgn[cursor.getCount() + 1][0] = "Any District Other than West Bengal";
        desgn[cursor.getCount() + 1][1] = "";
        int count = 1;

        // On an empty result moveToFirst returns false and the loop is skipped, leaving just
        // Select and the fixed row.
        if (cursor.moveToFirst()) {
            do {
                desgn[count][0] = cursor.getString(0);
                desgn[count][1] = cursor.getString(1);
                ++count;
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Closing the helper's database means the next getReadableDatabase call opens it again.
        db.close();
        return desgn;
    }

    /**
     * Same shape as selectDt, but it reads dt_name and dt_code and adds no trailing row, so the
     * length is the row count plus 1.
     */
    public String[][] selectHeltDt() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select distinct dt_name, dt_code from mst_dt_bk_ub_vl order by dt_name";
        Cursor cursor = db.rawQuery(selectQuery, null);
        String[][] desgn = new String[cursor.getCount() + 1][2];
        desgn[0][0] = "Select";
        desgn[0][1] = "Select"; // Load Spinner
        int count = 1;

        if (cursor.moveToFirst()) {
            do {
                desgn[count][0] = cursor.getString(0);
                desgn[count][1] = cursor.getString(1);
                ++count;
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return desgn;
    }

    /**
     * Filters by resd_dt_code and bk_ub_lvl through bound ? parameters. String.valueOf turns a
     * null argument into the text null rather than SQL NULL. A trailing Not Available row carries
     * the code 99999.
     */
    public String[][] selectBk(String dtCode, String bkLvl) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select distinct bk_name, bk_code from "
                + MST_INFO + " where resd_dt_code = ? and bk_ub_lvl = ? order by bk_name";
        // Only the SQL template is logged; the bound values are not part of it.
        Log.e("query :::", selectQuery);
        System.out.println("sql123 = " + selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(dtCode), String.valueOf(bkLvl)});
        String[][] desgn = new String[cursor.getCount() + 2][2];
        desgn[0][0] = "Select";
        desgn[0][1] = "Select"; // Load Spinner
        desgn[cursor.getCount() + 1][0] = "Not Available";
        desgn[cursor.getCount() + 1][1] = "99999";
        int count = 1;

        if (cursor.moveToFirst()) {
            do {
                desgn[count][0] = cursor.getString(0);
                desgn[count][1] = cursor.getString(1);
                ++count;
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return desgn;
    }

    /**
     * Filters on dt_code instead of resd_dt_code as selectBk does, and adds no trailing row.
     */
    public String[][] selectSubDtBk(String dtCode, String bkLvl) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select distinct bk_name, bk_code from "
                + MST_INFO + " where dt_code = ? and bk_ub_lvl = ? order by bk_name";
        Log.e("query :::", selectQuery);
        System.out.println("sql123 = " + selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(dtCode), String.valueOf(bkLvl)});
        String[][] desgn = new String[cursor.getCount() + 1][2];
        desgn[0][0] = "Select";
        desgn[0][1] = "Select"; // Load Spinner
        int count = 1;

        if (cursor.moveToFirst()) {
            do {
                desgn[count][0] = cursor.getString(0);
                desgn[count][1] = cursor.getString(1);
                ++count;
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return desgn;
    }


    /**
     * Uses the same query and result shape as selectSubDtBk.
     */
    public String[][] selectUPHCBk(String dtCode, String bkLvl) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select distinct bk_name, bk_code from "
                + MST_INFO + " where dt_code = ? and bk_ub_lvl = ? order by bk_name";
        Log.e("query :::", selectQuery);
        System.out.println("sql123 = " + selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(dtCode), String.valueOf(bkLvl)});
        String[][] desgn = new String[cursor.getCount() + 1][2];
        desgn[0][0] = "Select";
        desgn[0][1] = "Select"; // Load Spinner
        int count = 1;

        if (cursor.moveToFirst()) {
            do {
                desgn[count][0] = cursor.getString(0);
                desgn[count][1] = cursor.getString(1);
                ++count;
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return desgn;
    }

    /**
     * Returns vl pairs for one bk_code plus a trailing Not Available row whose code is 999999, six
     * digits, unlike the five-digit 99999 in selectBk. Callers that test for this row must compare
     * against the matching code.
     */
    public String[][] selectVl(String bkCode) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select distinct vl_name, vl_code from "
                + MST_INFO + " where bk_code = ? order by vl_name";
        Log.e("query ::: ", selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(bkCode)});
        String[][] desgn = new String[cursor.getCount() + 2][2];
        desgn[0][0] = "Select";
        desgn[0][1] = "Select"; // Load Spinner
        desgn[cursor.getCount() + 1][0] = "Not Available";
        desgn[cursor.getCount() + 1][1] = "999999";
        int count = 1;

        if (cursor.moveToFirst()) {
            do {
                desgn[count][0] = cursor.getString(0);
                desgn[count][1] = cursor.getString(1);
                ++count;
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return desgn;
    }

    /**
     * The condition not sc_code = 'NA' drops rows with the code NA. It also drops rows whose
     * sc_code is NULL, because comparing with NULL gives NULL, which the where clause treats as
     * false. A trailing Any Other row carries the code 0000.
     */
    public String[][] selectSubCentre(String bkCode) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select distinct sc_name, sc_code from "
                + MST_INFO + " where bk_code = ? and not sc_code = 'NA' order by sc_name";
        Log.e("query ::: ", selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(bkCode)});
        String[][] desgn = new String[cursor.getCount() + 2][2];
        desgn[0][0] = "Select";
        desgn[0][1] = "Select"; // Load Spinner
        desgn[cursor.getCount() + 1][0] = "Any Other";
        desgn[cursor.getCount() + 1][1] = "0000";
        int count = 1;

        if (cursor.moveToFirst()) {
            do {
                desgn[count][0] = cursor.getString(0);
                desgn[count][1] = cursor.getString(1);
                ++count;
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return desgn;
    }

    public String[][] selectHb() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select distinct hb_name, hb_code from " + MST_HAB + " order by hb_name";
        Cursor cursor = db.rawQuery(selectQuery, null);
        String[][] desgn = new String[cursor.getCount() + 2][2];
        desgn[0][0] = "Select";
        desgn[0][1] = "Select"; // Load Spinner
        // Other takes the second slot, so query rows start at index 2. With 4 rows the array has 6
        // rows and the data fills indexes 2 to 5.
        desgn[1][0] = "Other";
        desgn[1][1] = "Other";
        int count = 2;

        if (cursor.moveToFirst()) {
            do {
                desgn[count][0] = cursor.getString(0);
                desgn[count][1] = cursor.getString(1);
                ++count;
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return desgn;
    }

    /**
     * @return true as deleted successfully otherwise false
     */
    public boolean deleteDataMst_desgn() {
        // Empties MST_DESGN, then runs CREATE TABLE IF NOT EXISTS with the two columns
        // insertDataMst_desgn writes. Each statement runs on a newly fetched writable connection
        // that is closed afterwards. Any exception, including one from the DELETE, makes the
        // method return false.
        boolean retVal = false;
        try {
            // Open DB connection using writable mode as required to delete data
            SQLiteDatabase sqldb = this.getWritableDatabase();
            String sql = "DELETE FROM " + MST_DESGN;
            System.out.println("sql = " + sql);
            Log.e("Delete Sql = ", sql);
            sqldb.execSQL(sql);
            sqldb.close();

            sqldb = this.getWritableDatabase();
            sql = "CREATE TABLE IF NOT EXISTS " + MST_DESGN
                    + " (desg_code TEXT,desg_name TEXT)";
            Log.e("Create Sql = ", sql);
            sqldb.execSQL(sql);
            sqldb.close();

            retVal = true;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error Delete mst_hlth_inst Table!!!");
        }
        return retVal;
    }

    /**
     * Inserts one row per call with bound values, so a quote in a name cannot break the SQL. There
     * is no explicit transaction, so each row commits separately, and the connection is left open.
     * Calling it after deleteDataMst_desgn rebuilds the table row by row.
     */
    public boolean insertDataMst_desgn(String strDesgCode, String strDesgName) {
        boolean retVal = false;
        try {
            SQLiteDatabase sqldb = this.getWritableDatabase();
            String sql = "INSERT INTO " + MST_DESGN + " (desg_code,desg_name) VALUES (?,?)";
            Log.e("Insert Sql = ", sql);
            sqldb.execSQL(sql, new Object[]{strDesgCode, strDesgName});
            retVal = true;
        } catch (Exception e) {
            // A failure only prints a message and returns false; no stack trace is printed.
            retVal = false;
            System.out.println("Error Data Insert!!!");
        }
        return retVal;
    }

    /**
     * @return true as deleted successfully otherwise false
     */
    public boolean deleteDataMst_hlth_inst() {
        // Same delete-then-create pattern as deleteDataMst_desgn, for MST_HSP with its five text
        // columns.
        boolean retVal = false;
        try {
            // Open DB connection using writable mode as required to delete data
            SQLiteDatabase sqldb = this.getWritableDatabase();
            String sql = "DELETE FROM " + MST_HSP;
            System.out.println("sql = " + sql);
            Log.e("Delete Sql = ", sql);
            sqldb.execSQL(sql);
            sqldb.close();

            sqldb = this.getWritableDatabase();
            sql = "CREATE TABLE IF NOT EXISTS " + MST_HSP +
                    " (dt_code TEXT,dt_name TEXT,hos_code TEXT,hos_name TEXT,hos_typ TEXT)";
            Log.e("Create Sql = ", sql);
            sqldb.execSQL(sql);
            sqldb.close();

            retVal = true;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error Delete mst_hlth_inst Table!!!");
        }
        return retVal;
    }

    /**
     * The arguments bind in the same order as the column list: dt_code, dt_name, hos_code,
     * hos_name, hos_typ.
     */
    public boolean insertDataMst_hlth_inst(String strDtCode, String strDtName,
                                           String strHosCode, String strHosName, String strHosTyp) {
        boolean retVal = false;
        try {
            SQLiteDatabase sqldb = this.getWritableDatabase();
            String sql = "INSERT INTO " + MST_HSP +
                    " (dt_code,dt_name,hos_code,hos_name,hos_typ) VALUES " +
                    "(?,?,?,?,?)";
            Log.e("Insert Sql = ", sql);
            sqldb.execSQL(sql, new Object[]{strDtCode, strDtName, strHosCode, strHosName, strHosTyp});
            retVal = true;
        } catch (Exception e) {
            retVal = false;
            System.out.println("Error Data Insert!!!");
        }
        return retVal;
    }

    /**
     * Returns dt pairs from MST_HSP sorted by name. If anything throws, for example when the table
     * does not exist, it returns only the single Select row instead of propagating the error.
     */
    public String[][] selectRegDt() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "select distinct dt_name, dt_code from " + MST_HSP + " order by dt_name";
            System.out.println("sql = " + selectQuery);
            Log.e("query ::: ", selectQuery);
            Cursor cursor = db.rawQuery(selectQuery, null);
            String[][] desgn = new String[cursor.getCount() + 1][2];
            desgn[0][0] = "Select";
            desgn[0][1] = "Select"; // Load Spinner
            int count = 1;

            if (cursor.moveToFirst()) {
                do {
                    desgn[count][0] = cursor.getString(0);
                    desgn[count][1] = cursor.getString(1);
                    ++count;
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return desgn;
        } catch (Exception e) {
            // Array.newInstance(String.class, 1, 2) builds a String[1][2], the same shape as the
            // success path with zero data rows.
            String[][] desgn = (String[][]) Array.newInstance(String.class, 1, 2);
            desgn[0][0] = "Select";
            desgn[0][1] = "Select"; // Load Spinner

            return desgn;
        }
    }

    /**
     * Returns a one-dimensional array of distinct hos_typ values for one dt_code, with Select at
     * index 0. There is no ORDER BY, so the order is whatever SQLite returns.
     */
    public String[] selectInsType(String str_dt_code) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select distinct hos_typ from " + MST_HSP + " where dt_code=?";
        System.out.println("sql = " + selectQuery);
        Log.e("query ::: ", selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(str_dt_code)});
        String[] desgn = new String[cursor.getCount() + 1];
        desgn[0] = "Select"; // Load Spinner
        int count = 1;

        if (cursor.moveToFirst()) {
            do {
                desgn[count] = cursor.getString(0);
                ++count;
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return desgn;
    }

    /**
     * Narrows by both dt_code and hos_typ, so callers pass a code from selectRegDt and a type from
     * selectInsType. Results are sorted by hos_name.
     */
    public String[][] selectHsp(String dtCode, String inst_typ) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select distinct hos_name, hos_code from " +
                MST_HSP + " where dt_code = ? and hos_typ = ? order by hos_name";
        System.out.println("sql = " + selectQuery);
        Log.e("query ::: ", selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(dtCode), String.valueOf(inst_typ)});
        String[][] desgn = new String[cursor.getCount() + 1][2];
        desgn[0][0] = "Select";
        desgn[0][1] = "Select"; // Load Spinner
        int count = 1;

        if (cursor.moveToFirst()) {
            do {
                desgn[count][0] = cursor.getString(0);
                desgn[count][1] = cursor.getString(1);
                ++count;
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return desgn;
    }

    /**
     * Sorts by desg_code rather than by name, so the spinner follows code order. Any exception
     * returns only the Select row.
     */
    public String[][] selectDesgn() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "select distinct desg_name, desg_code from " + MST_DESGN + " order by desg_code";
            Cursor cursor = db.rawQuery(selectQuery, null);
            String[][] desgn = new String[cursor.getCount() + 1][2];
            desgn[0][0] = "Select";
            desgn[0][1] = "Select"; // Load Spinner
            int count = 1;

            if (cursor.moveToFirst()) {
                do {
                    desgn[count][0] = cursor.getString(0);
                    desgn[count][1] = cursor.getString(1);
                    ++count;
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return desgn;
        } catch (Exception e) {
            String[][] desgn = new String[1][2];
            desgn[0][0] = "Select";
            desgn[0][1] = "Select"; // Load Spinner

            return desgn;
        }
    }

    /**
     * Returns distinct st pairs from MST_ST_DT sorted by st_name, with Select at index 0 and no
     * trailing row.
     */
    public String[][] selectOthrSt() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select distinct st_name, st_code from " + MST_ST_DT + " order by st_name";
        Cursor cursor = db.rawQuery(selectQuery, null);
        String[][] desgn = new String[cursor.getCount() + 1][2];
        desgn[0][0] = "Select";
        desgn[0][1] = "Select"; // Load Spinner
        int count = 1;

        if (cursor.moveToFirst()) {
            do {
                desgn[count][0] = cursor.getString(0);
                desgn[count][1] = cursor.getString(1);
                ++count;
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return desgn;
    }

    /**
     * Returns the dt pairs for a single st_code, the code a caller gets from selectOthrSt, sorted
     * by dt_name. The string is bound the same way as in selectBk.
     */
    public String[][] selectOthrDt(String stCode) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select distinct dt_name, dt_code from " + MST_ST_DT + " where st_code = ? order by dt_name";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(stCode)});
        String[][] desgn = new String[cursor.getCount() + 1][2];
        desgn[0][0] = "Select";
        desgn[0][1] = "Select"; // Load Spinner
        int count = 1;

        if (cursor.moveToFirst()) {
            do {
                desgn[count][0] = cursor.getString(0);
                desgn[count][1] = cursor.getString(1);
                ++count;
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return desgn;
    }

}
