// A worn tape: the picture jerks and drifts vertically, scan lines, static at the bottom,
// red/blue offset and a sideways fuzz. Each uniform turns its part on by its amount.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;
uniform float u_VertJerk;
uniform float u_VertMovement;
uniform float u_BottomStatic;
uniform float u_Scalines;
uniform float u_RGBOffset;
uniform float u_HorzFuzz;

float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    vec2 uv = v_TexCoord;
    float jerk = step(0.95, rand(vec2(floor(u_Time * 8.0), 2.0))) * 0.02 * u_VertJerk;
    uv.y = fract(uv.y + jerk + u_VertMovement * u_Time * 0.05);
    float fuzz = (rand(vec2(uv.y * 400.0, u_Time)) - 0.5) * 0.004 * u_HorzFuzz;
    uv.x += fuzz;
    float off = 0.004 * u_RGBOffset;
    vec4 c = texture2D(u_Texture, uv);
    c.r = texture2D(u_Texture, uv + vec2(off, 0.0)).r;
    c.b = texture2D(u_Texture, uv - vec2(off, 0.0)).b;
    float line = 0.5 + 0.5 * sin(uv.y * u_Resolution.y * 3.1415926);
    c.rgb *= 1.0 - u_Scalines * 0.3 * line;
    float bottom = smoothstep(0.08, 0.0, v_TexCoord.y) * u_BottomStatic;
    c.rgb = mix(c.rgb, vec3(rand(uv * u_Time)) * c.a, bottom);
    gl_FragColor = c;
}
