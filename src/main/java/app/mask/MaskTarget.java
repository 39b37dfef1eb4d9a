/*
 * Glide target that loads a mask at its original size and passes it across threads.
 * onResourceReady queues ApplyBitmapTask on the GL thread, where applyBitmap builds a Texture, and
 * then DeliverResultTask hands that texture to the listener on the main thread.
 */
package app.mask;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import app.gl.Texture;

import app.listener.ResultListener;

public class MaskTarget extends CustomTarget<Bitmap> {

	public final MaskManager manager;
	public final ResultListener listener;

	public MaskTarget(MaskManager manager, ResultListener listener) {
		super(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
		this.manager = manager;
		this.listener = listener;
	}

	/**
	 * No reference to the bitmap is kept here, so there is nothing to drop when the load is
	 * cleared.
	 */
	@Override
	public void onLoadCleared(Drawable errorDrawable) {
	}

	public void applyBitmap(Bitmap bitmap, ResultListener listener) {
		Texture mask = new Texture(bitmap);
		manager.executor.runOnMainThread(new DeliverResultTask(listener, mask));
	}

	@Override
	public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
		manager.executor.runOnGlThread(new ApplyBitmapTask(this, bitmap, listener));
	}
}
