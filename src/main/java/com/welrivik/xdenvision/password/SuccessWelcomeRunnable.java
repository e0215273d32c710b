/*
 * Runnable that captures an account, a password and two extra strings at construction. When run,
 * it passes them unchanged to RetrieveSuccessWelcomeActivity.doLogin, so the call can be started
 * or posted later with those values fixed.
 */
package com.welrivik.xdenvision.password;

final class SuccessWelcomeRunnable implements Runnable {
    final RetrieveSuccessWelcomeActivity activity;
    final String                         account;
    final String                         password;
    final String                         extraOne;
    final String                         extraTwo;

    SuccessWelcomeRunnable(
            RetrieveSuccessWelcomeActivity retrievesuccesswelcomeactivity,
            String s, String s1, String s2, String s3) {
        activity = retrievesuccesswelcomeactivity;
        account = s;
        password = s1;
        extraOne = s2;
        extraTwo = s3;
    }

    public final void run() {
        RetrieveSuccessWelcomeActivity.doLogin(activity, account, password, extraOne, extraTwo);
    }
}
