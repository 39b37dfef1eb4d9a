// Narrow bands jump sideways: u_GlitchAmplitude how far, u_GlitchNarrowness how thin the bands,
// u_GlitchBlockiness how blocky the jump, u_GlitchMinimizer how rare.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;
uniform float u_GlitchAmplitude;
uniform float u_GlitchNarrowness;
uniform float u_GlitchBlockiness;
uniform float u_GlitchMinimizer;

float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    vec2 uv = v_TexCoord;
    float frame = floor(u_Time * 10.0);
    float band = floor(uv.y * max(u_GlitchNarrowness, 1.0));
    float r = rand(vec2(band, frame));
    float amount = max(0.0, r - u_GlitchMinimizer) / max(1.0 - u_GlitchMinimizer, 0.001);
    float blocks = max(u_GlitchBlockiness, 1.0);
    float shift = floor((rand(vec2(frame, band)) - 0.5) * blocks) / blocks;
    uv.x += shift * amount * u_GlitchAmplitude;
    gl_FragColor = texture2D(u_Texture, uv);
}
