// Rectangular blocks from the noise texture are displaced and lose a channel. u_Coeff1 block
// size, u_Coeff2 share of blocks, u_Coeff3 displacement, u_Coeff4 speed.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;
uniform sampler2D u_NoiseTexture;
uniform float u_Coeff1;
uniform float u_Coeff2;
uniform float u_Coeff3;
uniform float u_Coeff4;

void main() {
    vec2 uv = v_TexCoord;
    float frame = floor(u_Time * max(u_Coeff4, 0.1) * 10.0);
    vec2 cells = max(vec2(1.0), u_Resolution / max(u_Coeff1 * 100.0, 1.0));
    vec2 block = floor(uv * cells) / cells;
    vec4 n = texture2D(u_NoiseTexture, block + frame * 0.173);
    vec4 c = texture2D(u_Texture, uv);
    if (n.r < u_Coeff2) {
        vec2 p = uv + (n.gb - 0.5) * u_Coeff3;
        c = texture2D(u_Texture, p);
        c.g = texture2D(u_Texture, uv).g;
    }
    gl_FragColor = c;
}
