// Horizontal bands shift sideways at random. u_Coeff1 band count, u_Coeff2 share of bands that
// move, u_Coeff3 shift size, u_Coeff4 speed, u_Coeff5 red/blue split.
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
uniform float u_Coeff5;

float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    vec2 uv = v_TexCoord;
    float frame = floor(u_Time * max(u_Coeff4, 0.1) * 10.0);
    float band = floor(uv.y * max(u_Coeff1, 1.0));
    float r = rand(vec2(band, frame));
    float shift = r < u_Coeff2 ? (rand(vec2(frame, band)) - 0.5) * u_Coeff3 : 0.0;
    vec2 p = vec2(uv.x + shift, uv.y);
    vec4 c = texture2D(u_Texture, p);
    c.r = texture2D(u_Texture, p + vec2(u_Coeff5, 0.0)).r;
    c.b = texture2D(u_Texture, p - vec2(u_Coeff5, 0.0)).b;
    gl_FragColor = c;
}
