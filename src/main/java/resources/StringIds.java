/*
 * Copies three string resource ids from R into static, non-final fields.
 */
package resources;

import com.calsatro.jqshaoeryy.R;

/** String resource ids. */
public abstract class StringIds {
    public static int authFailed = R.string.authFailed;
    public static int authSuccess = R.string.authSuccess;
    public static int confirm = R.string.confirm;
}
