/*
 * Holds only the presenter; which layer gets cloned is decided when run reads menuPosition, not
 * when the task is made.
 */
package app.layers.list;

/**
 * GL task of the layer context menu: runs presenter.cloneLayer() for the menu's layer.
 */
public final class CloneLayerTask implements Runnable {
  private final LayerListPresenter presenter;

  public CloneLayerTask(LayerListPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    presenter.cloneLayer();
  }
}
