/*
 * Clips its children to a circle centred in the view. The circle's path is rebuilt whenever the
 * size changes and is applied around child drawing only.
 */
package io.renririo.junk.removal.cleaner.cooler.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CircularClipView extends FrameLayout {
    private final Path path;

    public CircularClipView(Context context) {
        // Mask 6 sets bits 2 and 4, so attrs defaults to null and defStyle to 0.
        this(context, null, 0, 6, null);
    }

    public CircularClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    // Bits of mask select which arguments fall back to their defaults.
    public CircularClipView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    public CircularClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.path = new Path();
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.path.reset();
        // The radius is half the width, so the circle fills the view exactly only when it is
        // square; in a 200x100 view the radius of 100 reaches past the top and bottom edges.
        this.path.addCircle(((float) w) / 2.0f, ((float) h) / 2.0f, ((float) w) / 2.0f, Path.Direction.CW);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        int checkpoint = canvas.save();
        canvas.clipPath(this.path);
        super.dispatchDraw(canvas);
        // Restoring to the saved count keeps the clip from applying to later drawing on this
        // canvas.
        canvas.restoreToCount(checkpoint);
    }
}
