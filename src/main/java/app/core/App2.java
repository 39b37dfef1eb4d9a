package app.core;

import android.app.Application;

/**
 * Base application. component is the app-wide AppComponent, built by MainActivity.onCreate.
 */
public class App2 extends Application {

    public static Object component;
}
