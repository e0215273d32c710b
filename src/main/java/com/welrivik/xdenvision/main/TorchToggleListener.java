/*
 * Click handler for the torch check box. It turns the camera torch on or off to match the box's
 * checked state and sets the box label to the matching on or off text.
 */
package com.welrivik.xdenvision.main;

import android.view.View;

import com.welrivik.xdenvision.R;

final class TorchToggleListener implements View.OnClickListener {
    final CaptureActivity activity;
    TorchToggleListener(CaptureActivity act)
    {
        activity = act;
    }
    public final void onClick(View view) {
    	activity.cameraManager.setTorch(
    			activity.torchCheckBox.isChecked());
    	activity.torchCheckBox.setText(
    			activity.torchCheckBox.isChecked()
	    			? R.string.scan_torch_on 
	    			: R.string.scan_torch_off);
    	
    }
}
