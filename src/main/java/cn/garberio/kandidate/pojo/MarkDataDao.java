/*
 * greenDAO data access for MarkData rows in the MARK_DATA table. It maps twelve fields to twelve
 * columns in one fixed order, shared by Properties, createTable, both bindValues overloads and
 * both readEntity methods. The entity has no primary key: the key methods return null or false,
 * and updateKeyAfterInsert ignores the new row id. Boxed and String fields map to nullable columns
 * and are bound only when they are non-null.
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
 * DAO for table "MARK_DATA".
*/
public class MarkDataDao extends AbstractDao<MarkData, Void> {

    public static final String TABLENAME = "MARK_DATA";

    /**
     * Properties of entity MarkData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor column relative to the offset in readEntity, and the bind
         * index is the ordinal plus one. For example, Lng has ordinal 4, binds at 5, and reads
         * from offset+4. The false argument marks no column as primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", false, "ID");
        public final static Property Zoom = new Property(1, int.class, "zoom", false, "ZOOM");
        public final static Property Storeid = new Property(2, int.class, "storeid", false, "STOREID");
        public final static Property ChildCount = new Property(3, int.class, "childCount", false, "CHILD_COUNT");
        public final static Property Lng = new Property(4, Double.class, "lng", false, "LNG");
        public final static Property Lat = new Property(5, Double.class, "lat", false, "LAT");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property CommentFlag = new Property(7, Boolean.class, "commentFlag", false, "COMMENT_FLAG");
        public final static Property FavoriteFlag = new Property(8, Boolean.class, "favoriteFlag", false, "FAVORITE_FLAG");
        public final static Property Img = new Property(9, String.class, "img", false, "IMG");
        public final static Property CategoryImg = new Property(10, String.class, "categoryImg", false, "CATEGORY_IMG");
        public final static Property Img_name = new Property(11, String.class, "img_name", false, "IMG_NAME");
    }


    public MarkDataDao(DaoConfig config) {
        super(config);
    }
    
    public MarkDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement tolerates an existing table. The NOT NULL columns
        // match the primitive fields, and the nullable ones match the boxed or String fields.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MARK_DATA\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"ZOOM\" INTEGER NOT NULL ," + // 1: zoom
                "\"STOREID\" INTEGER NOT NULL ," + // 2: storeid
                "\"CHILD_COUNT\" INTEGER NOT NULL ," + // 3: childCount
                "\"LNG\" REAL," + // 4: lng
                "\"LAT\" REAL," + // 5: lat
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"COMMENT_FLAG\" INTEGER," + // 7: commentFlag
                "\"FAVORITE_FLAG\" INTEGER," + // 8: favoriteFlag
                "\"IMG\" TEXT," + // 9: img
                "\"CATEGORY_IMG\" TEXT," + // 10: categoryImg
                "\"IMG_NAME\" TEXT);"); // 11: img_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of raising an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARK_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarkData entity) {
        // Clearing first matters because a null field skips its bind. Without clearing, that
        // parameter would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // Bind indices start at 1, one more than the Properties ordinal; for example, id has
        // ordinal 0 and binds at 1.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getZoom());
        stmt.bindLong(3, entity.getStoreid());
        stmt.bindLong(4, entity.getChildCount());
 
        Double lng = entity.getLng();
        // After clearBindings an unbound parameter is NULL, so a null lng is stored as NULL.
        if (lng != null) {
            stmt.bindDouble(5, lng);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(6, lat);
        }
        stmt.bindLong(7, entity.getType());
 
        Boolean commentFlag = entity.getCommentFlag();
        if (commentFlag != null) {
            // true becomes 1 and false becomes 0. A null flag stays unbound and is stored as NULL.
            stmt.bindLong(8, commentFlag ? 1L: 0L);
        }
 
        Boolean favoriteFlag = entity.getFavoriteFlag();
        if (favoriteFlag != null) {
            stmt.bindLong(9, favoriteFlag ? 1L: 0L);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(10, img);
        }
 
        String categoryImg = entity.getCategoryImg();
        if (categoryImg != null) {
            stmt.bindString(11, categoryImg);
        }
 
        String img_name = entity.getImg_name();
        if (img_name != null) {
            stmt.bindString(12, img_name);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for the Android SQLiteStatement path. Any
     * column change has to be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MarkData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getZoom());
        stmt.bindLong(3, entity.getStoreid());
        stmt.bindLong(4, entity.getChildCount());
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(5, lng);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(6, lat);
        }
        stmt.bindLong(7, entity.getType());
 
        Boolean commentFlag = entity.getCommentFlag();
        if (commentFlag != null) {
            stmt.bindLong(8, commentFlag ? 1L: 0L);
        }
 
        Boolean favoriteFlag = entity.getFavoriteFlag();
        if (favoriteFlag != null) {
            stmt.bindLong(9, favoriteFlag ? 1L: 0L);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(10, img);
        }
 
        String categoryImg = entity.getCategoryImg();
        if (categoryImg != null) {
            stmt.bindString(11, categoryImg);
        }
 
        String img_name = entity.getImg_name();
        if (img_name != null) {
            stmt.bindString(12, img_name);
        }
    }

    /**
     * There is no key column, so no key is ever read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public MarkData readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order and go to the twelve-argument constructor. The offset
        // shifts every index when the entity's columns do not start at column 0; for example, with
        // offset 3, lng is read from column 7.
        MarkData entity = new MarkData( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // zoom
            cursor.getInt(offset + 2), // storeid
            cursor.getInt(offset + 3), // childCount
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // lng
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // lat
            cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // commentFlag
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // favoriteFlag
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // img
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // categoryImg
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // img_name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MarkData entity, int offset) {
        // Overwrites every stored field of an existing entity and sets absent values back to null.
        // The fields childs, storeVo, isInDisplay and isShowAnim are left as they were.
        entity.setId(cursor.getLong(offset + 0));
        entity.setZoom(cursor.getInt(offset + 1));
        entity.setStoreid(cursor.getInt(offset + 2));
        entity.setChildCount(cursor.getInt(offset + 3));
        entity.setLng(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLat(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        // Any non-zero stored value reads as true, and NULL reads as null.
        entity.setCommentFlag(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setFavoriteFlag(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setImg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCategoryImg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImg_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /**
     * The row id from the insert is dropped because the entity has no key property to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(MarkData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Returns null for every entity, in line with readKey and hasKey.
     */
    @Override
    public Void getKey(MarkData entity) {
        return null;
    }

    /**
     * Reports every entity as having no key.
     */
    @Override
    public boolean hasKey(MarkData entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
