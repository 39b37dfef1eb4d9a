/*
 * Immutable request holder: the array and the callback are stored as given, not copied, so later
 * edits to the array show through.
 */
package app.photo.core.permission;

import app.photo.core.listener.ValueChangedListener;

/**
 * Posted on the event bus to ask for permissions; the activity asks the user and tells the
 * callback whether all were granted.
 */
public class StoragePermissionRequest {
    public final String[] permissions;
    public final ValueChangedListener callback;

    public StoragePermissionRequest(String[] permissions, ValueChangedListener callback) {
        this.permissions = permissions;
        this.callback = callback;
    }
}
