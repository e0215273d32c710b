package com.ezviz.stream;

/**
 * Stand-in for the native stream-client manager com.ezviz.stream.EZStreamClientManager: keeps the
 * play tokens the app hands it and makes stream clients (one for each cloud download).
 */
public class EZStreamClientManager {
    private static EZStreamClientManager instance;

    private String[] tokens = new String[0];

    public static synchronized EZStreamClientManager create() {
        if (instance == null) {
            instance = new EZStreamClientManager();
        }
        return instance;
    }

    public synchronized void setTokens(String[] tokens) {
        this.tokens = tokens == null ? new String[0] : tokens.clone();
    }

    public synchronized void clearTokens() {
        tokens = new String[0];
    }

    public synchronized boolean hasTokens() {
        return tokens.length > 0;
    }

    public EZStreamClient createCASClient() {
        return new EZStreamClient();
    }

    public void destroyClient(EZStreamClient client) {
        if (client != null) {
            client.stopDownloadFromCloud();
        }
    }
}
