/*
 * A single cell of the numeric passcode pad. It inflates its child layout into itself once, at
 * construction, and keeps references to a dot, a state icon, a photo, a hint and a content/empty
 * pair of views. Callers then toggle each child on its own: switchContent chooses between the
 * content and empty views, setPhotoShown loads the stored avatar into the photo view, and
 * updateStateIcon picks the icon's drawable from the dot's validity and highlight. All references
 * are assigned only in the constructor that the other two delegate to.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pelvinex.core.settings.password.PasswordHelper;
import com.pelvinex.core.ui.widget.BaseRatioLayout;
import com.pelvinex.core.util.FileUtils;
import com.cms.plugin.locker.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

/**
 * 数字密码键盘控件，图片显示/隐藏的处理
 *
 */
public class PasscodeItemLayout extends BaseRatioLayout {

    private ImageView stateIcon;

    private ImageView photoView;

    private ImageView hintView;

    private ImageView dotView;

    private View contentView;

    private View emptyView;

    public PasscodeItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this view as root attaches the layout directly to the cell, so every
        // findViewById below searches the cell's own subtree.
        View passcodeItemView = View.inflate(getContext(), R.layout.fy, this);
        dotView = (ImageView) passcodeItemView.findViewById(R.id.a0k);
        stateIcon = (ImageView) passcodeItemView.findViewById(R.id.a0m);
        photoView = (ImageView) passcodeItemView.findViewById(R.id.a0l);
        hintView = (ImageView) passcodeItemView.findViewById(R.id.a0j);
        contentView = passcodeItemView.findViewById(R.id.a0i);
        emptyView = passcodeItemView.findViewById(R.id.a0n);
    }

    public PasscodeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasscodeItemLayout(Context context) {
        this(context, null);
    }

    public ImageView getDotView() {
        return dotView;
    }

    /**
     * Only index 0 shows the empty view. Any other value, negatives included, shows the content
     * view, so exactly one of the two is visible afterwards.
     */
    public void switchContent(int index) {
        if (index == 0) {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * When shown, an image is loaded only if the avatar file exists; otherwise the view becomes
     * visible with whatever image it already held. The path is wrapped as a file-scheme URI
     * because ImageLoader resolves images by URI.
     */
    public void setPhotoShown(boolean state) {
        if (state) {
            photoView.setVisibility(View.VISIBLE);
            if (FileUtils.exists(PasswordHelper.PasscodePaths.getAvatarPath())) {
                String url = Scheme.FILE.wrap(PasswordHelper.PasscodePaths.getAvatarPath());
                ImageLoader.getInstance().displayImage(url, photoView);
            }
        } else {
            photoView.setVisibility(View.GONE);
        }
    }

    public void hidePhoto() {
        if (photoView != null) {
            photoView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes any View visibility constant (VISIBLE, INVISIBLE or GONE) and passes it straight
     * through.
     */
    public void setHintVisibility(int visibility) {
        if (hintView != null) {
            hintView.setVisibility(visibility);
        }
    }

    /**
     * There are three cases. An invalid dot shows the np drawable whatever the highlight is. A
     * valid, highlighted dot shows qx. A valid dot without highlight hides the icon and clears its
     * drawable. Examples: (true, false) gives np, (true, true) gives qx, and (false, true) gives a
     * hidden icon.
     */
    public void updateStateIcon(boolean highlight, boolean isValidDot) {
        if (!isValidDot) {
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.drawable.np);
        } else if (isValidDot && highlight) {
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.drawable.qx);
        } else {
            stateIcon.setVisibility(View.GONE);
            stateIcon.setImageDrawable(null);
        }
    }
}
