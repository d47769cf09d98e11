package app.gfx.render.core;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

/**
 * A renderer that a backend drives as an ApplicationListener; a live wallpaper adapter may call
 * the hooks directly instead, with the wallpaper's offsets.
 */
public abstract class BaseRenderer implements ApplicationListener {

    /** Draws a frame; the offsets and the pointer's position run from 0 to 1. */
    public abstract void render(float originX, float originY, float mouseX, float mouseY);

    /** Whether the view is held still (while dragged, or as a preview). */
    public abstract void setDragging(boolean dragging);

    /** The settings changed. */
    public abstract void onSettingsChanged();

    /** Without a wallpaper the pointer's position over the window stands for the offsets. */
    @Override
    public void render() {
        float mouseX = (float) Gdx.input.getX() / Math.max(1, Gdx.graphics.getWidth());
        float mouseY = (float) Gdx.input.getY() / Math.max(1, Gdx.graphics.getHeight());
        render(0.5f, 0.5f, mouseX, mouseY);
    }
}
