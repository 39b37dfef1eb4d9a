package app.core.ui;

import moxy.MvpAppCompatActivity;

/**
 * Base of the app's activities: an AppCompat activity with Moxy's presenter delegate.
 */
public abstract class BaseActivity extends MvpAppCompatActivity {
}
