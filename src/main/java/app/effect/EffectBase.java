/*
 * Base for effects that turn an input framebuffer into a result framebuffer, with per-use settings
 * held in a state object of type T. resize keeps width, height, projection and transform in step
 * with the pool, and activate and deactivate set the state's enabled flag.
 */
package app.effect;

import app.gl.FboPool;
import app.gl.Framebuffer;
import app.gl.ShaderLibrary;
import app.gl.math.Mat4;
import app.gl.mesh.QuadMesh;
import app.util.GlUtil;

public abstract class EffectBase<T extends EffectState> {
	public ShaderLibrary context;
	public FboPool surface;

	public int width = 0;
	public int height = 0;
	public Mat4 projection = Mat4.identity();
	public Mat4 transform = Mat4.identity();

	public QuadMesh quad = GlUtil.quad;

	public EffectBase(ShaderLibrary context) {
		this.context = context;
	}

	public abstract T createState();

	public void resize(FboPool surface) {
		this.surface = surface;
		int width = surface.width;
		int height = surface.height;
		// Equal ints XOR to zero, so this runs only when a side changed; a size with a side of
		// zero or less is skipped, but surface is still replaced.
		if ((this.width ^ width) != 0 || (this.height ^ height) != 0) {
			if (width > 0 && height > 0) {
				this.width  = width;
				this.height = height;

				projection = Mat4.ortho(0.0f, width, 0.0f, height, 0.0f, 1.0f);
				// The transform is rebuilt from identity, so repeated resizes do not compound the
				// scale.
				transform.setIdentity();
				transform.scale(this.width, this.height, 1.0f);
			}
		}
	}

	public void reset(T params) {

	}

	public void activate(T params) {
		params.enabled = true;
	}

	public void deactivate(T params) {
		params.enabled = false;
	}

	public abstract Framebuffer applyEffect(T params, Framebuffer input);
}
