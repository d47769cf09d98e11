/*
 * Copies saved preferences into the static Settings fields and keeps the scene colours current
 * while frames run. onReset reads every preference, rebuilds colorMap from the two colour
 * preferences and paints all of them; onFrame then calls colorBalancer.c with the frame time and
 * repaints only the animated entries. Each map value is one of the Settings.sceneColors objects,
 * so colours are changed in place rather than replaced, and every repaint ends with
 * Settings.updateBackground().
 */
package com.solrinia.digitalflux;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyphercove.coveprefs.utils.MultiColor;
import com.solrinia.digitalfluxfree.R;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Reflection;

import com.badlogic.gdx.graphics.Color;

import java.util.Map;

public final class SettingsApplier extends PreferenceReader implements GameRenderer.FrameListener {
    private final Context appContext;
    private final SharedPreferences prefs;
    private final c.b.a.a.g.a colorBalancer;
    private final MultiColor.Definition colorDefinition;
    /**
     * Starts empty, so applyColors before the first onReset touches no colour and only calls
     * Settings.updateBackground().
     */
    private Map<MultiColor, ? extends Color> colorMap;
    /**
     * Static so Companion.isTripleTapEnabled can read it without an instance; set on each onReset.
     */
    private static boolean tripleTapEnabled = true;
    /**
     * Shared scratch colours for decoding the two values of a type 1 entry before they are mixed.
     */
    private static final Color tempBufferA = new Color();
    private static final Color tempBufferB = new Color();

    public static final Companion Companion = new Companion();

    public SettingsApplier(Context context, SharedPreferences prefs) {
        this.appContext = context;
        this.prefs = prefs;
        // colorBalancer and colorDefinition are built once here from the context; only colorMap is
        // replaced later.
        this.colorBalancer = new c.b.a.a.g.a(getContext(), 10.0f, 0.5f);
        this.colorDefinition = new MultiColor.Definition(getContext(),
            R.array.multicolor_definition);
        this.colorMap = MapsKt.emptyMap();
    }

    private void loadColorMap() {
        // Pairs the first colour preference with sceneColors[0] and the second with
        // sceneColors[1], each parsed through colorDefinition.
        this.colorMap = MapsKt.mapOf(
            TuplesKt.to(new MultiColor(this.colorDefinition, (String)PreferenceReader.getPreference(this, this.prefs,
                R.string.key_first_color, Reflection.getOrCreateKotlinClass(String.class))),
                Settings.sceneColors[0]),
            TuplesKt.to(new MultiColor(this.colorDefinition, (String)PreferenceReader.getPreference(this, this.prefs,
                R.string.key_second_color, Reflection.getOrCreateKotlinClass(String.class))),
                Settings.sceneColors[1]));
    }

    private void applyColors(boolean animatedOnly) {
        for (Map.Entry<MultiColor, ? extends Color> entry : this.colorMap.entrySet()) {
            MultiColor key = entry.getKey();
            Color value = entry.getValue();
            // Type 0 holds one colour and is skipped on animated-only passes; type 1 mixes two
            // values; type 2 switches between two.
            switch (key.getType()) {
                case 0:
                    if (animatedOnly) {
                        continue;
                    }
                    Color.argb8888ToColor(value, key.getValues()[0]);
                    break;
                case 1:
                    // mixes the two colors by the balancer's current amount
                    Color.argb8888ToColor(tempBufferA, key.getValues()[0]);
                    Color.argb8888ToColor(tempBufferB, key.getValues()[1]);
                    c.b.c.a.b_2.r(tempBufferA, tempBufferB, colorBalancer.a(),
                        c.b.c.a.a.DegammaLmsCompressed, false);
                    value.set(tempBufferA);
                    break;
                case 2:
                    // colorBalancer.b() returning true picks the second stored value, false the
                    // first.
                    Color.argb8888ToColor(value, key.getValues()[this.colorBalancer.b() ? 1 : 0]);
                    break;
            }
        }
        Settings.updateBackground();
    }

    @Override
    public void onReset() {
        // Refreshed on every reset, so Companion reports a changed preference only after the next
        // onReset.
        tripleTapEnabled = ((Boolean)PreferenceReader.getPreference(this, this.prefs, R.string.key_triple_tap,
            Reflection.getOrCreateKotlinClass(Boolean.class))).booleanValue();
        // The map must be rebuilt before applyColors, which only walks colorMap; false makes type
        // 0 colours get written too.
        loadColorMap();
        applyColors(false);
        // Percent preferences are scaled to fractions: a stored 75 becomes 0.75.
        Settings.colorBalance = ((Number)PreferenceReader.getPreference(this, this.prefs, R.string.key_colorBalance,
            Reflection.getOrCreateKotlinClass(Integer.class))).floatValue() * 0.01f;
        Settings.zoom = ((Number)PreferenceReader.getPreference(this, this.prefs, R.string.key_zoom,
            Reflection.getOrCreateKotlinClass(Integer.class))).floatValue() * 0.01f;
        Settings.topSurface = (String)PreferenceReader.getPreference(this, this.prefs, R.string.key_top_texture,
            Reflection.getOrCreateKotlinClass(String.class));
        String lightingQuality = (String)PreferenceReader.getPreference(this, this.prefs, R.string.key_lightingQuality,
            Reflection.getOrCreateKotlinClass(String.class));
        // Any value other than High, Medium or Low leaves reflectionsEnabled and fresnelEnabled at
        // their previous values.
        switch (lightingQuality) {
            case "High":
                Settings.reflectionsEnabled = true;
                Settings.fresnelEnabled = true;
                break;
            case "Low":
                Settings.reflectionsEnabled = false;
                Settings.fresnelEnabled = false;
                break;
            case "Medium":
                Settings.reflectionsEnabled = true;
                Settings.fresnelEnabled = false;
                break;
        }
        String material = (String)PreferenceReader.getPreference(this, this.prefs, R.string.key_material,
            Reflection.getOrCreateKotlinClass(String.class));
        // As with lighting, a material value other than the three listed leaves glossyEnabled and
        // metalness unchanged.
        switch (material) {
            case "Glossy":
                Settings.glossyEnabled = true;
                Settings.metalness = 0.0f;
                break;
            case "Matte":
                Settings.glossyEnabled = false;
                Settings.metalness = 0.0f;
                break;
            case "Metallic":
                Settings.glossyEnabled = true;
                Settings.metalness = 0.9f;
                break;
        }
        String touchEffect = (String)PreferenceReader.getPreference(this, this.prefs, R.string.key_touch_effect,
            Reflection.getOrCreateKotlinClass(String.class));
        // Every value except None, including unknown ones, turns the touch effect on, while only
        // Push makes it push.
        Settings.touchEffectEnabled = !"None".equals(touchEffect);
        Settings.pushEnabled = "Push".equals(touchEffect);
        String motionAmount = (String)PreferenceReader.getPreference(this, this.prefs, R.string.key_motion_amount,
            Reflection.getOrCreateKotlinClass(String.class));
        // Any value other than High or Medium, Low and Off included, gets the longest delay of
        // 3.5.
        switch (motionAmount) {
            case "High":
                Settings.motionDelay = 1.0f;
                break;
            case "Medium":
                Settings.motionDelay = 2.0f;
                break;
            default:
                Settings.motionDelay = 3.5f;
                break;
        }
        // Only Off turns motion off, so Off still sets motionDelay to 3.5 through the default
        // branch.
        Settings.motionEnabled = !"Off".equals(motionAmount);
        Settings.mirrorMode = (Boolean)PreferenceReader.getPreference(this, this.prefs, R.string.key_mirrorMode,
            Reflection.getOrCreateKotlinClass(Boolean.class));
        Settings.pseudoScrolling = (Boolean)PreferenceReader.getPreference(this, this.prefs, R.string.key_psuedo_scrolling,
            Reflection.getOrCreateKotlinClass(Boolean.class));
    }

    @Override
    public void onFrame(float time) {
        // Called before applyColors so the animated entries read the balancer after this frame's
        // call.
        this.colorBalancer.c(time);
        // true skips type 0 entries, which change only on onReset.
        applyColors(true);
    }

    @Override
    protected Context getContext() {
        return this.appContext;
    }

    public static final class Companion {
        public final boolean isTripleTapEnabled() {
            return SettingsApplier.tripleTapEnabled;
        }

        private Companion() {
        }
    }
}
