/*
 * Callback that TypefacedTextView invokes with itself after each layout pass.
 */
package ks.cm.antivirus.common.ui;

public interface LayoutListener {
    public void onLayoutDone(final TypefacedTextView tv);
}
