package app.gfx.render.core;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

/**
 * A renderer whose hooks a backend drives as an ApplicationListener; a live wallpaper adapter may
 * call the hooks directly instead, with the wallpaper's offsets.
 */
public abstract class BaseRenderer implements ApplicationListener {

    /** Creates the renderer's resources. */
    public abstract void k();

    /** The surface changed size. */
    public abstract void j(int width, int height);

    /** Draws a frame; the offsets and the pointer's position run from 0 to 1. */
    public abstract void h(float originX, float originY, float mouseX, float mouseY);

    /** Paused. */
    public abstract void a();

    /** Resumed. */
    public abstract void b();

    /** Whether the view is held still (while dragged, or as a preview). */
    public abstract void f(boolean drag);

    /** The settings changed. */
    public abstract void m();

    @Override
    public void create() {
        k();
    }

    @Override
    public void resize(int width, int height) {
        j(width, height);
    }

    /** Without a wallpaper the pointer's position over the window stands for the offsets. */
    @Override
    public void render() {
        float mouseX = (float) Gdx.input.getX() / Math.max(1, Gdx.graphics.getWidth());
        float mouseY = (float) Gdx.input.getY() / Math.max(1, Gdx.graphics.getHeight());
        h(0.5f, 0.5f, mouseX, mouseY);
    }

    @Override
    public void pause() {
        a();
    }

    @Override
    public void resume() {
        b();
    }
}
