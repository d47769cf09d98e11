#ifdef GL_ES
precision mediump float;
#endif

// FLAT_MAP: u_texture is a colour map on a flat face. ALBEDO_MAP and SPECULAR_MAP: u_texture is a
// normal map whose alpha scales the colour or the highlight.
uniform sampler2D u_texture;
// (x / width)^power along x, scaled by y along y
uniform sampler2D u_specularPowerLutTexture;
uniform float u_specularScale;
uniform vec4 u_cameraPosition;
uniform vec4 u_worldLightDir;
#ifdef FRESNEL
uniform sampler2D u_fresnelPowerLutTexture;
uniform float u_specularVisibility;
uniform float u_specularPower;
uniform float u_metalness;
#endif

varying vec4 v_color;
varying vec2 v_texCoord;
varying vec2 v_tileCoord;
varying vec4 v_neighborHeights;
varying vec3 v_worldPosition;

void main() {
    vec4 map = texture2D(u_texture, v_texCoord);
    vec3 albedo = v_color.rgb;
    vec3 normal = vec3(0.0, 0.0, 1.0);
    float specularMask = 1.0;
#ifdef FLAT_MAP
    albedo *= map.rgb;
#else
    normal = normalize(map.rgb * 2.0 - 1.0);
#endif
#ifdef ALBEDO_MAP
    albedo *= map.a;
#endif
#ifdef SPECULAR_MAP
    specularMask = map.a;
#endif

    vec3 lightDir = normalize(u_worldLightDir.xyz);
    vec3 viewDir = normalize(u_cameraPosition.xyz - v_worldPosition);
    vec3 halfDir = normalize(lightDir + viewDir);
    float diffuse = max(dot(normal, lightDir), 0.0);
    float specular = texture2D(u_specularPowerLutTexture, vec2(max(dot(normal, halfDir), 0.0), specularMask)).a * u_specularScale;
    vec3 specularColor = vec3(1.0);
#ifdef FRESNEL
    float fresnel = texture2D(u_fresnelPowerLutTexture, vec2(1.0 - max(dot(normal, viewDir), 0.0), 1.0)).a;
    specular *= mix(0.04 + 0.96 * fresnel, 1.0, u_metalness) * u_specularVisibility * (u_specularPower + 8.0) / 64.0;
    specularColor = mix(vec3(1.0), albedo, u_metalness);
    albedo *= 1.0 - 0.75 * u_metalness;
#endif

    // Higher neighbours toward the light (left, the left-top corner, top) shade the rim they
    // overhang: x runs from the left edge, y from the top edge.
    vec4 heights = v_neighborHeights;
    float shadow = max(max(step(v_tileCoord.x, heights.x), step(v_tileCoord.y, heights.w)),
            step(v_tileCoord.x, heights.y) * step(v_tileCoord.y, heights.z));
    vec3 color = albedo * (0.35 + 0.65 * diffuse * (1.0 - 0.6 * shadow)) + specularColor * specular * (1.0 - shadow);
    gl_FragColor = vec4(color, 1.0);
}
