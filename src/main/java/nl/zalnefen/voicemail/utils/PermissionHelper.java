/*
 * Checks a fixed list of runtime permissions against the activity supplied by a handler, requests
 * the missing ones and turns the user's answers into callbacks on that handler. validate checks
 * and, if everything is granted, reports success at once; otherwise it asks the handler to request
 * the missing ones with its own request code, and the hosting component must pass the system's
 * answer back into onRequestPermissionsResult. The permissions found missing at the last validate
 * are kept so arePermissionsChanged can compare them with a fresh check later.
 */
package nl.zalnefen.voicemail.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class PermissionHelper {
    /**
     * onRequestPermissionsResult ignores results carrying any other request code.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1337;

    private final List<String> mRequiredPermissions;
    private final IPermissionHandler mPermissionHandler;

    /**
     * Null until validate first runs, and replaced on every validate.
     */
    private String[] mMissingPermissions;

    public PermissionHelper(String[] permissions, IPermissionHandler permissionHandler) {
        mRequiredPermissions = Arrays.asList(permissions);
        mPermissionHandler = permissionHandler;
    }

    /**
     * True only when nothing is missing; false means a request was started and the outcome arrives
     * later through onRequestPermissionsResult.
     */
    public boolean validate() {
        Timber.d("validate() called");
        if (handlePermissions()) {
            mPermissionHandler.onAllPermissionsGranted();
            Timber.d("validate() called: true");
            return true;
        } else {
            Timber.d("validate() called: false");
            return false;
        }
    }

    /**
     * Rechecks now and leaves the stored missing array unchanged, unlike validate.
     */
    public boolean hasMissingPermissions() {
        return getMissingPermissions().length > 0;
    }

    private boolean handlePermissions() {
        Timber.d("handlePermissions() called");

        //Get missing permissions
        mMissingPermissions = getMissingPermissions();
        Timber.d("mMissingPermissions.length = %d", mMissingPermissions.length);

        //Request missing permissions if there are any
        if (mMissingPermissions.length != 0) {
            mPermissionHandler.requestPermissions(mMissingPermissions, REQUEST_CODE_PERMISSIONS);
            return false;
        } else {
            return true;
        }
    }

    private String[] getMissingPermissions() {
        Timber.d("getMissingPermissions() called");
        //Check which permissions are missing
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : mRequiredPermissions) {
            // Each check goes through the handler's activity, so that activity must be available
            // whenever any check runs.
            if (ContextCompat.checkSelfPermission(mPermissionHandler.getActivityForPermission(), permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }

        //Convert list to array
        return missingPermissions.toArray(new String[0]);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A length mismatch is only logged; the loops below stop at the shorter of the two arrays.
        if (permissions.length != grantResults.length) {
            Timber.e("Error in onRequestPermissionsResult. Size of permissions does not match the size of grantResults");
        }
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // When all are granted, that check itself fires onAllPermissionsGranted before
            // returning.
            if (areAllPermissionsGranted(permissions, grantResults)) {
                return;
            }
            //No grant results were returned for the requested permissions
            if (grantResults.length == 0) {
                Timber.e("onRequestPermissionsResult with no grantResults and no permissions");
                return;
            }

            // Reached only when at least one result is not granted.
            handleDeniedPermissions(permissions, grantResults);
        }
    }

    /**
     * An empty grantResults counts as not granted. When all are granted this fires onAllPermissionsGranted.
     */
    private boolean areAllPermissionsGranted(String[] permissions, int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        mPermissionHandler.onAllPermissionsGranted();
        return true;
    }

    private void handleDeniedPermissions(String[] permissions, int[] grantResults) {
        List<String> rejectedPermissions = new ArrayList<>();
        boolean alwaysDenied = false;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A denied permission whose rationale should not be shown is reported on its own
                // as always denied; the rest are gathered. Example: A and B both denied, rationale
                // false for A and true for B, gives onPermissionAlwaysDenied(A) and no
                // onPermissionsDenied call at all.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(mPermissionHandler.getActivityForPermission(), permissions[i])) {
                    mPermissionHandler.onPermissionAlwaysDenied(permissions[i]);
                    alwaysDenied = true;
                } else {
                    rejectedPermissions.add(permissions[i]);
                }
            }
        }
        if (alwaysDenied) {
            return; //No need to check for denied permissions. The user has to change this manually now
        }
        mPermissionHandler.onPermissionsDenied(rejectedPermissions);
    }

    public boolean arePermissionsGranted() {
        Timber.d("arePermissionsGranted() called");
        return getMissingPermissions().length == 0;
    }

    public boolean arePermissionsChanged() {
        Timber.d("arePermissionsChanged() called");
        // Compares only counts: two missing at validate and one missing now gives true, and the
        // result is false before validate has ever run.
        return mMissingPermissions != null && mMissingPermissions.length != getMissingPermissions().length;
    }

    public interface IPermissionHandler {
        void onAllPermissionsGranted();

        void onPermissionAlwaysDenied(String permission);

        void onPermissionsDenied(List<String> permissions);

        void requestPermissions(String[] missingPermissions, int requestCode);

        Activity getActivityForPermission();
    }
}
