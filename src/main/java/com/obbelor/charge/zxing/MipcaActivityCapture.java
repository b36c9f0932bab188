/*
 * Scans QR codes with the legacy Camera API. onResume opens the camera once permission is held and
 * asks for it otherwise. Each preview frame goes to onPreviewFrame, which decodes its luminance
 * with ZXing limited to QR codes. The first success closes the camera before broadcasting and
 * finishing, and onPause closes it as well, so the camera is open only from resume until pause or
 * a result.
 */
package com.obbelor.charge.zxing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.CustomIntent;
import com.obbelor.charge.R;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * The QR scanner: decodes the camera's preview frames and, on the first code found, broadcasts its
 * text as CustomIntent.GET_QR_CODE with the extra "DATA", then closes.
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final int REQUEST_CAMERA = 1;
    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceHolder holder;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTileBar(R.drawable.white_back, "扫一扫");
        // The hints limit the reader to QR codes read as UTF-8 text; they are set once and reused
        // for every frame.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or cancelled request, whose results can be empty, closes the scanner.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
    }

    private void openCamera() {
        // Guards against a second open when onResume and a permission grant both call this.
        if (camera != null) {
            return;
        }
        // Camera.open returns null when the device has no back-facing camera.
        camera = Camera.open();
        if (camera == null) {
            finish();
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback goes first, so no frame is delivered for a camera about to be released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A preview frame begins with a full luminance plane of width × height bytes (640 × 480
        // needs 307200); a shorter buffer cannot be read.
        if (data == null || data.length < size.width * size.height) {
            return;
        }
        // The source covers the whole frame, with no crop and no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // Closing first stops further frames, so only one result is broadcast.
            closeCamera();
            sendBroadcast(new Intent(CustomIntent.GET_QR_CODE).putExtra("DATA", result.getText()));
            finish();
        } catch (NotFoundException e) {
            // no code in this frame; wait for the next one
        } finally {
            // reset clears the state decodeWithState keeps between frames, whether or not this
            // frame held a code.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface can arrive after onResume has opened the camera; the display is attached
        // once it exists.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
