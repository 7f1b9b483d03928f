/*
 * Abstract LayoutHelper that stores its LayoutContext as target and adds layout flags, a last
 * size, an anchor position and two pools created at construction.
 */
package app.layout;

import app.output.LayoutContext;

import app.util.Pool;

import app.codec.Constants;

public abstract class SimpleLayoutHelper extends LayoutHelper
{
    public boolean needsLayout;
    public final Pool buffer;
    public final Pool scratch;
    public int lastSize;
    public int anchorPosition;
    public boolean isDirty;

    public SimpleLayoutHelper(final LayoutContext context) {
        super(context);
        // buffer is sized from Constants.START_CODE and scratch from 4.
        buffer = new Pool(Constants.START_CODE);
        scratch = new Pool(4);
    }
}
