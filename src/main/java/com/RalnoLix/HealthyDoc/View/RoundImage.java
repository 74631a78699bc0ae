/*
 * Image view loaded from a URL by Volley and drawn clipped to a centered circle.
 */
package com.RalnoLix.HealthyDoc.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A Volley NetworkImageView (image loaded from a URL) drawn inside a circle.
 */
public class RoundImage extends NetworkImageView {
    public RoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping comes first so everything super draws stays inside the circle.
        clipCircle(this, canvas);
        super.onDraw(canvas);
    }

    static void clipCircle(View view, Canvas canvas) {
        Path path = new Path();
        // Radius is half the shorter side: a 200x100 view gets a circle of radius 50 centered at
        // (100, 50).
        path.addCircle(view.getWidth() / 2f, view.getHeight() / 2f,
                Math.min(view.getWidth(), view.getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(path);
    }
}
