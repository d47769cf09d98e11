#ifdef GL_ES
precision mediump float;
#endif

// Fast approximate anti-aliasing: blurs along the edge that the luma of the four diagonal
// neighbours shows, and keeps the narrower blur when the wider one leaves their luma range.
uniform sampler2D u_texture;
uniform vec2 u_invResolution;

varying vec2 v_texCoord;

const vec3 LUMA = vec3(0.299, 0.587, 0.114);

void main() {
    float lumaNW = dot(texture2D(u_texture, v_texCoord + vec2(-1.0, -1.0) * u_invResolution).rgb, LUMA);
    float lumaNE = dot(texture2D(u_texture, v_texCoord + vec2(1.0, -1.0) * u_invResolution).rgb, LUMA);
    float lumaSW = dot(texture2D(u_texture, v_texCoord + vec2(-1.0, 1.0) * u_invResolution).rgb, LUMA);
    float lumaSE = dot(texture2D(u_texture, v_texCoord + vec2(1.0, 1.0) * u_invResolution).rgb, LUMA);
    float lumaM = dot(texture2D(u_texture, v_texCoord).rgb, LUMA);
    float lumaMin = min(lumaM, min(min(lumaNW, lumaNE), min(lumaSW, lumaSE)));
    float lumaMax = max(lumaM, max(max(lumaNW, lumaNE), max(lumaSW, lumaSE)));

    vec2 dir = vec2(-((lumaNW + lumaNE) - (lumaSW + lumaSE)), (lumaNW + lumaSW) - (lumaNE + lumaSE));
    float dirReduce = max((lumaNW + lumaNE + lumaSW + lumaSE) * 0.03125, 1.0 / 128.0);
    float scale = 1.0 / (min(abs(dir.x), abs(dir.y)) + dirReduce);
    dir = clamp(dir * scale, -8.0, 8.0) * u_invResolution;

    vec3 rgbA = 0.5 * (texture2D(u_texture, v_texCoord - dir / 6.0).rgb
            + texture2D(u_texture, v_texCoord + dir / 6.0).rgb);
    vec3 rgbB = 0.5 * rgbA + 0.25 * (texture2D(u_texture, v_texCoord - dir * 0.5).rgb
            + texture2D(u_texture, v_texCoord + dir * 0.5).rgb);
    float lumaB = dot(rgbB, LUMA);
    gl_FragColor = vec4((lumaB < lumaMin || lumaB > lumaMax) ? rgbA : rgbB, 1.0);
}
