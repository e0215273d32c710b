/*
 * Turns raw alarm picture paths reported for a device into download URLs and stores them on an
 * AlarmLogInfoEx. A path containing "/p/" gets the device serial and the current session id
 * appended, with http added when it has no scheme. A path containing "/c/" is split into host and
 * key and rewritten as a cloud download request that carries the session, with https added when
 * needed. A trailing "_e" marks an encrypted picture and is stripped first. buildAlarmPicUrls must
 * run after buildAlarmPicUrl, since it puts that single URL first in the album array.
 */
package com.videogo.alarm;

import android.text.TextUtils;

import com.videogo.restful.ApiClient;
import com.videogo.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlarmPicUrlManager {
    /**
     * Leaves the object untouched for a null or empty path; a path of neither form leaves the URL
     * null, and that null is still stored.
     */
    public static void buildAlarmPicUrl(String deviceSerial, String path,
            AlarmLogInfoEx alarmLogInfoEx) {
        if (!TextUtils.isEmpty(path)) {
            LogUtil.debugLog("AlarmPicUrlManager", path);
            
            String AlarmPicUrl = null;
            String endFlag = ApiClient.getInstance().getSessionId();
            boolean isHascode = false;
            
            // Requiring a length above 2 stops a bare "_e" from becoming an empty path; e.g.
            // "host/p/abc_e" becomes "host/p/abc" and the picture is marked encrypted.
            if(path.length() > 2 && path.endsWith("_e")){
            	path = path.substring(0, path.length() - 2);
            	isHascode = true;
            }else{
            	isHascode = false;
            }
            
            // The "/p/" form takes priority even when the path also contains "/c/".
            if (path.contains("/p/")) {
                if (path.contains("://")) {
                		AlarmPicUrl = path + "_" + deviceSerial
    							+ "_" + endFlag;
                } else {
                    AlarmPicUrl = "http://" + path + "_"
                            + deviceSerial + "_" + endFlag;
                }
            } else {
                String host = null;
                String url = null;
                int indexCloud = path.indexOf("/c/");
                // An index above 1 is required, so "/c/" at position 0 or 1 leaves host null and
                // no URL is built; e.g. "h.x/c/key" has index 3, giving host "h.x" and key "key".
                if (indexCloud > 1) {
                    host = path.substring(0, indexCloud);
                    url = path.substring(indexCloud + 3);
                }

                if (host != null && url != null) {
                    String param2 = null;
                    try {
                        // UTF-8 is a charset every Java platform must support, so this catch does
                        // not run in practice.
                        param2 = URLEncoder.encode("YOUR_SESSION_SECRET", "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    AlarmPicUrl = host
                            + "/api/cloud?method=susdownload&sus=" + url + "_"
                            + deviceSerial + "_" + endFlag + "&session="
                            + param2 + endFlag;

                    // The scheme check runs after the URL is assembled, so a host given without a
                    // scheme gets https.
                    if (!AlarmPicUrl.contains("://")) {
                        AlarmPicUrl = "https://" + AlarmPicUrl;
                    }
                }
            }
            // Source type 1 appends the isDevVideo=1 parameter; any other type stores the URL as
            // built.
            if(alarmLogInfoEx.getSourceType() == 1){
            	alarmLogInfoEx.setAlarmPicUrl((AlarmPicUrl + "&isDevVideo=1"));
            }else{
            	alarmLogInfoEx.setAlarmPicUrl(AlarmPicUrl);
            }
            
            // The flag comes only from the "_e" check, so it is set even when no URL could be
            // built.
            alarmLogInfoEx.setEncrypted(isHascode);
            
            // The URL carries the session, so only the device is logged
            LogUtil.debugLog("AlarmPicUrlManager", "AlarmPicUrl built for " + deviceSerial);

        }
    }
    
    /**
     * 这里只是构建好相册的所有图片的URL
     */
    public static void buildAlarmPicUrls(String deviceSerial, String path,
            AlarmLogInfoEx alarmLogInfoEx) {
        // Splits the path on ";" and builds one URL per piece with the same rules as
        // buildAlarmPicUrl, but without the encryption flag or the source-type parameter; e.g.
        // "a/p/1;a/p/2" gives three entries.
        if (!TextUtils.isEmpty(path)) {
            LogUtil.debugLog("AlarmPicUrlManager", path);
            String[] PicUrls = null;
            // Not reset per path: an unparsable path reuses the previous URL
            String AlarmPicUrl = null;
            String endFlag = ApiClient.getInstance().getSessionId();
            String[] sourse = path.split(";");
            // Slot 0 holds the single URL already stored on the object, so the pieces fill slots 1
            // to n.
            PicUrls = new String[sourse.length+1];
            PicUrls[0] = alarmLogInfoEx.getAlarmPicUrl();
            for(int i=0;i<sourse.length;i++){
            	path = sourse[i];
            	// The "_e" suffix is stripped here but not recorded anywhere.
            	if(path.length() > 2 && path.endsWith("_e")){
                	path = path.substring(0, path.length() - 2);
                }
            	if (path.contains("/p/")) {
                    if (path.contains("://")) {
    					AlarmPicUrl = path + "_" + deviceSerial
    							+ "_" + endFlag;
                    } else {
                        AlarmPicUrl = "http://" + path + "_"
                                + deviceSerial + "_" + endFlag;
                    }
                } else {
                    String host = null;
                    String url = null;
                    int indexCloud = path.indexOf("/c/");
                    if (indexCloud > 1) {
                        host = path.substring(0, indexCloud);
                        url = path.substring(indexCloud + 3);
                    }
                    if (host != null && url != null) {
                        String param2 = null;
                        try {
                            param2 = URLEncoder.encode("YOUR_SESSION_SECRET", "UTF-8");
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                        AlarmPicUrl = host
                                + "/api/cloud?method=susdownload&sus=" + url + "_"
                                + deviceSerial + "_" + endFlag + "&session="
                                + param2 + endFlag;
                        if (!AlarmPicUrl.contains("://")) {
                            AlarmPicUrl = "https://" + AlarmPicUrl;
                        }
                    }
                }
            	// If the first piece cannot be parsed, its slot is null.
            	PicUrls[i+1] = AlarmPicUrl;
            }
        	alarmLogInfoEx.setAlarmPicUrls(PicUrls);
        }
    }
    
}
