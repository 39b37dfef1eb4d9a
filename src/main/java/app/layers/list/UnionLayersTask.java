/*
 * Holds only the presenter; run merges the layer at menuPosition as read at run time, and does
 * nothing at position 0.
 */
package app.layers.list;

/**
 * GL task of the layer context menu: runs presenter.unionLayers() for the menu's layer.
 */
public final class UnionLayersTask implements Runnable {
  private final LayerListPresenter presenter;

  public UnionLayersTask(LayerListPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    presenter.unionLayers();
  }
}
