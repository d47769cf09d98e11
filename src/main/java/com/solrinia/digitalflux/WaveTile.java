/*
 * Simulates and draws one tile whose height (offset) drifts randomly and reacts to touch.
 * updateEnergy sets static touch state that every tile's advance reads; advance moves the offset
 * and redraws the color state on a timer. update culls the tile, blends its color and sizes its
 * side faces against its neighbors. render and queueRender then draw only tiles that update marked
 * visible. The static scratch objects are shared by every tile, so these calls must not run
 * concurrently.
 */
package com.solrinia.digitalflux;

import app.gfx.mesh.InstanceBuffer;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class WaveTile {

    public static final Vector3 upAxis
            = new Vector3(-12.0F, 15.48F, 13.0F);

    static {
        upAxis.nor();
    }

    private static final Color tileColor = new Color();
    private static final Vector3 scratchVector = new Vector3();
    private static final Random random = new Random();
    private static final Color sideColor = new Color();
    private static final Vector2 targetPosition = new Vector2();
    private static final Vector2 scratchOffset = new Vector2();
    /**
     * energy, energyDivisor, swayDirection and targetPosition are written only by updateEnergy and
     * read by every advance, so updateEnergy must run first for a frame to use current touch
     * input.
     */
    private static float energy = 0f;
    private static float energyDivisor = 1f;
    private static float swayDirection;
    public static float waveAmplitude = 0f;
    private final Vector2 position = new Vector2();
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
        position.set(x, z);

        renderData.posX = x;
        renderData.posY = z;

        // Both side quads are unit squares stood upright by the rotations, on the right edge (x +
        // 0.5) and the lower edge (y − 0.5); update moves and stretches them in z.
        rightSprite = QuadSprite.create(1f, 1f, assets.trRightSide, 1, 0);
        rightSprite.setPosition(position.x + 0.5f, position.y, 0f);
        rightSprite.rotateX(90f);
        rightSprite.rotateY(90f);

        lowerSprite = QuadSprite.create(1f, 1f, assets.trLowerSide, 1, 0);
        lowerSprite.setPosition(position.x, position.y - 0.5f, 0f);
        lowerSprite.rotateX(90f);

        randomizeMotion();
        randomizeState();
    }



    public static void updateEnergy(boolean touching, float touchX, float touchY, float delta) {
        if (Settings.touchEffectEnabled) {
            if (touching) {
                float maxTouchPower = 2.0f;
                // While touching, energy grows by 15 per second until it reaches 2; the clamp
                // below trims any overshoot.
                if (energy < maxTouchPower) energy += delta * 15.0f;
            } else if (energy > 0.0001f) {
                // After release it is multiplied each frame by 1 − delta^0.3, about 0.71 at delta
                // 0.016; below 0.0001 it snaps to 0.
                energy *= 1f - Math.pow(delta, 0.3f);
            } else energy = 0f;

            energy = MathUtils.clamp(energy, 0f, 2f);
        } else {
            energy = 0f;
        }

        float maxOffset = 1.75f;
        // Also stores 1 + energy in energyDivisor for advance. At full energy 2 the amplitude is 2
        // × 1.75 / 3 ≈ 1.17.
        waveAmplitude = energy * maxOffset / (energyDivisor = 1f + energy);

        // When not touching, the last touch point is kept, so the decaying energy still pulls
        // around where the finger lifted.
        if (touching) {
            targetPosition.x = touchX;
            targetPosition.y = touchY;
        }

        if (Settings.pushEnabled) {
            swayDirection = -1f;
        } else {
            swayDirection = 1f;
        }
    }

    public void render(DecalBatch spriteBatch, boolean skipRight, boolean skipLower) {
        if (!visible) return;

        if (showRight && !skipRight) spriteBatch.add(rightSprite);
        if (showLower && !skipLower) spriteBatch.add(lowerSprite);
    }

    public void resetIfOutOfRange() {
        // The negated comparisons let NaN fail both tests, so NaN is reset along with any offset
        // outside (-4, 4).
        if (!(offset > -4.0f) || !(offset < 4.0f)) {
            offset = 0f;
            randomizeMotion();
        }
    }

    public void randomizeMotion() {
        float targetDelay = 0.4f;
        float delayModifier = 3.5f;
        // For motionDelay 1 the range is [0.4, 2.5).
        cycleTimer = random.nextFloat() * delayModifier * (Settings.motionDelay - targetDelay) + targetDelay;

        // velocity is the resting target height that advance eases toward, in [-0.4, 0.4).
        velocity = random.nextFloat() * 0.8f - 0.4f;
    }

    public void update(Camera camera, float rightNeighborOffset, float lowerNeighborOffset) {
        scratchVector.set(position.x, position.y, offset);
        // The sphere is centred at the tile's current height with radius 0.72. A culled tile keeps
        // its old color and side sizes and is skipped by render and queueRender.
        if (!camera.frustum.sphereInFrustum(scratchVector, 0.72f)) {
            visible = false;
            return;
        }
        visible = true;

        float colorMix;
        float morphDuration = 0.75F;
        // For 0.75 s after a state change the color blends smoothly; phaseTimer 0.375 gives 0.5,
        // which stays 0.5 when smoothed. The mix is reversed for a true state, so true moves
        // toward sceneColors[0] and false toward sceneColors[1].
        if (state != previousState && phaseTimer < morphDuration) {
            colorMix = phaseTimer / morphDuration;
            colorMix = Interpolation.smooth.apply(colorMix);
            if (state) colorMix = 1f - colorMix;

        } else if (state) {
            colorMix = 0f;
        } else {
            colorMix = 1f;
        }

        if (colorMix <= 0f) {
            tileColor.set(Settings.sceneColors[0]);
        } else if (colorMix >= 1f) {
            tileColor.set(Settings.sceneColors[1]);
        } else {
            tileColor.set(Settings.sceneColors[0]);
            c.b.c.a.b_2.r(tileColor, Settings.sceneColors[1], colorMix, c.b.c.a.a.DegammaIpt, false);
        }

        float tintStrength = 0.5f;

        // Side faces use the top color at half strength and are drawn fully opaque.
        sideColor.set(tileColor);
        sideColor.mul(tintStrength);

        renderData.posZ = offset;
        renderData.color = tileColor.toFloatBits();

        // A side face exists only where this tile is above its neighbor. It is centred halfway and
        // is as tall as the drop, so offsets 0.6 and 0.2 give z 0.4 and height 0.4.
        if (offset > rightNeighborOffset) {
            showRight = true;
            rightSprite.setZ((offset + rightNeighborOffset) * 0.5f);
            rightSprite.setHeight(offset - rightNeighborOffset);

            rightSprite.setColor(sideColor.r, sideColor.g, sideColor.b, 1.0f);
        } else {
            showRight = false;
        }

        if (offset > lowerNeighborOffset) {
            showLower = true;
            lowerSprite.setZ((offset + lowerNeighborOffset) * 0.5f);
            lowerSprite.setHeight(offset - lowerNeighborOffset);

            lowerSprite.setColor(sideColor.r, sideColor.g, sideColor.b, 1.0f);
        } else {
            showLower = false;
        }

        // Tiles missing any of the three neighbors skip this and keep their previous neighbor
        // heights. Each value is how far a neighbor rises above this tile, scaled by 1.1 or 1.4,
        // or 0 when the neighbor is not higher.
        if (hasNeighbors) {
            float diffFactorLeft = 1.1F;
            float diffFactorRight = 1.1F;
            float diffFactorTop = 1.4F;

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

    public void queueRender(InstanceBuffer<TileHeightMesh> renderBatch) {
        if (!visible) return;

        renderBatch.draw(renderData);
    }

    public void randomizeState() {
        // state is true with probability colorBalance. Setting previousState to match means no
        // blend at the start, and the random phaseTimer in [0, 15.75) staggers when tiles next
        // redraw their state.
        state = random.nextFloat() < Settings.colorBalance;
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
        // When motion is disabled the timer keeps counting down, but velocity stays fixed.
        if (cycleTimer <= 0f) {
            if (Settings.motionEnabled) randomizeMotion();
        }

        float targetOffset;
        if (energy == 0f) {
            targetOffset = velocity;
        } else {
            float maxOffset = 1.75f;
            float touchInfluenceRadius = 0.55f;
            scratchOffset.set(targetPosition);
            scratchOffset.sub(position);
            float targetInfluence
                    = maxOffset - scratchOffset.len() * touchInfluenceRadius;
            // Influence is 1.75 minus 0.55 times scratchOffset.len(), floored at 0, then scaled by
            // energy.
            float direction = velocity + swayDirection * Math.max(0f, targetInfluence) * energy;
            // Dividing by 1 + energy damps the pull. With energy 2, distance 1, velocity 0 and
            // sway +1, influence is 1.2, the sum is 2.4 and the target is 0.8; beyond about 3.18
            // units the influence is 0.
            targetOffset = direction / energyDivisor;
        }

        float gap = offset - targetOffset;
        // Offset moves toward targetOffset at a speed equal to the squared gap times 9. A gap of
        // 0.5 gives 2.25 units per second.
        offset += gap * gap * Math.signum(-gap) * dt * 9f;

        phaseTimer += dt;
        // Every 15.75 s the state is redrawn and the old one kept, so a changed state starts the
        // 0.75 s blend in update; drawing the same state again causes no blend.
        if (phaseTimer >= 15.75f) {
            phaseTimer -= 15.75f;
            previousState = state;
            state = random.nextFloat() < Settings.colorBalance;
        }

    }
}
