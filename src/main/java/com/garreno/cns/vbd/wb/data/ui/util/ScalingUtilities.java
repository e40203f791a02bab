package com.garreno.cns.vbd.wb.data.ui.util;

import android.graphics.Bitmap;

/**
 * Scales bitmaps for the small picture slots.
 */
public class ScalingUtilities {

    /** How the bitmap is fitted to the requested size. */
    public enum ScalingLogic {
        /** Scaled to fit inside the size, keeping the aspect ratio. */
        FIT
    }

    /**
     * A copy of the bitmap scaled by the given logic to dstWidth x dstHeight. With FIT the result
     * is as large as fits inside that size, so one side may be shorter.
     */
    public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        int srcWidth = unscaledBitmap.getWidth();
        int srcHeight = unscaledBitmap.getHeight();
        int width = dstWidth;
        int height = dstHeight;
        if (scalingLogic == ScalingLogic.FIT) {
            // Compare srcWidth / srcHeight with dstWidth / dstHeight without dividing.
            if ((long) srcWidth * dstHeight > (long) dstWidth * srcHeight) {
                height = (int) Math.max(1, Math.round((double) dstWidth * srcHeight / srcWidth));
            } else {
                width = (int) Math.max(1, Math.round((double) dstHeight * srcWidth / srcHeight));
            }
        }
        return Bitmap.createScaledBitmap(unscaledBitmap, width, height, true);
    }
}
