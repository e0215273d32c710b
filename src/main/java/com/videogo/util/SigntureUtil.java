package com.videogo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Hash of the signing certificate a package is installed with, read through PackageManager.
 */
public class SigntureUtil {
    /**
     * @return the hash code of the package's first signature, or 0 when the package or its
     *         signature cannot be read
     */
    public static int a(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0 && signatures[0] != null) {
                return signatures[0].hashCode();
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.errorLog("SigntureUtil", "package not found: " + packageName);
        }
        return 0;
    }
}
