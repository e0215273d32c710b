/*
 * Keeps the signed-in account's profile and settings in one lazily created shared object. It uses
 * the REST client for remote calls and an app-private file for persistence. Profile data comes
 * from the server through fetchUserInfo into saveUserInfo, which merges it into the cached
 * UserInfo and serializes it to "user.txt"; getUserInfo reads that file back only when nothing is
 * cached. Updates go to the server first and change the cache only if the call does not throw.
 * clearUserData drops the cache and the file, and the flag queries read the in-memory UserConfig
 * or the client's verify status.
 */
package com.videogo.accountmgt;

import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.resp.UserConfig;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class AccountManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AccountManager instance = null;

    /**
     * The cached profile stays one object that later saves and updates copy into, so references
     * already handed out by getUserInfo see the new values.
     */
    private UserInfo userInfo = null;
    /**
     * Starts as an empty UserConfig and is replaced by a fresh one in clearUserData; nothing in
     * this class fills it from the server.
     */
    private UserConfig userConfig = null;
    private String userFilePath = null;

    private ApiClient restClient = null;
    private AppConfig appConfig = null;

    private AccountManager() {
        restClient = ApiClient.getInstance();
        appConfig = AppConfig.getInstance();
        userConfig = new UserConfig();
    }

    public static AccountManager getInstance() {
        if (null == instance) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Tries the server up to three times and sleeps one second after each failed try except the
     * last; e.g. failures on tries 1 and 2 and success on try 3 cost two seconds of sleep. Network
     * errors are printed and swallowed, so after three failures the previously cached profile,
     * which may be null, is returned.
     */
    public UserInfo fetchUserInfo() {
        UserInfo data = null;
        int retry = 0;
        boolean success = false;

        while (!success && retry < 3) {
            retry++;
            try {
                data = restClient.getUserInfo();
                success = true;
            } catch (VideoGoNetSDKException e) {
                e.printStackTrace();
            }

            // Skips the sleep after the third failure, because the loop ends there anyway.
            if (!success && retry < 3) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Only a successful response is merged and written; saveUserInfo also ignores a null
        // result.
        if (success) {
            saveUserInfo(data);
        }
        return userInfo;
    }

    /**
     * Loads from the file on first use; if the load yields null, the next call reads the file
     * again.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = loadUserInfo();
        }
        return userInfo;
    }

    /**
     * Merges into the cached object instead of replacing it, so existing holders stay current,
     * then serializes the given object to user.txt.
     */
    public void saveUserInfo(UserInfo info) {
        if (info == null) {
            return;
        }

        if (userInfo == null) {
            userInfo = info;
        } else {
            userInfo.copyFrom(info);
        }

        // Without an Android context the in-memory merge still happens, but nothing is written to
        // disk.
        if (null == appConfig.getContext())
            return;

        FileOutputStream fOut = null;
        ObjectOutputStream objectOut = null;
        try {
            // Mode 0 is Context.MODE_PRIVATE, so the file is private to the app and replaced on
            // each save.
            fOut = appConfig.getContext().openFileOutput("user.txt", 0);
            objectOut = new ObjectOutputStream(fOut);
            objectOut.writeObject(info);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (objectOut != null) {
                try {
                    objectOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads one serialized UserInfo from user.txt; a missing file, a class mismatch or any other
     * exception is printed and yields null.
     */
    private UserInfo loadUserInfo() {
        if (null == appConfig.getContext()) {
            return null;
        }

        UserInfo data = null;
        FileInputStream in = null;
        ObjectInputStream objectIn = null;
        try {
            in = appConfig.getContext().openFileInput("user.txt");
            objectIn = new ObjectInputStream(in);
            data = (UserInfo) objectIn.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (objectIn != null) {
                try {
                    objectIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return data;
    }

    /**
     * A null argument is rejected with code 100001 before any network call; if the server call
     * throws, the cache is left unchanged.
     */
    public void updateUserInfo(UserInfo data) throws VideoGoNetSDKException {
        if (data == null) {
            throw new VideoGoNetSDKException("input param error", 100001);
        }

        restClient.updateUserInfo(data);
        if (userInfo == null) {
            userInfo = data;
        } else {
            userInfo.copyFrom(data);
        }
    }

    /**
     * Only the value is null-checked; the property name goes to the client as given, and the local
     * cache is not touched.
     */
    public void updateUserProperty(String data, String property)
            throws VideoGoNetSDKException {
        if (data == null) {
            throw new VideoGoNetSDKException("input param error", 100001);
        }

        restClient.setUserProperty(property, data);

    }

    /**
     * Returns true whenever the client call does not throw; a rejected password comes back as the
     * exception, never as false.
     */
    public boolean verifyUserPassword(String oldPassword, String newPassword)
            throws VideoGoNetSDKException {

        restClient.checkPassword(oldPassword, newPassword);
        return true;
    }

    public boolean resetUserPassword(String email, String password)
            throws VideoGoNetSDKException {

        restClient.checkPassword(email, password);

        return true;
    }

    /**
     * Resets the config and cache, then deletes the saved file so the next getUserInfo has nothing
     * to load.
     */
    public void clearUserData() {
        userConfig = new UserConfig();
        userInfo = null;
        appConfig.getContext().deleteFile("user.txt");
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    /**
     * Only a status of exactly 1 counts as verified; any other value gives false, and the three
     * switch checks below apply the same rule.
     */
    public boolean isAccountVerified() {
        return restClient.getVerifyStatus() == 1 ? true : false;
    }

    public boolean isPushEnabled() {
        return userConfig.getPushSwitch() == 1 ? true : false;
    }

    public boolean isEmailEnabled() {
        return userConfig.getEmailSwitch() == 1 ? true : false;
    }

    public boolean isNewUser() {
        return userConfig.getNewUserFlag() == 1 ? true : false;
    }
}
