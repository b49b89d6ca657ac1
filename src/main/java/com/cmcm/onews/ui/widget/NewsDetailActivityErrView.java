/*
 * Error and loading panel for the news detail screen, inflated from a layout into this view. The
 * constructor looks up the child views once and keeps them. The other methods toggle their
 * visibility, swap the primary button's background and start or stop the progress spinner.
 * showLoading puts the error panel into a loading state, and showError switches it to the retry
 * state. The two buttons are NewsItemRootLayout views, so their listeners fire through the wave
 * helper's click handling.
 */
package com.cmcm.onews.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cmcm.onews.sdk.DrawableIds;
import com.cmcm.onews.sdk.LayoutIds;
import com.cmcm.onews.sdk.ViewIds;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;

public class NewsDetailActivityErrView extends RelativeLayout{

	private RelativeLayout loadingContainer,errorContainer;
	private LinearLayout buttonsLayout,retryLayout;
	private ImageView errorIcon;
	private MareriaProgressBar progressBar;
	private NewsItemRootLayout primaryButton,secondaryButton;


	public NewsDetailActivityErrView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(LayoutIds.detailErrorView,this, true);

		errorContainer = (RelativeLayout) findViewById(ViewIds.errorContainer);
		buttonsLayout = (LinearLayout) findViewById(ViewIds.buttonsLayout);
		retryLayout = (LinearLayout) findViewById(ViewIds.retryLayout);
		errorIcon =  (ImageView) findViewById(ViewIds.errorIcon);
		progressBar = (MareriaProgressBar)findViewById(ViewIds.progressBar);
		loadingContainer = (RelativeLayout) findViewById(ViewIds.loadingContainer);
		primaryButton = (NewsItemRootLayout) findViewById(ViewIds.primaryButton);
		// These casts throw if the inflated layout holds different view types under these ids.
		secondaryButton = (NewsItemRootLayout) findViewById(ViewIds.secondaryButton);
	}

	public void setPrimaryClickListener(View.OnClickListener l){
		// A null listener is ignored, so the button keeps any listener it already had.
		if(l!=null)
			primaryButton.setOnClickListener(l);
	}

	public void setSecondaryClickListener(View.OnClickListener l){
		if(l!=null)
			secondaryButton.setOnClickListener(l);
	}

	public void setErrorVisible(boolean isVisible){
		errorContainer.setVisibility(isVisible?View.VISIBLE:View.GONE);
	}

	public void setLoadingVisible(boolean isVisible){
		loadingContainer.setVisibility(isVisible?View.VISIBLE:View.GONE);
	}

	/**
	 * Loading is shown inside the error panel, not the separate loading container.
	 */
	public void showLoading(){
		primaryButton.setBackgroundResource(DrawableIds.primaryButtonLoading);
		errorContainer.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the retry area's space, so the panel does not resize
		// while loading.
		retryLayout.setVisibility(View.INVISIBLE);
		errorIcon.setVisibility(View.GONE);
		buttonsLayout.setVisibility(View.VISIBLE);
		progressBar.startSpinner();
	}

	/**
	 * Reverses showLoading but leaves errorContainer as it is, so it stays visible if showLoading
	 * made it so.
	 */
	public void showError(){
		retryLayout.setVisibility(View.VISIBLE);
		errorIcon.setVisibility(View.VISIBLE);
		progressBar.stopSpinner();
		buttonsLayout.setVisibility(View.GONE);
		primaryButton.setBackgroundResource(DrawableIds.primaryButtonError);
	}

}
