/*
 * Settings store bound to the given context under the name "glitchySettings".
 */
package app.billing;

import android.content.Context;

import app.core.SettingsStore;

public class AppSettings extends SettingsStore
{
	public AppSettings(Context context) {
		super(context, "glitchySettings");
	}
}
