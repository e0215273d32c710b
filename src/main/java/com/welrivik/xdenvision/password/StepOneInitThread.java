/*
 * Background thread that prepares RetrievePwdStepOne's check-code image. It stores the current
 * time in milliseconds as the step's phoneNumber and fetches the image for that value. It then
 * sends message 1 if a drawable came back, or message 2 if the result is null.
 */
package com.welrivik.xdenvision.password;

import java.util.Calendar;

final class StepOneInitThread extends Thread {
    final RetrievePwdStepOne stepOne;

    StepOneInitThread(RetrievePwdStepOne retrievepwdstepone) {
        super();
        stepOne = retrievepwdstepone;
    }

    public final void run() {
        long l = Calendar.getInstance().getTimeInMillis();
        stepOne.phoneNumber = String.valueOf(l);
        com.videogo.a.LoginFacade.getInstance();
        com.videogo.util.LocalInfo.getInstance().getServerUrl();
        stepOne.verifyCodeDrawable = com.videogo.a.LoginFacade.getCheckCodeImage(stepOne.phoneNumber);
        if (stepOne.verifyCodeDrawable != null)
            RetrievePwdStepOne.sendHandlerMessage(stepOne, 1);
        else
            RetrievePwdStepOne.sendHandlerMessage(stepOne, 2);
    }
}
