/*
 * Runnable that holds a MaskTarget, a decoded Bitmap and a listener; MaskTarget.onResourceReady
 * queues it through runOnGlThread, where run calls applyBitmap.
 */
package app.mask;

import android.graphics.Bitmap;

import app.listener.ResultListener;

public final class ApplyBitmapTask implements Runnable {

	private final MaskTarget target;
	private final Bitmap bitmap;
	private final ResultListener listener;

	public ApplyBitmapTask(MaskTarget target, Bitmap bitmap, ResultListener listener) {
		this.target = target;
		this.bitmap = bitmap;
		this.listener = listener;
	}

	@Override
	public void run() {
		target.applyBitmap(bitmap, listener);
	}

}
