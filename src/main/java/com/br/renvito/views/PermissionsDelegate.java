/*
 * Checks, requests and interprets the camera permission on behalf of one activity. The caller
 * checks hasCameraPermission, calls requestCameraPermission if needed, then passes the
 * permission-result callback to resultGranted. That method shows or hides the activity's
 * no_permission view.
 */
package com.br.renvito.views;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.br.renvito.R;

class PermissionsDelegate {

    /**
     * Tags this class's request so resultGranted can ignore results from other requests.
     */
    private static final int REQUEST_CODE = 10;
    private final Activity activity;

    PermissionsDelegate(Activity activity) {
        this.activity = activity;
    }

    boolean hasCameraPermission() {
        int permissionCheck =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    void requestCameraPermission() {

        ActivityCompat.requestPermissions(
                activity, new String[] {Manifest.permission.CAMERA}, REQUEST_CODE);

    }

    /**
     * Returns true only when the request code matches, at least one result arrived, the first
     * permission is CAMERA and it was granted.
     */
    boolean resultGranted(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode != REQUEST_CODE) {
            return false;
        }

        if (grantResults.length < 1) {
            return false;
        }

        if (!permissions[0].equals(Manifest.permission.CAMERA)) {
            return false;
        }

        // The activity's layout must contain R.id.no_permission, or the visibility calls below
        // throw NullPointerException.
        View noPermissionView = activity.findViewById(R.id.no_permission);
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            noPermissionView.setVisibility(View.GONE);
            return true;
        } else {
            // A denial asks again, if the system still shows the prompt, while showing the no-permission view.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, Manifest.permission.CAMERA)) {
                requestCameraPermission();
            }
            noPermissionView.setVisibility(View.VISIBLE);
            return false;
        }
    }
}
