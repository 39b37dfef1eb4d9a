// A swirl around a centre: u_Coeff1 angle, u_Coeff2 radius, u_Coeff3 and u_Coeff4 the centre.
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
    vec2 d = (v_TexCoord - center) * u_Resolution;
    float radius = max(u_Coeff2, 0.001) * min(u_Resolution.x, u_Resolution.y);
    float t = max(0.0, 1.0 - length(d) / radius);
    float angle = u_Coeff1 * t * t * (1.0 + 0.1 * sin(u_Time));
    float s = sin(angle);
    float c = cos(angle);
    d = vec2(d.x * c - d.y * s, d.x * s + d.y * c);
    gl_FragColor = texture2D(u_Texture, center + d / u_Resolution);
}
