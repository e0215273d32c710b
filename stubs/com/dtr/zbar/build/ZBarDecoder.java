// Stand-in for ZBarDecoder of the ZBar Android build (a JNI wrapper around the native libzbar, served
// by no registry). The scan page's decode thread calls it with camera preview frames (YUV, luminance
// plane first); here the frame is decoded with the served ZXing core (QR, Data Matrix, Aztec, PDF417
// and the 1D formats), so the scan page reads codes as it would with ZBar.
package com.dtr.zbar.build;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class ZBarDecoder {

    private static ZBarDecoder instance;

    private final MultiFormatReader reader;

    public ZBarDecoder() {
        reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    public static synchronized ZBarDecoder getInstance() {
        if (instance == null) {
            instance = new ZBarDecoder();
        }
        return instance;
    }

    /**
     * Decodes the part (x, y, cropWidth, cropHeight) of a width x height frame whose first
     * width * height bytes are the luminance. The part is cut to the frame.
     *
     * @return the code's text, or null when there is no readable code in that part
     */
    public synchronized String decodeCrop(byte[] data, int width, int height, int x, int y, int cropWidth,
            int cropHeight) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        int left = Math.max(0, x);
        int top = Math.max(0, y);
        int right = Math.min(width, x + cropWidth);
        int bottom = Math.min(height, y + cropHeight);
        if (right <= left || bottom <= top) {
            return null;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top,
                right - left, bottom - top, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

}
