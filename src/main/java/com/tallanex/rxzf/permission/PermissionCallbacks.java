package com.tallanex.rxzf.permission;

import java.util.List;

/**
 * Outcome of PermissionTools.requestPermissions: the permissions granted and those denied.
 */
public interface PermissionCallbacks {
    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
}
