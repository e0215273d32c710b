/*
 * Runnable that refreshes server info, then fetches the token list through the owner's api and
 * stores it as an array in mainCtrl's token store.
 */
package com.videogo.login;

import com.videogo.restful.ApiClient;

import java.util.List;

//
// 2.保存最新的Token地址
//
final class TokenSyncTask implements Runnable {
    
    final LoginCtrl owner;
    
    TokenSyncTask(LoginCtrl owner) {
        this.owner = owner;
    }
    
    public void run() {
        try {
        ApiClient.getInstance().refreshServerInfo();
        List<String> tokenList = owner.api.getTokenList();
        // A null or empty list leaves the stored tokens unchanged; if refreshServerInfo throws, no
        // list is fetched and only the log entry remains.
        if (tokenList != null && tokenList.size() > 0) {
            String[] tokens = tokenList.toArray(new String[tokenList.size()]);
            owner.mainCtrl.tokenStore.setTokens(tokens);
        }
        } catch (com.videogo.restful.exception.VideoGoNetSDKException e) {
            com.videogo.util.LogUtil.errorLog("LoginCtrl", "token sync failed", e);
        }
    }
}
