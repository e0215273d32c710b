/*
 * When the popup window closes, calls the owner's dismiss and then clears its window reference so
 * it is not used again.
 */
package com.welrivik.xdenvision.widget.realplay;

final class CameraSelectDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    CameraSelectDismissListener(CameraSelectPopup cameraselectpopup)
    {
        owner = cameraselectpopup;
    }

    @Override
    public final void onDismiss()
    {
        owner.dismiss();
        owner.popup = null;
    }

    final CameraSelectPopup owner;
}
