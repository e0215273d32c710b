package com.videogo.scan.main;

import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Reads the barcode formats a scan request asks for: SCAN_FORMATS (comma separated format names)
 * or SCAN_MODE (PRODUCT_MODE, ONE_D_MODE, QR_CODE_MODE, DATA_MATRIX_MODE, AZTEC_MODE,
 * PDF417_MODE), from the intent extras or the link's query.
 */
public final class DecodeFormatManager {

  private static final Pattern COMMA_PATTERN = Pattern.compile(",");

  private static final Map<String, Set<BarcodeFormat>> FORMATS_FOR_MODE = new HashMap<String, Set<BarcodeFormat>>();

  static {
    FORMATS_FOR_MODE.put("ONE_D_MODE", DecodeFormats.ONE_D_FORMATS);
    FORMATS_FOR_MODE.put("PRODUCT_MODE", DecodeFormats.PRODUCT_FORMATS);
    FORMATS_FOR_MODE.put("QR_CODE_MODE", DecodeFormats.QR_CODE_FORMATS);
    FORMATS_FOR_MODE.put("DATA_MATRIX_MODE", DecodeFormats.DATA_MATRIX_FORMATS);
    FORMATS_FOR_MODE.put("AZTEC_MODE", DecodeFormats.AZTEC_FORMATS);
    FORMATS_FOR_MODE.put("PDF417_MODE", DecodeFormats.PDF417_FORMATS);
  }

  private DecodeFormatManager() {
  }

  /**
   * @return the formats the intent asks for, or null when it names none (scan the defaults)
   */
  public static Set<BarcodeFormat> parseIntentFormats(Intent intent) {
    List<String> scanFormats = null;
    String scanFormatsString = intent.getStringExtra("SCAN_FORMATS");
    if (scanFormatsString != null) {
      scanFormats = Arrays.asList(COMMA_PATTERN.split(scanFormatsString));
    }
    return parseDecodeFormats(scanFormats, intent.getStringExtra("SCAN_MODE"));
  }

  /**
   * @return the formats the link's query asks for, or null when it names none
   */
  public static Set<BarcodeFormat> parseUriFormats(Uri inputUri) {
    List<String> formats = inputUri.getQueryParameters("SCAN_FORMATS");
    if (formats != null && formats.size() == 1 && formats.get(0) != null) {
      formats = Arrays.asList(COMMA_PATTERN.split(formats.get(0)));
    }
    return parseDecodeFormats(formats, inputUri.getQueryParameter("SCAN_MODE"));
  }

  private static Set<BarcodeFormat> parseDecodeFormats(Iterable<String> scanFormats, String decodeMode) {
    if (scanFormats != null) {
      Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
      try {
        for (String format : scanFormats) {
          formats.add(BarcodeFormat.valueOf(format));
        }
        return formats;
      } catch (IllegalArgumentException iae) {
        // ignore it then
      }
    }
    if (decodeMode != null) {
      return FORMATS_FOR_MODE.get(decodeMode);
    }
    return null;
  }
}
