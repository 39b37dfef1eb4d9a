// Blocks of u_BlockSize pixels take their picture from a place the noise texture gives, when
// the noise passes u_BlockCtrl.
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
uniform float u_BlockSize;
uniform float u_BlockCtrl;

void main() {
    vec2 uv = v_TexCoord;
    vec2 cells = max(vec2(1.0), u_Resolution / max(u_BlockSize, 1.0));
    vec2 block = floor(uv * cells) / cells;
    vec4 n = texture2D(u_NoiseTexture, block + floor(u_Time * 8.0) * 0.19);
    if (n.r < u_BlockCtrl) uv = fract(uv + (n.gb - 0.5) * 0.2);
    gl_FragColor = texture2D(u_Texture, uv);
}
