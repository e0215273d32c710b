/*
 * Checks how ApiClient.JsonResponse turns a server resultCode into the error code of the thrown
 * VideoGoNetSDKException. codeOf wraps a bare resultCode in a minimal JSON body and returns the
 * thrown code, or 0 when parsing does not throw.
 */
package com.videogo.restful;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** How a server resultCode becomes the error code the screens test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseResponseCodeTest {

    @Before
    public void setUp() {
        AppConfig.init(RuntimeEnvironment.getApplication());
    }

    private static int codeOf(int resultCode) throws Exception {
        try {
            // For example, 1013 becomes the body {"resultCode":1013}.
            new ApiClient.JsonResponse().parseResponse("{\"resultCode\":" + resultCode + "}");
            return 0;
        } catch (VideoGoNetSDKException e) {
            return e.getErrorCode();
        }
    }

    @Test
    public void serverCodesMapToAppCodes() throws Exception {
        // The mapping is not a fixed offset: 1013 becomes 101013, 120000 becomes 1120000, and
        // 1064200 maps to 100088.
        assertEquals(101013, codeOf(1013));
        assertEquals(1120000, codeOf(120000));
        assertEquals(100088, codeOf(1064200));
        // For 1069, parseResponse neither throws nor returns true; it returns false.
        assertFalse(new ApiClient.JsonResponse().parseResponse("{\"resultCode\":1069}"));
    }
}
