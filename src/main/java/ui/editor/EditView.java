/*
 * Declares the panel, brush contour, grid and icon calls the edit presenter makes. Because it also
 * extends EventListener, an implementing screen must handle events as well.
 */
package ui.editor;

import android.graphics.RectF;

import androidx.fragment.app.Fragment;

import app.effect.command.EraserEffect;
import app.event.core.EventListener;

/**
 * What the edit presenter asks of the edit screen.
 */
public interface EditView extends moxy.MvpView, EventListener {
    void setBottomPanel(Fragment fragment);

    void setCenterPanel(Fragment fragment);

    /**
     * In EditViewState, show and hide share one tag, so only the latest of the two is replayed.
     */
    void showBrushContour();

    void hideBrushContour();

    void setBrushType(EraserEffect.BrushType brushType);

    void setBrushContourXY(float x, float y);

    void setRadius(float radius);

    void setOffset(float offset);

    void setAvgColorRadius(float radius);

    void updateGrid(int columns, int rows, RectF rect);

    void setPixelGridVisible(boolean visible);

    void setLayerListVisible(boolean visible);

    void setLayersIcon(int resId);

    void setEraserIcon(int resId);
}
