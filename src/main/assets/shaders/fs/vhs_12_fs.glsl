// A tape look in seven parts: u_Coeff1 red/blue offset, u_Coeff2 scan lines, u_Coeff3 scan
// line count, u_Coeff4 grain, u_Coeff5 wobble, u_Coeff6 brightness flicker, u_Coeff7 bleed.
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
uniform float u_Coeff7;

float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    vec2 uv = v_TexCoord;
    uv.x += sin(uv.y * 40.0 + u_Time * 3.0) * u_Coeff5 * 0.003;
    vec4 c = texture2D(u_Texture, uv);
    c.r = texture2D(u_Texture, uv + vec2(u_Coeff1 * 0.005, 0.0)).r;
    c.b = texture2D(u_Texture, uv - vec2(u_Coeff1 * 0.005, 0.0)).b;
    c.rgb = mix(c.rgb, texture2D(u_Texture, uv - vec2(u_Coeff7 * 0.008, 0.0)).rgb, 0.3 * step(0.001, u_Coeff7));
    c.rgb *= 1.0 - u_Coeff2 * (0.5 + 0.5 * sin(uv.y * max(u_Coeff3, 1.0) * 6.2831853));
    c.rgb += (rand(uv + u_Time) - 0.5) * u_Coeff4 * c.a;
    c.rgb *= 1.0 + (rand(vec2(floor(u_Time * 15.0), 3.0)) - 0.5) * u_Coeff6;
    gl_FragColor = c;
}
