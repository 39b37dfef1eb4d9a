// A pinch toward a centre (negative pushes out): u_Coeff1 strength, u_Coeff2 radius, u_Coeff3
// and u_Coeff4 the centre.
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
    vec2 center = vec2(u_Coeff3, u_Coeff4);
    vec2 d = v_TexCoord - center;
    float r = length(d) / max(u_Coeff2, 0.001);
    float k = r < 1.0 ? pow(r, u_Coeff1 * (0.9 + 0.1 * sin(u_Time))) / max(r, 0.0001) : 1.0;
    gl_FragColor = texture2D(u_Texture, center + d * k);
}
