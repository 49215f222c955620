/*
 * Opens the back camera each time the screen resumes, shows its preview on the layout's
 * SurfaceView, and on the first preview frame starts MainActivity with the extra Dialog=333 and
 * closes itself. The camera is held from onResume to onPause. setPreviewDisplay needs both the
 * camera and the surface, so the preview starts from whichever of the two comes second: the camera
 * opening or the surface being created.
 */
package com.nt.handscan;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

/**
 * Scan screen: shows the back camera's preview and, once the camera has delivered a frame, opens
 * MainActivity with the result dialog ("Dialog" = 333).
 */
@SuppressWarnings("deprecation")
public class DetectorActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    SurfaceHolder holder;
    Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detector);
        holder = ((SurfaceView) findViewById(R.id.detector_preview)).getHolder();
        // Registering here lets surfaceCreated start the preview when the surface appears after
        // onResume has already opened the camera.
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open throws RuntimeException when the camera is in use or cannot be
            // connected; that case joins the null case below and closes the screen.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        // open() gives null where the device has no back camera.
        if (camera == null) {
            Toast.makeText(this, R.string.no_camera, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        camera.setPreviewCallback(this);
        // If the surface already exists, surfaceCreated has fired before and will not start the
        // preview again, so start it here; otherwise surfaceCreated starts it once the surface
        // exists.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Null when onResume found no camera or after onPause released it.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        // Unhooking first means later frames, which keep arriving until the preview stops, start
        // no further MainActivity.
        frameCamera.setPreviewCallback(null);
        Intent result = new Intent(this, MainActivity.class);
        result.putExtra("Dialog", 333);
        startActivity(result);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulled so that surfaceCreated never touches a released camera.
            camera = null;
        }
    }
}
