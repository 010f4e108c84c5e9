package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests: asks the system, after an explanation when the user has refused
 * before, and sorts the answer into granted and denied lists.
 */
public class PermissionHelper {

    public interface Callback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Asks for the permissions. If the user refused one before, the request message is shown
     * first; its negative button reports all of them as denied.
     */
    public static void showRationale(final PermissionRequest request) {
        boolean explain = false;
        for (String permission : request.permissions) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(request.activity, permission);
        }
        if (!explain || request.message == null) {
            ActivityCompat.requestPermissions(request.activity, request.permissions, request.requestCode);
            return;
        }
        new AlertDialog.Builder(request.activity)
                .setMessage(request.message)
                .setCancelable(false)
                .setPositiveButton(request.positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(request.activity, request.permissions, request.requestCode);
                    }
                })
                .setNegativeButton(request.negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (request.activity instanceof Callback) {
                            ((Callback) request.activity).onPermissionsDenied(request.requestCode,
                                    Arrays.asList(request.permissions));
                        }
                    }
                })
                .show();
    }

    /**
     * True when one of the permissions is refused for good: not granted, and the system no
     * longer shows its request.
     */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        for (String permission : perms) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Passes a request's result to the receivers that are Callbacks. */
    public static void handleResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) granted.add(permissions[i]);
            else denied.add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof Callback)) continue;
            if (!granted.isEmpty()) ((Callback) receiver).onPermissionsGranted(requestCode, granted);
            if (!denied.isEmpty()) ((Callback) receiver).onPermissionsDenied(requestCode, denied);
        }
    }
}
