// A worn tape in eight parts: u_Coeff1 line jitter, u_Coeff2 jitter speed, u_Coeff3 red
// offset, u_Coeff4 blue offset, u_Coeff5 scan lines, u_Coeff6 grain, u_Coeff7 vignette,
// u_Coeff8 desaturation.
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
uniform float u_Coeff8;

float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    vec2 uv = v_TexCoord;
    float row = floor(uv.y * u_Resolution.y * 0.5);
    uv.x += (rand(vec2(row, floor(u_Time * max(u_Coeff2, 0.1) * 10.0))) - 0.5) * u_Coeff1 * 0.01;
    vec4 c = texture2D(u_Texture, uv);
    c.r = texture2D(u_Texture, uv + vec2(u_Coeff3 * 0.005, 0.0)).r;
    c.b = texture2D(u_Texture, uv - vec2(u_Coeff4 * 0.005, 0.0)).b;
    c.rgb *= 1.0 - u_Coeff5 * 0.3 * step(0.5, fract(uv.y * u_Resolution.y * 0.5));
    c.rgb += (rand(uv + u_Time) - 0.5) * u_Coeff6 * c.a;
    c.rgb *= 1.0 - smoothstep(0.3, 0.8, distance(v_TexCoord, vec2(0.5))) * u_Coeff7;
    c.rgb = mix(c.rgb, vec3(dot(c.rgb, vec3(0.299, 0.587, 0.114))), u_Coeff8);
    gl_FragColor = c;
}
