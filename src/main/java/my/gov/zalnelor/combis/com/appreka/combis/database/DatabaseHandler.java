/*
 * Keeps activity records in a local SQLite database named COMBIS with one table, activity, holding
 * one row per record: identifying fields, eight xtvt counts, twelve act/hadir pairs, a lainlain
 * note and a status. Add_Activity, Update_Activity and Delete_Activity each open the writable
 * database and change one row; add and delete then close it. Get_Activity reads rows back into
 * ActivityObject instances. The column names in CREATE TABLE, the ContentValues keys and the
 * SELECT lists must stay spelled alike, and the SELECT order must match the cursor indexes used
 * when reading. Rows are matched by activity_id through PublicVar.TAG_ACT_ID, whose value is that
 * column name.
 */
package my.gov.zalnelor.combis.com.appreka.combis.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "COMBIS";

    // Activity table name
    private static final String TABLE_ACTIVITY = "activity";

    /**
     * One list is reused by every Get_Activity call. It is cleared at the start of each call and
     * returned itself, so a list a caller kept from an earlier call is emptied and refilled by the
     * next one.
     */
    private final ArrayList<ActivityObject> activity_list = new ArrayList<ActivityObject>();

    public DatabaseHandler(Context context) {
        // Nothing is opened here; the file is created, and onCreate run, on the first
        // getWritableDatabase call made by one of the methods below.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("DB", "CREATE");
        // activity_id is INTEGER PRIMARY KEY, so SQLite makes it the rowid and fills it on insert
        // when no value is given. Every other column is TEXT, counts included, which is why the
        // read side parses only the id back to an int.
        String CREATE_ACTIVITY_TABLE = "CREATE TABLE " + TABLE_ACTIVITY + "(activity_id INTEGER PRIMARY KEY, combi_name TEXT, combi_id TEXT, " +
                "create_date TEXT, bulan TEXT, tahun TEXT, xtvt_1 TEXT, xtvt_2 TEXT, xtvt_3 TEXT, xtvt_4 TEXT, xtvt_5 TEXT, xtvt_6 TEXT, xtvt_7 TEXT, xtvt_8 TEXT, " +
                "act_1 TEXT, hadir_1 TEXT, " + "act_2 TEXT, hadir_2 TEXT, " + "act_3 TEXT, hadir_3 TEXT, " + "act_4 TEXT, hadir_4 TEXT, " + "act_5 TEXT, hadir_5 TEXT, " +
                "act_6 TEXT, hadir_6 TEXT, " + "act_7 TEXT, hadir_7 TEXT, " + "act_8 TEXT, hadir_8 TEXT, " + "act_9 TEXT, hadir_9 TEXT, " + "act_10 TEXT, hadir_10 TEXT, " +
                "act_11 TEXT, hadir_11 TEXT, " + "act_12 TEXT, hadir_12 TEXT, lainlain TEXT, status TEXT )";

        db.execSQL(CREATE_ACTIVITY_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Takes no account of oldVersion or newVersion: any upgrade ends with an empty table built
        // from the current onCreate schema.
        Log.e("DB", "UPGRADE");
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTIVITY);

        // Create tables again
        onCreate(db);
    }

    /**
     * Inserts one row built from act. activity_id is left out of the values, so SQLite assigns one
     * past the highest rowid present. Without AUTOINCREMENT a freed top id can be reused: after
     * deleting row 4 with rows 1 to 3 left, the next insert gets 4 again.
     */
    public void Add_Activity(ActivityObject act) {
        Log.e("DB", "ADD ACTIVITY");
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("combi_name", act.getCombiName());
        values.put("combi_id", act.getCombiId());
        values.put("create_date", act.getCreateDate());
        values.put("bulan", act.getBulan());
        values.put("tahun", act.getTahun());
        values.put("xtvt_1", act.getXtvt1Bil());
        values.put("xtvt_2", act.getXtvt2Bil());
        values.put("xtvt_3", act.getXtvt3Bil());
        values.put("xtvt_4", act.getXtvt4Bil());
        values.put("xtvt_5", act.getXtvt5Bil());
        values.put("xtvt_6", act.getXtvt6Bil());
        values.put("xtvt_7", act.getXtvt7Bil());
        values.put("xtvt_8", act.getXtvt8Bil());
        values.put("act_1", act.getActiv1Bil());
        values.put("hadir_1", act.getActiv1hadir());
        values.put("act_2", act.getActiv2Bil());
        values.put("hadir_2", act.getActiv2hadir());
        values.put("act_3", act.getActiv3Bil());
        values.put("hadir_3", act.getActiv3hadir());
        values.put("act_4", act.getActiv4Bil());
        values.put("hadir_4", act.getActiv4hadir());
        values.put("act_5", act.getActiv5Bil());
        values.put("hadir_5", act.getActiv5hadir());
        values.put("act_6", act.getActiv6Bil());
        values.put("hadir_6", act.getActiv6hadir());
        values.put("act_7", act.getActiv7Bil());
        values.put("hadir_7", act.getActiv7hadir());
        values.put("act_8", act.getActiv8Bil());
        values.put("hadir_8", act.getActiv8hadir());
        values.put("act_9", act.getActiv9Bil());
        values.put("hadir_9", act.getActiv9hadir());
        values.put("act_10", act.getActiv10Bil());
        values.put("hadir_10", act.getActiv10hadir());
        values.put("act_11", act.getActiv11Bil());
        values.put("hadir_11", act.getActiv11hadir());
        values.put("act_12", act.getActiv12Bil());
        values.put("hadir_12", act.getActiv12hadir());
        // lainlain is filled from getActiv12Nyatakan, and Get_Activity reads it back through
        // setActiv12Nyatakan, so both sides must change together.
        values.put("lainlain", act.getActiv12Nyatakan());
        values.put("status", act.getStatus());

        // Inserting Row
        db.insert(TABLE_ACTIVITY, null, values);

        db.close(); // Closing database connection
    }

    /**
     * Overwrites every column except activity_id in the row whose activity_id equals
     * updAct.getActivityId(). It returns how many rows changed: 1 when that row exists and 0 when
     * it does not, since the key is unique.
     */
    public int Update_Activity(ActivityObject updAct) {
        Log.e("DB", "UPDATE ACTIVITY");
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("combi_name", updAct.getCombiName());
        values.put("combi_id", updAct.getCombiId());
        values.put("create_date", updAct.getCreateDate());
        values.put("bulan", updAct.getBulan());
        values.put("tahun", updAct.getTahun());
        values.put("xtvt_1", updAct.getXtvt1Bil());
        values.put("xtvt_2", updAct.getXtvt2Bil());
        values.put("xtvt_3", updAct.getXtvt3Bil());
        values.put("xtvt_4", updAct.getXtvt4Bil());
        values.put("xtvt_5", updAct.getXtvt5Bil());
        values.put("xtvt_6", updAct.getXtvt6Bil());
        values.put("xtvt_7", updAct.getXtvt7Bil());
        values.put("xtvt_8", updAct.getXtvt8Bil());
        values.put("act_1", updAct.getActiv1Bil());
        values.put("hadir_1", updAct.getActiv1hadir());
        values.put("act_2", updAct.getActiv2Bil());
        values.put("hadir_2", updAct.getActiv2hadir());
        values.put("act_3", updAct.getActiv3Bil());
        values.put("hadir_3", updAct.getActiv3hadir());
        values.put("act_4", updAct.getActiv4Bil());
        values.put("hadir_4", updAct.getActiv4hadir());
        values.put("act_5", updAct.getActiv5Bil());
        values.put("hadir_5", updAct.getActiv5hadir());
        values.put("act_6", updAct.getActiv6Bil());
        values.put("hadir_6", updAct.getActiv6hadir());
        values.put("act_7", updAct.getActiv7Bil());
        values.put("hadir_7", updAct.getActiv7hadir());
        values.put("act_8", updAct.getActiv8Bil());
        values.put("hadir_8", updAct.getActiv8hadir());
        values.put("act_9", updAct.getActiv9Bil());
        values.put("hadir_9", updAct.getActiv9hadir());
        values.put("act_10", updAct.getActiv10Bil());
        values.put("hadir_10", updAct.getActiv10hadir());
        values.put("act_11", updAct.getActiv11Bil());
        values.put("hadir_11", updAct.getActiv11hadir());
        values.put("act_12", updAct.getActiv12Bil());
        values.put("hadir_12", updAct.getActiv12hadir());
        values.put("lainlain", updAct.getActiv12Nyatakan());
        values.put("status", updAct.getStatus());

        // updating row
        return db.update(TABLE_ACTIVITY, values, PublicVar.TAG_ACT_ID + " = ?",
                new String[]{String.valueOf(updAct.getActivityId())});
    }

    /**
     * Removes the row whose activity_id equals id; an id with no matching row changes nothing and
     * raises no error.
     */
    public void Delete_Activity(int id) {
        Log.e("DB", "DELETE ACTIVITY");
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ACTIVITY, PublicVar.TAG_ACT_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.close();
    }


    /**
     * Returns rows as ActivityObject instances. An actId of "0" selects every row whose status
     * equals status, newest id first, so ids 3, 5 and 7 come back as 7, 5, 3. Any other actId
     * selects the single row with that id and ignores status. Exceptions are logged and the list
     * is returned as far as it was filled, so a null actId yields an empty list.
     */
    public ArrayList<ActivityObject> Get_Activity(String status, String actId) {
        try {
            this.activity_list.clear();
            // Query by status when actId is "0", otherwise by activity id
            String selectQuery;
            String[] selectionArgs;
            Log.e("ACTID",actId);

            if(actId.equals("0")){
                selectQuery = "SELECT activity_id, combi_name, combi_id, create_date, bulan, tahun, xtvt_1, xtvt_2, xtvt_3, xtvt_4, xtvt_5, xtvt_6, xtvt_7, xtvt_8, " +
                        "act_1, hadir_1, " + "act_2, hadir_2, " + "act_3, hadir_3, " + "act_4, hadir_4, " + "act_5, hadir_5, " + "act_6, hadir_6, " + "act_7, " +
                        "hadir_7, " + "act_8, hadir_8, " + "act_9, hadir_9, " + "act_10, hadir_10, " + "act_11, hadir_11, " + "act_12, hadir_12, lainlain, status " +
                        "FROM " + TABLE_ACTIVITY + " WHERE status = ? ORDER BY " + PublicVar.TAG_ACT_ID + " DESC";
                // The value is bound to the ? placeholder, so the SQL text stays the same whatever
                // status holds.
                selectionArgs = new String[]{status};
            }
            else{
                // This WHERE compares the INTEGER column activity_id with the text actId; SQLite's
                // numeric affinity turns text such as "5" into 5 before comparing.
                selectQuery = "SELECT activity_id, combi_name, combi_id, create_date, bulan, tahun, xtvt_1, xtvt_2, xtvt_3, xtvt_4, xtvt_5, xtvt_6, xtvt_7, xtvt_8, " +
                        "act_1, hadir_1, " + "act_2, hadir_2, " + "act_3, hadir_3, " + "act_4, hadir_4, " + "act_5, hadir_5, " + "act_6, hadir_6, " + "act_7, " +
                        "hadir_7, " + "act_8, hadir_8, " + "act_9, hadir_9, " + "act_10, hadir_10, " + "act_11, hadir_11, " + "act_12, hadir_12, lainlain, status " +
                        "FROM " + TABLE_ACTIVITY + " WHERE " + PublicVar.TAG_ACT_ID + " = ? ORDER BY " + PublicVar.TAG_ACT_ID + " DESC";
                selectionArgs = new String[]{actId};
            }

            System.out.println(selectQuery);

            // Opening here creates the database and table on first use if no write has happened
            // yet.
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    ActivityObject record = new ActivityObject();
                    // Indexes 0 to 39 follow the column order of the SELECT text above, so adding
                    // or moving a column there shifts every index after it. Index 0 is the rowid,
                    // which is never null, so parseInt always gets digits here.
                    record.setActivityId(Integer.parseInt(cursor.getString(0)));
                    record.setCombiName(cursor.getString(1));
                    record.setCombiId(cursor.getString(2));
                    record.setCreateDate(cursor.getString(3));
                    record.setBulan(cursor.getString(4));
                    record.setTahun(cursor.getString(5));
                    record.setXtvt1Bil(cursor.getString(6));
                    record.setXtvt2Bil(cursor.getString(7));
                    record.setXtvt3Bil(cursor.getString(8));
                    record.setXtvt4Bil(cursor.getString(9));
                    record.setXtvt5Bil(cursor.getString(10));
                    record.setXtvt6Bil(cursor.getString(11));
                    record.setXtvt7Bil(cursor.getString(12));
                    record.setXtvt8Bil(cursor.getString(13));
                    record.setActiv1Bil(cursor.getString(14));
                    record.setActiv1hadir(cursor.getString(15));
                    record.setActiv2Bil(cursor.getString(16));
                    record.setActiv2hadir(cursor.getString(17));
                    record.setActiv3Bil(cursor.getString(18));
                    record.setActiv3hadir(cursor.getString(19));
                    record.setActiv4Bil(cursor.getString(20));
                    record.setActiv4hadir(cursor.getString(21));
                    record.setActiv5Bil(cursor.getString(22));
                    record.setActiv5hadir(cursor.getString(23));
                    record.setActiv6Bil(cursor.getString(24));
                    record.setActiv6hadir(cursor.getString(25));
                    record.setActiv7Bil(cursor.getString(26));
                    record.setActiv7hadir(cursor.getString(27));
                    record.setActiv8Bil(cursor.getString(28));
                    record.setActiv8hadir(cursor.getString(29));
                    record.setActiv9Bil(cursor.getString(30));
                    record.setActiv9hadir(cursor.getString(31));
                    record.setActiv10Bil(cursor.getString(32));
                    record.setActiv10hadir(cursor.getString(33));
                    record.setActiv11Bil(cursor.getString(34));
                    record.setActiv11hadir(cursor.getString(35));
                    record.setActiv12Bil(cursor.getString(36));
                    record.setActiv12hadir(cursor.getString(37));
                    record.setActiv12Nyatakan(cursor.getString(38));
                    record.setStatus(cursor.getString(39));

                    // Adding record to list
                    activity_list.add(record);
                } while (cursor.moveToNext());
            }

            cursor.close();
            // This ends the handler's connection; the next method call reopens it through
            // getWritableDatabase.
            db.close();

        } catch (Exception e) {
            Log.e("GET activity ERR", e + "");
        }
        return activity_list;
    }
}
