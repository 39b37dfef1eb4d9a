// Tape noise bands: u_Coeff1 band count, u_Coeff2 share of noisy bands, u_Coeff3 noise
// strength, u_Coeff4 sideways shift in those bands, u_Coeff5 speed.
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
    float frame = floor(u_Time * max(u_Coeff5, 0.1) * 10.0);
    float band = floor(uv.y * max(u_Coeff1, 1.0));
    float noisy = step(rand(vec2(band, frame)), u_Coeff2);
    uv.x += noisy * (rand(vec2(frame, band)) - 0.5) * u_Coeff4;
    vec4 c = texture2D(u_Texture, uv);
    c.rgb = mix(c.rgb, vec3(rand(uv * u_Resolution + frame)) * c.a, noisy * u_Coeff3);
    gl_FragColor = c;
}
