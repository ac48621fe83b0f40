/*
 * Asks for fine location permission through RxPermissions each time the activity starts. When the
 * permission is granted it calls the subclass hook, and otherwise it shows a short toast.
 */
package com.github.velmefen.mapdrawingtools.ui;

import android.Manifest;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();
        // Each onStart makes a new request, so the hook may run again every time the activity
        // becomes visible.
        RxPermissions mRxPermissions = new RxPermissions(this);
        mRxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    onLocationPermissionGranted();
                } else {
                    Toast.makeText(
                            BaseActivity.this,
                            "Sorry, App did not work without Location permission",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    protected abstract void onLocationPermissionGranted();

}
