/*
 * Maps MyPinsVo objects to rows of two nullable TEXT columns and back. Writes go through
 * bindValues and reads through readEntity at a cursor offset. Because the table has no key, every
 * key hook returns null or false, and no key value is ever produced for a row.
 */
package cn.garberio.kandidate.pojo;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_PINS_VO". Like MarkDataDao the table has no primary key, so the key type is
 * Void.
 */
public class MyPinsVoDao extends AbstractDao<MyPinsVo, Void> {

    public static final String TABLENAME = "MY_PINS_VO";

    /** Columns of MyPinsVo, in table order. */
    public static class Properties {
        /**
         * The first Property argument is the 0-based column ordinal, while statement binding below
         * is 1-based, so Location is ordinal 0 but bind index 1.
         */
        public final static Property Location = new Property(0, String.class, "location", false, "LOCATION");
        public final static Property Images = new Property(1, String.class, "images", false, "IMAGES");
    }

    public MyPinsVoDao(DaoConfig config) {
        super(config);
    }

    public MyPinsVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space matters. With true the SQL reads CREATE TABLE IF NOT EXISTS
        // "MY_PINS_VO" ("LOCATION" TEXT,"IMAGES" TEXT); with false it omits the clause and fails
        // if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_PINS_VO\" (" +
                "\"LOCATION\" TEXT," + // 0: location
                "\"IMAGES\" TEXT);"); // 1: images
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_PINS_VO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyPinsVo entity) {
        // Statements are reused across inserts, and a null field skips its bind call. Clearing
        // first makes that skipped slot SQL NULL instead of leaving the previous entity's value in
        // it.
        stmt.clearBindings();
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(1, location);
        }
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(2, images);
        }
    }

    /**
     * Same steps as the DatabaseStatement overload, but for Android's own SQLiteStatement; the two
     * must stay in step or rows written by the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyPinsVo entity) {
        stmt.clearBindings();
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(1, location);
        }
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(2, images);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public MyPinsVo readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of LOCATION, with IMAGES right after it; for example, offset
        // 3 reads columns 3 and 4. isNull keeps SQL NULL as Java null rather than reading it as a
        // string.
        return new MyPinsVo(
                cursor.isNull(offset) ? null : cursor.getString(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, MyPinsVo entity, int offset) {
        // Fills an existing entity from the same two columns, so it can be reused without
        // allocating a new one.
        entity.setLocation(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setImages(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Void updateKeyAfterInsert(MyPinsVo entity, long rowId) {
        // The SQLite rowId from the insert is discarded, since MyPinsVo has no field to hold it.
        return null;
    }

    @Override
    public Void getKey(MyPinsVo entity) {
        return null;
    }

    @Override
    public boolean hasKey(MyPinsVo entity) {
        // Together with the null results of readKey and getKey, this means no MyPinsVo ever
        // reports a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
