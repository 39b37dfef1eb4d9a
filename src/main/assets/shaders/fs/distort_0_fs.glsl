// Sideways sine waves: u_Coeff1 amplitude, u_Coeff2 frequency, u_Coeff3 speed, u_Coeff4
// vertical amplitude.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;
uniform float u_Coeff1;
uniform float u_Coeff2;
uniform float u_Coeff3;
uniform float u_Coeff4;

void main() {
    vec2 uv = v_TexCoord;
    uv.x += sin(uv.y * u_Coeff2 * 6.2831853 + u_Time * u_Coeff3) * u_Coeff1;
    uv.y += cos(uv.x * u_Coeff2 * 6.2831853 + u_Time * u_Coeff3) * u_Coeff4;
    gl_FragColor = texture2D(u_Texture, uv);
}
