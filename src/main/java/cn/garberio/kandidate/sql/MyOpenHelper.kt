package cn.garberio.kandidate.sql

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import cn.garberio.kandidate.pojo.DaoMaster
import org.greenrobot.greendao.database.Database

/**
 * Opens the local database; an upgrade rebuilds the tables (they only cache map pins).
 */
class MyOpenHelper(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?) :
    DaoMaster.OpenHelper(context, name, factory) {

    override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
        DaoMaster.dropAllTables(db, true)
        onCreate(db)
    }
}
