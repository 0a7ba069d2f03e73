/*
 * Static entry points for permission handling. The from methods wrap a fragment or activity in a
 * PermissionMediator, while isGranted and isNotificationEnabled answer their checks at once
 * without requesting anything.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionMediator;

public class PermissionX {

    public static final class PermissionNames {
        public static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    }

    /**
     * Checks the app-level notification setting, whereas isGranted checks one runtime permission
     * such as POST_NOTIFICATIONS.
     */
    public static boolean isNotificationEnabled(@NonNull Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static PermissionMediator fromFragment(@NonNull Fragment fragment) {
        return new PermissionMediator(fragment);
    }

    public static PermissionMediator fromActivity(@NonNull FragmentActivity activity) {
        return new PermissionMediator(activity);
    }

    public static boolean isGranted(@NonNull Context context, @NonNull String permission) {
        // Any result other than PERMISSION_GRANTED gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

}
