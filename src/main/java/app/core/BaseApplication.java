package app.core;

import android.app.Application;

/**
 * Base application. component is the app-wide AppComponent, built by MainActivity.onCreate.
 */
public class BaseApplication extends Application {

    public static Object component;
}
