// Stand-in for EasyPermissions (pub.devrel.easypermissions): check, request and dispatch runtime permissions (written from this app's callers)
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The request goes to host when it is an Activity or a support Fragment (so its
     * onRequestPermissionsResult gets the answer). Any other host (a Context, a presenter, an
     * adapter) hands it to the first Activity, Fragment or Context-with-Activity it holds.
     * The rationale is not shown.
     */
    public static void requestPermissions(Object host, String rationale, int requestCode, String... perms) {
        Object target = resolve(host);
        // If nothing resolves (target is null), no request is made and no callback follows. The
        // library instead throws IllegalArgumentException for a caller that is neither an Activity
        // nor a Fragment.
        if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(perms, requestCode);
        } else if (target instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) target, perms, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }

    private static Object resolve(Object host) {
        if (host instanceof Activity || host instanceof Fragment) {
            return host;
        }
        if (host instanceof Context) {
            return activityOf((Context) host);
        }
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object value = f.get(host);
                    if (value instanceof Fragment && ((Fragment) value).isAdded()) {
                        return value;
                    }
                    Activity activity = value instanceof Context ? activityOf((Context) value) : null;
                    if (activity != null) {
                        return activity;
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return null;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
