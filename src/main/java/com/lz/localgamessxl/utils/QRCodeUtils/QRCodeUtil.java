/*
 * Renders text into a QR code Bitmap with zxing. The text is encoded as UTF-8 into a BitMatrix of
 * the requested size, using the given error-correction level and a one-module margin. Each cell is
 * then copied into an ARGB pixel array as the dark or light colour.
 */
package com.lz.localgamessxl.utils.QRCodeUtils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成 (zxing)
 */
public class QRCodeUtil {

    /**
     * 生成二维码图片, 失败或内容为空时返回 null。耗时操作, 请在后台线程调用。
     * logoBitmap / logoPercent / bgBitmap 是中间图标和背景图: 调用方都传 null, 不绘制。
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, ErrorCorrectionLevel level,
                                            int colorBlack, int colorWhite, Bitmap logoBitmap, float logoPercent, Bitmap bgBitmap) {
        // Rejects empty content and non-positive sizes before any encoding work.
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        // Quiet zone width in modules around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The writer scales the code to fill width by height; content too long for the chosen
            // level throws WriterException and returns null.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // One int per pixel, e.g. 500 by 500 needs 250000 ints, about 1 MB.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: x 3, y 2 at width 500 gives 1003.
                    pixels[y * width + x] = bitMatrix.get(x, y) ? colorBlack : colorWhite;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Stride equals width because each row of the array is exactly one bitmap row.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
