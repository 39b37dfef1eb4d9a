package app.mask;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.gl.Texture;

import app.listener.ResultListener;

/**
 * Receives a loaded mask bitmap, turns it into a texture on the GL thread, then reports it on the
 * main thread.
 */
public class MaskTarget extends b.c.a.r.h.c_2 {

	public final MaskManager manager;
	public final ResultListener listener;

	public MaskTarget(MaskManager manager, ResultListener listener) {
		super(Integer.MIN_VALUE, Integer.MIN_VALUE);
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void c(Drawable errorDrawable) {
	}

	/**
	 * Must run on the GL thread; see ApplyBitmapTask.
	 */
	public void applyBitmap(Bitmap bitmap, ResultListener listener) {
		Texture mask = new Texture(bitmap);
		manager.executor.runOnMainThread(new DeliverResultTask(listener, mask));
	}

	@Override
	public void a(Object resource, b.c.a.r.i.b_2 transition) {
		// The resource is always cast to Bitmap, so any other resource type throws
		// ClassCastException here.
		Bitmap bitmap = (Bitmap) resource;
		manager.executor.runOnGlThread(new ApplyBitmapTask(this, bitmap, listener));
	}
}
