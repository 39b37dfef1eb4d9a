/*
 * Wraps a GL framebuffer whose color attachments are Texture objects. init, initAttachments or
 * initDefault create the GL objects. clear, renderWith and drawWithoutClear then bind it, set a
 * width-by-height viewport, enable drawBuffers and run their work, and they put back the earlier
 * binding and viewport through saveState and restoreState. toBitmap reads the pixels back through
 * ReadPixelsTask. All methods issue GLES calls, so they must run where the GL context is current.
 */
package app.gl;

import android.graphics.Bitmap;

import java.nio.IntBuffer;

import app.gl.types.AttachmentPoint;
import app.gl.texture.TextureFormat;
import app.gl.task.GlTask;

import static android.opengl.GLES30.*;

public class Framebuffer {

	public Texture[] textures;

	/**
	 * -1 means no GL framebuffer exists; init only generates one in that case, and release resets
	 * the id to -1.
	 */
	public int framebufferId;

	public TextureFormat format;

	public int width;

	public int height;

	public int[] drawBuffers;

	public boolean multisample;

	/**
	 * Set together with renderbufferId only by init with multisample true; release deletes both
	 * only while multisample is true.
	 */
	public int multisampleFramebufferId;

	public int renderbufferId;

	/** Depth-buffered buffers go back to their own sets of the pool. */
	public boolean hasDepthBuffer;

	/**
	 * Filled by saveState and read by restoreState; there is one slot only, so a nested saveState
	 * on the same instance overwrites the outer one.
	 */
	public int[] savedViewport;

	public int[] savedFramebuffer;

	public Framebuffer() {
		framebufferId = -1;
		width = 1;
		height = 1;
		multisample = false;
		savedViewport = new int[4];
		savedFramebuffer = new int[1];
	}

	/**
	 * Every non-null texture in the array is released, including one handed in through setTexture,
	 * so the framebuffer ends up owning it.
	 */
	public void release() {
		// release framebuffer
		if (framebufferId != -1) {
			int[] buffer = new int[1];
			buffer[0] = framebufferId;
			glDeleteFramebuffers(1, buffer, 0);
			framebufferId = -1;
		}

		// release textures
		if (textures != null) {
			for (Texture texture : textures) {
				if (texture != null) {
					texture.release();
				}
			}

			textures = null;
		}

		// release multisampled
		if (multisample) {
			glDeleteFramebuffers(1, new int[]{multisampleFramebufferId}, 0);
			glDeleteRenderbuffers(1, new int[]{renderbufferId}, 0);

			multisampleFramebufferId = -1;
			renderbufferId = -1;
		}
	}

	public void clear(float r, float g, float b, float a) {
		// Returns early on a zero or negative size; drawBuffers must already exist, so init has to
		// run first.
		if (width <= 0 || height <= 0) {
			return;
		}

		saveState();

		glBindFramebuffer(GL_FRAMEBUFFER, framebufferId);
		glCheckFramebufferStatus(GL_FRAMEBUFFER);
		glViewport(0, 0, width, height);

		glDrawBuffers(drawBuffers.length, drawBuffers, 0);

		glClearColor(r, g, b, a);
		glClear(GL_COLOR_BUFFER_BIT);

		restoreState();
	}

	/**
	 * Expects this framebuffer bound to GL_FRAMEBUFFER and both arrays longer than index, and
	 * index below the number of AttachmentPoint constants; callers unbind GL_TEXTURE_2D
	 * afterwards.
	 */
	public final void attachTexture(int index) {
		Texture t = new Texture(width, height, format);
		textures[index] = t;
		t.bind();

		int attachmentPoint = AttachmentPoint.values()[index].value;
		drawBuffers[index] = attachmentPoint;
		glFramebufferTexture2D(GL_FRAMEBUFFER, attachmentPoint, GL_TEXTURE_2D, t.textureId, 0);
	}

	public void initAttachments(int width, int height, TextureFormat format, int attachmentCount) {
		// A single attachment goes through init without multisampling, which reuses an existing
		// framebuffer id.
		if (attachmentCount == 1) {
			init(width, height, format, false);
			return;
		}

		this.width = width;
		this.height = height;
		this.format = format;

		int[] savedState = new int[2];

		glGetIntegerv(GL_FRAMEBUFFER_BINDING, savedState, 0);
		glGetIntegerv(GL_RENDERBUFFER_BINDING, savedState, 1);

		int[] tmpArr = new int[1];

		// Always generates a new id, unlike init, which reuses an existing one.
		glGenFramebuffers(1, tmpArr, 0);
		framebufferId = tmpArr[0];

		this.textures = new Texture[attachmentCount];
		this.drawBuffers = new int[attachmentCount];

		glBindFramebuffer(GL_FRAMEBUFFER, framebufferId);

		// For attachmentCount 3 this makes three textures of width by height, and drawBuffers
		// holds the first three AttachmentPoint values.
		for (int i = 0; i < attachmentCount; i++) {
			attachTexture(i);
		}

		glBindTexture(GL_TEXTURE_2D, 0);

		glBindRenderbuffer(GL_RENDERBUFFER, savedState[1]);
		glBindFramebuffer(GL_FRAMEBUFFER, savedState[0]);
	}

	public void init(int width, int height, TextureFormat format, boolean multisample) {
		this.width = width;
		this.height = height;
		this.format = format;
		this.multisample = multisample;

		int[] savedState = new int[2];

		glGetIntegerv(GL_FRAMEBUFFER_BINDING, savedState, 0);
		glGetIntegerv(GL_RENDERBUFFER_BINDING, savedState, 1);

		// When an id already exists, the framebuffer and both arrays are kept and only slot 0 gets
		// a new texture, replacing the previous one without releasing it here.
		if (framebufferId == -1) {
			// generate new framebuffer
			int[] tmpArr = new int[1];
			glGenFramebuffers(1, tmpArr, 0);
			framebufferId = tmpArr[0];

			this.textures = new Texture[1];
			this.drawBuffers = new int[1];
		}

		// bind framebuffer
		glBindFramebuffer(GL_FRAMEBUFFER, framebufferId);

		// attach texture 0
		attachTexture(0);

		// setup multisampled renderbuffer
		if (this.multisample) {
			// The 4-sample renderbuffer matches the texture's size and internal format and sits on
			// a separate framebuffer; clear, renderWith and drawWithoutClear bind framebufferId,
			// not this one.
			int[] tmpArr = new int[1];

			// generating render buffer
			glGenRenderbuffers(1, tmpArr, 0);
			renderbufferId = tmpArr[0];

			// generating and binding multi-sampled frame buffer
			glGenFramebuffers(1, tmpArr, 0);
			multisampleFramebufferId = tmpArr[0];
			glBindFramebuffer(GL_FRAMEBUFFER, multisampleFramebufferId);

			// setting up render buffer
			glBindRenderbuffer(GL_RENDERBUFFER, renderbufferId);
			glRenderbufferStorageMultisample(GL_RENDERBUFFER, 4, this.format.internalFormat, this.width, this.height);
			glFramebufferRenderbuffer(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_RENDERBUFFER, renderbufferId);
		}

		glBindTexture(GL_TEXTURE_2D, 0);

		glBindRenderbuffer(GL_RENDERBUFFER, savedState[1]);
		glBindFramebuffer(GL_FRAMEBUFFER, savedState[0]);
	}

	public void blitFrom(Framebuffer source) {
		int[] currentFrameBuffer = new int[1];
		glGetIntegerv(GL_FRAMEBUFFER_BINDING, currentFrameBuffer, 0);

		// Both rectangles use this framebuffer's width and height, so a 512x512 target copies the
		// source's lower-left 512x512 region without scaling.
		glBindFramebuffer(GL_READ_FRAMEBUFFER, source.framebufferId);
		glBindFramebuffer(GL_DRAW_FRAMEBUFFER, framebufferId);
		glBlitFramebuffer(0, 0, width, height, 0, 0, width, height, GL_COLOR_BUFFER_BIT, GL_NEAREST);

		glBindFramebuffer(GL_FRAMEBUFFER, currentFrameBuffer[0]);
	}

	public void setTexture(Texture texture) {
		int[] savedState = new int[2];

		glGetIntegerv(GL_FRAMEBUFFER_BINDING, savedState, 0);
		glGetIntegerv(GL_RENDERBUFFER_BINDING, savedState, 1);

		// bind framebuffer
		glBindFramebuffer(GL_FRAMEBUFFER, framebufferId);

		// The texture's size and format replace this framebuffer's, and it is attached at
		// drawBuffers[0], so init or initDefault must have run first; the old slot-0 texture is
		// dropped without release.
		textures[0] = texture;
		format = texture.format;
		width = texture.width;
		height = texture.height;

		// attach texture to framebuffer
		texture.bind();
		glFramebufferTexture2D(GL_FRAMEBUFFER, drawBuffers[0], GL_TEXTURE_2D, texture.textureId, 0);

		glBindTexture(GL_TEXTURE_2D, 0);

		glBindRenderbuffer(GL_RENDERBUFFER, savedState[1]);
		glBindFramebuffer(GL_FRAMEBUFFER, savedState[0]);
	}

	public void renderWith(GlTask task) {
		saveState();

		// bind framebuffer and setup viewport
		glBindFramebuffer(GL_FRAMEBUFFER, framebufferId);
		glViewport(0, 0, width, height);

		glDrawBuffers(drawBuffers.length, drawBuffers, 0);

		// clear and execute supplied code
		glClearColor(0, 0, 0, 0);
		// Clears to transparent black before the task runs, so earlier contents are lost;
		// drawWithoutClear keeps them.
		glClear(GL_COLOR_BUFFER_BIT);

		task.execute();

		restoreState();
	}

	public void readPixels(Bitmap[] bitmaps, int sx, int sy, int srcWidth, int srcHeight) {
		// Reads from whatever framebuffer is bound for reading, which is this one when called
		// inside drawWithoutClear, as toBitmap does.
		IntBuffer intBuffer = IntBuffer.wrap(new int[srcWidth * srcHeight]);

		intBuffer.position(0);
		glReadPixels(sx, sy, srcWidth, srcHeight, GL_RGBA, GL_UNSIGNED_BYTE, intBuffer);

		// convert RGBA to ARGB
		int[] pixelsBuffer = intBuffer.array();
		int[] pixelsConverted = new int[srcWidth * srcHeight];

		for (int y = 0; y < srcHeight; y++) {
			for (int x = 0; x < srcWidth; x++) {
				int pixel = pixelsBuffer[y * srcWidth + x];
				// Swaps the bytes at bits 0-7 and 16-23 and keeps the other two, so 0x11223344
				// becomes 0x11443322; rows are not flipped, so bitmap row 0 is the lowest row
				// read.
				pixelsConverted[y * srcWidth + x] = pixel & 0xFF00FF00
						| (pixel << 16) & 0x00FF0000
						| (pixel >> 16) & 0x000000FF;
			}
		}

		// Only slot 0 of the holder is written; the caller reads the result from there.
		bitmaps[0] = Bitmap.createBitmap(pixelsConverted, srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
	}

	public void detachTexture() {
		if (textures == null) {
			return;
		}

		// Clears the slot and the GL attachment but does not release the texture, which stays with
		// the caller.
		textures[0] = null;

		int[] savedState = new int[2];

		glGetIntegerv(GL_FRAMEBUFFER_BINDING, savedState, 0);
		glGetIntegerv(GL_RENDERBUFFER_BINDING, savedState, 1);

		// bind framebuffer
		glBindFramebuffer(GL_FRAMEBUFFER, framebufferId);

		// attach null texture to framebuffer
		glFramebufferTexture2D(GL_FRAMEBUFFER, drawBuffers[0], GL_TEXTURE_2D, 0, 0);

		glBindRenderbuffer(GL_RENDERBUFFER, savedState[1]);
		glBindFramebuffer(GL_FRAMEBUFFER, savedState[0]);
	}

	public void drawWithoutClear(GlTask task) {
		saveState();

		glBindFramebuffer(GL_FRAMEBUFFER, framebufferId);
		glViewport(0, 0, width, height);

		glDrawBuffers(drawBuffers.length, drawBuffers, 0);

		task.execute();

		restoreState();
	}

	public Texture getTexture() {
		if (textures == null) {
			return null;
		}

		return textures[0];
	}

	public int getTextureCount() {
		return textures == null ? 0 : textures.length;
	}

	/**
	 * Creates a framebuffer with no texture and does not bind it or change width, height or
	 * format; slot 0 stays empty until setTexture fills it.
	 */
	public void initDefault() {
		int[] tmpArr = new int[1];
		glGenFramebuffers(1, tmpArr, 0);
		framebufferId = tmpArr[0];

		textures = new Texture[1];
		drawBuffers = new int[1];
		drawBuffers[0] = AttachmentPoint.ATTACHMENT0.value;
	}

	public final void restoreState() {
		glBindFramebuffer(GL_FRAMEBUFFER, savedFramebuffer[0]);
		glViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
	}

	public final void saveState() {
		glGetIntegerv(GL_FRAMEBUFFER_BINDING, savedFramebuffer, 0);
		glGetIntegerv(GL_VIEWPORT, savedViewport, 0);
	}

	public Bitmap toBitmap() {
		Bitmap[] bitmap = new Bitmap[1];
		// The one-element array lets the void execute hand the bitmap back; drawWithoutClear binds
		// this framebuffer and keeps its contents.
		GlTask task = new ReadPixelsTask(this, bitmap, 0, 0, width, height);

		drawWithoutClear(task);

		return bitmap[0];
	}
}
