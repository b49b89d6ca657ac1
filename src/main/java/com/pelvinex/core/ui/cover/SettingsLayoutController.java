/*
 * Drives the lock-cover menu: an options panel inflated on first use and, in layout mode 2, a
 * wallpaper bar with love, more, share and top icons. Clicks arrive through onClick, which hides
 * the panel, calls LockHoldManager.hold for actions that leave the cover, and either hands an
 * action object to the ActionCallback or opens settings itself. The current wallpaper id arrives
 * as WallpaperEvent posts through EventBus and drives the loved flag and favorite store updates.
 * The constructor registers with EventBus, and release unregisters.
 */
package com.pelvinex.core.ui.cover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cm.plugin.locker.PluginMessenger;
import com.cmcm.notificationlib.util.ActivityStarter;
import com.pelvinex.core.cover.data.kmessage.KMessageManagerWrapper;
import com.pelvinex.core.cover.data.kmessage.provider.KNewsListProvider;
import com.pelvinex.core.hold.LockHoldManager;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.settings.KMessageNotifySettingActivity;
import com.pelvinex.core.settings.password.PasswordHelper;
import com.pelvinex.core.stats.report.ActionLogger;
import com.pelvinex.core.stats.report.WallpaperReporter;
import com.pelvinex.core.ui.cover.wallpaper.WallpaperEvent;
import com.pelvinex.core.ui.cover.wallpaper.WallpaperRefresher;
import com.pelvinex.core.ui.dialog.CoverDialogHost;
import com.pelvinex.core.ui.dialog.DialogToast;
import com.pelvinex.core.ui.dialog.TipPopup;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.CameraStats;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.PhoneModelUtils;
import com.pelvinex.sdk.application.LockerConfiger;
import com.pelvinex.screensaver.base.BatteryRecordManager;
import com.pelvinex.wallpaper.bean.WallpaperBean;
import com.pelvinex.wallpaper.loader.WallpaperLoader;
import com.pelvinex.wallpaper.logic.WallpaperLogic;
import com.pelvinex.wallpaper.repository.WallpaperDbManager;
import com.pelvinex.wallpaper.util.WallpaperMenuPopup;
import com.pelvinex.wallpaper.util.WallpaperTipState;
import com.cms.plugin.locker.R;
import com.drarivik.screensavernew.ScreenSaverController;
import com.drarivik.screensavernew.card.CardViewManager;
import com.drarivik.screensavernew.news.NewsReporter;

import de.greenrobot.event.EventBus;

public class SettingsLayoutController
	implements View.OnClickListener
{
	private Button cancelButton;
	private FrameLayout cardContainer;
	private Button confirmButton;
	private Button dismissButton;
	private View dismissContainer;
	private View extraContainer;
	private Button extraButton;
	private Button firstButton;
	private View footerView;
	private View headerView;
	private ImageView loveButton;
	private ImageView moreButton;
	private Button newsButton;
	private View optionContainer;
	private Button optionButton;
	private Animation panelAnimation;
	private com.pelvinex.wallpaper.view.LoveBarAnimator loveAnimator;
	private WallpaperMenuPopup sharePopup;
	
	/**
	 * Id of the shown wallpaper, set by type 1 WallpaperEvents; while it is null, the love,
	 * dislike and save steps leave the wallpaper stores alone.
	 */
	String wallpaperId;
	/**
	 * Whether the current wallpaper is a favorite; toggled by the love button and reloaded from
	 * the favorite store in applyThemeStyle.
	 */
	boolean loved = false;
	boolean wallpaperFlag;
	boolean newsFlag;
	boolean moreFlag;
	boolean settingsFlag;
	
	static final Handler mainHandler;
	
	private ActionCallback actionListener;
	View panel;
	private ViewStub panelStub;
	private Runnable checkRunnable;
	private Runnable hideRunnable;
	Context context;
	private boolean released;
	private RelativeLayout rootLayout;
	private ImageView topIcon;
	private ImageView shareIcon;
	private View backgroundView;
	/**
	 * Mode 2 builds the wallpaper bar and mode 1 the compact panel; other values get the menu
	 * button and the full panel.
	 */
	private Integer layoutMode;
	private VisibilityListener visibilityListener;
	/**
	 * Set once applyCompactLayout has run; it stops hidePanel from showing the option views again
	 * and turns off the love bar animations.
	 */
	private boolean hidden;
	private View indicatorView;
	
	static
	{
		mainHandler = new Handler(Looper.getMainLooper());
	}
	
	Runnable dismissAction;
	private View menuButton;
	private View cancelContainer;
	/**
	 * In compact mode, true (the default) dismisses the screen saver before opening settings, and
	 * false opens security settings at once.
	 */
	private boolean useSystemSettings;
	
	public SettingsLayoutController(Context paramContext, RelativeLayout paramRelativeLayout, int paramInt)
	{
		// initViews reads rootLayout and layoutMode, so both are assigned before it runs.
		checkRunnable = new WallpaperEntryTask(this);
		useSystemSettings = true;
		context = paramContext;
		rootLayout = paramRelativeLayout;
		layoutMode = Integer.valueOf(paramInt);
		initViews();
		EventBus.getDefault().register(this);
	}
	
	public SettingsLayoutController(Context paramContext, RelativeLayout paramRelativeLayout, int paramInt, boolean useSystemSettings)
	{
		this(paramContext, paramRelativeLayout, paramInt);
		// Overrides the true that the main constructor assigned.
		this.useSystemSettings = useSystemSettings;
	}
	
	private View findView(int paramInt)
	{
		return rootLayout.findViewById(paramInt);
	}
	
	/**
	 * Inflates the panel if needed so panel is never null below, notifies the visibility listener,
	 * and returns true only when a visible panel was hidden with the exit animation.
	 */
	public boolean hidePanel()
	{
		boolean bool = false;
		refreshPanel();
		if (visibilityListener != null) {
			visibilityListener.onHide();
		}
		// The option row comes back only when neither listed window-closing device check matches,
		// battery records are supported and compact mode is off.
		if ((!PhoneModelUtils.isWindowAlterCloseByMIUIV5()) && (!PhoneModelUtils.isWindowAlterCloseByHUAWEI()) && (BatteryRecordManager.isSupported()) && (!hidden))
		{
			optionButton.setVisibility(0);
			optionContainer.setVisibility(0);
		}
		if (panel.getVisibility() == 0)
		{
			panel.setAnimation(AnimationUtils.loadAnimation(context, R.anim.z));
			panel.setVisibility(8);
			bool = true;
		}
		return bool;
	}
	
	public void setDismissAction(Runnable paramRunnable)
	{
		this.dismissAction = paramRunnable;
	}
	
	/**
	 * Leaves only the confirm button, plus the dismiss button when CoverPanel allows it; the views
	 * must already be looked up by inflatePanel.
	 */
	private void applyCompactLayout()
	{
		confirmButton.setVisibility(View.VISIBLE);
		if (com.pelvinex.core.ui.cover.widget.CoverPanel.shouldShowDismissButton())
		{
			dismissButton.setVisibility(View.VISIBLE);
			dismissContainer.setVisibility(View.VISIBLE);
		}
		cancelButton.setVisibility(View.GONE);
		cancelContainer.setVisibility(View.GONE);
		firstButton.setVisibility(View.GONE);
		optionContainer.setVisibility(View.GONE);
		optionButton.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
		extraContainer.setVisibility(View.GONE);
		extraButton.setVisibility(View.GONE);
		newsButton.setVisibility(View.GONE);
		headerView.setVisibility(View.GONE);
		hidden = true;
	}
	
	private void initViews()
	{
		// Panel views sit behind a ViewStub and are looked up later in inflatePanel; only the stub
		// and the card container are found here.
		panelStub = ((ViewStub)findView(R.id.a6s));
		cardContainer = ((FrameLayout)findView(R.id.a6u));
		// Only mode 2 creates the bar views; in other modes they stay null, which is why
		// loveButton, topIcon and loveAnimator are null-checked later.
		if (layoutMode.intValue() == 2)
		{
			backgroundView = findView(R.id.a6n);
			loveButton = ((ImageView)findView(R.id.a6o));
			loveButton.setOnClickListener(this);
			moreButton = ((ImageView)findView(R.id.a6p));
			moreButton.setOnClickListener(this);
			loveAnimator = new com.pelvinex.wallpaper.view.LoveBarAnimator(backgroundView, loveButton, moreButton);
			topIcon = ((ImageView)findView(R.id.a6q));
			shareIcon = ((ImageView)findView(R.id.a6r));
			shareIcon.setOnClickListener(this);
			// Theme style 2 swaps in the alternate drawables, and the same style value is passed
			// to LoveStateLoadTask on the background thread handler.
			int m = LockerSettings.getInstance().getThemeStyle();
			if (m == 2)
			{
				topIcon.setImageResource(R.drawable.s7);
				shareIcon.setImageResource(R.drawable.pv);
				backgroundView.setBackgroundResource(R.drawable.hr);
				loveButton.setImageResource(R.drawable.r5);
				moreButton.setImageResource(R.drawable.r1);
			}
			indicatorView = findView(R.id.v6);
			topIcon.setOnClickListener(this);
			BackgroundThread.getHandler().post(new LoveStateLoadTask(this, m));
		}
		else
		{
			menuButton = findView(R.id.a6t);
			menuButton.setOnClickListener(this);
		}
	}
	
	/**
	 * Picks one of four drawables from style and loved: style 2 gives r7 when loved and r5
	 * otherwise, and any other style gives r6 or r4; for example style 1 and not loved gives r4.
	 */
	private void updateLoveIcon(int paramInt)
	{
		int i = R.drawable.r4;
		if (paramInt == 2) {
			if (loved) {
				i = R.drawable.r7;
			} else {
				i = R.drawable.r5;
			}
		}
		else if (loved) {
			i = R.drawable.r6;
		} else {
			i = R.drawable.r4;
		}
		if (loveButton != null) {
			loveButton.setImageResource(i);
		}
	}
	
	/**
	 * The news label is refreshed first while newsButton may still be null, and the panel is
	 * inflated only once; later calls reuse it.
	 */
	private void refreshPanel()
	{
		refreshNews();
		if (panel == null) {
			inflatePanel();
		}
	}
	
	private void refreshNews()
	{
		if (LockerConfiger.isOpenNewsFeature()) {
			updateNewsText();
		}
	}
	
	private void updateNewsText()
	{
		if (newsButton != null) {
			if (ActivityTimeRecorder.getInstance().isNewsEnabled()) {
				newsButton.setText(R.string.lv);
			} else {
				newsButton.setText(R.string.lx);
			}
		}
	}
	
	/**
	 * Without a stub the panel is taken from the root layout by id instead of being inflated.
	 */
	private void inflatePanel()
	{
		panelAnimation = AnimationUtils.loadAnimation(context, R.anim.y);
		if (panelStub == null) {
			panel = rootLayout.findViewById(R.id.a68);
		} else {
			panel = panelStub.inflate();
		}
		firstButton = ((Button)findView(R.id.a69));
		optionButton = ((Button)findView(R.id.a6c));
		optionContainer = findView(R.id.a6b);
		newsButton = ((Button)findView(R.id.a6i));
		cancelButton = ((Button)findView(R.id.a6a));
		cancelContainer = findView(R.id.a6_);
		cancelButton.setOnClickListener(this);
		// The text set here is replaced by refreshNews when the news feature is open.
		newsButton.setText(R.string.vt);
		refreshNews();
		headerView = findView(R.id.a6h);
		footerView = findView(R.id.a6d);
		if ((!PhoneModelUtils.isWindowAlterCloseByMIUIV5()) && (!PhoneModelUtils.isWindowAlterCloseByHUAWEI()) && (BatteryRecordManager.isSupported()))
		{
			optionButton.setVisibility(0);
			optionContainer.setVisibility(0);
		}
		confirmButton = ((Button)findView(R.id.a6e));
		dismissButton = ((Button)findView(R.id.a6g));
		dismissContainer = findView(R.id.a6f);
		if (layoutMode.intValue() == 2)
		{
			confirmButton.setText(R.string.jw);
		}
		else
		{
			confirmButton.setText(R.string.jv);
			ViewGroup.LayoutParams localLayoutParams = confirmButton.getLayoutParams();
			// Outside mode 2 the confirm button is 120 dp wide; at density 3.0 that is (int)(0.5 +
			// 360) = 360 px.
			localLayoutParams.width = dpToPx(context, 120.0F);
			confirmButton.setLayoutParams(localLayoutParams);
		}
		newsButton.setOnClickListener(this);
		extraContainer = findView(R.id.a6j);
		extraButton = ((Button)findView(R.id.a6k));
		extraButton.setOnClickListener(this);
		this.firstButton.setOnClickListener(this);
		this.optionButton.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
		// Compact mode hides most views and gives the dismiss button its own listener, which hides
		// the panel, runs dismissAction if one is set and reports; the other modes show the cancel
		// row instead.
		if (layoutMode.intValue() == 1)
		{
			applyCompactLayout();
			this.dismissButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View paramAnonymousView)
				{
					SettingsLayoutController.this.panel.setVisibility(8);
					if (SettingsLayoutController.this.dismissAction != null) {
						SettingsLayoutController.this.dismissAction.run();
					}
					NewsReporter.report(15, 7, 0, "", -1L);
				}
			});
		}
		else
		{
			cancelButton.setVisibility(View.VISIBLE);
			cancelContainer.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Returns the fixed label in the code for favorites, otherwise the catalog title, or an empty
	 * string when there is no catalog; a missing favorite store counts as not favorite.
	 */
	private String getWallpaperLabel(String paramString)
	{
		String str = "";
		com.pelvinex.wallpaper.repository.FavoriteWallpaperStore localFavorites = WallpaperDbManager.getInstance().getFavoriteStore();
		if ((localFavorites == null) || (!localFavorites.contains(paramString)))
		{
			com.pelvinex.wallpaper.repository.WallpaperCatalog localLabels = WallpaperDbManager.getInstance().getCatalog();
			if (localLabels != null) {
				str = localLabels.getTitle(paramString);
			}
		}
		else
		{
			str = "我的";
		}
		return str;
	}
	
	@Override
	public void onClick(View paramView)
	{
		switch (paramView.getId())
		{
			case R.id.a69:
				// The first option holds the cover, hides the panel, clears its flag and passes a
				// FirstOptionAction to the callback.
				LockHoldManager.hold();
				this.panel.setVisibility(8);
				this.wallpaperFlag = false;
				if (this.actionListener != null) {
					this.actionListener.onAction(new FirstOptionAction(this));
				}
				ActionLogger.report(2);
				break;
			case R.id.a6a:
				LockHoldManager.hold();
				this.panel.setVisibility(8);
				this.newsFlag = false;
				if (this.actionListener != null) {
					this.actionListener.onAction(new CancelOptionAction(this));
				}
				ActionLogger.report(9);
				break;
			case R.id.a6i:
				this.panel.setVisibility(8);
				if (LockerConfiger.isOpenNewsFeature()) {
					toggleNewsCard();
				} else {
					openMessageSettings();
				}
				break;
			// The share icon and the menu button share one toggle: an open cover dialog is closed
			// first, otherwise the panel opens with its animation or closes.
			case R.id.a6r:
			case R.id.a6t:
				if (CoverDialogHost.getInstance().isShowing())
				{
					CoverDialogHost.getInstance().dismiss();
				}
				else
				{
					refreshPanel();
					if (this.panel.getVisibility() == 8)
					{
						this.panel.setVisibility(0);
						this.panel.startAnimation(this.panelAnimation);
						ActionLogger.report(1);
						CameraStats.getInstance().recordMenuShown();
					}
					else
					{
						this.panel.setVisibility(8);
					}
				}
				break;
			case R.id.a6e:
				this.panel.setVisibility(8);
				this.settingsFlag = false;
				// Mode 2 hands settings to the callback; compact mode reports, then either
				// dismisses the screen saver with SettingsOpenCallback or opens security settings
				// directly; other modes only hide the panel.
				if (this.layoutMode.intValue() == 2)
				{
					LockHoldManager.hold();
					onSettingsAction();
				}
				else if (this.layoutMode.intValue() == 1)
				{
					com.pelvinex.core.stats.report.SettingsReporter.reportOpen();
					if (useSystemSettings) {
						ScreenSaverController.dismiss(new SettingsOpenCallback(this));
					} else {
						openSecuritySettings();
					}
				}
				break;
			case R.id.a6k:
				this.panel.setVisibility(8);
				this.moreFlag = false;
				if (this.actionListener != null)
				{
					this.actionListener.onAction(new ExtraOptionAction(this));
					ActionLogger.report(6);
				}
				break;
			case R.id.a6o:
			{
				DebugLog.debug("XJP", "the onclick love");
				// The icon updates at once, saveLoveState records the change with the loader, and
				// the favorite store gets an add or remove when a wallpaper id is known.
				this.loved     = (!loved);
				if (LockerSettings.getInstance().getThemeStyle() == 2)
				{
					int k = this.loved ? R.drawable.r7 : R.drawable.r5;
					loveButton.setImageResource(k);
				}
				else
				{
					int j = this.loved ? R.drawable.r6 : R.drawable.r4;
					loveButton.setImageResource(j);
				}
				saveLoveState();
				if (this.loved == true)
				{
					// The love tip shows on the first love only, then its setting is stored so it
					// does not show again.
					if (LockerSettings.getInstance().isLoveTipShown() == false)
					{
						String str = this.context.getString(R.string.rc);
						TipPopup.show(R.layout.gj, this.rootLayout, str, 4000L, 81, 0, -DensityUtil.dp2px(160.0F));
						LockerSettings.getInstance().setLoveTipShown(true);
					}
					if (this.wallpaperId != null)
					{
						WallpaperReporter.report(3, 0, this.wallpaperId, getWallpaperLabel(this.wallpaperId));
						WallpaperDbManager.getInstance().getFavoriteStore().add(this.wallpaperId);
					}
				}
				else if (this.wallpaperId != null)
				{
					WallpaperDbManager.getInstance().getFavoriteStore().remove(this.wallpaperId);
				}
			}
			break;
		case R.id.a6p:
			if (sharePopup == null) {
				sharePopup = new WallpaperMenuPopup();
			}
			// The popup listener marks the wallpaper disliked and reports when an id is known,
			// then always notifies WallpaperLogic and refreshes the wallpaper.
			sharePopup.show(this, rootLayout, new View.OnClickListener() {
				@Override
				public void onClick(View paramAnonymousView) {
					if (wallpaperId != null) {
						WallpaperDbManager.getInstance().getFavoriteStore().dislike(wallpaperId);
						WallpaperReporter.report(4, 0, wallpaperId, getWallpaperLabel(wallpaperId));
					}
					WallpaperLogic.getInstance().onWallpaperDisliked(wallpaperId);
					WallpaperRefresher.getInstance(context).refresh();
				}
			});
			break;
		case R.id.a6q:
			LockHoldManager.hold();
			// The top icon schedules the WallpaperEntryTask with code 76, marks the tip as shown
			// and hides the indicator.
			CoverTaskScheduler.getInstance().schedule(76, this.checkRunnable, true, false);
			CameraStats.getInstance().recordIconClick(1);
			WallpaperTipState.markShown();
			hideIndicator();
			break;
		default:
			break;
		}
	}
	
	private void openMessageSettings()
	{
		if (actionListener != null)
		{
			LockHoldManager.hold();
			actionListener.onAction(new MessageSettingsAction(this));
		}
	}
	
	/**
	 * A bean built from the id alone supplies the preview URL passed to the loader; nothing is
	 * saved while wallpaperId is null.
	 */
	private void saveLoveState()
	{
		if (this.wallpaperId != null)
		{
			WallpaperBean localWallpaperBean = new WallpaperBean();
			localWallpaperBean.setId(this.wallpaperId);
			WallpaperLoader.getInstance(this.context).setLoved(this.loved, localWallpaperBean.getPreviewUrl(), this.wallpaperId);
		}
	}
	
	/**
	 * Turning news off dismisses the secondary card, and the primary card too under the multi-card
	 * feature. Turning it on requests a refresh under that feature and shows a toast. Each way the
	 * button label and the report code follow.
	 */
	private void toggleNewsCard()
	{
		if (ActivityTimeRecorder.getInstance().isNewsEnabled())
		{
			ActivityTimeRecorder.getInstance().setNewsEnabled(false);
			if (LockerConfiger.isMutiNewsCardFeatureOpened()) {
				KMessageManagerWrapper.getInstance().dismissPrimary();
			}
			KMessageManagerWrapper.getInstance().dismissSecondary();
			newsButton.setText(R.string.lx);
			ActionLogger.report(7);
		}
		else
		{
			ActivityTimeRecorder.getInstance().setNewsEnabled(true);
			if (LockerConfiger.isMutiNewsCardFeatureOpened()) {
				KNewsListProvider.getInstance().requestRefresh();
			}
			DialogToast.makeText(this.context, R.string.m0, 2000).show();
			newsButton.setText(R.string.lv);
			ActionLogger.report(8);
		}
	}
	
	/**
	 * The feedback activity is loaded by class name, so a missing class is caught and only
	 * printed; a context that is not an Activity needs 268435456, FLAG_ACTIVITY_NEW_TASK, to start
	 * it.
	 */
	final void openFeedback()
	{
		if (this.context != null)
		{
			try
			{
				Intent localIntent = new Intent(this.context, Class.forName("com.drarivik.feedback.activity.FeedBackActivity"));
				if (!(this.context instanceof Activity)) {
					localIntent.setFlags(268435456);
				}
				localIntent.putExtra("from", "LOCKER");
				ActivityStarter.startActivity(this.context, localIntent);
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
			}
		}
	}
	
	private void onSettingsAction()
	{
		if (this.actionListener != null) {
			this.actionListener.onAction(new SettingsOptionAction(this));
		}
		ActionLogger.report(3);
	}
	
	/**
	 * With a password set, the cover gets event 34 and task 2 is scheduled; without one, task 68
	 * is scheduled. Both paths then launch the notify settings activity and send plugin message 2
	 * after 5000 ms.
	 */
	final void openSecuritySettings()
	{
		if (PasswordHelper.PasswordState.isEnabled())
		{
			LockerCoverController channel = LockerService.getCover();
			if (channel != null) {
				channel.notifyEvent(34);
			}
			CoverTaskScheduler.getInstance().schedule(2, null);
		}
		else
		{
			CoverTaskScheduler.getInstance().schedule(68, null, true, false);
		}
		KMessageNotifySettingActivity.launch(this.context);
		PluginMessenger.sendDelayed(2, 5000L);
	}
	
	public void setActionListener(ActionCallback paramAction)
	{
		this.actionListener = paramAction;
	}
	
	public void setVisibilityListener(VisibilityListener paramVisibility)
	{
		this.visibilityListener = paramVisibility;
	}
	
	/**
	 * Any touch tries to close the panel, and the result tells the caller whether an open panel
	 * was closed.
	 */
	public boolean handleTouch(MotionEvent event)
	{
		return hidePanel();
	}
	
	public void onPanelHide()
	{
		if ((!hidden) && (loveAnimator != null)) {
			loveAnimator.collapse();
		}
	}
	
	/**
	 * Expands the love bar and reports when the animator is in state 1, otherwise collapses it;
	 * compact mode and layouts without the bar skip this.
	 */
	public void onPanelShow()
	{
		if ((!hidden) && (loveAnimator != null))
		{
			if (loveAnimator.getState() == 1)
			{
				loveAnimator.expand();
				WallpaperReporter.report(2, 0, wallpaperId, getWallpaperLabel(wallpaperId));
			}
			else
			{
				loveAnimator.collapse();
			}
		}
	}
	
	/**
	 * Runs only with the wallpaper bar: it reloads loved from the favorite store when an id is
	 * set, then sets every bar drawable for the theme style.
	 */
	public void applyThemeStyle()
	{
		if (topIcon != null)
		{
			if (wallpaperId != null) {
				loved = WallpaperDbManager.getInstance().getFavoriteStore().contains(this.wallpaperId);
			}
			int i = LockerSettings.getInstance().getThemeStyle();
			int m;
			if (i == 2)
			{
				topIcon.setImageResource(R.drawable.s7);
				shareIcon.setImageResource(R.drawable.pv);
				backgroundView.setBackgroundResource(R.drawable.hr);
				moreButton.setImageResource(R.drawable.r1);
				int k = loved ? R.drawable.r7 : R.drawable.r5;
				m = k;
			}
			else
			{
				topIcon.setImageResource(R.drawable.s6);
				shareIcon.setImageResource(R.drawable.pu);
				backgroundView.setBackgroundResource(R.drawable.hs);
				moreButton.setImageResource(R.drawable.r0);
				int j = loved ? R.drawable.r6 : R.drawable.r4;
				m = j;
			}
			this.loveButton.setImageResource(m);
		}
	}
	
	/**
	 * Uses the cover style from ActivityTimeRecorder, not the theme style that applyThemeStyle
	 * reads, to pick the love icon.
	 */
	public void syncLoveState()
	{
		int i = ActivityTimeRecorder.getInstance().getCoverStyle();
		updateLoveIcon(i);
	}
	
	/**
	 * Pending hideRunnable callbacks are removed before CardViewManager releases and detaches the
	 * container; after unregistering, no WallpaperEvent arrives.
	 */
	public void release()
	{
		this.released = true;
		if (this.cardContainer != null)
		{
			if (this.hideRunnable != null) {
				this.cardContainer.removeCallbacks(this.hideRunnable);
			}
			CardViewManager.getInstance().release();
			CardViewManager.getInstance().detach(this.cardContainer);
		}
		this.hideRunnable = null;
		EventBus.getDefault().unregister(this);
	}
	
	private int dpToPx(Context paramContext, float paramFloat)
	{
		// Adds 0.5 before truncating to round; for example 120 dp at density 1.5 gives (int)180.5
		// = 180.
		return (int)(0.5F + paramFloat * paramContext.getResources().getDisplayMetrics().density);
	}
	
	/**
	 * Both helpers ignore a null indicator, which is the case outside mode 2.
	 */
	public void updateIndicator()
	{
		if (WallpaperTipState.shouldShow()) {
			showIndicator();
		} else {
			hideIndicator();
		}
	}
	
	private void showIndicator()
	{
		if (this.indicatorView != null) {
			this.indicatorView.setVisibility(View.VISIBLE);
		}
	}
	
	private void hideIndicator()
	{
		if (this.indicatorView != null) {
			this.indicatorView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Called by EventBus on the main thread; only type 1 events, which carry a new wallpaper id,
	 * are handled.
	 */
	public void onEventMainThread(WallpaperEvent event)
	{
		switch (event.getType())
		{
		case 1:
			setWallpaperId(event.getWallpaperId());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Collapses the love bar, then reloads loved and the icons for the new id.
	 */
	private void setWallpaperId(String id)
	{
		wallpaperId = id;
		onPanelHide();
		applyThemeStyle();
	}
}
