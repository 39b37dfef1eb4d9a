package app.core;

import android.widget.Toast;

import app.core.loader.EffectRequest;
import app.core.notify.Notification;

/**
 * What the host does with a notification and with a picked photo.
 */
public final class HostActions {

    private HostActions() {
    }

    public static void onNotification(AppCore core, Notification notification) {
        Toast.makeText(core.getContext(), notification.message, Toast.LENGTH_SHORT).show();
    }

    public static void onPhotoPicked(AppCore core, EffectRequest request) {
        core.applyPhoto(request);
    }
}
