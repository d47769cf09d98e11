package com.solrinia.digitalflux;

import java.util.Random;

/**
 * One grid column whose height is offset. Static scratch objects are shared by all tiles, so
 * update and advance must not run concurrently.
 */
public class WaveTile {

    public static final com.badlogic.gdx.math.l upAxis
            = new com.badlogic.gdx.math.l(-12.0F, 15.48F, 13.0F);

    static {
        upAxis.j();
    }

    private static final c.a.a.q.b_2 lowerColor = new c.a.a.q.b_2();
    private static final com.badlogic.gdx.math.l scratchVector = new com.badlogic.gdx.math.l();
    private static final Random random = new Random();
    private static final c.a.a.q.b_2 blendedColor = new c.a.a.q.b_2();
    private static final com.badlogic.gdx.math.k targetPosition = new com.badlogic.gdx.math.k();
    private static final com.badlogic.gdx.math.k scratchOffset = new com.badlogic.gdx.math.k();
    private static float energy = 0f;
    private static float energyDivisor = 1f;
    private static float swayDirection;
    public static float waveAmplitude = 0f;
    private final com.badlogic.gdx.math.k position = new com.badlogic.gdx.math.k();
    /**
     * Starts uniform in [-0.4, 0.4).
     */
    public float offset = random.nextFloat() * 0.8F + -0.4F;
    private QuadSprite lowerSprite;
    private QuadSprite rightSprite;
    private float cycleTimer = 0f;
    float velocity = 0f;
    private float phaseTimer;
    private boolean state = false;
    private WaveTile rightNeighbor;
    private WaveTile topNeighbor;
    private WaveTile leftNeighbor;
    private boolean hasNeighbors;
    private boolean showRight;
    private boolean showLower;
    boolean visible;
    private boolean previousState = false;
    private final TileHeightMesh renderData = new TileHeightMesh();

    public WaveTile(float x, float z, Assets assets) {
        position.b(x, z);

        renderData.posX = x;
        renderData.posY = z;

        rightSprite = QuadSprite.create(1f, 1f, assets.trRightSide, 1, 0);
        rightSprite.setPosition(position.e + 0.5f, position.f, 0f);
        rightSprite.rotateX(90f);
        rightSprite.rotateY(90f);

        lowerSprite = QuadSprite.create(1f, 1f, assets.trLowerSide, 1, 0);
        lowerSprite.setPosition(position.e, position.f - 0.5f, 0f);
        lowerSprite.rotateX(90f);

        randomizeMotion();
        randomizeState();
    }



    /**
     * Touching raises energy by 15 per second; otherwise it decays. waveAmplitude is 1.75*e/(1+e):
     * for e=2 that is about 1.17, for e=0 it is 0. The same 1+e is kept in energyDivisor for
     * advance.
     */
    public static void updateEnergy(boolean touching, float touchX, float touchY, float delta) {
        if (Settings.shadowsEnabled) {
            if (touching) {
                float maxTouchPower = 2.0f;
                if (energy < maxTouchPower) energy += delta * 15.0f;
            } else if (energy > 0.0001f) {
                // At delta 1/60, delta^0.3 is about 0.29, so about 71% of energy remains per
                // frame. The decay depends on frame rate.
                energy *= 1f - Math.pow(delta, 0.3f);
            } else energy = 0f;

            energy = com.badlogic.gdx.math.f.a(energy, 0f, 2f);
        } else {
            energy = 0f;
        }

        float maxOffset = 1.75f;
        waveAmplitude = energy * maxOffset / (energyDivisor = 1f + energy);

        if (touching) {
            targetPosition.e = touchX;
            targetPosition.f = touchY;
        }

        if (Settings.spinEnabled) {
            // With -1, touched tiles are pulled down; with +1 they rise.
            swayDirection = -1f;
        } else {
            swayDirection = 1f;
        }
    }

    public void render(c.a.a.q.r.f.b_2 spriteBatch, boolean skipRight, boolean skipLower) {
        if (!visible) return;

        if (showRight && !skipRight) spriteBatch.h(rightSprite);
        if (showLower && !skipLower) spriteBatch.h(lowerSprite);
    }

    public void resetIfOutOfRange() {
        // The negated comparisons also catch NaN, which fails both tests.
        if (!(offset > -4.0f) || !(offset < 4.0f)) {
            offset = 0f;
            randomizeMotion();
        }
    }

    public void randomizeMotion() {
        float targetDelay = 0.4f;
        float delayModifier = 3.5f;
        // For sceneScale 1 the range is [0.4, 2.5).
        cycleTimer = random.nextFloat() * delayModifier * (Settings.sceneScale - targetDelay) + targetDelay;

        velocity = random.nextFloat() * 0.8f - 0.4f;
    }

    public void update(c.a.a.q.a camera, float neighborWestOffset, float neighborSouthOffset) {
        com.badlogic.gdx.math.b_2 clippingPlane = camera.l_2;

        scratchVector.n(position.e, position.f, offset);
        // When the check fails, renderData is left stale; render and queueRender skip hidden
        // tiles.
        if (!clippingPlane.a(scratchVector, 0.72f)) {
            visible = false;
            return;
        }
        visible = true;

        float spriteTint;
        float morphDuration = 0.75F;
        // Colors morph over the first 0.75 s after a state change. true ends at sceneColors[0] and
        // false ends at sceneColors[1].
        if (state != previousState && phaseTimer < morphDuration) {
            spriteTint = phaseTimer / morphDuration;
            spriteTint = com.badlogic.gdx.math.d_2.b.a(spriteTint);
            if (state) spriteTint = 1f - spriteTint;

        } else if (state) {
            spriteTint = 0f;
        } else {
            spriteTint = 1f;
        }

        if (spriteTint <= 0f) {
            lowerColor.i(Settings.sceneColors[0]);
        } else if (spriteTint >= 1f) {
            lowerColor.i(Settings.sceneColors[1]);
        } else {
            lowerColor.i(Settings.sceneColors[0]);
            c.b.c.a.b_2.r(lowerColor, Settings.sceneColors[1], spriteTint, c.b.c.a.a.DegammaIpt, false);
        }

        float tintStrength = 0.5f;

        blendedColor.i(lowerColor);
        blendedColor.e(tintStrength);

        renderData.posZ = offset;
        renderData.phase = lowerColor.j();

        // A side face shows only when this tile is higher. Its center is midway and its height is
        // the difference: with offset 1.0 and neighbor 0.2, that gives center 0.6 and height 0.8.
        if (offset > neighborWestOffset) {
            showRight = true;
            rightSprite.setOffset((offset + neighborWestOffset) * 0.5f);
            rightSprite.setHeight(offset - neighborWestOffset);

            rightSprite.setColor(blendedColor.a, blendedColor.b, blendedColor.c, 1.0f);
        } else {
            showRight = false;
        }

        if (offset > neighborSouthOffset) {
            showLower = true;
            lowerSprite.setOffset((offset + neighborSouthOffset) * 0.5f);
            lowerSprite.setHeight(offset - neighborSouthOffset);

            lowerSprite.setColor(blendedColor.a, blendedColor.b, blendedColor.c, 1.0f);
        } else {
            showLower = false;
        }

        // Without all three neighbors, renderData keeps the neighbor heights it already holds.
        if (hasNeighbors) {
            float diffFactorLeft = 1.1F;
            float diffFactorRight = 1.1F;
            float diffFactorTop = 1.4F;

            // Only higher neighbors contribute. The right neighbor's difference fills both height
            // 2 (×1.1) and height 3 (×1.4).
            renderData.neighborHeight1 = leftNeighbor.offset > offset ? (leftNeighbor.offset - offset) * diffFactorLeft : 0.0F;
            renderData.neighborHeight4 = topNeighbor.offset > offset ? (topNeighbor.offset - offset) * diffFactorTop : 0.0F;

            if (rightNeighbor.offset > offset) {
                renderData.neighborHeight2 = (rightNeighbor.offset - offset) * diffFactorRight;
                renderData.neighborHeight3 = (rightNeighbor.offset - offset) * diffFactorTop;
            } else {
                renderData.neighborHeight2 = 0.0F;
                renderData.neighborHeight3 = 0.0F;
            }
        }

    }

    public void queueRender(c.b.b.b_2<TileHeightMesh> renderBatch) {
        if (!visible) return;

        renderBatch.t(renderData);
    }

    public void randomizeState() {
        // Setting previousState equal to state means no morph at start. The random phase
        // desynchronizes the tiles.
        state = random.nextFloat() < Settings.threshold;
        previousState = state;
        phaseTimer = random.nextFloat() * 15.75f;
    }

    public void setNeighbors(WaveTile leftNeighbor, WaveTile rightNeighbor, WaveTile topNeighbor) {
        this.leftNeighbor = leftNeighbor;
        this.rightNeighbor = rightNeighbor;
        this.topNeighbor = topNeighbor;

        hasNeighbors = leftNeighbor != null && rightNeighbor != null && topNeighbor != null;
    }

    public void advance(float dt) {
        cycleTimer -= dt;
        // cycleTimer is reset only inside randomizeMotion.
        if (cycleTimer <= 0f) {
            if (Settings.debugView) randomizeMotion();
        }

        float delta;
        if (energy == 0f) {
            delta = velocity;
        } else {
            float maxOffset = 1.75f;
            float touchInfluenceRadius = 0.55f;
            scratchOffset.c(targetPosition);
            scratchOffset.d(position);
            float targetInfluence
                    = maxOffset - scratchOffset.a() * touchInfluenceRadius;
            // Influence is 1.75 minus 0.55 times scratchOffset.a(), floored at 0, then scaled by
            // energy.
            float direction = velocity + swayDirection * Math.max(0f, targetInfluence) * energy;
            delta = direction / energyDivisor;
        }

        float impactPush = offset - delta;
        // Offset moves toward delta at a speed equal to the squared gap times 9. A gap of 0.5
        // gives 2.25 units per second.
        offset += impactPush * impactPush * Math.signum(-impactPush) * dt * 9f;

        phaseTimer += dt;
        if (phaseTimer >= 15.75f) {
            // Subtracting keeps leftover time. previousState is captured before the new draw so
            // that a change starts a morph.
            phaseTimer -= 15.75f;
            previousState = state;
            state = random.nextFloat() < Settings.threshold;
        }

    }
}
