package common.hearing.app.db;

import com.belbevio.audio.models.BTDevice;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.Date;

/**
 * The app's one database: the devices it has connected and the hearing-test records.
 */
public class DatabaseHelper {

    public static class DatabaseHolder {
        public static final DatabaseHelper INSTANCE = new DatabaseHelper();
    }

    public final DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("belbevio.db")
            .setDbVersion(1)
            .setAllowTransaction(true);

    public DbManager getDbManager() throws DbException {
        return x.getDb(daoConfig);
    }

    /**
     * Stores a device by its MAC: a stored row gets the new name and update time, otherwise a new
     * row is inserted with its create time.
     */
    public void saveDevice(BTDevice device) throws DbException {
        DbManager db = getDbManager();
        Date now = new Date();
        BTDevice stored = db.selector(BTDevice.class).where("mac", "=", device.getMac()).findFirst();
        if (stored != null) {
            stored.setName(device.getName());
            stored.setUpdateTime(now);
            db.update(stored, "name", "update_time");
        } else {
            device.setCreateTime(now);
            device.setUpdateTime(now);
            db.save(device);
        }
    }
}
