/*
 * Stand-in for react-native-image-picker's permission callback, a React Native plug-in from npm:
 * the activity hands the picker a listener for permission results.
 */
package com.imagepicker.permissions;

import com.facebook.react.modules.core.PermissionListener;

public interface OnImagePickerPermissionsCallback {
    void setPermissionListener(PermissionListener listener);
}
