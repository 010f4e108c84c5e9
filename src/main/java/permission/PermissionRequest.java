/*
 * Holds one permission request for PermissionHelper.showRationale. The Builder fixes the activity,
 * request code and permissions at construction, and its setters fill the dialog texts before build
 * hands the object over.
 */
package permission;

import android.app.Activity;

/**
 * A permission request: the activity, its request code, the permissions and the texts of the
 * explanation dialog.
 */
public class PermissionRequest {

    public final Activity activity;
    public final int requestCode;
    public final String[] permissions;
    /**
     * Stays null unless set, and showRationale then asks the system directly with no explanation
     * dialog.
     */
    public String message;
    public String positiveText;
    public String negativeText;

    private PermissionRequest(Activity activity, int requestCode, String[] permissions) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    public static class Builder {
        private final PermissionRequest request;

        public Builder(Activity activity, int requestCode, String... permissions) {
            request = new PermissionRequest(activity, requestCode, permissions);
        }

        public Builder setMessage(String message) {
            request.message = message;
            return this;
        }

        public Builder setPositiveText(String text) {
            request.positiveText = text;
            return this;
        }

        public Builder setNegativeText(String text) {
            request.negativeText = text;
            return this;
        }

        /**
         * Returns the same instance on every call, so setters used after build still change it.
         */
        public PermissionRequest build() {
            return request;
        }
    }
}
