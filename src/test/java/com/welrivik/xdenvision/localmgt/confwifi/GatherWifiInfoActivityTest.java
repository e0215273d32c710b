/*
 * Checks the Wi-Fi QR code flow without a server. With Wi-Fi disconnected the form shows a dialog
 * and closes once it is confirmed. After joining a network the form is prefilled with its name,
 * refuses a name of only spaces, and on next starts the QR screen. The test decodes the shown
 * bitmap with ZXing and expects the name and password joined by &&. It then hands the QR screen's
 * result back to the form, which closes too.
 */
package com.welrivik.xdenvision.localmgt.confwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The Wi-Fi QR code: Wi-Fi required, a blank network name is not taken, the code reads back as name and password. */
@RunWith(RobolectricTestRunner.class)
public class GatherWifiInfoActivityTest {

    @Test
    public void qrCodeCarriesNetworkAndPassword() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports the Wi-Fi network as disconnected, so the form opens with a warning dialog.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        GatherWifiInfoActivity noWifi = Robolectric.buildActivity(GatherWifiInfoActivity.class).setup().get();
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(noWifi::isFinishing);
        assertTrue(noWifi.isFinishing());

        TestSupport.joinWifi("HomeNet");
        GatherWifiInfoActivity form = Robolectric.buildActivity(GatherWifiInfoActivity.class).setup().get();
        EditText ssid = (EditText) form.findViewById(R.id.wifi_ssid);
        assertEquals("HomeNet", ssid.getText().toString());
        // The next button is the last clickable view in the title bar.
        View next = TestSupport.lastClickable((ViewGroup) form.findViewById(R.id.titleBar));

        // Only spaces count as blank, so no screen starts.
        ssid.setText("   ");
        next.performClick();
        assertNull(shadowOf(form).getNextStartedActivity());

        // A name and password with spaces and an @ check that both pass into the code unchanged.
        ssid.setText("Home Net 5G");
        ((EditText) form.findViewById(R.id.wifi_pwd)).setText("p@ss w0rd");
        next.performClick();
        Intent qrStart = shadowOf(form).getNextStartedActivity();
        GenQRCode qr = Robolectric.buildActivity(GenQRCode.class, qrStart).setup().get();
        // The code is read back from the pixels the screen shows, so the test checks what a
        // scanner would see.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // Name and password are joined with &&, both exactly as typed.
        assertEquals("Home Net 5G&&p@ss w0rd", text);

        // Confirm closes the code page and the form behind it.
        TestSupport.lastClickable((ViewGroup) qr.findViewById(R.id.titleBar)).performClick();
        assertTrue(qr.isFinishing());
        // Robolectric does not pass results back by itself, so the QR screen's result code is
        // handed to the form by hand, and the form finishes on it.
        shadowOf(form).receiveResult(qrStart, shadowOf(qr).getResultCode(), null);
        assertTrue(form.isFinishing());
    }
}
