/*
 * Draws a single-color, full-screen quad over what is already on screen, keeping it opaque for a
 * delay and then fading its alpha to zero along a smooth curve over the given duration. Each
 * update call advances the timers by delta, compiles the shader on first use, binds it and sets
 * the color uniform. It then hands the shader to a QuadBlender that has blending turned on. Once
 * elapsed time reaches the duration, update returns without drawing anything.
 */
package app.render.fx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Disposable;

public class FadeEffect implements Disposable
{
    private final Color color = new Color(0.0F, 0.0F, 0.0F, 1.0F);
    private ShaderProgram shader;
    private float elapsed;
    private QuadBlender blender;
    private float duration;
    /**
     * Remaining delay, counted down by delta; it can end below zero.
     */
    private float timeLeft;
    /**
     * Location of the color uniform, filled in when the shader is compiled.
     */
    int colorLocation;

    public FadeEffect(float delay, float duration)
    {
        this(delay, duration, Color.BLACK);
    }

    public FadeEffect(float delay, float duration, Color color)
    {
        this.timeLeft = delay;
        this.duration = duration;

        this.blender = new QuadBlender();
        this.blender.setBlendFunction(770, 771);
        this.blender.setBlendingEnabled(true);

        // Alpha is forced to 1 whatever the passed color holds.
        this.color.set(color);
        this.color.a = 1.0F;
    }

    public void dispose()
    {
        if (this.shader != null)
        {
            this.shader.dispose();
        }

        this.blender.dispose();
    }

    public void compileShader()
    {
        // The vertex stage passes positions through unchanged, so the blender's corners at -1 and
        // 1 cover the whole viewport, and the fragment stage outputs only the uniform color.
        this.shader = new ShaderProgram("attribute vec4 a_position;    \nvoid main()                  \n{                            \n   gl_Position = a_position;  \n}                            \n", "#ifdef GL_ES\nprecision mediump float;\n#endif\nuniform vec4 u_color;    \nvoid main()                                  \n{                                            \n  gl_FragColor =  u_color;\n}                                            \n");
        this.colorLocation = this.shader.getUniformLocation("u_color");
    }

    public void update(float delta)
    {
        if (this.elapsed >= this.duration)
        {
            return;
        }
        else
        {
            if (this.timeLeft > 0.0F)
            {
                this.timeLeft -= delta;
            }

            // Stay fully opaque while the delay runs, then fade out over the duration.
            this.color.a = this.timeLeft > 0.0F ? 1.0F : 1.0F - Interpolation.smooth.apply(this.elapsed / this.duration);

            if (this.shader == null)
            {
                this.compileShader();
            }

            this.shader.bind();
            this.shader.setUniformf(this.colorLocation, this.color);
            this.blender.render(this.shader);

            // Elapsed time grows only after the delay and is added after drawing, so the first
            // frame past the delay still draws at alpha 1.
            if (this.timeLeft <= 0.0F)
            {
                this.elapsed += delta;
            }
        }
    }
}
