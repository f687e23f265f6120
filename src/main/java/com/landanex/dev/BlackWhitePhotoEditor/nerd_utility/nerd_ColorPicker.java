package com.landanex.dev.BlackWhitePhotoEditor.nerd_utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue band over a swatch of the chosen colour; touching the band picks the hue under the finger.
 */
public class nerd_ColorPicker extends View {
    private final Paint paint = new Paint();
    private int color = Color.WHITE;

    public nerd_ColorPicker(Context context) {
        super(context);
        // 160 dp in pixels: 480 at density 3.
        setMinimumHeight((int) (160 * context.getResources().getDisplayMetrics().density));
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    // The hue for a point x across the band, from 0 at the left edge to 360 at the right.
    private int colorAt(float x) {
        // Clamped to 0–359 so a finger past either edge still gives a hue, and Math.max guards a
        // zero width before layout. Width 300, x 150: hue 180.
        float hue = Math.max(0, Math.min(359, 360 * x / Math.max(1, getWidth())));
        return Color.HSVToColor(new float[]{hue, 1f, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The top two thirds show the hues and the rest the chosen colour: height 480 gives a
        // 320-pixel band.
        int band = getHeight() * 2 / 3;
        for (int x = 0; x < getWidth(); x++) {
            paint.setColor(colorAt(x));
            canvas.drawRect(x, 0, x + 1, band, paint);
        }
        paint.setColor(color);
        canvas.drawRect(0, band, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            setColor(colorAt(event.getX()));
        }
        // Returning true keeps the MOVE events coming after DOWN.
        return true;
    }
}
