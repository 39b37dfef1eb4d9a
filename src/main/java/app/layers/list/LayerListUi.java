/*
 * Presenter-to-view contract, reached through LayerListViewState. addLayer and removeLayer shift
 * the positions of later rows, so a caller removing two rows goes from the higher index down.
 */
package app.layers.list;

import java.util.List;

import app.core.brush.BrushState;
import moxy.MvpView;

/**
 * What LayerListPresenter shows on the layer list. Positions are the session's layer indexes.
 */
public interface LayerListUi extends MvpView {

    void showLayers(List<BrushState> layers);

    void clear();

    void notifyLayersChanged();

    void addLayer(BrushState layer, int position);

    void removeLayer(int position);

    void changeLayer(int position);

    void rebindLayer(int position);

    void showContextMenu(int position);

    void hideMenu();

    void setAddMenuVisible(boolean visible);

    void startDrag(int position);

    void registerEvents();
}
