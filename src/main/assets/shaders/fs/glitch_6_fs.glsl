// Colours fall into few levels in random stripes that slide sideways. u_Coeff1 levels, u_Coeff2
// stripe count, u_Coeff3 share of stripes, u_Coeff4 slide, u_Coeff5 speed, u_Coeff6 red/blue split.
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
    float frame = floor(u_Time * max(u_Coeff5, 0.1) * 10.0);
    float stripe = floor(uv.y * max(u_Coeff2, 1.0));
    vec4 c = texture2D(u_Texture, uv);
    if (rand(vec2(stripe, frame)) < u_Coeff3) {
        vec2 p = uv + vec2((rand(vec2(frame, stripe)) - 0.5) * u_Coeff4, 0.0);
        c = vec4(texture2D(u_Texture, p + vec2(u_Coeff6, 0.0)).r, texture2D(u_Texture, p).g,
                 texture2D(u_Texture, p - vec2(u_Coeff6, 0.0)).b, texture2D(u_Texture, p).a);
        float levels = max(u_Coeff1, 2.0);
        c.rgb = floor(c.rgb * levels) / levels;
    }
    gl_FragColor = c;
}
