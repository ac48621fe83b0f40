/*
 * Reads text from the back camera with on-device recognition and returns the digits it finds.
 * startCameraSource builds the recognizer and camera source, starts the camera once the preview
 * surface exists, asking for the camera permission first if needed, and installs a processor that
 * writes the digits of each frame's text blocks into mTextView. The capture button sends that text
 * back as codigo_capturado with RESULT_OK. The camera stops when the surface goes away and is
 * released in onDestroy.
 */
package com.br.renvito.views;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.IOException;
import java.util.regex.Pattern;

public class CapturaCamera extends AppCompatActivity {
    private static final String tagClasse = "FardoActivity";

    private TextView mTextView;
    private SurfaceView mCameraView;
    private CameraSource mCameraSource;
    /**
     * Request code for the camera permission; results with any other code are ignored.
     */
    private final int requestPermissionID = 0;


    private static final Pattern digitPattern = Pattern.compile("[^\\d]*[\\d]+[^\\d]+([\\d]+)") ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captura_camera);

        mCameraView = findViewById(R.id.surface_camera_preview);
        mTextView = findViewById(R.id.tv_result);

        Button btnCapturar = (Button) findViewById(R.id.btnCapturar);
        btnCapturar.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - btnCapturar");
            Intent intentBack = new Intent();
            intentBack.putExtra("codigo_capturado", mTextView.getText().toString());

            setResult(RESULT_OK, intentBack);
            finish();
        });

        startCameraSource();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // mCameraSource stays null when the recognizer was not operational, so there is nothing to
        // start.
        if (requestCode != requestPermissionID || mCameraSource == null) {
            return;
        }
        // The permission is checked again instead of reading grantResults; if granted, the camera
        // starts on the surface whose creation returned early while asking.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                mCameraSource.start(mCameraView.getHolder());
            } catch (IOException ie) {
                ie.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCameraSource != null) {
            mCameraSource.release();
            // Nulling the field makes surfaceDestroyed skip the released source.
            mCameraSource = null;
        }
    }

    // INICIA A CAMERA E O RECONHECIMENTO DE TEXTO
    private void startCameraSource() {

        TextRecognizer textRecognizer = new TextRecognizer
                .Builder(getApplicationContext()).build();

        // If the recognizer's dependencies are not ready, only a warning is logged: no camera
        // source or surface callback is set, so there is no preview and the button returns
        // mTextView's existing text. Otherwise the source asks for a 1280x1024 back-camera preview
        // at 2 frames per second with autofocus.
        if (!textRecognizer.isOperational()) {
            Logcat.w(tagClasse, "Detector dependencies not loaded yet");
        } else {
            // INICIAR A CLASSE DE CAMERA

            mCameraSource = new CameraSource.
                    Builder(getApplicationContext(), textRecognizer)
                    .setFacing(CameraSource.CAMERA_FACING_BACK)
                    .setRequestedPreviewSize(1280, 1024)
                    .setAutoFocusEnabled(true)
                    .setRequestedFps(2.0f)
                    .build();

            // ANEXAR A CLASSE DA CAMERA AO SURFACE VIEW
            mCameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
                // The camera can start only once the surface exists; without the permission, the
                // request is sent and onRequestPermissionsResult does the start.
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    try {
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(CapturaCamera.this, new String[]{Manifest.permission.CAMERA}, requestPermissionID);
                            return;
                        }
                        mCameraSource.start(mCameraView.getHolder());
                    } catch (IOException ie) {
                        ie.printStackTrace();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // stop keeps the built source, so a later surfaceCreated can start it again;
                    // freeing it is left to onDestroy.
                    if (mCameraSource != null) {
                        mCameraSource.stop();
                    }
                }
            });

            textRecognizer.setProcessor(new Detector.Processor<TextBlock>() {
                @Override
                public void release() {

                }

                @Override
                public void receiveDetections(Detector.Detections<TextBlock> detections) {
                    final SparseArray<TextBlock> items = detections.getDetectedItems();
                    // Frames with no blocks are skipped, keeping the last text shown; the update
                    // is posted so it runs on the UI thread.
                    if (items.size() != 0) {
                        mTextView.post(new Runnable() {
                            @Override
                            public void run() {
                                StringBuilder stringBuilder = new StringBuilder();
                                // Blocks are joined in SparseArray index order with every
                                // non-digit removed, so blocks reading Lot 12-A and No 345 give
                                // 12345.
                                for (int i = 0; i < items.size(); i++) {
                                    TextBlock item = items.valueAt(i);
                                    String valor = item.getValue();
                                    valor = valor.replaceAll("[^0-9]", "");

                                    stringBuilder.append(valor);
                                }
                                mTextView.setText(stringBuilder.toString());
                            }
                        });
                    }
                }
            });
        }
    }

}
