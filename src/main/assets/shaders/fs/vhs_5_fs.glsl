// Tape look: chroma pulled apart vertically and sideways, scan lines and a slow wobble.
// u_Coeff1 sideways bleed, u_Coeff2 vertical bleed, u_Coeff3 scan lines, u_Coeff4 wobble,
// u_Coeff5 wobble speed, u_Coeff6 grain.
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
uniform float u_Coeff6;

float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    vec2 uv = v_TexCoord;
    uv.x += sin(uv.y * 30.0 + u_Time * u_Coeff5) * u_Coeff4 * 0.005;
    vec4 c = texture2D(u_Texture, uv);
    c.r = texture2D(u_Texture, uv + vec2(u_Coeff1 * 0.005, u_Coeff2 * 0.005)).r;
    c.b = texture2D(u_Texture, uv - vec2(u_Coeff1 * 0.005, u_Coeff2 * 0.005)).b;
    c.rgb *= 1.0 - u_Coeff3 * 0.25 * step(0.5, fract(uv.y * u_Resolution.y * 0.5));
    c.rgb += (rand(uv + u_Time) - 0.5) * u_Coeff6 * c.a;
    gl_FragColor = c;
}
