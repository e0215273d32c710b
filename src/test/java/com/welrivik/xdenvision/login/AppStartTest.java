/*
 * Starts the app's launcher and login screens under Robolectric with native graphics. It checks
 * that the launcher finishes and that the login screen has its fields, then dumps the login screen
 * for a human reader. collectTexts walks the decor view tree to print each visible text, and
 * writePng draws the same tree into a bitmap and saves it as a PNG.
 */
package com.welrivik.xdenvision.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.main.CustomApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start, as the README's start command runs it: the app's Application, the launcher (which
 * closes at its signature check here), then the login screen that a user who is not logged in
 * gets; prints the texts on that screen and writes a PNG of it (target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends TestSupport.WithServer {
    @Test
    public void launcherClosesAtTheSignatureCheckAndLoginOpens() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);

        // Only create() runs, so the launcher must finish from its own onCreate.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).create().get();
        assertTrue("the launcher closes when the signature does not match", loading.isFinishing());

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(login.findViewById(R.id.username_et));
        assertNotNull(login.findViewById(R.id.password_et));
        TextView loginButton = (TextView) login.findViewById(R.id.login_btn);
        assertTrue(loginButton.getText().length() > 0);

        View root = login.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen " + login.getClass().getName() + " shows:" + texts);
        // The system property screen.png overrides the output path.
        writePng(root, new File(System.getProperty("screen.png", "target/start-screen.png")));
    }

    /**
     * Appends each visible TextView's text, or its hint when the text is empty, depth first in
     * child order; a view that is INVISIBLE or GONE is skipped together with its whole subtree.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText is therefore listed by its hint, such as the prompt in an unfilled
            // password field.
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            // getHint may return null, and an empty hint adds nothing.
            if (text != null && text.length() > 0) {
                texts.append("\n  [").append(text).append(']');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        // A view not yet laid out reports 0, so a 480 × 800 canvas is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // In native graphics mode this draw writes real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closed in finally so the stream is released even when compress throws.
            out.close();
        }
        System.out.println("Picture of the screen: " + file.getAbsolutePath());
    }
}
