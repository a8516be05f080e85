package com.lz.localgamessxl.screens;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Test shadow: Robolectric has no native part for PdfDocument (Skia's PDF writer), so the real
 * class would report "document is closed". This keeps PdfDocument's own Java code and writes a
 * bare file with one "/Type /Page /MediaBox [0 0 w h]" entry per finished page.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    @RealObject
    private PdfDocument real;

    @Implementation
    protected long nativeCreateDocument() {
        return 1;
    }

    /** The page's canvas draws into a bitmap of the page's size. */
    @Implementation
    protected static long nativeStartPage(long doc, int w, int h, int left, int top, int right, int bottom) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        return ReflectionHelpers.getField(canvas, "mNativeCanvasWrapper");
    }

    @Implementation
    protected void nativeFinishPage(long doc) {
    }

    @Implementation
    protected void nativeWriteTo(long doc, OutputStream out, byte[] chunk) {
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        for (PdfDocument.PageInfo page : real.getPages()) {
            sb.append("<< /Type /Page /MediaBox [0 0 ").append(page.getPageWidth()).append(' ')
                    .append(page.getPageHeight()).append("] >>\n");
        }
        sb.append("%%EOF\n");
        try {
            out.write(sb.toString().getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected void nativeClose(long doc) {
    }
}
