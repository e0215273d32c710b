package com.videogo.task;

import android.app.Activity;
import android.content.Context;

import com.videogo.util.ConnectionDetector;
import com.videogo.util.Utils;
import com.videogo.widget.WaitDialog;
import com.renririx.R;

public class NetworkTaskThread extends Thread
{

    private boolean connected;

    private WaitDialog progressDialog = null;

    protected Context context;

    public NetworkTaskThread(Context context)
    {
        super();
        this.context = context;
        connected = ConnectionDetector.isNetworkAvailable(context);
        if (!connected && !(context instanceof Activity && ((Activity) context).isFinishing())) {
        	Utils.showToast(context, R.string.hardware_fail_network_exception);
        }
    }

    public final boolean isConnected()
    {
        return connected;
    }

    protected final void showProgressDialog()
    {
        progressDialog = new WaitDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected final void dismissProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final boolean isContextFinished()
    {
    	if(context == null) {
    		return true;
    	}
    	// a context that is not an Activity counts as finished
    	if(!(context instanceof Activity)) {
    		return true;
    	}
        return ((Activity)context).isFinishing();
    }
}
