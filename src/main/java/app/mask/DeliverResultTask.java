/*
 * Runnable that hands a finished Texture to ResultListener.onResult; MaskTarget.applyBitmap queues
 * it through runOnMainThread after building the texture.
 */
package app.mask;

import app.gl.Texture;

import app.listener.ResultListener;

public final class DeliverResultTask implements Runnable {

	private final ResultListener listener;
	private final Texture result;

	public DeliverResultTask(ResultListener listener, Texture result) {
		this.listener = listener;
		this.result = result;
	}

	@Override
	public void run() {
		listener.onResult(result);
	}

}
