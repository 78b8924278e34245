/*
 * Does one of two jobs, chosen by the constructor that built it. Mode 0 places an IMGTextSticker
 * inside an IMGView's bitmap rect, and mode 1 hands a zzbd and zzo to a zzkx client. The Object
 * fields hold different types per mode and run casts them back by mode, so each task is only
 * usable as its own constructor built it. In mode 0 the app type picks the rule: GALLERY1 either
 * cycles corners or offsets from another sticker view, while other types offset with a computed or
 * random fallback.
 */
package app.sticker.overlay;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Size;
import android.view.View;

import app.base.AppConfig;

import com.ga.editor.basecommon.AppType;
import com.google.android.gms.measurement.internal.zzbd;
import com.google.android.gms.measurement.internal.zzfl;
import com.google.android.gms.measurement.internal.zzkx;
import com.google.android.gms.measurement.internal.zzo;

import me.selnotec.imaging.view.IMGStickerView;
import me.selnotec.imaging.view.IMGTextSticker;
import me.selnotec.imaging.view.IMGView;

/**
 * Places the sticker at a location on the canvas (mode 0) or sends a measurement event (mode 1).
 */
public final class StickerPlacementTask implements Runnable {
    /**
     * 0 for sticker placement, 1 for the client call; run treats any value other than 0 like 1.
     */
    public final int mode;

    /**
     * In mode 0 under GALLERY1 this picks corner cycling over offset placement; in mode 1 it
     * passes null in place of the zzbd.
     */
    public final boolean reversed;

    public final Object view;

    public final Object sticker;

    public final Object context;

    public StickerPlacementTask(zzkx context, zzo view, boolean reversed, zzbd sticker) {
        mode = 1;
        this.view = view;
        this.reversed = reversed;
        this.sticker = sticker;
        this.context = context;
    }

    public StickerPlacementTask(IMGView context, boolean reversed, IMGStickerView view, IMGTextSticker sticker) {
        mode = 0;
        this.context =context;
        this.reversed = reversed;
        this.view = view;
        this.sticker = sticker;
    }

    @Override
    public void run() {
        boolean reversed = this.reversed;
        Object viewObj = this.view;
        Object stickerObj = this.sticker;
        Object contextObj = this.context;
        switch (mode) {
            case 0: {
                if (AppConfig.appType == AppType.GALLERY1) {
                    IMGStickerView view = (IMGStickerView) viewObj;
                    IMGTextSticker sticker = (IMGTextSticker) stickerObj;
                    IMGView imageView = (IMGView) contextObj;
                    int i = IMGView.L;
                    // imageView.y works as a corner counter: values 0 to 3 each pick a corner, and
                    // a sticker at least as wide or tall as the rect is put against the opposite
                    // edge on that axis.
                    if(reversed){
                        RectF bounds = imageView.getBitmapRect();
                        // Example: with a rect from 0 to 200 wide and a sticker 250 wide,
                        // horizontal is true, so for y 0 the x becomes 200 - 250 = -50 instead of
                        // 0.
                        boolean vertical = sticker.getHeight() >= bounds.height();
                        boolean horizontal = sticker.getWidth() >= bounds.width();
                        if(imageView.y == 0){
                            if(horizontal) sticker.setX(bounds.right - sticker.getWidth());
                            else sticker.setX(bounds.left);
                            if(vertical) sticker.setY(bounds.bottom - sticker.getHeight());
                            else sticker.setY(bounds.top);
                        }else if(imageView.y == 1){
                            if(horizontal) sticker.setX(bounds.left);
                            else sticker.setX(bounds.right - sticker.getWidth());
                            if(vertical) sticker.setY(bounds.bottom - sticker.getHeight());
                            else sticker.setY(bounds.top);
                        }else if(imageView.y == 2){
                            if(horizontal) sticker.setX(bounds.right - sticker.getWidth());
                            else sticker.setX(bounds.left);
                            if(vertical) sticker.setY(bounds.top);
                            else sticker.setY(bounds.bottom - sticker.getHeight());
                        }else if(imageView.y == 3){
                            if(horizontal) sticker.setX(bounds.left);
                            else sticker.setX(bounds.right - sticker.getWidth());
                            if(vertical) sticker.setY(bounds.top);
                            else sticker.setY(bounds.bottom - sticker.getHeight());
                        }
                        sticker.setVisibility(View.VISIBLE);
                        sticker.invalidate();
                        // Counts modulo 5, so after 3 comes 4, where no corner branch matches and
                        // the sticker is only shown where it is, and then 0.
                        imageView.y = (imageView.y + 1) % 5;
                    }else{
                        // Example: a view at x 100 with width 50 gives startX 110; startY adds the
                        // same fifth of the width to the view's y.
                        float startX = view.getX() + view.getWidth() / 5;
                        float startY = view.getY() + view.getWidth() / 5;
                        float endX = startX + sticker.getWidth();
                        float endY = startY + sticker.getHeight();
                        // If the offset sticker would pass the rect's right or bottom edge, it
                        // goes to the rect's top-left corner instead.
                        if (endX > imageView.getBitmapRect().right || endY > imageView.getBitmapRect().bottom) {
                            startX = imageView.getBitmapRect().left;
                            startY = imageView.getBitmapRect().top;
                        }
                        sticker.setX(startX);
                        sticker.setY(startY);
                        sticker.setDrawAround(true);
                        sticker.setVisibility(View.VISIBLE);
                        sticker.invalidate();
                    }
                } else {
                    IMGStickerView view = (IMGStickerView) viewObj;
                    IMGTextSticker sticker = (IMGTextSticker) stickerObj;
                    IMGView imageView = (IMGView) contextObj;
                    int i = IMGView.L;
                    float startX = view.getX() + view.getWidth() / 5f;
                    float startY = view.getY() + view.getWidth() / 5f;
                    float endX = startX + sticker.getWidth();
                    float endY = startY + sticker.getHeight();
                    // On overflow, the sticker takes the point imageView.u.a returns for the
                    // sticker and content view sizes when both exist, and a random spot otherwise.
                    if (endX > imageView.getBitmapRect().right || endY > imageView.getBitmapRect().bottom) {
                        View cv = sticker.getContentView();

                        if (imageView.u != null && cv != null) {
                            Size size1 = new Size(sticker.getWidth(), sticker.getHeight());
                            Size size2 = new Size(cv.getWidth(), cv.getHeight());
                            PointF point = imageView.u.a(size1, size2);
                            sticker.setX(point.x);
                            sticker.setY(point.y);
                        } else {
                            // Math.random lies in [0, 1), so with right 300 and width 100 startX
                            // falls from 0 up to just under 200, measured from 0 rather than
                            // bounds.left.
                            startX = (float) (Math.random() * (imageView.getBitmapRect().right - sticker.getWidth()));
                            startY = (float) (Math.random() * (imageView.getBitmapRect().bottom - sticker.getHeight()));
                            sticker.setX(startX);
                            sticker.setY(startY);
                        }
                    } else {
                        sticker.setX(startX);
                        sticker.setY(startY);
                    }
                    sticker.setDrawAround(true);
                    sticker.setVisibility(View.VISIBLE);
                    sticker.invalidate();
                }
                break;
            }
            default: {
                zzkx client = (zzkx) contextObj;
                zzfl event = client.e;
                // With no event object, nothing is sent and the discard message goes to
                // client.zzj().g.b.
                if (event == null) {
                    client.zzj().g.b("Discarding data. Failed to send event to service");
                } else {
                    zzbd bd = (zzbd) stickerObj;
                    if (reversed) {
                        bd = null;
                    }
                    // client.u gets the event, the zzbd or null, and the zzo, and is followed by
                    // client.F.
                    client.u(event, bd, (zzo) viewObj);
                    client.F();
                }
                break;
            }
        }
    }
}
