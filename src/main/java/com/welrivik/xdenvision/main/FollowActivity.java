package com.welrivik.xdenvision.main;

import com.welrivik.xdenvision.discovery.CommonWebActivity;

/**
 * Follow page of a public camera's QR link: opens the scanned link (extra com.videogo.EXTRA_URL)
 * in the web page screen, where the user follows the camera.
 */
public class FollowActivity extends CommonWebActivity {
}
