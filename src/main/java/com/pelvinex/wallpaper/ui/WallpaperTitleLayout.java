/*
 * A title bar with two states: 1 is the normal bar and 2 a selection bar that shows how many items
 * are picked. All child views are looked up in onFinishInflate, which then applies state 1.
 * setState and updateSelectedCount rely on those fields, so they need inflation to be finished.
 * editMode decides whether secondTab appears in state 1. Clicks on the action button, thirdTab and
 * secondTab go to one listener set by setClickListener.
 */
package com.pelvinex.wallpaper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.core.util.DeviceUtils;
import com.pelvinex.wallpaper.manager.WallpaperManager;
import com.cms.plugin.locker.R;

public class WallpaperTitleLayout extends RelativeLayout {
    public View firstTab;
    public View thirdTab;
    public View secondTab;
    public View actionButton;
    public TextView titleText;
    public TextView subtitleText;
    public  TextView captionText;
    public View selectionBar;
    /**
     * 0 lets state 1 show secondTab; setEditMode only stores the value, so it takes effect at the
     * next setState call.
     */
    private int editMode = 1;

    private int state = 1;
    private WallpaperManager wallpaperManager;

    public WallpaperTitleLayout(Context context) {
        super(context);
    }

    public WallpaperTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The background colour resource comes from DeviceUtils, and it is set on the child with
        // id a7y rather than on this layout.
        findViewById(R.id.a7y).setBackgroundColor(getResources().getColor(DeviceUtils.getTitleBackgroundColor()));

        firstTab = findViewById(R.id.ay);
        thirdTab =  findViewById(R.id.ku);
        secondTab = findViewById(R.id.kq);
        actionButton =  findViewById(R.id.b0);
        titleText  = (TextView) findViewById(R.id.a7z);
        subtitleText = (TextView) findViewById(R.id.b1);
        selectionBar = findViewById(R.id.kp);
        // actionButton and captionText are the same view, id b0, so setting the caption changes
        // the text of the action button.
        captionText = (TextView) findViewById(R.id.b0);
        // Applied after every field is found; with editMode still 1 this hides secondTab.
        setState(1);
        initManager();


    }

    private void initManager(){
        if(wallpaperManager == null){
            wallpaperManager = WallpaperManager.getInstance();
        }
    }

    /**
     * State 2 disables thirdTab until a count arrives through updateSelectedCount; any value other
     * than 1 or 2 is stored without changing any view.
     */
    public void setState(int state){
        this.state = state;
        switch (state){
            case 1 : {
                if(editMode == 0){
                    secondTab.setVisibility(View.VISIBLE);
                  }else{
                    secondTab.setVisibility(View.GONE);
                }
                thirdTab.setVisibility(View.GONE);
                titleText.setVisibility(GONE);
                selectionBar.setVisibility(View.GONE);
                captionText.setText(R.string.ht);
                subtitleText.setVisibility(View.VISIBLE);
                break;
            }
            case 2:{

                secondTab.setVisibility(View.GONE);
                titleText.setVisibility(GONE);
                selectionBar.setVisibility(View.GONE);
                subtitleText.setVisibility(View.GONE);
                thirdTab.setVisibility(View.VISIBLE);
                thirdTab.setEnabled(false);
                captionText.setText(R.string.hv);
                break;
            }
        }

    }

    /**
     * Wires the same ids held by actionButton, thirdTab and secondTab to one listener.
     */
    public void setClickListener(OnClickListener clickListener){
        findViewById(R.id.b0).setOnClickListener(clickListener);
        findViewById(R.id.ku).setOnClickListener(clickListener);
        findViewById(R.id.kq).setOnClickListener(clickListener);
    }

    public boolean isSelectionState(){
        return state == 2;
    }

    /**
     * In state 2, count 3 shows the bar and the formatted title and enables thirdTab; count 0
     * shows them too but keeps thirdTab disabled. Outside state 2 the bar and title are hidden.
     */
    public void updateSelectedCount(int count){
        if(isSelectionState()){
            selectionBar.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(String.format("已选择%d个主题",count));
            thirdTab.setEnabled(count>0);
        }else{
            titleText.setVisibility(GONE);
            selectionBar.setVisibility(View.GONE);
            thirdTab.setEnabled(false);
        }

    }

    public void setEditMode(int mode){
        this.editMode = mode;
    }
}
