package com.bravirex.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a colour by touch: hue runs across the colour area and brightness down it. Below the area
 * the initial colour is shown beside the current one.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color, String hex);
    }

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};

    private final Paint huePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private final Paint swatchPaint = new Paint();
    private final float density;

    private OnColorChangedListener listener;
    private int initialColor = Color.BLACK;
    private int currentColor = Color.BLACK;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public static String colorToHex(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }

    /**
     * @return the opaque colour of a #RRGGBB text
     * @throws IllegalArgumentException when the text is not a colour
     */
    public static int hexToColor(String hex) {
        return Color.parseColor(hex) | 0xFF000000;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setInitialColor(String hex) {
        initialColor = hexToColor(hex);
        invalidate();
    }

    /**
     * Makes the colour current and reports it. Text that is not a whole #RRGGBB colour, as a user
     * types it part-way, is ignored.
     */
    public void setCurrentColor(String hex) {
        if (hex != null && hex.matches("#[0-9a-fA-F]{6}")) {
            changeColor(hexToColor(hex));
        }
    }

    private void changeColor(int color) {
        currentColor = color;
        invalidate();
        if (listener != null) {
            listener.onColorChanged(color, colorToHex(color));
        }
    }

    private float swatchHeight() {
        return 40 * density;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (256 * density), widthMeasureSpec),
                resolveSize((int) (200 * density), heightMeasureSpec));
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float areaHeight = h - swatchHeight();
        huePaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
        shadePaint.setShader(new LinearGradient(0, 0, 0, areaHeight, Color.TRANSPARENT, Color.BLACK,
                Shader.TileMode.CLAMP));
    }

    @Override protected void onDraw(Canvas canvas) {
        float areaHeight = getHeight() - swatchHeight();
        canvas.drawRect(0, 0, getWidth(), areaHeight, huePaint);
        canvas.drawRect(0, 0, getWidth(), areaHeight, shadePaint);
        swatchPaint.setColor(initialColor);
        canvas.drawRect(0, areaHeight, getWidth() / 2f, getHeight(), swatchPaint);
        swatchPaint.setColor(currentColor);
        canvas.drawRect(getWidth() / 2f, areaHeight, getWidth(), getHeight(), swatchPaint);
    }

    /**
     * A touch or drag on the colour area picks the colour under it.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        float areaHeight = getHeight() - swatchHeight();
        int action = event.getActionMasked();
        if ((action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)
                || getWidth() == 0 || areaHeight <= 0 || event.getY() > areaHeight) {
            return super.onTouchEvent(event);
        }
        float hue = 360 * Math.min(1, Math.max(0, event.getX() / getWidth()));
        float value = 1 - Math.min(1, Math.max(0, event.getY() / areaHeight));
        changeColor(Color.HSVToColor(new float[] {hue, 1, value}));
        return true;
    }
}
