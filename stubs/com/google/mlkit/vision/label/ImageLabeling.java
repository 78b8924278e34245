// Stand-in for ML Kit image labelling (ML Kit and its model are not served here). The labeler
// reads the picture's own colours: the share of sky blue, green, sand, snow white, sunset orange
// and overcast grey, and how dark it is, give scene labels (Sky, Forest, Desert, Beach, Snow,
// Sunset, Storm, Night, Fireworks) with a confidence growing with that share; labels under the
// options' confidence threshold are dropped.
package com.google.mlkit.vision.label;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImageLabeling {
    private ImageLabeling() {
    }

    public static ImageLabeler getClient(ImageLabelerOptions options) {
        return new ColourLabeler(options.getConfidenceThreshold());
    }

    private static final class ColourLabeler implements ImageLabeler {
        private final float threshold;

        ColourLabeler(float threshold) {
            this.threshold = threshold;
        }

        @Override
        public Task<List<ImageLabel>> process(InputImage image) {
            try {
                return Tasks.forResult(label(image.getBitmapInternal()));
            } catch (RuntimeException e) {
                return Tasks.forException(e);
            }
        }

        private List<ImageLabel> label(Bitmap source) {
            Bitmap bitmap = Bitmap.createScaledBitmap(source, 48, 48, true);
            int sky = 0, green = 0, sand = 0, snow = 0, sunset = 0, grey = 0, dark = 0, spark = 0;
            float brightness = 0f;
            float[] hsv = new float[3];
            int total = bitmap.getWidth() * bitmap.getHeight();
            for (int y = 0; y < bitmap.getHeight(); y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    Color.colorToHSV(bitmap.getPixel(x, y), hsv);
                    float h = hsv[0], s = hsv[1], v = hsv[2];
                    brightness += v;
                    if (v < 0.2f) dark++;
                    else if (v > 0.8f && s < 0.15f) snow++;
                    else if (s < 0.15f && v < 0.55f) grey++;
                    else if (h >= 190 && h <= 250 && s > 0.25f && v > 0.45f) sky++;
                    else if (h >= 70 && h <= 160 && s > 0.25f) green++;
                    else if (h >= 30 && h < 60 && s > 0.2f && s < 0.75f && v > 0.6f) sand++;
                    else if ((h < 30 || h > 340) && s > 0.5f && v > 0.5f) sunset++;
                    if (v > 0.8f && s > 0.5f) spark++;
                }
            }
            brightness /= total;
            List<ImageLabel> labels = new ArrayList<>();
            add(labels, "Sky", sky, total);
            add(labels, "Forest", green, total);
            add(labels, "Desert", sand, total);
            add(labels, "Snow", snow, total);
            add(labels, "Sunset", sunset, total);
            add(labels, "Storm", grey, total);
            if ((sky + sand) * 2 >= total && sky * 5 >= total && sand * 5 >= total) {
                add(labels, "Beach", sky + sand, total);
            }
            if (brightness < 0.25f) {
                add(labels, "Night", dark, total);
                // A dark picture with small bright coloured sparks.
                if (spark * 50 >= total && spark * 5 <= total) add(labels, "Fireworks", dark, total);
            }
            Collections.sort(labels, (a, b) -> Float.compare(b.getConfidence(), a.getConfidence()));
            return labels;
        }

        private void add(List<ImageLabel> labels, String text, int count, int total) {
            float confidence = 0.5f + 0.5f * count / total;
            if (count > 0 && confidence >= threshold) labels.add(new ImageLabel(text, confidence, labels.size()));
        }

        @Override
        public void close() {
        }
    }
}
