/*
 * Keeps a local SQLite record of sticker categories and of stickers. Each row is keyed by a text
 * id and carries text flags for its deleted and downloaded state. The insert methods upsert: they
 * look the row up by id, update it if it is there and insert it otherwise, so repeated syncs of
 * the same id do not duplicate rows. The update methods set the is_download flag. The query
 * methods return open cursors filtered on that flag, '0' for pending and '1' for downloaded, and
 * sorted by display_order; the caller must close each cursor. Deleting a category also deletes the
 * stickers whose cat_id matches it.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class nerd_DatabaseHelper extends SQLiteOpenHelper {
    Context context;
    /**
     * Set only by openDataBase. The other methods each declare a local db that shadows this field,
     * and they get it from getWritableDatabase or getReadableDatabase.
     */
    private static SQLiteDatabase db;
    /*table name Constants*/
    private static final String TABLE_sticker_Category = "Sticker_Category";
    private static final String TABLE_sticker = "nerd_Sticker";

    //Columns for table TABLE_sticker_Category
    private static final String KEY_stickercat_auto_id = "auto_id";
    /**
     * auto_id is the SQLite row key. id holds the external id that every lookup, update and delete
     * matches on. The schema does not declare id unique, so it stays unique only through the
     * upsert check.
     */
    private static final String KEY_stickercat_id = "id";
    private static final String KEY_stickercat_name = "name";
    private static final String KEY_stickercat_photo = "photo";
    private static final String KEY_stickercat_photo_url = "photo_url";
    private static final String KEY_STICKERCAT_dir_name = "dir_name";
    private static final String KEY_STICKERCAT_is_delete = "is_delete";
    private static final String KEY_stickercat_display_order = "display_order";
    private static final String KEY_stickercat_is_download = "is_download";

    //Columns for table TABLE_sticker
    private static final String KEY_sticker_auto_id = "auto_id";
    private static final String KEY_sticker_id = "id";
    private static final String KEY_sticker_name = "name";
    /**
     * Links a sticker to its category's id column, not to auto_id. The joins and the category
     * delete match on this column.
     */
    private static final String KEY_sticker_category_id = "cat_id";
    private static final String KEY_sticker_photo = "photo";
    private static final String KEY_STICKER_is_delete = "is_delete";
    private static final String KEY_sticker_display_order = "display_order";
    private static final String KEY_sticker_is_download = "is_download";

    /**
     * Every column except auto_id is TEXT. Flags are therefore compared with the literals '0' and
     * '1'. ORDER BY display_order sorts text, so '10' comes before '2'.
     */
    private static final String CREATE_TABLE_StickerCategory = "CREATE TABLE IF NOT EXISTS " + TABLE_sticker_Category + "( "
            + KEY_stickercat_auto_id + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_stickercat_id + " TEXT ," + KEY_stickercat_name
            + " TEXT ," + KEY_stickercat_photo + " TEXT ," + KEY_stickercat_photo_url + " TEXT ," + KEY_STICKERCAT_dir_name
            + " TEXT ," + KEY_STICKERCAT_is_delete + " TEXT ," + KEY_stickercat_display_order + " TEXT ," + KEY_stickercat_is_download + " TEXT)";
    private static final String CREATE_TABLE_Sticker = "CREATE TABLE IF NOT EXISTS " + TABLE_sticker + "( "
            + KEY_sticker_auto_id + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_sticker_id + " TEXT ," + KEY_sticker_name
            + " TEXT ," + KEY_sticker_category_id + " TEXT ," + KEY_sticker_photo + " TEXT ," + KEY_STICKER_is_delete
            + " TEXT ," + KEY_sticker_display_order + " TEXT ," + KEY_sticker_is_download + " TEXT)";

    /**
     * Opens the file named DB_NAME at version DB_VERSION. The tables are created in onCreate the
     * first time a database is requested.
     */
    public nerd_DatabaseHelper(Context context) {
        super(context, nerd_Constants.DB_NAME, null, nerd_Constants.DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Both statements use IF NOT EXISTS, so they also succeed on a database that already has
        // the tables.
        sqLiteDatabase.execSQL(CREATE_TABLE_StickerCategory);
        sqLiteDatabase.execSQL(CREATE_TABLE_Sticker);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

//    ++++++++++++++++++++++++++++++++++++++++Insertion+++++++++++++++++++++++++++++++++++++++++++++

//    insert sticker category
    public long insertSticker_category(String id, String stickercat_name, String stickercat_photo, String stickercat_photo_url, String stickercat_dir_name,
                                       String stickercat_is_delete, String stickercat_display_order, String stickercat_is_download) {
        // A category flagged deleted is always stored with is_download '0'. This keeps it out of
        // get_downloaded_stickercat and places it in get_pending_downloaded_stickercat.
        // stickercat_is_delete must not be null, or this line throws.
        if (stickercat_is_delete.equals("1"))
           stickercat_is_download="0";

        long insert_id = 0;
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id is added only on the insert path, so an update never rewrites the key it matched
        // on.
        values.put(KEY_stickercat_name, stickercat_name);
        values.put(KEY_stickercat_photo, stickercat_photo);
        values.put(KEY_stickercat_photo_url, stickercat_photo_url);
        values.put(KEY_STICKERCAT_dir_name, stickercat_dir_name);
        values.put(KEY_STICKERCAT_is_delete, stickercat_is_delete);
        values.put(KEY_stickercat_display_order, stickercat_display_order);
        values.put(KEY_stickercat_is_download, stickercat_is_download);
        String query = "SELECT * FROM " + TABLE_sticker_Category + " WHERE " + KEY_stickercat_id + "=?";
        // The cursor is used only for its count.
        Cursor cursor = db.rawQuery(query, new String[]{id});

        if (cursor.getCount() > 0) {
            // The return value means different things on the two paths. On update it is the number
            // of rows changed, for example 1 for a single existing row. On insert it is the new
            // row id, or -1 on failure.
            insert_id = db.update(TABLE_sticker_Category, values, KEY_stickercat_id + "=?", new String[]{id});
        } else {
            values.put(KEY_stickercat_id, id);
            insert_id = db.insert(TABLE_sticker_Category, null, values);
        }
        cursor.close();

        return insert_id;
    }

//    insert stickers
    public long insert_stickers(String id, String sticker_name, String sticker_category_id, String sticker_photo, String sticker_delete, String display_order, String sticker_download) {
        long insert_id = 0;
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_sticker_name, sticker_name);
        values.put(KEY_sticker_category_id, sticker_category_id);
        values.put(KEY_sticker_photo, sticker_photo);
        values.put(KEY_STICKER_is_delete, sticker_delete);
        values.put(KEY_sticker_display_order, display_order);
        values.put(KEY_sticker_is_download, sticker_download);

        String query = " SELECT * FROM " + TABLE_sticker + " WHERE " + KEY_sticker_id + " =?";
        Cursor cursor = db.rawQuery(query, new String[]{id});
        // Same upsert as insertSticker_category, except that the download flag is stored as given
        // even when the sticker is flagged deleted.
        if (cursor.getCount() > 0) {
            insert_id = db.update(TABLE_sticker, values, KEY_sticker_id + " =?", new String[]{id});
        } else {
            values.put(KEY_sticker_id, id);
            insert_id = db.insert(TABLE_sticker, null, values);
        }
        cursor.close();
        return insert_id;
    }

//    ++++++++++++++++++++++++++++++++++++++++Update+++++++++++++++++++++++++++++++++++++++++++

//   update sticker category is downloaded
    public long update_stickercat_is_downloaded(String stickercat_id, String is_download) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_stickercat_is_download, is_download);
        // Returns how many rows matched the id. A result of 0 means no category has that id and
        // nothing was written.
        return db.update(TABLE_sticker_Category, values, KEY_stickercat_id + "=?", new String[]{stickercat_id});

    }

//  get pending download sticker category
    public Cursor get_pending_downloaded_stickercat() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns only rows whose is_download is exactly '0'. A null or any other value appears in
        // neither this query nor get_downloaded_stickercat.
        String select_query = "SELECT * FROM " + TABLE_sticker_Category + " WHERE " + KEY_stickercat_is_download + " = '0'" + " ORDER BY " + KEY_stickercat_display_order + " ASC";
        return db.rawQuery(select_query, null);
    }

//  get downloaded sticker category
    public Cursor get_downloaded_stickercat() {
        SQLiteDatabase db = getReadableDatabase();
        String select_query = "SELECT * FROM " + TABLE_sticker_Category + " WHERE " + KEY_stickercat_is_download + " = '1'" + " ORDER BY " + KEY_stickercat_display_order + " ASC";
        return db.rawQuery(select_query, null);
    }

//   update sticker is downloaded
    public long update_sticker_is_downloaded(String sticker_id, String is_download) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_sticker_is_download, is_download);
        return db.update(TABLE_sticker, values, KEY_sticker_id + "=?", new String[]{sticker_id});
    }

//  get pending downloaded stickers by category id
    public Cursor get_pending_downloaded_sticker(String cat_id) {
        SQLiteDatabase db = getReadableDatabase();
        // LEFT JOIN keeps stickers whose category row is missing; for those, sticker_photo_url and
        // sticker_cat_name come back null. The aliases let callers read columns by names such as
        // sticker_id and sticker_cat_name, because both tables share raw names like id, name and
        // photo.
        String select_query = "SELECT " + TABLE_sticker + "." + KEY_sticker_id + " AS " + "sticker_id" + ", " + TABLE_sticker + "." + KEY_sticker_category_id + " AS " + "sticker_cat_id"
                + ", " + TABLE_sticker + "." + KEY_sticker_name + " AS " + "sticker_name" + ", " + TABLE_sticker + "." + KEY_sticker_photo + " AS " + "sticker_photo" +
                ", " + TABLE_sticker + "." + KEY_STICKER_is_delete + " AS " + "sticker_is_delete" + ", " + TABLE_sticker + "." + KEY_sticker_display_order + " AS " + "sticker_display_order" +
                ", " + TABLE_sticker + "." + KEY_sticker_is_download + " AS " + "sticker_is_download" + ", " + "Sticker_Cat.photo_url AS sticker_photo_url, Sticker_Cat.name AS sticker_cat_name"
                + " FROM " + TABLE_sticker + " AS " + TABLE_sticker + " LEFT JOIN " + TABLE_sticker_Category + " AS Sticker_Cat ON " + " Sticker_Cat." + KEY_stickercat_id + " = " + TABLE_sticker + "." + KEY_sticker_category_id
                + " WHERE " + TABLE_sticker + "." + KEY_sticker_category_id + " = ? AND " + TABLE_sticker + "." + KEY_sticker_is_download + " = '0' ORDER BY "
                + TABLE_sticker + "." + KEY_sticker_display_order + " ASC";
        return db.rawQuery(select_query, new String[]{cat_id});
    }

    public Cursor getstickerstuffby_catid(String category_id) {
        SQLiteDatabase db = getReadableDatabase();
        // Same query and aliases as get_pending_downloaded_sticker, but for is_download '1', so
        // one reader can handle either cursor.
        String select_query = "SELECT " + TABLE_sticker + "." + KEY_sticker_id + " AS " + "sticker_id" + ", " + TABLE_sticker + "." + KEY_sticker_category_id + " AS " + "sticker_cat_id"
                + ", " + TABLE_sticker + "." + KEY_sticker_name + " AS " + "sticker_name" + ", " + TABLE_sticker + "." + KEY_sticker_photo + " AS " + "sticker_photo" +
                ", " + TABLE_sticker + "." + KEY_STICKER_is_delete + " AS " + "sticker_is_delete" + ", " + TABLE_sticker + "." + KEY_sticker_display_order + " AS " + "sticker_display_order" +
                ", " + TABLE_sticker + "." + KEY_sticker_is_download + " AS " + "sticker_is_download" + ", " + "Sticker_Cat.photo_url AS sticker_photo_url, Sticker_Cat.name AS sticker_cat_name"
                + " FROM " + TABLE_sticker + " AS " + TABLE_sticker + " LEFT JOIN " + TABLE_sticker_Category + " AS Sticker_Cat ON " + " Sticker_Cat." + KEY_stickercat_id + " = " + TABLE_sticker + "." + KEY_sticker_category_id
                + " WHERE " + TABLE_sticker + "." + KEY_sticker_category_id + " = ? AND " + TABLE_sticker + "." + KEY_sticker_is_download + " = '1' ORDER BY "
                + TABLE_sticker + "." + KEY_sticker_display_order + " ASC";
        return db.rawQuery(select_query, new String[]{category_id});
    }

    //  get downloaded, not deleted stickers by category id
    public Cursor get_downloaded_stickersby_id(String category_id) {
        SQLiteDatabase db = getReadableDatabase();
        // Unlike getstickerstuffby_catid, this also drops stickers flagged deleted. It returns the
        // raw columns with no category join, so readers use names such as id and cat_id.
        String select_query = "SELECT * FROM " + TABLE_sticker + " WHERE " + KEY_sticker_is_download + "='1' AND " + KEY_sticker_category_id + "=? "
                + "AND " + KEY_STICKER_is_delete + "='0' ORDER BY " + KEY_sticker_display_order + " ASC";
        return db.rawQuery(select_query, new String[]{category_id});
    }

//    ++++++++++++++++++++++++++++++++ Opening database  +++++++++++++++++++++++++++++++++++

    public void openDataBase() throws SQLException {
        try {
            // Opens the path held in DB_PATH into the static db field. A failure is printed and
            // swallowed, so db keeps its previous value and no exception reaches the caller.
            db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String DB_PATH = "";

    //    +++++++++++++++++++++++++++++++++  delete rows +++++++++++++++++++++++++++++++++++++++++++++++++++++++
    public void delete_stickercat_Category(String catid) {
        SQLiteDatabase db = getWritableDatabase();
        // Both deletes match the external id: first the category row, then every sticker whose
        // cat_id equals it.
        String sticker_cat_delete_query = "DELETE FROM " + TABLE_sticker_Category + " WHERE " + KEY_stickercat_id + " = ?";
        db.execSQL(sticker_cat_delete_query, new Object[]{catid});
        String sticker_delete_query = "DELETE FROM " + TABLE_sticker + " WHERE " + KEY_sticker_category_id + " = ?";
        db.execSQL(sticker_delete_query, new Object[]{catid});

    }

    public void delete_sticker(String sticker_id) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with this id; because the upsert keeps ids unique, that is at most one
        // row.
        String sticker_delete_query = "DELETE FROM " + TABLE_sticker + " WHERE " + KEY_sticker_id + " = ?";
        db.execSQL(sticker_delete_query, new Object[]{sticker_id});
    }
}
