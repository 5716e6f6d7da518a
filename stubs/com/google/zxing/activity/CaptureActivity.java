/*
 * Stand-in for the barcode scanner's CaptureActivity (a module the original app carried, not served
 * here), playing the camera. It decodes, with zxing core, the image named by the Java system property
 *   zxing.capture.image  path of a PNG or JPEG holding a barcode or QR code
 * and finishes at once with result code 161 and the text under "qr_scan_result", or with
 * RESULT_CANCELED when the property is unset or the image cannot be read or holds no barcode.
 */
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = decode(System.getProperty("zxing.capture.image"));
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("qr_scan_result", text);
            setResult(161, data);
        }
        finish();
    }

    private static String decode(String path) {
        if (path == null) {
            return null;
        }
        // a stream of our own rather than decodeFile, whose closing Robolectric's native graphics
        // cannot do on Java 17
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
