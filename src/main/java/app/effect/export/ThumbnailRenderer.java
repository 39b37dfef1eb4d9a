/*
 * Draws a 128 × 128 cover-cropped thumbnail of an image canvas, runs one effect over it for each
 * export target, and saves each result as a JPEG at temp/<state uid>/<target uuid>.jpg under the
 * app files directory. Subclasses supply the effect, the targets, and how a target's settings go
 * into the effect state. One state object is reused for every target, so applyParams must set each
 * value the effect reads. assignFilePaths computes the same paths without rendering.
 */
package app.effect.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES20;

import androidx.core.content.FileProvider;

import app.core.AppCore;
import app.core.brush.BrushState;
import app.core.brush.ImageCanvas;
import app.effect.EffectBase;
import app.effect.EffectState;
import app.gl.FboPool;
import app.gl.Framebuffer;
import app.gl.ShaderProgram;
import app.gl.Texture;
import app.gl.math.Mat4;
import app.util.GlUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;

public abstract class ThumbnailRenderer<P extends ExportInfo, E extends EffectBase, EP extends EffectState> {
	/**
	 * This maps 0–128 pixel coordinates, matching the fixed pool size set in the constructor; the
	 * centring math in render assumes the same 128.
	 */
	public static final Mat4 thumbProjection = Mat4.ortho(0.0F, 128.0F, 0.0F, 128.0F, 0.0F, 1.0F);
	public AppCore app;
	public Context context;
	public FboPool thumbPool;
	public ShaderProgram program;
	public E effect;
	public EP effectParams;
	public Mat4 modelMatrix = Mat4.identity();

	public abstract void applyParams(P p, EP ep);

	public abstract E createEffect();

	public abstract Collection<P> getTargets();

	public ThumbnailRenderer(AppCore app) {
		this.app = app;
		context = app.getContext();
		FboPool thumbPool = new FboPool();
		this.thumbPool = thumbPool;
		thumbPool.width = 128;
		thumbPool.height = 128;
		program = app.getShaderLibrary().programs.get("shapeTexturing");
		// createEffect is called from this constructor, so it runs before any subclass field
		// initialisers and must not rely on them.
		effect = createEffect();
		// The cast is unchecked because EffectBase is used raw here; a state of the wrong type
		// fails only when it is later used as EP.
		effectParams = (EP) effect.createState();
	}

	public final void saveBitmap(Bitmap bitmap, String id, String name) {
		File directory = new File(context.getFilesDir(), "temp/" + id);
		if (!directory.exists()) {
			directory.mkdirs();
		}
		File file = new File(directory, name + ".jpg");
		// getUriForFile needs a FileProvider declared with the authority package name +
		// ".fileprovider" whose paths cover temp/; otherwise it throws IllegalArgumentException,
		// which is not caught here.
		Uri uri = FileProvider.getUriForFile(context, app.getAppPackage() + ".fileprovider", file);
		OutputStream stream = null;
		try {
			stream = context.getContentResolver().openOutputStream(uri);
			// JPEG quality 70; an open failure is only logged, and the stream is closed in every
			// case where it was opened.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void render(BrushState state) {
		Framebuffer buffer = thumbPool.obtainDefault();
		// Only ImageCanvas states work here; any other BrushState throws ClassCastException before
		// anything is drawn.
		Texture texture = ((ImageCanvas) state).texture;
		float imgWidth = texture.width;
		float imgHeight = texture.height;
		// The larger ratio makes the image cover the whole square, and the overflow is centred
		// off-edge. For 256 × 128: scale 1.0, offsetX (128 − 256) / 2 = −64, offsetY 0.
		float scale = Math.max(128.0F / imgWidth, 128.0F / imgHeight);
		float offsetX = (128.0F - texture.width * scale) / 2.0F;
		float offsetY = (128.0F - texture.height * scale) / 2.0F;
		// Translate, then scale the quad to the covering size, so it is placed at the centring
		// offset; z is scaled to 0 because the thumbnail is flat.
		modelMatrix.setIdentity();
		modelMatrix.translate(offsetX, offsetY, 0.0F);
		modelMatrix.scale(imgWidth * scale, imgHeight * scale, 0.0F);
		GLES20.glUseProgram(program.programId);
		int i = program.uniformLocation("u_ProjM");
		GLES20.glUniformMatrix4fv(i, 1, false, thumbProjection.values, 0);
		i = program.uniformLocation("u_ModelM");
		GLES20.glUniformMatrix4fv(i, 1, false, modelMatrix.values, 0);
		program.bindTexture("u_Texture", 0, texture);
		GLES20.glUniform1f(program.uniformLocation("u_Opacity"), 1.0F);
		GlUtil.quad.draw(program);
		buffer.renderWith(GlUtil.quad);
		// The effect is sized to the 128 pool here; after the first call, later calls leave its
		// size unchanged.
		effect.resize(thumbPool);
		Collection<P> targets = this.getTargets();
		for (P target : targets) {
			Framebuffer fb = null;
			try {
				applyParams(target, effectParams);
				fb = effect.applyEffect(effectParams, buffer);
				Bitmap bitmap = fb.toBitmap();
				String id = state.uid;
				// The name is the target's uuid, the same one assignFilePaths uses, so the paths
				// line up.
				saveBitmap(bitmap, id, target.uuid);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The effect may return its input. The shared buffer is released once after the
				// loop, not per target; the effect's output is released on failure too.
				if (fb != buffer)
					thumbPool.release(fb);
			}
		}
		// Released once, after every target has read it.
		thumbPool.release(buffer);
	}

	public void assignFilePaths(BrushState state) {
		Collection<P> targets = this.getTargets();
		for (P target : targets) {
			// Builds the same path that saveBitmap writes to, with "/" joined by hand.
			target.filePath = new StringBuilder().append(context.getFilesDir().toString()).append("/").append("temp").append("/").append(state.uid).append("/").append(target.uuid).append(".jpg").toString();
		}
	}
}
