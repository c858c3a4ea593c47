/*
 * Holds the signed-in user's name and account, and reports whether both are filled.
 */
package app.user;

import android.text.TextUtils;

public class UserInfo {

    public String username = "";

    public String account = "";

    /**
     * 是否登录
     *
     * @return 返回当前用户是否登录
     */
    public boolean isComplete() {
        // TextUtils.isEmpty treats null and "" alike, so both fields must be non-empty.
        boolean complete = !TextUtils.isEmpty(this.username);
        complete &= !TextUtils.isEmpty(this.account);
        return complete;
    }

}
