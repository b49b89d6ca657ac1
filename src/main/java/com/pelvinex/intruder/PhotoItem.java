package com.pelvinex.intruder;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * One intruder photo of the grid: its file and whether it is selected for deletion.
 */
class PhotoItem {
    final IntruderPhotoGridProxy proxy;
    final String path;
    private boolean selected;

    PhotoItem(IntruderPhotoGridProxy proxy, String path) {
        this.proxy = proxy;
        this.path = path;
    }

    /** The image loader URI of the photo file; null without a path. */
    String getThumbnailPath() {
        return path == null ? null : ImageDownloader.Scheme.FILE.wrap(path);
    }

    String getFilePath() {
        return path;
    }

    boolean isSelected() {
        return selected;
    }

    void setSelected(boolean selected) {
        this.selected = selected;
    }
}
