// Lines shift by up to u_MaxOfsSize where a random value passes u_Threshold; bright parts
// (luma over u_YUVThreshold) lose their colour there. u_TimeFrq how often it changes.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;
uniform float u_Threshold;
uniform float u_MaxOfsSize;
uniform float u_YUVThreshold;
uniform float u_TimeFrq;

float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    vec2 uv = v_TexCoord;
    float frame = floor(u_Time * max(u_TimeFrq, 0.1));
    float row = floor(uv.y * u_Resolution.y / 4.0);
    float r = rand(vec2(row, frame));
    float hit = step(u_Threshold, r);
    uv.x += hit * (rand(vec2(frame, row)) - 0.5) * u_MaxOfsSize;
    vec4 c = texture2D(u_Texture, uv);
    float luma = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    c.rgb = mix(c.rgb, vec3(luma), hit * step(u_YUVThreshold, luma));
    gl_FragColor = c;
}
