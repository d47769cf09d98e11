package app.render.fx;

import c.a.a.q.j;
import c.a.a.q.l;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Holds up to two frame buffers; a resize reuses the other one when it already has the requested
 * size instead of allocating.
 */
public class PingPongBuffer implements Disposable
{
    private final j.c_2 format;
    private final boolean hasDepth;
    private final boolean hasStencil;
    private final boolean keepPrevious;
    private FrameBuffer front;
    private FrameBuffer back;

    public PingPongBuffer(j.c_2 format, boolean hasDepth, boolean hasStencil, boolean keepPreviousFrame)
    {
        this.format = format;
        this.hasDepth = hasDepth;
        this.hasStencil = hasStencil;
        this.keepPrevious = keepPreviousFrame;
    }

    private FrameBuffer createBuffer(int width, int height)
    {
        FrameBuffer buffer;

        try
        {
            buffer = new FrameBuffer(this.format, width, height, this.hasDepth, this.hasStencil);
        }
        catch (GdxRuntimeException e)
        {
            // Only RGBA8888 falls back to RGB565; other formats rethrow. format itself is
            // unchanged, so each new buffer tries RGBA8888 first.
            if (this.format != j.c_2.RGBA8888)
            {
                throw e;
            }

            // Fall back to a 16-bit format when RGBA8888 is not supported.
            buffer = new FrameBuffer(j.c_2.RGB565, width, height, this.hasDepth, this.hasStencil);
        }

        return buffer;
    }

    public void dispose()
    {
        if (this.front != null)
        {
            this.front.dispose();
            this.front = null;
        }

        if (this.back != null)
        {
            this.back.dispose();
            this.back = null;
        }
    }

    public FrameBuffer getFront()
    {
        return this.front;
    }

    public void resize(int width, int height)
    {
        // A zero width or height leaves both buffers untouched.
        if (width != 0 && height != 0)
        {
            if (this.front == null || this.front.E() != width || this.front.B() != height)
            {
                l.b_2 min = null;
                l.b_2 mag = null;
                l.c_2 wrapU = null;
                l.c_2 wrapV = null;
                // The front texture's settings are read before front is swapped or disposed below,
                // since that buffer may be gone afterwards.
                l frontTexture = this.front == null ? null : (l) this.front.A();

                if (frontTexture != null)
                {
                    min = frontTexture.u();
                    mag = frontTexture.s();
                    wrapU = frontTexture.w();
                    wrapV = frontTexture.x();
                }

                // Example: with front 800x600 and back 1024x768, a resize to 1024x768 just swaps
                // them, and the 800x600 buffer becomes back.
                if (this.back != null && this.back.E() == width && this.back.B() == height)
                {
                    FrameBuffer tmp = this.front;
                    this.front = this.back;
                    this.back = tmp;
                }
                else
                {
                    if (this.back != null)
                    {
                        this.back.dispose();
                        this.back = null;
                    }

                    // With keepPreviousFrame the old front survives as back at its old size;
                    // otherwise it is freed here.
                    if (this.keepPrevious)
                    {
                        this.back = this.front;
                    }
                    else if (this.front != null)
                    {
                        this.front.dispose();
                    }

                    this.front = this.createBuffer(width, height);
                }

                // Carry the previous texture filtering and wrapping over to the new front buffer.
                if (frontTexture != null)
                {
                    frontTexture = (l) this.front.A();
                    frontTexture.y(min, mag);
                    frontTexture.z(wrapU, wrapV);
                }
            }
        }
    }
}
