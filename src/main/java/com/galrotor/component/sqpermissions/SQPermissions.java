/*
 * Asks for the camera permission on behalf of an activity. When the permission is not yet granted,
 * a RequestFragment with no UI is added to the activity and committed at once, then made to call
 * requestPermissions. The system's answer comes back to that fragment, which removes itself and
 * reports 0 or -1 to the listener.
 */
package com.galrotor.component.sqpermissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Process;

import com.galrotor.base.permissions.OnPermissionRequestListener;
import com.galrotor.base.permissions.PermissionResult;

public class SQPermissions {

    /**
     * Answers at once when the camera is already granted (always so before API 23); otherwise
     * asks the user through a headless fragment, which hands the answer on.
     */
    public static void requestCameraPermission(Activity activity, int requestCode, OnPermissionRequestListener listener) {
        // Passing this process's pid and uid checks the app's own grant.
        if (activity.checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionRequestResult(new PermissionResult(0));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        fragment.requestCode = requestCode;
        activity.getFragmentManager().beginTransaction().add(fragment, "SQPermissions").commit();
        // Attaches the fragment now, because requestPermissions on a fragment not yet added to an
        // activity throws.
        activity.getFragmentManager().executePendingTransactions();
        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    public static class RequestFragment extends Fragment {
        OnPermissionRequestListener listener;
        int requestCode;

        @Override
        public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
            // Ignores answers for other request codes, and fragments with no listener, such as one
            // the system recreated with empty fields.
            if (code != requestCode || listener == null) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commit();
            // An empty grantResults, which the system sends when the request is interrupted,
            // counts as denied; otherwise every entry must be granted, so [granted, denied] gives
            // -1.
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                granted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            listener.onPermissionRequestResult(new PermissionResult(granted ? 0 : -1));
        }
    }
}
