// Red and blue split along a direction. u_Coeff1 distance, u_Coeff2 angle (turns), u_Coeff3 jitter
// over time, u_Coeff4 how much of the split shows.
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

float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    vec2 uv = v_TexCoord;
    float angle = u_Coeff2 * 6.2831853;
    float jitter = 1.0 + (rand(vec2(floor(u_Time * 15.0), 1.0)) - 0.5) * u_Coeff3;
    vec2 dir = vec2(cos(angle), sin(angle)) * u_Coeff1 * jitter;
    vec4 c = texture2D(u_Texture, uv);
    vec4 split = vec4(texture2D(u_Texture, uv + dir).r, c.g, texture2D(u_Texture, uv - dir).b, c.a);
    gl_FragColor = mix(c, split, u_Coeff4);
}
