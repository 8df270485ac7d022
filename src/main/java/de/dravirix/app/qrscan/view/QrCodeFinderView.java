/*
 * Draws a centred square frame over whatever lies beneath it and paints a translucent dark shade
 * on the four strips around it. onDraw works out the square again from the current size on each
 * draw.
 */
package de.dravirix.app.qrscan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame over the camera preview that the code is held in: a square in the middle, the area
 * around it darkened.
 */
public class QrCodeFinderView extends View {

    private final Paint shade = new Paint();
    private final Paint frame = new Paint();

    public QrCodeFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ARGB with alpha 0x60 of 0xFF, so the black shade is about 38% opaque and the preview
        // still shows through.
        shade.setColor(0x60000000);
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke converted to pixels by the screen density, for example 12 px at density 3.
        frame.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The side is two thirds of the shorter edge: a 1080 by 1920 view gives side 720, left 180
        // and top 600.
        int side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        // The top, bottom, left and right bands cover the area outside the square without
        // overlapping, so no part of the shade is painted twice and darker.
        canvas.drawRect(0, 0, width, top, shade);
        canvas.drawRect(0, top + side, width, height, shade);
        canvas.drawRect(0, top, left, top + side, shade);
        canvas.drawRect(left + side, top, width, top + side, shade);
        canvas.drawRect(left, top, left + side, top + side, frame);
    }
}
