package com.videogo.scan.main;

/**
 * 扫描页的来源: how the scan page was started (CaptureActivity's decode mode).
 */
public final class IntentSource {

  /** Started by the scan intent of another app (com.google.zxing.client.android.SCAN). */
  public static final int NATIVE_APP_INTENT = 0;

  /** Started by a product search link: products only. */
  public static final int PRODUCT_SEARCH_LINK = 1;

  /** Started by a zxing scan link with the formats in its query. */
  public static final int ZXING_LINK = 2;

  /** Started from inside the app. */
  public static final int NONE = 3;

  private IntentSource() {
  }
}
