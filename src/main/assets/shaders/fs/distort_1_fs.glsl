// The lookup is pushed by two noise textures: u_Coeff1 strength, u_Coeff2 noise scale,
// u_Coeff3 speed.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;
uniform sampler2D u_NoiseTexture0;
uniform sampler2D u_NoiseTexture1;
uniform float u_Coeff1;
uniform float u_Coeff2;
uniform float u_Coeff3;

void main() {
    vec2 uv = v_TexCoord;
    vec2 p = uv * max(u_Coeff2, 0.01);
    vec2 a = texture2D(u_NoiseTexture0, p + u_Time * u_Coeff3 * 0.05).rg - 0.5;
    vec2 b = texture2D(u_NoiseTexture1, p * 2.0 - u_Time * u_Coeff3 * 0.03).ba - 0.5;
    gl_FragColor = texture2D(u_Texture, uv + (a + b) * u_Coeff1);
}
