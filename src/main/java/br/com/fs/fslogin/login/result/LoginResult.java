package br.com.fs.fslogin.login.result;

/**
 * A login outcome carrying a status of type T.
 */
public class LoginResult<T> {

    private final T status;

    public LoginResult(T status) {
        this.status = status;
    }

    public T getStatus() {
        return status;
    }
}
