/*
 * Background job that submits the RegistInfo through RegisterFacade.registUser and reports back to
 * RegisterSetPasswdStep: a true result sends the success message, an SDK exception sends the
 * failure message with its error code, and a false result sends nothing.
 */
package com.welrivik.xdenvision.register.onestep;

import com.videogo.register.RegistInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

final class SubmitRegistrationTask implements Runnable {
    //注册提交Task
    final RegistInfo registInfo;
    final RegisterSetPasswdStep step;

    SubmitRegistrationTask(RegisterSetPasswdStep registersetpasswdstep, RegistInfo registinfo) {
        step = registersetpasswdstep;
        registInfo = registinfo;
    }

    @Override
    public final void run() {
        // Results reach the screen only through the step's send methods.
        try {
            if (com.videogo.register.RegisterFacade.getInstance().registUser(registInfo)) {  //提交注册信息.
                step.sendRegisterSuccessMessage();
            }
        } catch (VideoGoNetSDKException videogonetsdkexception) {
            step.sendRegisterFailMessage(videogonetsdkexception.getErrorCode());
        }
    }
}
