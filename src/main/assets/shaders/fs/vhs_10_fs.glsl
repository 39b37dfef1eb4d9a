// The picture rolls vertically (speed u_Coeff1) with a dark bar between frames of u_Coeff2
// height.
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

void main() {
    vec2 uv = v_TexCoord;
    float y = fract(uv.y + u_Time * u_Coeff1 * 0.1);
    vec4 c = texture2D(u_Texture, vec2(uv.x, y));
    float bar = step(1.0 - u_Coeff2 * 0.1, y);
    c.rgb *= 1.0 - bar * 0.9;
    gl_FragColor = c;
}
