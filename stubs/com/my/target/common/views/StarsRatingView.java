// Stand-in for a myTarget SDK view (its star rating; the SDK is not served and ads are not
// rebuilt): a is the star size, b the spacing, c the rating, d the drawn bitmap, e whether a
// redraw is pending, f the shared paint; a(radius, x, count) is the path of count stars in a row.
// The drawing itself is done by the merged task me.ActionRunnable (8). No ad shows one here.
package com.my.target.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class StarsRatingView extends View {
    public static final Paint f = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int a;
    public float b;
    public float c;
    public Bitmap d;
    public boolean e = true;

    public StarsRatingView(Context context) {
        super(context);
    }

    public Path a(int radius, int x, int count) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float cx = x + radius + i * (2 * radius + b);
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? radius : radius * 0.4F;
                float px = (float) (cx + r * Math.cos(angle));
                float py = (float) (radius + r * Math.sin(angle));
                if (p == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            path.close();
        }
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (d != null) {
            canvas.drawBitmap(d, 0, 0, null);
        }
    }
}
