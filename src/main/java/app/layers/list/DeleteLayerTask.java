/*
 * Holds only the presenter; the layer removed is whichever menuPosition names when run executes,
 * so that field must not change first.
 */
package app.layers.list;

/**
 * GL task of the layer context menu: runs presenter.deleteLayer() for the menu's layer.
 */
public final class DeleteLayerTask implements Runnable {
  private final LayerListPresenter presenter;

  public DeleteLayerTask(LayerListPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    presenter.deleteLayer();
  }
}
