/*
 * Registers the two DAO classes against one database and hands out DaoSessions that share their
 * configs. createAllTables and dropAllTables act on both tables in the same order, and OpenHelper
 * runs the create step when SQLite makes a new database file.
 */
package cn.garberio.kandidate.pojo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the local schema (MARK_DATA and MY_PINS_VO): creates and drops the tables and
 * opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to OpenHelper. Raising it makes SQLiteOpenHelper take
     * its upgrade path instead of onCreate on an existing database.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates all tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MarkDataDao.createTable(db, ifNotExists);
        MyPinsVoDao.createTable(db, ifNotExists);
    }

    /** Drops all tables. */
    public static void dropAllTables(Database db, boolean ifExists) {
        MarkDataDao.dropTable(db, ifExists);
        MyPinsVoDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * registerDaoClass fills daoConfigMap, which every newSession passes on, so a DAO not
     * registered here has no config in any session.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MarkDataDao.class);
        registerDaoClass(MyPinsVoDao.class);
    }

    /**
     * IdentityScopeType.Session gives the session an identity scope; the overload below lets a
     * caller pick another, such as None.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the schema on first open. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passing false is enough because onCreate runs only when the database is first
            // created, so neither table can exist yet.
            createAllTables(db, false);
        }
    }
}
