// Blocks and lines picked by the noise texture jump sideways (by u_UV_Noise); the red and blue
// channels split apart where they do. u_Block is the number of blocks across.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;
uniform sampler2D u_NoiseTexture;
uniform float u_Block;
uniform float u_UV_Noise;
uniform float u_BlockThreshold;
uniform float u_LineThreshold;

void main() {
    vec2 uv = v_TexCoord;
    float frame = floor(u_Time * 12.0);
    vec2 block = floor(uv * max(u_Block, 1.0)) / max(u_Block, 1.0);
    vec4 blockNoise = texture2D(u_NoiseTexture, block + vec2(frame * 0.37, frame * 0.61));
    vec4 lineNoise = texture2D(u_NoiseTexture, vec2(frame * 0.13, uv.y));
    float shift = 0.0;
    if (blockNoise.r < u_BlockThreshold) shift += (blockNoise.g - 0.5) * u_UV_Noise;
    if (lineNoise.r < u_LineThreshold) shift += (lineNoise.b - 0.5) * u_UV_Noise;
    vec4 c = texture2D(u_Texture, vec2(uv.x + shift, uv.y));
    c.r = texture2D(u_Texture, vec2(uv.x + shift * 1.5, uv.y)).r;
    c.b = texture2D(u_Texture, vec2(uv.x + shift * 0.5, uv.y)).b;
    gl_FragColor = c;
}
