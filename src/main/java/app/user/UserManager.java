/*
 * A process-wide holder of user state, reached through InstanceHolder.INSTANCE. On creation it
 * loads the stored name and account from SPUtils preferences into a UserInfo. saveLogin and
 * setGuestUser write the preferences and the in-memory fields together so the two stay in step. It
 * also checks the system locale and creates the log folder in the cache.
 */
package app.user;

import android.content.Context;

import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.util.Locale;

public final class UserManager {

    public UserInfo user;

    public boolean locationDenied;

    /**
     * Whether the settings screen shows the hearing-aid entry. Kept in memory only.
     */
    public boolean showHearingAid = false;

    public static class InstanceHolder {
        /**
         * The instance is created when InstanceHolder is first loaded.
         */
        public static final UserManager INSTANCE = new UserManager();
    }

    public UserManager() {
        locationDenied = false;
        user = new UserInfo();
        // Missing keys give "", so user.isComplete() stays false until saveLogin or setGuestUser
        // has run.
        user.username = SPUtils.getInstance().getString("belbevio.user.login.username", "");
        user.account = SPUtils.getInstance().getString("belbevio.user.login.account", "");
    }

    public static String getLogDirectory(Context context) {
        File dir = new File(context.getCacheDir(), "logs");
        if (!dir.exists()) {
            // mkdir creates only the last level, "logs", under the cache folder.
            dir.mkdir();
        }
        return dir.getAbsolutePath();
    }

    public boolean isChineseLocale() {
        Locale locale = LanguageUtils.getSystemLanguage();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        LogUtils.i("system local: " + locale.toString() + ", language: " + language + ", country: " + country);
        // Both parts must match, so zh_CN gives true while zh_TW or en_CN gives false.
        return country.equalsIgnoreCase("CN") && language.equalsIgnoreCase("zh");
    }

    public void setLocationDenied(boolean deny) {
        SPUtils.getInstance().put("belbevio.permission.location.deny", deny);
    }

    public void setGuestUser() {
        SPUtils.getInstance().put("belbevio.user.login.username", "Example Guest");
        user.username = "Example Guest";
        SPUtils.getInstance().put("belbevio.user.login.account", "Example Guest");
        user.account = "Example Guest";
    }

    public void saveLogin(String account, String username, String token) {
        SPUtils.getInstance().put("belbevio.user.login.account", account);
        user.account = account;

        SPUtils.getInstance().put("belbevio.user.login.username", username);
        user.username = username;

        // The token is only written to preferences and is not kept on the UserInfo.
        SPUtils.getInstance().put("belbevio.user.login.token", token);
    }

}
