/*
 * Turns result messages from the account screen's worker code into UI updates on the Looper of the
 * thread that built it. message.what picks the outcome and arg1 carries an error code. Upload
 * results (6, 7) cancel the loading dialog, while save results (3, 4) and 5 dismiss it. Upload
 * success shows the Bitmap carried in obj, save success refreshes the views, and save failure
 * routes by error code to hardware verification, login or a failure message.
 */
package com.welrivik.xdenvision.accountmgt;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

final class AccountMgtHandler extends Handler {
	final AccountMgtActivity instance;
	
	AccountMgtHandler(AccountMgtActivity instance) {
		this.instance = instance;
	}
	
	@Override
    public final void handleMessage(Message message) {
        int errorCode = message.arg1;
        switch (message.what) {
        case 7: // 头像上传出错
            instance.loadingDialog.cancel();
            AccountMgtActivity.showHeadUploadFail(instance, errorCode);
            return;
            
        case 6: // 头像上传成功
            instance.loadingDialog.cancel();
            // obj is cast without a check, so any what 6 message must carry a Bitmap; the avatar
            // upload task sends its uploaded bitmap here.
            Bitmap bitmap = (Bitmap) message.obj;
            instance.headshotImage.setImageBitmap(bitmap);
            instance.displayValueOrDefault(instance.getString(R.string.account_head_upload_success));
            LogUtil.infoLog("AccountMgtActivity", "" + instance.userInfo.getAvatarUrl());
            return;
            
        case 3: // 用户信息修改成功
            instance.loadingDialog.dismiss();
            instance.refreshViews();
            return;
            
        case 5:
            instance.loadingDialog.dismiss();
            return;
            
        case 4: // 用户信息修改失败
            instance.loadingDialog.dismiss();
            switch (errorCode) {
            case 106002:
                ActivityUtils.startVerifyHardwareActivity(instance, null);
                break;
            case 99997:
                ActivityUtils.routeToLogin(instance);
                break;
            case 99999:
                AccountMgtActivity.showSaveServerFail(instance, errorCode);
                break;
            case 99991:
                AccountMgtActivity.showSaveFail(instance, errorCode);
                break;
            // Code 99991 and any unlisted code both show the generic save failure; only unlisted
            // codes are also logged.
            default:
                AccountMgtActivity.showSaveFail(instance, errorCode);
                LogUtil.errorLog("AccountMgtActivity", "addUnaddedCameraFail->"
                        + " unkown error, errCode:" + errorCode);
            }
            break;
        }
    }
}
