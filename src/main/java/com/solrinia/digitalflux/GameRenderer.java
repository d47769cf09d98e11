/*
 * Simulates and draws a 24x24 grid of wave tiles, steering the camera from pointer input and
 * letting touches push energy into the waves. create only sets flags and reads the texture limit;
 * the frame after it clears the window, and the next render builds the scene before it updates and
 * draws. Each frame then clamps the delta, moves the camera, casts the touch ray onto a plane,
 * advances and updates every tile, and queues instanced top surfaces followed by side decals. With
 * FXAA on, the scene goes to an offscreen buffer that a full-screen FXAA pass then draws. Key
 * presses and the settings screen talk to render through the static Settings fields.
 */
package com.solrinia.digitalflux;

import app.gfx.mesh.InstanceBuffer;
import app.gfx.render.core.BaseRenderer;
import app.render.fx.FadeEffect;
import app.render.fx.PingPongBuffer;
import app.render.fx.QuadBlender;
import app.gfx.render.util.Disposer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.OrderedMap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * The scene is built lazily: create() only flags a rebuild, the next render clears the screen and
 * returns, and the one after that builds the 24x24 tile grid.
 */
public class GameRenderer extends BaseRenderer {

    /**
     * The listener gets onReset on every scene rebuild and every onSettingsChanged call, and
     * onFrame once per drawn frame with the clamped delta.
     */
    public interface FrameListener {
        void onReset();
        void onFrame(float delta);
    }

    /**
     * May be null; every call on it is guarded.
     */
    FrameListener listener;

    DecalBatch sideBatch;
    InstanceBuffer<TileHeightMesh> instanceBuffer;

    final ShadowCamera camera = new ShadowCamera();
    Assets assets;
    SideSurfaceRenderer sideRenderer;
    PingPongBuffer sceneBuffer;
    QuadBlender quad;
    FadeEffect postEffects;

    // lookup textures holding power curves for the material lighting
    GammaTexture lutGlossy;
    GammaTexture lutRough;
    GammaTexture lutMatte;
    GammaTexture lutFresnel;

    WaveTile[][] tiles;
    int frameCountdown = 0;
    boolean dragging = false;
    boolean paused = false;
    /**
     * Color balance seen at the last reset; onSettingsChanged re-randomizes the tiles only when
     * Settings.colorBalance differs from this value.
     */
    float cachedColorBalance = Settings.colorBalance;

    /**
     * Last position of pointer 0; it is only overwritten while touched, so the touch point can be
     * recomputed from the previous position.
     */
    private static float touchX = 0.0F;
    private static float touchY = 0.0F;
    /**
     * keyDown returns true for any key, so every key counts as handled. Only the A key goes
     * through onSettingsChanged; the other keys just change fields that later frames read.
     */
    private final InputAdapter inputListener = new InputAdapter() {
        @Override
        public boolean keyDown(int keycode) {
            switch (keycode) {
                case 157: // NUMPAD_ADD
                case 81: { // PLUS
                    // Zoom moves in steps of 0.2 and is clamped to the range 0 to 1.
                    Settings.zoom = Math.min(1, Settings.zoom + 0.2f);
                    break;
                }
                case 69: { // MINUS
                    Settings.zoom = Math.max(0, Settings.zoom - 0.2f);
                    break;
                }

                case 29: { // A
                    cycleTopTexture();
                    break;
                }
                case 34: { // F
                    Settings.fxaaEnabled = !Settings.fxaaEnabled;
                    Gdx.app.log("FXAA", "" + Settings.fxaaEnabled);
                    break;
                }
                case 35: { // G
                    Settings.glossyEnabled = !Settings.glossyEnabled;
                    Gdx.app.log("glossy", "" + Settings.glossyEnabled);
                    break;
                }
                case 40: { // L
                    Settings.fresnelEnabled = !Settings.fresnelEnabled;
                    Gdx.app.log("Fresnel lighting", "" + Settings.fresnelEnabled);
                    break;
                }
                case 31: { // C
                    Settings.nextPalette();
                    break;
                }

                case 62: { // SPACE
                    Settings.cycleResolution();
                    break;
                }

                case 45: { // Q
                    Settings.reflectionsEnabled = !Settings.reflectionsEnabled;
                    break;
                }
                case 61: { // TAB
                    Settings.mirrorMode = !Settings.mirrorMode;
                    break;
                }
                case 41: { // M
                    // Toggles between 0.9 and 0; any value other than exactly 0 becomes 0.
                    Settings.metalness = (Settings.metalness == 0 ? 0.9f : 0f);
                    break;
                }

                case 44: { // P
                    paused = !paused;
                    break;
                }
                case 46: { // R
                    assets.reloadShaders();
                    break;
                }
                case 47: { // S
                    toggleLowerHalf();
                    break;
                }
            }

            return true;
        }
    };

    boolean touching = false;

    /**
     * The normal is +z, and render sets d each frame; with libGDX's n·p + d = 0, touch rays hit
     * the plane z = -waveAmplitude while push is on, and z = +waveAmplitude otherwise.
     */
    private static final Plane touchPlane = new Plane(
            new Vector3(0.0F, 0.0F, 1.0F), new Vector3(0.0F, 0.0F, 0.0F));
    private static Vector3 touchPoint = new Vector3();

    boolean lowerHalfHidden = false;

    public GameRenderer(FrameListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose()
    {
        Disposer.disposeAll(this);
    }

    @Override
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    private void cycleTopTexture()
    {
        OrderedMap<String, Assets.TopSurfaceProperties> comp = Assets.PROPERTIES_BY_TOP_SURFACE_NAMES;
        // Steps to the next top surface name and wraps to the first after the last;
        // onSettingsChanged then applies the reset.
        int i = (comp.orderedKeys().indexOf(Settings.topSurface, false) +1) % comp.size;
        Settings.topSurface = comp.orderedKeys().get(i);
        Gdx.app.log("top texture", Settings.topSurface);
        onSettingsChanged();
    }

    /**
     * Replaces every GPU object and tile, so new tiles start from their constructor state. 576 is
     * one decal per tile; the instance buffer holds 1152, twice that. The glossy and rough
     * exponents, 170 and 45, match the u_specularPower values that render sets.
     */
    private void rebuildScene()
    {
        rebuildPending = false;

        if (listener != null)
            listener.onReset();

        cachedColorBalance = Settings.colorBalance;

        lutGlossy = new GammaTexture(170, 256, 32);
        lutRough = new GammaTexture(45, 256, 32);
        lutMatte = new GammaTexture(125, 256, 32);
        lutFresnel = new GammaTexture(5, 256, 32);

        assets = new Assets();

        sideRenderer = new SideSurfaceRenderer(assets, camera);

        sideBatch = new DecalBatch(576, sideRenderer);
        instanceBuffer = new InstanceBuffer<TileHeightMesh>(TileHeightMesh.class, 1152, 0);

        sceneBuffer = new PingPongBuffer(Pixmap.Format.RGBA8888, true, false, true);
        quad = new QuadBlender();
        // The FXAA pass draws its result opaque over the cleared screen.
        quad.setBlendingEnabled(false);

        tiles = new WaveTile[24][24];
        for (int x=0; x<tiles.length; x++) {
            for (int y = 0; y < tiles[x].length; y++) {
                tiles[x][y] = new WaveTile(x, y, assets);
            }
        }

        // Tiles in column 0 or in the last row get null neighbors; every other tile links to
        // (x-1,y), (x-1,y+1) and (x,y+1).
        for (int x=0; x<tiles.length; x++) {
            for (int y = 0; y < tiles[x].length; y++) {
                if (x==0 || y==tiles[x].length-1) {
                    tiles[x][y].setNeighbors(null, null, null);
                } else {
                    tiles[x][y].setNeighbors(tiles[x - 1][y], tiles[x - 1][y + 1], tiles[x][y + 1]);
                }
            }
        }

        IntBuffer restrictions = BufferUtils.newIntBuffer(16);
        Gdx.gl20.glGetIntegerv(3379, restrictions); // GL_MAX_TEXTURE_SIZE
        restrictions.get(0);
        new SpriteBatch(1);
    }

    @Override
    public void render(float originX, float originY, float mouseX, float mouseY)
    {
        // The first frame after create() only clears the whole window to black and returns; the
        // rebuild runs on the following frame.
        if (!screenCleared)
        {
            Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
            Gdx.gl.glClear(16640); // color and depth buffer bits
            screenCleared = true;
            return;
        }

        if (rebuildPending) {
            rebuildScene();
            // resize is called after the rebuild so the camera values and the countdown are set for
            // the new tiles.
            resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }

        // A 0.5 s stall advances the simulation by only 0.1 s. While paused, the listener still
        // gets onFrame, with delta 0.
        float delta = Math.min(Gdx.graphics.getDeltaTime(), 0.1f);
        if (paused) {
            delta = 0;
        }
        if (listener != null)
            listener.onFrame(delta);

        // Picks the camera pan input: 0.5 while dragging, mouseX when pseudo-scrolling is off,
        // mouseY otherwise. Mirror mode then negates it.
        if (dragging)
            mouseY = 0.5f;
        else if (!Settings.pseudoScrolling)
            mouseY = mouseX;
        updateCamera(Settings.mirrorMode ? mouseY * -1f : mouseY, originY);

        updateTouchState();
        touchPlane.d = Settings.pushEnabled ?
                WaveTile.waveAmplitude : -WaveTile.waveAmplitude;
        // touchPoint is recomputed only while touched; otherwise the previous value goes to
        // updateEnergy.
        if (touching) {
            Intersector.intersectRayPlane(
                    camera.getPickRay(touchX, touchY),
                    touchPlane,
                    touchPoint);
        }
        WaveTile.updateEnergy(touching, touchPoint.x, touchPoint.y, delta);

        // Every 60 frames each tile gets a range check; resize restarts the count.
        frameCountdown -= 1;
        if (frameCountdown <=0) {
            frameCountdown = 60;
            for (WaveTile[] row : tiles) {
                for (WaveTile tile : row) {
                    tile.resetIfOutOfRange();
                }
            }
        }

        // All tiles advance before the neighbor pass below reads their offsets.
        for (WaveTile[] row : tiles) {
            for (WaveTile tile : row) {
                tile.advance(delta);
            }
        }

        // In this order the lower neighbor (y-1) has already been updated this frame, while the
        // right one (x+1) has not.
        for (int x=0; x<tiles.length; x++) {
            for (int y = 0; y < tiles[x].length; y++) {
                // A tile on the grid edge sees 1 in place of the missing neighbor's offset.
                float rightNeighborOffset = 1;
                float lowerNeighborOffset = 1;
                if (x != tiles.length-1)
                    rightNeighborOffset = tiles[x+1][y].offset;
                if (y != 0)
                    lowerNeighborOffset = tiles[x][y-1].offset;
                tiles[x][y].update(camera, rightNeighborOffset, lowerNeighborOffset);
            }
        }

        // Runs after update, so it re-hides the same tiles every frame: those with x < 12 or y >
        // 12.
        if (lowerHalfHidden) {
            for (int x = 0; x < tiles.length; x++) {
                for (int y = 0; y < tiles[x].length; y++) {
                    if (x < tiles.length/2 || y > tiles[x].length/2) {
                        tiles[x][y].velocity = -1f;
                        tiles[x][y].visible = false;
                    }
                }
            }
        }

        // Example: 5000x2000 with a limit of 4096 gives 4096x1638, from 4096/5000*2000 = 1638.4
        // rounded.
        if (Settings.fxaaEnabled) {
            int width = Gdx.graphics.getWidth();
            int height = Gdx.graphics.getHeight();
            // keep the offscreen buffer within the maximum texture size
            if (width > height) {
                if (width > maxTextureSize) {
                    int scaledWidth = Math.min(width, maxTextureSize);
                    height = Math.round(((float)scaledWidth / (float)width) * (float)height);
                    width = scaledWidth;
                }
            } else {
                if (height > maxTextureSize) {
                    int scaledHeight = Math.min(height, maxTextureSize);
                    width = Math.round(((float) scaledHeight / (float) height) * (float) width);
                    height = scaledHeight;
                }
            }
            sceneBuffer.resize(width, height);

            sceneBuffer.getFront().getColorBufferTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

            sceneBuffer.getFront().begin();
        }


        // render scene

        if (lowerHalfHidden)
            Gdx.gl.glClearColor(1f, 0f, 0.4f, 1f);
        else
            Gdx.gl.glClearColor(
                    Settings.currentBackground.r,
                    Settings.currentBackground.g,
                    Settings.currentBackground.b,
                    1f
            );

        // coverage buffer bit when coverage sampling is in use
        int clearMask = (Gdx.graphics.getBufferFormat().coverageSampling ? 32768 : 0);
        // 0x4100 is the color and depth buffer bits together.
        Gdx.gl.glClear(clearMask | 0x4100);

        ShaderProgram surfaceShader = assets.getTopSurfaceShader();

        instanceBuffer.setShader(surfaceShader);
        instanceBuffer.setProjectionMatrix(camera.combined);
        instanceBuffer.begin();

        // Fresnel with glossy uses the 170 LUT, Fresnel alone the 45 LUT, and no Fresnel the 125
        // LUT. The specular scale is 0.4 only in the first case. Texture units are 0 for the
        // surface, 1 for the specular LUT and 2 for the Fresnel LUT.
        GammaTexture specularLutTexture =
                Settings.fresnelEnabled ?
                        (Settings.glossyEnabled ? lutGlossy : lutRough)
                        : lutMatte;
        specularLutTexture.getTexture().bind(1);
        surfaceShader.setUniformi("u_specularPowerLutTexture", 1);
        surfaceShader.setUniformf("u_specularScale",
                Settings.fresnelEnabled && Settings.glossyEnabled ? 0.4f : 0.7f);

        surfaceShader.setUniformi("u_texture", 0);
        surfaceShader.setUniformf("u_cameraPosition",
                camera.position.x, camera.position.y, camera.position.z, 1f);
        surfaceShader.setUniformf("u_worldLightDir",
                WaveTile.upAxis.x, WaveTile.upAxis.y, WaveTile.upAxis.z, 0f);

        surfaceShader.setUniformf("u_bevelCropFactor", assets.getBevelCropFactor());

        if (Settings.fresnelEnabled) {
            // Specular visibility falls from 4 at metalness 0 to 0.85 at metalness 0.9 (4 + (0.5 -
            // 4) * 0.9).
            surfaceShader.setUniformf("u_specularVisibility",
                    MathUtils.lerp(4f, 0.5f, Settings.metalness));
            lutFresnel.getTexture().bind(2);
            surfaceShader.setUniformi("u_fresnelPowerLutTexture", 2);

            surfaceShader.setUniformf("u_specularPower",
                    Settings.glossyEnabled ? 170f : 45f);
            surfaceShader.setUniformf("u_metalness", Settings.metalness);
        }

        assets.getTopSurfaceTexture().bind(0);

        // Top surfaces are queued from the last column down to the first, while side decals are
        // drawn in ascending x.
        for (int x = tiles.length-1; x >= 0; x--) {
            for (int y = 0, l = tiles[x].length; y < l; y++) {
                tiles[x][y].queueRender(instanceBuffer);
            }
        }
        instanceBuffer.end();

        sideBatch.setGroupStrategy(sideRenderer);
        for (int x=0; x<tiles.length; x++) {
            for (int y = 0; y < tiles[x].length; y++) {
                // The flags tell each tile whether it sits in the last column or in row 0.
                tiles[x][y].render(sideBatch,
                        x == tiles.length - 1, y == 0);
            }
        }
        sideBatch.flush();

        if (Settings.fxaaEnabled) {
            // Ends the offscreen pass, clears the default framebuffer, then samples the buffer
            // through FXAA on unit 0.
            sceneBuffer.getFront().end();

            Gdx.gl.glClear(16640);

            ShaderProgram fxaaShader = assets.fxaaShader;
            fxaaShader.bind();
            fxaaShader.setUniformi("u_texture", 0);
            // The inverse resolution uses the buffer's size, which may be scaled down to the
            // texture limit.
            fxaaShader.setUniformf("u_invResolution", 1f / sceneBuffer.getFront().getWidth(), 1f / sceneBuffer.getFront().getHeight());
            sceneBuffer.getFront().getColorBufferTexture().bind(0);
            quad.render(assets.fxaaShader);
        }

        postEffects.update(delta);
    }

    /**
     * Set by create and cleared by rebuildScene; screenCleared makes render skip one frame with a
     * plain clear first.
     */
    boolean rebuildPending;
    boolean screenCleared;
    int maxTextureSize;

    @Override
    public void resize(int width, int height)
    {
        // The field of view is 55 for portrait or square windows and scales by height/width in landscape:
        // 1920x1080 gives about 30.9.
        touching = false;
        // touching is cleared here; updateTouchState sets it again from input before render reads
        // it.
        if (width > height)
            camera.fieldOfView = height * 55f / width;
        else
            camera.fieldOfView = 55;
        camera.near = 1;
        camera.far = 40;
        camera.viewportWidth = width;
        camera.viewportHeight = height;

        // The tile range check then runs 60 frames after any resize, including the one after a
        // rebuild.
        frameCountdown = 60;
    }

    @Override
    public void create() {
        postEffects = new FadeEffect(
                0f, 1.5f);

        Gdx.gl.glEnable(3024); // GL_DITHER

        // Keys are handled from create onward, before the scene exists.
        Gdx.input.setInputProcessor(inputListener);

        // Reads the maximum texture size once; render uses it to cap the FXAA buffer.
        IntBuffer restrictions = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asIntBuffer();
        Gdx.gl.glGetIntegerv(3379, restrictions); // GL_MAX_TEXTURE_SIZE
        maxTextureSize = restrictions.get(0);
        Gdx.app.log("GL_MAX_TEXTURE_SIZE", "" + maxTextureSize);

        // These two flags drive the clear-then-rebuild sequence in render.
        rebuildPending = true;
        screenCleared = false;
    }

    @Override
    public void onSettingsChanged() {
        if (listener != null)
            listener.onReset();
        // The reset only re-randomizes tiles when the balance changed, for example from 0.3 to
        // 0.7. The A key calls this with the balance unchanged, so tiles keep their state.
        if (cachedColorBalance != Settings.colorBalance) {
            for (WaveTile[] row : tiles) {
                for (WaveTile tile : row) {
                    tile.randomizeState();
                }
            }
        }
        cachedColorBalance = Settings.colorBalance;
    }

    private void toggleLowerHalf()
    {
        lowerHalfHidden = !lowerHalfHidden;
    }

    /**
     * The position is read only from pointer 0, but touching is true while any pointer is down;
     * with pointer 0 up, the previous coordinates stay in use.
     */
    public void updateTouchState() {
        if (Gdx.input.isTouched(0)) {
            touchX = Gdx.input.getX(0);
            touchY = Gdx.input.getY(0);
        }
        touching = Gdx.input.isTouched();
    }

    private void updateCamera(float xOffset, float yOffset)
    {
        // At 16:9, ratio * 0.5625 is 1, so z is 8 at zoom 1 and 5.5 at zoom 0. yOffset does not
        // affect the camera.
        float ratio = camera.viewportWidth / camera.viewportHeight;
        // Maps xOffset 0..1 to pan -1..1; with xOffset 0.75, a 16:9 window and zoom 1,
        // landscape gives 22 + 1.40625 * 0.5 * 1.78 = 23.25.
        float pan = 2*(xOffset - 0.5f);
        float yaw = 22;
        float tilt;
        float roll;

        if (ratio > 1f) {
            camera.position.x = 22 + 1.40625F * pan * ratio * (0.5f + Settings.zoom*0.5f);
            camera.position.y = 2*ratio;
            camera.position.z = (5.5f + Settings.zoom*2.5f)*ratio*0.5625f;

            tilt = 40;
            roll = 15 + xOffset*15;
        } else {
            camera.position.x = 18.5f + 1.96875f * pan/ratio * (0.5f + Settings.zoom*0.5f);
            camera.position.y = 2*ratio;
            camera.position.z = (4.5f + Settings.zoom*2.5f)/ratio*0.5625f;

            yaw = 17;
            roll = 22.5f + pan * 4.22f/ratio;
            tilt = 42;
        }
        // Resetting up and direction before rotating keeps rotations from piling up across frames.
        // The order tilt, yaw, roll matters because rotations do not commute.
        camera.up.set(0f, 1f, 0f);
        camera.direction.set(0f, 0f, -1f);
        camera.rotate(tilt, 1f, 0f, 0f);
        camera.rotate(yaw, 0f, 1f, 0f);
        camera.rotate(roll, 0f, 0f, 1f);

        // Recalculates the saved unmirrored projection every frame and mirrors when mirror mode is
        // on.
        camera.updateMatrices(true, Settings.mirrorMode);
    }
}
