package io.renririo.junk.removal.cleaner.cooler.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GradientView extends ConstraintLayout {
    private final Paint paint = new Paint();
    private final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public GradientView(Context context) {
        this(context, null, 0, 6, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    // Bits of mask select which arguments fall back to their defaults.
    public GradientView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    public GradientView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // On a hardware layer the children draw offscreen, so DST_IN cuts only their
        // pixels and not the content behind this view.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    // Masks the children so that they fade out towards the bottom.
    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        int[] colors = new int[]{Color.argb(0, 255, 255, 255), Color.argb(0, 255, 255, 255), Color.argb(128, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255)};
        float[] stops = new float[]{0.0f, 0.25f, 0.4f, 0.6f, 1.0f};
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs from the bottom (stop 0) to the top (stop 1). With a height of 1000,
        // rows below y=750 are hidden, y=600 is at half alpha, and rows above y=400 are untouched.
        this.paint.setShader(new LinearGradient(0.0f, (float) getHeight(), 0.0f, 0.0f, colors, stops, Shader.TileMode.CLAMP));
        this.paint.setXfermode(this.xfermode);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children must draw first. The rect then keeps their pixels scaled by the gradient's
        // alpha.
        super.dispatchDraw(canvas);
        canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.paint);
    }
}
