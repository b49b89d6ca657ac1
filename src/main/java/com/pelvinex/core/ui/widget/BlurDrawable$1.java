package com.pelvinex.core.ui.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewTreeObserver;

/*package*/
class BlurDrawable$1 implements ViewTreeObserver.OnPreDrawListener {
    final BlurDrawable blurDrawable;

    BlurDrawable$1(BlurDrawable d) {
        this.blurDrawable = d;
    }

    /**
     * Returning true lets the frame draw. The blur is rebuilt only while the drawable reports
     * ready.
     */
    @Override
    public boolean onPreDraw() {
        if (this.blurDrawable.isReady()) {
            // Prefills the bitmap with the source's solid background color, or transparent
            // otherwise.
            if (this.blurDrawable.sourceView.getBackground() != null && this.blurDrawable.sourceView.getBackground() instanceof ColorDrawable) {
                this.blurDrawable.bitmap.eraseColor(((ColorDrawable)this.blurDrawable.sourceView.getBackground()).getColor());
            } else {
                this.blurDrawable.bitmap.eraseColor(0);
            }
            int[] sourceLocation = new int[2];
            this.blurDrawable.sourceView.getLocationInWindow(sourceLocation);
            int sourceX = sourceLocation[0];
            int sourceY = sourceLocation[1];
            // Offset is the source position relative to the anchor: source (0,0) and anchor
            // (0,200) give (0,-200).
            this.blurDrawable.anchorView.getLocationInWindow(sourceLocation);
            sourceX -= sourceLocation[0];
            sourceY -= sourceLocation[1];
            // save and restoreToCount keep the scale and translate from piling up across frames.
            int state = this.blurDrawable.canvas.save();
            this.blurDrawable.canvas.drawColor(0);
            // Draws the source shrunk by scale. A scale of 4 renders it at a quarter size before
            // blurring.
            this.blurDrawable.canvas.scale(1.0f / this.blurDrawable.scale, 1.0f / this.blurDrawable.scale);
            this.blurDrawable.canvas.translate((float) sourceX, (float) sourceY);
            this.blurDrawable.sourceView.draw(this.blurDrawable.canvas);
            this.blurDrawable.canvas.restoreToCount(state);
            this.blurDrawable.blur(this.blurDrawable.bitmap, this.blurDrawable.blurRadius);
        }
        return true;
    }
}
