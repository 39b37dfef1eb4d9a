// A sideways smear: u_Samples lookups (up to 16) spread over u_Glitch, which jitters in time.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;
uniform float u_Glitch;
uniform float u_Samples;

float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    vec2 uv = v_TexCoord;
    float spread = u_Glitch * (0.5 + rand(vec2(floor(u_Time * 10.0), uv.y)));
    float count = clamp(u_Samples, 1.0, 16.0);
    vec4 sum = vec4(0.0);
    for (int i = 0; i < 16; i++) {
        if (float(i) >= count) break;
        sum += texture2D(u_Texture, uv + vec2(spread * float(i) / count, 0.0));
    }
    gl_FragColor = sum / count;
}
