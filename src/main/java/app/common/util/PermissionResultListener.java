/*
 * Receives one boolean, true only when every requested permission was granted.
 */
package app.common.util;

public interface PermissionResultListener {
    void onPermissionResult(boolean hasPermission);
}
