package app.user;

/**
 * Posted through EventBus.getDefault().post. Code 10 carries the user-info JSON as payload; code 11 has none.
 */
public class LoginEvent {

    public int code;

    public Object payload;
}
