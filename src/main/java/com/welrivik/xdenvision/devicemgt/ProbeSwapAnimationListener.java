/*
 * Ends the swap slide started by ProbeItemClickListener. While both proxies move, the connect
 * button is off and the real slot is hidden. Afterwards updateSelectedDevice() refreshes the slot,
 * the slot is shown again, both proxies are removed and the list is rebuilt.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;
import android.view.animation.Animation;

final class ProbeSwapAnimationListener
    implements Animation.AnimationListener
{

    ProbeSwapAnimationListener(ProbeItemClickListener listener)
    {
        owner = listener;
    }

    public final void onAnimationEnd(Animation animation)
    {
        if(!owner.owner.activity.isFinishing())
        {
            owner.owner.activity.connectButton.setEnabled(true);
            // Runs before the slot is made visible again, so the slot never shows the previous
            // device.
            owner.owner.updateSelectedDevice();
            owner.owner.activity.selectedDeviceLayout.setVisibility(View.VISIBLE);
            owner.owner.activity.selectedDeviceAnim.setVisibility(View.GONE);
            owner.owner.activity.unselectedDeviceAnim.setVisibility(View.GONE);
            owner.owner.refreshDeviceList();
        }
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
        owner.owner.activity.connectButton.setEnabled(false);
        // Hide the real slot (INVISIBLE) so only the moving proxies are seen.
        owner.owner.activity.selectedDeviceLayout.setVisibility(View.INVISIBLE);
    }

    final ProbeItemClickListener owner;
}
