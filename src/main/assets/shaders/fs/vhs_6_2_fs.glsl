// Second pass of the tape look: dark scan lines and a faint sideways colour bleed.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;

void main() {
    vec2 uv = v_TexCoord;
    vec4 c = texture2D(u_Texture, uv);
    vec3 bleed = texture2D(u_Texture, uv - vec2(2.0 / u_Resolution.x, 0.0)).rgb;
    c.rgb = mix(c.rgb, bleed, 0.3);
    float line = 0.5 + 0.5 * sin((uv.y * u_Resolution.y + u_Time * 20.0) * 3.1415926);
    c.rgb *= 0.85 + 0.15 * line;
    gl_FragColor = c;
}
