/*
 * The screen supplies both credentials as strings and gets the outcome back as a response code
 * plus result text.
 */
package app.login2;

/**
 * What a login needs from its screen (the typed account and password) and where the answer goes.
 */
public interface LoginCallback {
    String getUserName4Login();

    String getPassword4Login();

    void onFinish4Login(int responseCode, String result);
}
