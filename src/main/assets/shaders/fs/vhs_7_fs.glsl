// Scan lines of u_Coeff1 depth rolling at u_Coeff2.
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
    vec4 c = texture2D(u_Texture, uv);
    float line = 0.5 + 0.5 * sin((uv.y * u_Resolution.y * 0.5 + u_Time * u_Coeff2 * 10.0) * 3.1415926);
    c.rgb *= 1.0 - u_Coeff1 * line;
    gl_FragColor = c;
}
