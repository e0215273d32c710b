package com.welrivik.xdenvision.localmgt.confwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The Wi-Fi QR code: Wi-Fi required, a blank network name is not taken, the code reads back as name and password. */
@RunWith(RobolectricTestRunner.class)
public class GatherWifiInfoActivityTest {

    @Test
    public void qrCodeCarriesNetworkAndPassword() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        GatherWifiInfoActivity noWifi = Robolectric.buildActivity(GatherWifiInfoActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(noWifi::isFinishing);
        assertTrue(noWifi.isFinishing());

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        GatherWifiInfoActivity form = Robolectric.buildActivity(GatherWifiInfoActivity.class).setup().get();
        EditText ssid = (EditText) form.findViewById(R.id.wifi_ssid);
        assertEquals("HomeNet", ssid.getText().toString());
        Button next = lastButton((ViewGroup) form.findViewById(R.id.titleBar));

        ssid.setText("   ");
        next.performClick();
        assertNull(shadowOf(form).getNextStartedActivity());

        ssid.setText("Home Net 5G");
        ((EditText) form.findViewById(R.id.wifi_pwd)).setText("p@ss w0rd");
        next.performClick();
        Intent qrStart = shadowOf(form).getNextStartedActivity();
        GenQRCode qr = Robolectric.buildActivity(GenQRCode.class, qrStart).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("Home Net 5G&&p@ss w0rd", text);

        // Confirm closes the code page and the form behind it.
        lastButton((ViewGroup) qr.findViewById(R.id.titleBar)).performClick();
        assertTrue(qr.isFinishing());
        shadowOf(form).receiveResult(qrStart, shadowOf(qr).getResultCode(), null);
        assertTrue(form.isFinishing());
    }

    private static Button lastButton(ViewGroup group) {
        Button found = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                found = (Button) child;
            } else if (child instanceof ViewGroup && lastButton((ViewGroup) child) != null) {
                found = lastButton((ViewGroup) child);
            }
        }
        return found;
    }
}
