/*
 * Holds up to two frame buffers sharing one pixel format and the same depth and stencil settings,
 * created lazily by resize. A resize to a new size either swaps in the back buffer when it already
 * has that size or creates a new front buffer. In that second case the old front becomes the back
 * when keepPreviousFrame is set and is disposed otherwise. Filtering and wrapping read from the
 * old front texture are copied onto the new front, so sampling settings survive resizes.
 */
package app.render.fx;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Disposable;

public class PingPongBuffer implements Disposable
{
    private final Pixmap.Format format;
    private final boolean hasDepth;
    private final boolean hasStencil;
    private final boolean keepPrevious;
    private FrameBuffer front;
    private FrameBuffer back;

    public PingPongBuffer(Pixmap.Format format, boolean hasDepth, boolean hasStencil, boolean keepPreviousFrame)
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
        catch (IllegalStateException e)
        {
            // Only a failed RGBA8888 request gets a fallback; any other format rethrows the
            // original exception.
            if (this.format != Pixmap.Format.RGBA8888)
            {
                throw e;
            }

            // Fall back to a 16-bit format when RGBA8888 is not supported.
            buffer = new FrameBuffer(Pixmap.Format.RGB565, width, height, this.hasDepth, this.hasStencil);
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
        // A zero width or height is ignored and both buffers stay as they are.
        if (width != 0 && height != 0)
        {
            // Nothing is done when the front already has the requested size.
            if (this.front == null || this.front.getWidth() != width || this.front.getHeight() != height)
            {
                Texture.TextureFilter min = null;
                Texture.TextureFilter mag = null;
                Texture.TextureWrap wrapU = null;
                Texture.TextureWrap wrapV = null;
                // Sampling settings are read before any swap or disposal, because the current
                // front may be disposed below.
                Texture frontTexture = this.front == null ? null : this.front.getColorBufferTexture();

                if (frontTexture != null)
                {
                    min = frontTexture.getMinFilter();
                    mag = frontTexture.getMagFilter();
                    wrapU = frontTexture.getUWrap();
                    wrapV = frontTexture.getVWrap();
                }

                // Going back to the back buffer's size only swaps the two buffers. For example,
                // with keepPreviousFrame set, 800x600 to 1024x768 keeps the 800x600 buffer as the
                // back, and resizing to 800x600 again reuses it without allocating.
                if (this.back != null && this.back.getWidth() == width && this.back.getHeight() == height)
                {
                    FrameBuffer tmp = this.front;
                    this.front = this.back;
                    this.back = tmp;
                }
                else
                {
                    // A back buffer of the wrong size cannot be reused, so it is released first.
                    if (this.back != null)
                    {
                        this.back.dispose();
                        this.back = null;
                    }

                    // The old front is either kept as the back, still at its old size, or
                    // released; either way the front slot is free for the new buffer.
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
                    // frontTexture is null on the first resize, so a newly created first buffer
                    // keeps its default texture settings.
                    frontTexture = this.front.getColorBufferTexture();
                    frontTexture.setFilter(min, mag);
                    frontTexture.setWrap(wrapU, wrapV);
                }
            }
        }
    }
}
