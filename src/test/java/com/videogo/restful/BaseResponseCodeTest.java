package com.videogo.restful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a server resultCode becomes the error code the screens test. */
@RunWith(RobolectricTestRunner.class)
public class BaseResponseCodeTest {

    private static int codeOf(int resultCode) throws Exception {
        try {
            new ApiClient.JsonResponse().parseResponse("{\"resultCode\":" + resultCode + "}");
            return 0;
        } catch (VideoGoNetSDKException e) {
            return e.getErrorCode();
        }
    }

    @Test
    public void serverCodesMapToAppCodes() throws Exception {
        assertEquals(101013, codeOf(1013));
        assertEquals(1120000, codeOf(120000));
        assertEquals(100088, codeOf(1064200));
        assertFalse(new ApiClient.JsonResponse().parseResponse("{\"resultCode\":1069}"));
    }
}
