/*
 * When the window closes, clears the owner's window reference first, which turns the following
 * dismissPopup call into a no-op.
 */
package com.welrivik.xdenvision.widget.realplay;

final class QualityDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    QualityDismissListener(QualityPopup qualitypopup)
    {
        owner = qualitypopup;
    }

    @Override
    public final void onDismiss()
    {
        owner.popupWindow = null;
        owner.dismissPopup();
    }

    final QualityPopup owner;
}
