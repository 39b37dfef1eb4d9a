/*
 * Lets subclasses implement just onProgressChanged, which stays abstract, by giving both touch
 * callbacks empty bodies.
 */
package app.studio.core.widget;

import android.widget.SeekBar;

/**
 * A seek bar listener whose users only override onProgressChanged; the touch callbacks do nothing.
 */
public abstract class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
