/*
 * greenDAO session that builds one DAO each for MarkData and MyPinsVo from per-session copies of
 * their configs. It registers both DAOs with the base session and hands them out through getters.
 */
package cn.garberio.kandidate.pojo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig markDataDaoConfig;
    private final DaoConfig myPinsVoDaoConfig;

    private final MarkDataDao markDataDao;
    private final MyPinsVoDao myPinsVoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope stays separate from the
        // shared map. A missing map entry makes clone throw here.
        markDataDaoConfig = daoConfigMap.get(MarkDataDao.class).clone();
        markDataDaoConfig.initIdentityScope(type);

        myPinsVoDaoConfig = daoConfigMap.get(MyPinsVoDao.class).clone();
        myPinsVoDaoConfig.initIdentityScope(type);

        markDataDao = new MarkDataDao(markDataDaoConfig, this);
        myPinsVoDao = new MyPinsVoDao(myPinsVoDaoConfig, this);

        registerDao(MarkData.class, markDataDao);
        registerDao(MyPinsVo.class, myPinsVoDao);
    }
    
    /**
     * Empties both identity scopes so that later reads build new entity instances instead of
     * returning cached ones.
     */
    public void clear() {
        markDataDaoConfig.clearIdentityScope();
        myPinsVoDaoConfig.clearIdentityScope();
    }

    public MarkDataDao getMarkDataDao() {
        return markDataDao;
    }

    public MyPinsVoDao getMyPinsVoDao() {
        return myPinsVoDao;
    }

}
