// Stand-in for Cypher Cove's colour tweening (not served): interpolates two colours in one of the
// colour spaces of a, computed for real.
package c.b.c.a;

import com.badlogic.gdx.graphics.Color;

public final class b_2 {
    // linear sRGB -> XYZ (D65) -> LMS (Hunt-Pointer-Estevez, normalised to D65, as IPT uses it)
    private static final float[] RGB_TO_LMS = multiply(
            new float[] {0.4002f, 0.7075f, -0.0807f, -0.2280f, 1.1500f, 0.0612f, 0f, 0f, 0.9184f},
            new float[] {0.4124f, 0.3576f, 0.1805f, 0.2126f, 0.7152f, 0.0722f, 0.0193f, 0.1192f, 0.9505f});
    private static final float[] LMS_TO_RGB = invert(RGB_TO_LMS);
    private static final float[] LMS_TO_IPT = {0.4f, 0.4f, 0.2f, 4.455f, -4.851f, 0.396f, 0.8056f, 0.3572f, -1.1628f};
    private static final float[] IPT_TO_LMS = invert(LMS_TO_IPT);
    private static final float COMPRESSION = 0.43f;
    private static final float[] from = new float[3], to = new float[3];

    /**
     * Sets start to the colour that lies t of the way from start to end in the given space; the
     * alpha moves too when lerpAlpha is set, else it stays start's.
     */
    public static void r(Color start, Color end, float t, a space, boolean lerpAlpha) {
        toSpace(start, space, from);
        toSpace(end, space, to);
        for (int i = 0; i < 3; i++)
            from[i] += (to[i] - from[i]) * t;
        if (space == a.DegammaIpt)
            transform(IPT_TO_LMS, from, from);
        for (int i = 0; i < 3; i++)
            from[i] = power(from[i], 1f / COMPRESSION);
        transform(LMS_TO_RGB, from, from);
        start.r = gamma(from[0]);
        start.g = gamma(from[1]);
        start.b = gamma(from[2]);
        if (lerpAlpha)
            start.a += (end.a - start.a) * t;
        start.clamp();
    }

    private static void toSpace(Color color, a space, float[] out) {
        out[0] = degamma(color.r);
        out[1] = degamma(color.g);
        out[2] = degamma(color.b);
        transform(RGB_TO_LMS, out, out);
        for (int i = 0; i < 3; i++)
            out[i] = power(out[i], COMPRESSION);
        if (space == a.DegammaIpt)
            transform(LMS_TO_IPT, out, out);
    }

    private static float degamma(float c) {
        return c <= 0.04045f ? c / 12.92f : (float) Math.pow((c + 0.055f) / 1.055f, 2.4f);
    }

    private static float gamma(float c) {
        return c <= 0.0031308f ? c * 12.92f : 1.055f * (float) Math.pow(Math.max(c, 0f), 1f / 2.4f) - 0.055f;
    }

    private static float power(float x, float exponent) {
        return Math.signum(x) * (float) Math.pow(Math.abs(x), exponent);
    }

    private static void transform(float[] m, float[] v, float[] out) {
        float x = v[0], y = v[1], z = v[2];
        out[0] = m[0] * x + m[1] * y + m[2] * z;
        out[1] = m[3] * x + m[4] * y + m[5] * z;
        out[2] = m[6] * x + m[7] * y + m[8] * z;
    }

    private static float[] multiply(float[] m, float[] n) {
        float[] out = new float[9];
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 3; col++)
                out[row * 3 + col] = m[row * 3] * n[col] + m[row * 3 + 1] * n[3 + col] + m[row * 3 + 2] * n[6 + col];
        return out;
    }

    private static float[] invert(float[] m) {
        float c0 = m[4] * m[8] - m[5] * m[7], c1 = m[5] * m[6] - m[3] * m[8], c2 = m[3] * m[7] - m[4] * m[6];
        float det = m[0] * c0 + m[1] * c1 + m[2] * c2;
        return new float[] {
                c0 / det, (m[2] * m[7] - m[1] * m[8]) / det, (m[1] * m[5] - m[2] * m[4]) / det,
                c1 / det, (m[0] * m[8] - m[2] * m[6]) / det, (m[2] * m[3] - m[0] * m[5]) / det,
                c2 / det, (m[1] * m[6] - m[0] * m[7]) / det, (m[0] * m[4] - m[1] * m[3]) / det};
    }
}
