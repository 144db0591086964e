/*
 * Lets the user take a photo or pick an image, turns the result into a Bitmap, and runs ZXing over
 * its pixels to find a code. Each button starts an external activity for a result, and
 * onActivityResult picks the source by request code. decode is static and needs no activity state.
 */
package com.zalvano.suzaoimforandroid.ui.activity.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalvano.suzaoimforandroid.R;

import java.io.InputStream;

/**
 * Reads a QR code from a camera shot or a picture from the gallery and hands its text back as the
 * "SCAN_RESULT" extra with RESULT_OK (BaseActivity.openScanQrCodeActivity, request 1122).
 */
public class ScanQrCodeActivity extends AppCompatActivity {

    /**
     * Local request codes that tell the two sources apart. The result this activity returns is
     * delivered under the caller's own request code, not these.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);
        findViewById(R.id.iv_toolbar_navigation).setOnClickListener(v -> finish());
        // ACTION_IMAGE_CAPTURE with no output Uri returns only a small thumbnail in the "data"
        // extra, and that thumbnail is what the camera branch reads.
        findViewById(R.id.btn_scan_camera).setOnClickListener(v ->
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA));
        findViewById(R.id.btn_scan_album).setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_ALBUM);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick ends here silently, with no toast, and the screen stays
        // open.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        // Missing extras or data leave bitmap null, which leads to the same not-found toast as a
        // failed decode.
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            bitmap = load(data.getData());
        }
        // A load failure and a decode failure both give null text. The toast shows and the screen
        // stays open for another try.
        String text = bitmap == null ? null : decode(bitmap);
        if (text == null) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        result.putExtra("SCAN_RESULT", text);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Returns null when the Uri cannot be opened or read. BitmapFactory returns null for data it
     * cannot decode. Try-with-resources closes the stream in both cases.
     */
    private Bitmap load(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The QR code's text, or null when the picture holds none.
     */
    public static String decode(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // One ARGB int per pixel, row by row with stride w. For example, a 640x480 picture needs
        // 307200 ints.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            // HybridBinarizer reduces the luminance to black and white. MultiFormatReader, given
            // no hints, then tries every format it supports, so a barcode that is not a QR code
            // can also be returned.
            Result r = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
            return r.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
