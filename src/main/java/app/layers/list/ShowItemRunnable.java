/*
 * Runnable that LayerViewHolder.bind posts to the cover view to set the holder's cover visibility
 * on a later message.
 */
package app.layers.list;

public final class ShowItemRunnable implements Runnable {
  private final LayerViewHolder holder;
  private final boolean visible;
  public ShowItemRunnable(LayerViewHolder holder, boolean visible) {
    this.holder = holder;
    this.visible = visible;
  }
  @Override
  public void run() {
    holder.setCoverVisible(visible);
  }
}
