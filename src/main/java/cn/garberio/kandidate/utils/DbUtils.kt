/*
 * A single shared access point to the MarkData table. The lazily created instance opens
 * kandidate.db through MyOpenHelper and builds a greenDAO DaoMaster and session on the writable
 * database. All reads and writes then go through one MarkDataDao. Map code loads markers by
 * integer zoom level, and writes use the DAO's transactional calls.
 */
package cn.garberio.kandidate.utils

import android.database.sqlite.SQLiteDatabase

import cn.garberio.kandidate.pojo.DaoMaster
import cn.garberio.kandidate.pojo.MarkData
import cn.garberio.kandidate.pojo.MarkDataDao
import cn.garberio.kandidate.sql.MyOpenHelper

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds

import java.util.ArrayList

import top.sydedor.appcore.core.GenApp

class DbUtils private constructor() {
    companion object{
        private var instance: DbUtils? = null

        /**
         * Locks on the class and checks again, so a thread that waited for the lock reuses an
         * instance created in the meantime.
         */
        fun getInstance(): DbUtils {
            if (instance == null) {
                synchronized(DbUtils::class.java) {
                    if (instance == null) {
                        instance = DbUtils()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Declared before mDaoMaster because property initializers run in order and mDaoMaster opens
     * the database from this helper.
     */
    private var mHelper: MyOpenHelper? = MyOpenHelper(GenApp.getInstance(), "kandidate.db", null)

    private val mDaoMaster = DaoMaster(getWritableDatabase())
    private var db: SQLiteDatabase? = null
    private val mDaoSession = mDaoMaster.newSession()
    private val markDataDao: MarkDataDao = mDaoSession.markDataDao

    private fun getReadableDatabase(): SQLiteDatabase {
        if (mHelper == null) {
            mHelper = MyOpenHelper(GenApp.getInstance(), "kandidate.db", null)
        }
        return mHelper!!.readableDatabase
    }

    private fun getWritableDatabase(): SQLiteDatabase {
        if (mHelper == null) {
            mHelper = MyOpenHelper(GenApp.getInstance(), "kandidate.db", null)
        }
        return mHelper!!.writableDatabase
    }

    /* MarkData的操作 */
    fun insertOrReplace(markData: MarkData?) {
        markDataDao.insertOrReplaceInTx(markData)
    }

    fun insertOrReplace(markDatas: ArrayList<MarkData>?) {
        markDataDao.insertOrReplaceInTx(markDatas)
    }

    fun insert(markData: MarkData?) {
        markDataDao.insertInTx(markData)
    }

    fun update(markData: MarkData) {
        markDataDao.updateInTx(markData)
    }

    fun searchAll(): List<MarkData> {
        return markDataDao.queryBuilder().list()
    }

    fun delete(wherecluse: String?) {
        // Deletes matching rows in SQL without detaching entities, so objects already loaded into
        // this session's identity scope can still come back from its cache.
        markDataDao.queryBuilder().where(MarkDataDao.Properties.Id.eq(wherecluse)).buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    fun deleteAll() {
        markDataDao.queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities()
    }

    //地图上使用
    fun query(currentLevel: Double, currentLatlng: LatLng?, tempBound: LatLngBounds?): List<MarkData> {
        // The zoom is truncated and then clamped to 1..17, so 18.6 becomes 17 and 0.4 becomes 1;
        // only rows with exactly that Zoom value are returned.
        var level = currentLevel.toInt()
        if (level < 1) {
            level = 1
        } else if (level > 17) {
            level = 17
        }
        return markDataDao.queryBuilder().where(MarkDataDao.Properties.Zoom.eq(level)).list()
    }


    fun hasData(): Boolean {
        return markDataDao.queryBuilder().count() > 0
    }

}
