/*
 * Builds and lays out a custom alert dialog inside a given window. Callers store title, subtitle,
 * message, buttons, content views and layout flags through the setters, then call setupWindow.
 * setupWindow sets window features, inflates a fixed layout, sizes the window and runs
 * setupContent, which fills the scroll area, buttons, title, custom content and list in that
 * order. Most settings are read only during setupWindow, so they must be set before it; a few
 * setters also update views that setup has already found. Button clicks send the stored Messages
 * plus a dismiss request, which ButtonHandler runs on the main looper.
 */
package com.pelvinex.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cms.plugin.locker.R;

import java.lang.ref.WeakReference;

public class MyAlertController
{
  /**
   * Title area found by setupTitle. It stays null until then, which is why setCustomTitle checks
   * it before use.
   */
  private LinearLayout customPanel;
  private CharSequence title;
  private CharSequence message;
  /**
   * When true, setCustomTitle hides the title and message text and shows both dividers. setupTitle
   * applies it again once those views exist.
   */
  private boolean customTitle;
  private CharSequence subtitle;
  /**
   * Optional list. When there is no subtitle, setupScrollView moves it into the content panel in
   * place of the scroll view, and setupContent gives it listAdapter and checkedItem.
   */
  ListView listView;
  private View contentView;
  /**
   * hasPadding adds side and bottom padding to two panels. noPadding zeroes the custom content
   * padding and the parent panel margins, but only when a content view is set.
   */
  private boolean hasPadding;
  private boolean noPadding;
  private boolean centerButtons;
  private boolean darkButtons;
  /**
   * Read only when hasViewPadding is true, that is, after setContentViewWithPadding.
   */
  private int paddingLeft;
  private int paddingTop;
  private int paddingRight;
  private int paddingBottom;
  /**
   * Each button pairs a view found in setupButtons with text, which decides whether the button
   * shows, and a Message, which ButtonClickListener copies on click.
   */
  Button positiveButton;
  private CharSequence positiveButtonText;
  Message positiveButtonMessage;
  Button negativeButton;
  private CharSequence negativeButtonText;
  Message negativeButtonMessage;
  Button neutralButton;
  private CharSequence neutralButtonText;
  Message neutralButtonMessage;
  /**
   * The scroll view picked by alternateLayout. The key handlers and ScrollViewLayoutListener also
   * read it, and it is null before setupWindow.
   */
  ScrollView scrollView;
  private HorizontalScrollView horizontalScrollView;
  private TextView titleView;
  private TextView messageView;
  private View topDivider;
  private View bottomDivider;
  private TextView subtitleView;
  private View customView;
  private boolean inverseBackground;
  ListAdapter listAdapter;
  private final Context context;
  final DialogInterface dialog;
  private final Window window;
  /**
   * Created in the constructor on the main looper. setButton wraps listeners into messages for it,
   * keyed by button id.
   */
  Handler buttonHandler;
  /**
   * Set by setContentViewWithPadding and cleared by setContentView, so whichever of the two is
   * called last wins.
   */
  private boolean hasViewPadding = false;
  boolean enabled = true;
  boolean visible = true;
  boolean cancelable = true;
  /**
   * -1 means no preselected row. setupContent checks, and scrolls to, any value above -1.
   */
  int checkedItem = -1;
  boolean immersive = true;
  /**
   * When true and a content view is set, the parent panel's background becomes transparent.
   */
  boolean transparentBackground = false;
  /**
   * When false, the content view wraps its width instead of filling the custom area.
   */
  boolean fullWidth = true;

  /**
   * Chooses which of two scroll views and two subtitle views setupScrollView uses; the other
   * scroll view is hidden.
   */
  boolean alternateLayout = false;

  /**
   * adaptScreenHeight does nothing unless this is true.
   */
  public boolean adaptHeight = false;

  /**
   * Applied to the three buttons at the end of setupButtons, whether or not each button is shown.
   */
  boolean positiveEnabled = true;
  boolean negativeEnabled = true;
  boolean neutralEnabled = true;
  boolean checkedListEnabled = true;
  boolean recycleOnMeasure;
  boolean viewSpacingSpecified;
  boolean flagS = false;
  boolean flagT = true;
  boolean flagU = false;
  boolean flagV = false;
  boolean flagW = true;
  boolean flagX;

  public void setFlagW(boolean flagW)
  {
    this.flagW = flagW;
  }

  public void setFlagX(boolean flagX)
  {
    this.flagX = flagX;
  }

  public void setRecycleOnMeasure(boolean recycleOnMeasure)
  {
    this.recycleOnMeasure = recycleOnMeasure;
  }

  public void setViewSpacingSpecified(boolean viewSpacingSpecified)
  {
    this.viewSpacingSpecified = viewSpacingSpecified;
  }


  /**
   * Shared by all three buttons. It tells them apart by comparing the clicked view with the stored
   * button fields.
   */
  View.OnClickListener buttonClickListener = new ButtonClickListener(this);

  /**
   * Button spacing of 6dp, converted to pixels once when the controller is created.
   */
  private final int spacing = DensityUtil.dp2px(6.0F);

  /**
   * Context, dialog and window stay fixed for the controller's life. The handler is created here
   * so that setButton works before setupWindow.
   */
  public MyAlertController(Context context, DialogInterface dialog, Window window)
  {
    this.context = context;
    this.dialog = dialog;
    this.window = window;
    this.buttonHandler = new ButtonHandler(dialog);
  }

  // Searches the view tree for a view that accepts text input
  static boolean containsTextEditor(View view)
  {
    // A view that reports itself as a text editor gives true at once. Otherwise a ViewGroup's
    // children are checked depth first, stopping at the first match, and any other view gives
    // false.
    boolean result = true;
    if (!view.onCheckIsTextEditor())
    {
      result = false;
      if ((view instanceof ViewGroup))
      {
        ViewGroup group = (ViewGroup)view;
        int i = group.getChildCount();
        // i is decremented before each check, so the indexes from count-1 down to 0 are visited.
        // An empty group returns false.
        do
        {
          if (i <= 0)
            return false;
          i--;
        }
        while (!containsTextEditor(group.getChildAt(i)));
        result = true;
      }
    }
    return result;
  }

  public void setupWindow()
  {
    // requestFeature must come before setContentView below, because the window rejects feature
    // requests once content is set.
    this.window.requestFeature(1);
    // Without a text editor the dialog does not need to interact with the input method
    if ((this.contentView == null) || (!containsTextEditor(this.contentView)))
      this.window.setFlags(131072, 131072);
    this.window.setWindowAnimations(R.style.bt);
    this.window.setContentView(R.layout.fs);

    DisplayMetrics metrics = new DisplayMetrics();
    this.window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    float density = metrics.density;
    int width = metrics.widthPixels;
    int height = metrics.heightPixels;
    WindowManager.LayoutParams attributes = this.window.getAttributes();
    // Only screens wider than 240px and taller than 320px get the fixed 315dp width. For example,
    // a 1080x1920 screen at density 3 gives 945px; smaller screens use their full width.
    if ((width > 240) && (height > 320))
      attributes.width = ((int)(density * 315.0F));
    else
      attributes.width = width;

    // Gravity 17 centers the window, and a height of -2 lets it wrap its content.
    attributes.gravity = 17;
    attributes.height = -2;


    this.window.setAttributes(attributes);



    this.window.setBackgroundDrawableResource(R.drawable.qv);

    // setupContent must follow the inflation above, since it finds every view by id in this
    // window.
    setupContent();
  }

  /**
   * Before setupWindow only the text is stored. Afterwards titleView exists only if setupTitle saw
   * a non-empty title and no custom view.
   */
  public void setTitle(CharSequence title)
  {
    this.title = title;
    if (this.titleView != null)
      this.titleView.setText(title);
  }

  public void setCustomView(View view)
  {
    this.customView = view;
  }

  public void setSubtitle(CharSequence subtitle)
  {
    this.subtitle = subtitle;
    if (this.subtitleView != null)
      this.subtitleView.setText(subtitle);
  }

  /**
   * messageView exists only if setupTitle saw both a non-empty title and a non-empty message.
   * Otherwise the new text is just stored.
   */
  public void setMessage(CharSequence message)
  {
    this.message = message;
    if (this.messageView != null)
    {
      this.messageView.setVisibility(0);
      this.messageView.setText(message);
    }
  }

  /**
   * Switches between two title styles. Custom shows a background and both dividers and hides the
   * title and message text; the other style does the reverse. Views not yet found are skipped.
   */
  public void setCustomTitle(boolean custom)
  {
    this.customTitle = custom;
    if (custom)
    {
      if (this.customPanel != null)
        this.customPanel.setBackgroundResource(R.drawable.nv);
      if (this.titleView != null)
        this.titleView.setVisibility(8);
      if (this.messageView != null)
        this.messageView.setVisibility(8);
      if (this.topDivider != null)
        this.topDivider.setVisibility(0);
      if (this.bottomDivider != null)
        this.bottomDivider.setVisibility(0);
    }
    else
    {
      if (this.customPanel != null)
        this.customPanel.setBackgroundDrawable(null);
      if (this.titleView != null)
        this.titleView.setVisibility(0);
      if (this.messageView != null)
        this.messageView.setVisibility(0);
      if (this.topDivider != null)
        this.topDivider.setVisibility(8);
      if (this.bottomDivider != null)
        this.bottomDivider.setVisibility(8);
    }
  }

  public void setContentView(View view)
  {
    this.contentView = view;
    this.hasViewPadding = false;
  }

  public void setNoPadding(boolean noPadding)
  {
    this.noPadding = noPadding;
  }

  public void setHasPadding(boolean hasPadding)
  {
    this.hasPadding = hasPadding;
  }

  public void setCenterButtons(boolean centerButtons)
  {
    this.centerButtons = centerButtons;
  }

  /**
   * Only the positive button takes the dark or light background. setupButtons applies the same
   * choice when it first shows that button.
   */
  public void setDarkButtons(boolean dark)
  {
    this.darkButtons = dark;
    if (this.positiveButton != null)
    {
      int background = R.drawable.d4;
      if (dark)
        background = R.drawable.d5;
      this.positiveButton.setBackgroundResource(background);
    }
  }

  /**
   * The values go straight to setPadding, so they are in pixels, not dp.
   */
  public void setContentViewWithPadding(View view, int left, int top, int right, int bottom)
  {
    this.contentView = view;
    this.hasViewPadding = true;
    this.paddingLeft = left;
    this.paddingTop = top;
    this.paddingRight = right;
    this.paddingBottom = bottom;
  }

  /**
   * With no Message given, a non-null listener is wrapped into a buttonHandler message whose what
   * is the button id. With neither, a click only dismisses the dialog.
   */
  public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg)
  {
    Message buttonMessage = msg;
    if ((buttonMessage == null) && (listener != null))
      buttonMessage = this.buttonHandler.obtainMessage(whichButton, listener);
    // -1, -2 and -3 are the positive, negative and neutral ids that ButtonHandler dispatches as
    // DialogInterface button constants. Any other id throws.
    switch (whichButton)
    {
    default:
      throw new IllegalArgumentException("Button does not exist");
    case -1:
      this.positiveButtonText = text;
      this.positiveButtonMessage = buttonMessage;
      break;
    case -2:
      this.negativeButtonText = text;
      this.negativeButtonMessage = buttonMessage;
      break;
    case -3:
      this.neutralButtonText = text;
      this.neutralButtonMessage = buttonMessage;
    }
  }

  public void setInverseBackground(boolean inverseBackground)
  {
    this.inverseBackground = inverseBackground;
  }

  /**
   * Both key handlers pass the event to the scroll view and return whether it consumed it. They
   * return false before setupWindow.
   */
  public boolean scrollOnKeyDown(int keyCode, KeyEvent event)
  {
    return (this.scrollView != null) && (this.scrollView.executeKeyEvent(event));
  }

  public boolean scrollOnKeyUp(int keyCode, KeyEvent event)
  {
    return (this.scrollView != null) && (this.scrollView.executeKeyEvent(event));
  }

  /**
   * Does nothing unless adaptHeight is set, the context is an Activity, the display height is
   * known and the dialog is a Dialog.
   */
  public void adaptScreenHeight()
  {
    int height = 0;
    if (this.adaptHeight)
    {
      if (!(this.context instanceof Activity))
        return;
      WindowManager windowManager = ((Activity)this.context).getWindowManager();
      if (windowManager != null)
      {
        Display display = windowManager.getDefaultDisplay();
        if (display != null)
          height = display.getHeight();
      }
      if ((height > 0) && (this.dialog != null) && ((this.dialog instanceof Dialog)))
      {
        Window dialogWindow = ((Dialog)this.dialog).getWindow();
        // Limit the dialog to 60% of the screen height
        int maxHeight = 6 * height / 10;
        Handler handler = new WindowResizeHandler(this);
        // arg1 carries the cap and obj carries the dialog window; for example, a 1920px display
        // gives 1152px. The resize runs later on the main looper, not inside this call.
        handler.sendMessage(handler.obtainMessage(0, maxHeight, 0, dialogWindow));
      }
    }
  }

  private void setupContent()
  {
    LinearLayout contentPanel = (LinearLayout)this.window.findViewById(R.id.a02);
    // setupScrollView runs first because it may move listView into the content panel, which the
    // weight and adapter steps below then rely on.
    setupScrollView(contentPanel);
    setupButtons();
    setupTitle();
    if (this.contentView != null)
    {
      FrameLayout customFrame = (FrameLayout)this.window.findViewById(R.id.a06);
      customFrame.setVisibility(0);
      if (this.transparentBackground)
        this.window.findViewById(R.id.zw).setBackgroundColor(this.window.getContext().getResources().getColor(android.R.color.transparent));
      LinearLayout customContent = (LinearLayout)this.window.findViewById(R.id.a07);
      LinearLayout parentPanel = (LinearLayout)this.window.findViewById(R.id.zw);
      // The cast expects the parent panel to sit in a FrameLayout. Its existing params are edited
      // and reapplied.
      FrameLayout.LayoutParams parentParams = (FrameLayout.LayoutParams)parentPanel.getLayoutParams();
      if (this.noPadding)
      {
        customContent.setPadding(0, 0, 0, 0);
        parentParams.leftMargin = 0;
        parentParams.rightMargin = 0;
        parentParams.topMargin = 0;
        parentParams.bottomMargin = 0;
        parentPanel.setLayoutParams(parentParams);
      }

      // The content fills the custom area in both directions, unless fullWidth is false.
      LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1, -1);

      if (!this.fullWidth)
        contentParams.width = -2;
      contentParams.gravity = 17;
      customContent.addView(this.contentView, contentParams);
      // Explicit padding is applied after the noPadding step, so it overrides the zero padding.
      if (this.hasViewPadding)
        customContent.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);


      // Giving the custom frame zero weight stops it from taking a share of spare height when a
      // list is present.
      if (this.listView != null)
        ((LinearLayout.LayoutParams)customFrame.getLayoutParams()).weight = 0.0F;

    }
    else
    {
      this.window.findViewById(R.id.a06).setVisibility(8);
    }
    // Pads the custom area and the content panel alike: 18dp on each side, 16dp at the bottom and
    // none at the top.
    if (this.hasPadding)
    {
      int horizontal = DensityUtil.dp2px(18.0F);
      int bottom = DensityUtil.dp2px(16.0F);
      this.window.findViewById(R.id.a07).setPadding(horizontal, 0, horizontal, bottom);
      this.window.findViewById(R.id.a02).setPadding(horizontal, 0, horizontal, bottom);
    }
    // The adapter is attached only here, so listAdapter must be set before setupWindow.
    // checkedItem also scrolls the list to that row.
    if ((this.listView != null) && (this.listAdapter != null))
    {
      this.listView.setAdapter(this.listAdapter);
      if (this.checkedItem > -1)
      {
        this.listView.setItemChecked(this.checkedItem, true);
        this.listView.setSelection(this.checkedItem);
      }
    }
  }

  /**
   * Has three outcomes: a custom view replaces the title, a non-empty title is shown with an
   * optional message, or the title areas are hidden. Returns whether a title area is shown.
   */
  private boolean setupTitle()
  {
    boolean hasTitle = false;
    this.customPanel = ((LinearLayout)this.window.findViewById(R.id.ob));
    if (this.customView != null)
    {
      LinearLayout.LayoutParams customParams = new LinearLayout.LayoutParams(-1, -2);
      // Each call adds the custom view again, and addView throws if the view already has a parent.
      this.customPanel.addView(this.customView, customParams);
      this.window.findViewById(R.id.zx).setVisibility(8);
      hasTitle = true;
    }
    else if (!TextUtils.isEmpty(this.title))
    {
      this.titleView = ((TextView)this.window.findViewById(R.id.a00));
      this.titleView.setText(this.title);
      // A message appears only together with a non-empty title; with no title, the message is
      // never shown.
      if (!TextUtils.isEmpty(this.message))
      {
        this.messageView = ((TextView)this.window.findViewById(R.id.a01));
        this.messageView.setVisibility(0);
        this.messageView.setText(this.message);
      }
      this.topDivider = this.window.findViewById(R.id.zy);
      this.bottomDivider = this.window.findViewById(R.id.zz);
      // Applied again now that the title, message and dividers exist, so a flag set before setup
      // takes effect.
      setCustomTitle(this.customTitle);

      hasTitle = true;
    }
    else
    {
      this.window.findViewById(R.id.zx).setVisibility(8);
      this.customPanel.setVisibility(8);
    }
    return hasTitle;
  }

  /**
   * With a subtitle, the text is set and the container's background is cleared. Without one, the
   * subtitle views are removed, and the list (if any) replaces the scroll view in contentPanel;
   * otherwise contentPanel is hidden.
   */
  private void setupScrollView(LinearLayout contentPanel)
  {
    int scrollId = R.id.a03;
    if (this.alternateLayout)
    {
      this.window.findViewById(R.id.o8).setVisibility(8);
      this.window.findViewById(R.id.a03).setVisibility(0);
    }
    else
    {
      this.window.findViewById(R.id.a03).setVisibility(8);
      this.window.findViewById(R.id.o8).setVisibility(0);
    }
    this.scrollView = ((ScrollView)this.window.findViewById(this.alternateLayout ? R.id.a03 : R.id.o8));
    this.scrollView.setFocusable(false);
    // The listener caps the scroll view's height on every layout pass.
    this.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollViewLayoutListener(this));
    this.horizontalScrollView = ((HorizontalScrollView)this.window.findViewById(R.id.a04));
    this.horizontalScrollView.setFocusable(false);
    this.subtitleView = ((TextView)this.window.findViewById(this.alternateLayout ? R.id.a05 : R.id.i1));
    if (this.subtitleView != null)
    {
      if (this.subtitle != null)
      {
        this.subtitleView.setText(this.subtitle);
        if (this.alternateLayout)
          this.window.findViewById(R.id.a04).setBackgroundDrawable(null);
        else
          this.window.findViewById(R.id.o8).setBackgroundDrawable(null);
      }
      else
      {
        this.subtitleView.setVisibility(8);
        if (this.alternateLayout)
        {
          // In the alternate layout the subtitle sits in a horizontal scroll view inside the
          // scroll view, so both are removed.
          this.horizontalScrollView.removeView(this.subtitleView);
          this.scrollView.removeView(this.horizontalScrollView);
        }
        else
        {
          this.scrollView.removeView(this.subtitleView);
        }
        // Without text the list takes the place of the scroll view
        if (this.listView != null)
        {
          if (this.alternateLayout)
            this.listView.setBackgroundDrawable(this.horizontalScrollView.getBackground());
          else
            this.listView.setBackgroundDrawable(this.scrollView.getBackground());
          // scrollId ends up naming the scroll view chosen above: a03 in the alternate layout and
          // o8 otherwise.
          if (!this.alternateLayout)
            scrollId = R.id.o8;
          contentPanel.removeView(this.window.findViewById(scrollId));
          contentPanel.addView(this.listView, new LinearLayout.LayoutParams(-1, -1));
          // A height of 0 with weight 1 lets the content panel take the leftover vertical space in
          // its parent.
          contentPanel.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
        }
        else
        {
          contentPanel.setVisibility(8);
        }
      }
    }
  }

  private boolean setupButtons()
  {
    // shownButtons is a bit mask: 1 for positive, 2 for negative and 4 for neutral. The method
    // returns false only when the mask stays 0.
    int shownButtons = 0;
    boolean result = true;
    int halfSpacing = this.spacing / 2;
    this.positiveButton = ((Button)this.window.findViewById(R.id.a0c));
    // Listeners are attached even to hidden buttons. Null or empty text hides a button.
    this.positiveButton.setOnClickListener(this.buttonClickListener);
    if (TextUtils.isEmpty(this.positiveButtonText))
    {
      this.positiveButton.setVisibility(8);
    }
    else
    {
      this.positiveButton.setText(this.positiveButtonText);
      this.positiveButton.setVisibility(0);
      int background = R.drawable.d4;
      if (this.darkButtons)
        background = R.drawable.d5;
      this.positiveButton.setBackgroundResource(background);
      shownButtons |= 1;
    }
    this.negativeButton = ((Button)this.window.findViewById(R.id.a09));
    this.negativeButton.setOnClickListener(this.buttonClickListener);
    if (TextUtils.isEmpty(this.negativeButtonText))
    {
      this.negativeButton.setVisibility(8);
      // The extra view beside the negative button is hidden along with it.
      this.window.findViewById(R.id.a0b).setVisibility(8);
    }
    else
    {
      this.negativeButton.setText(this.negativeButtonText);
      this.negativeButton.setVisibility(0);
      if (this.centerButtons);
      shownButtons |= 2;
    }
    this.neutralButton = ((Button)this.window.findViewById(R.id.a0a));
    this.neutralButton.setOnClickListener(this.buttonClickListener);
    if (TextUtils.isEmpty(this.neutralButtonText))
    {
      this.neutralButton.setVisibility(8);
      this.window.findViewById(R.id.a0_).setVisibility(8);
    }
    else
    {
      this.neutralButton.setText(this.neutralButtonText);
      this.neutralButton.setVisibility(0);
      shownButtons |= 4;
    }
    // A single visible button spans the whole width
    if (shownButtons == 1)
    {
      centerButton(this.positiveButton);
    }
    else if (shownButtons == 2)
    {
      centerButton(this.negativeButton);
    }
    else if (shownButtons == 4)
    {
      centerButton(this.neutralButton);
    }
    this.positiveButton.setEnabled(this.positiveEnabled);
    this.negativeButton.setEnabled(this.negativeEnabled);
    this.neutralButton.setEnabled(this.neutralEnabled);
    View buttonDivider = this.window.findViewById(R.id.sv);
    // With no buttons, the divider and the whole button bar are hidden.
    if (shownButtons == 0)
    {
      buttonDivider.setVisibility(8);
      this.window.findViewById(R.id.a08).setVisibility(8);
    }
    if (shownButtons == 0)
      result = false;
    return result;
  }

  /**
   * Stretches the button to full width with horizontal centering, and hides both extra views
   * beside the buttons.
   */
  private void centerButton(Button button)
  {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)button.getLayoutParams();
    params.gravity = 1;
    params.width = -1;
    button.setLayoutParams(params);
    this.window.findViewById(R.id.a0b).setVisibility(8);
    this.window.findViewById(R.id.a0_).setVisibility(8);
  }

  /**
   * Sends the clicked button's message, then asks the button handler to dismiss the dialog.
   */
  static class ButtonClickListener implements View.OnClickListener
  {
    final MyAlertController controller;

    ButtonClickListener(MyAlertController controller)
    {
      this.controller = controller;
    }

    @Override
    public void onClick(View v)
    {
      // Message.obtain copies the stored message, including its target, so the stored message
      // stays reusable for later clicks.
      Message msg = null;
      if ((v == this.controller.positiveButton) && (this.controller.positiveButtonMessage != null))
        msg = Message.obtain(this.controller.positiveButtonMessage);
      else if ((v == this.controller.negativeButton) && (this.controller.negativeButtonMessage != null))
        msg = Message.obtain(this.controller.negativeButtonMessage);
      else if ((v == this.controller.neutralButton) && (this.controller.neutralButtonMessage != null))
        msg = Message.obtain(this.controller.neutralButtonMessage);
      if (msg != null)
        msg.sendToTarget();
      // Every click queues a dismiss, even for a button with no message. When the button message
      // also targets buttonHandler, the listener runs before the dismiss.
      this.controller.buttonHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, this.controller.dialog).sendToTarget();
    }
  }

  static class WindowResizeHandler extends AdaptScreenHeightHandler
  {
    final MyAlertController controller;

    WindowResizeHandler(MyAlertController controller)
    {
      super();
      this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg)
    {
      // If the panel is taller than the cap in arg1, the window is set to the cap; otherwise it
      // takes the panel's measured height. For example, with a 1152px cap, a 1400px panel gives
      // 1152. The width follows the panel's current width.
      if (msg.obj != null)
      {
        Window dialogWindow = (Window)msg.obj;
        View parentPanel = dialogWindow.findViewById(R.id.zw);
        if (parentPanel != null)
        {
          if (parentPanel.getHeight() > msg.arg1)
            dialogWindow.setLayout(parentPanel.getWidth(), msg.arg1);
          else
            dialogWindow.setLayout(parentPanel.getWidth(), parentPanel.getMeasuredHeight());
        }
      }
    }
  }

  static class ScrollViewLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
  {
    final MyAlertController controller;

    ScrollViewLayoutListener(MyAlertController controller)
    {
      this.controller = controller;
    }

    @Override
    public void onGlobalLayout()
    {
      // Reads the scroll view's first child on each pass. For example, with a 1920px screen height
      // and 140dp as 420px, the cap is 1152 - 420 = 732px: a 500px child keeps 500, and a 900px
      // child gets 732.
      View child = this.controller.scrollView.getChildAt(0);
      if (child != null)
      {
        int height = child.getHeight();
        // The scroll area gets at most 60% of the screen height minus 140dp
        int maxHeight = (int)(0.6F * DensityUtil.getScreenHeight() - DensityUtil.dp2px(140.0F));
        int newHeight = height <= maxHeight ? height : maxHeight;
        DensityUtil.setViewSize(this.controller.scrollView, -3, newHeight);
      }
    }
  }

  /**
   * Main-thread handler that applies the height cap computed by adaptScreenHeight.
   */
  static class AdaptScreenHeightHandler extends Handler
  {
    AdaptScreenHeightHandler()
    {
      // Bound to the main looper, so the resize runs on the UI thread whichever thread sends the
      // message.
      super(Looper.getMainLooper());
    }
  }

  /**
   * Runs button listeners (what is the button id -1, -2 or -3, obj the listener) and dismisses the
   * dialog (what MSG_DISMISS_DIALOG, obj the dialog) on the main thread.
   */
  static class ButtonHandler extends Handler
  {
    static final int MSG_DISMISS_DIALOG = 1;

    /**
     * The weak reference does not keep the dialog alive. Once the dialog is collected, listeners
     * receive null as their dialog.
     */
    private final WeakReference<DialogInterface> dialog;

    ButtonHandler(DialogInterface dialog)
    {
      super(Looper.getMainLooper());
      this.dialog = new WeakReference<DialogInterface>(dialog);
    }

    @Override
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
      case DialogInterface.BUTTON_POSITIVE:
      case DialogInterface.BUTTON_NEGATIVE:
      case DialogInterface.BUTTON_NEUTRAL:
        ((DialogInterface.OnClickListener)msg.obj).onClick(this.dialog.get(), msg.what);
        break;
      case MSG_DISMISS_DIALOG:
        ((DialogInterface)msg.obj).dismiss();
        break;
      }
    }
  }

  /**
   * The dialog's list (layout lk_select_dialog). recycleEnabled false keeps the list from recycling
   * rows while it measures them.
   */
  public static class RecycleListView extends ListView
  {
    /**
     * Defaults to true, which means normal measuring. When false, onMeasure sizes the list from
     * all of its rows.
     */
    boolean recycleEnabled = true;

    public RecycleListView(Context context)
    {
      super(context);
    }

    public RecycleListView(Context context, AttributeSet attrs)
    {
      super(context, attrs);
    }

    public RecycleListView(Context context, AttributeSet attrs, int defStyle)
    {
      super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
      if (this.recycleEnabled)
      {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        return;
      }
      // With at least one row and a height that is not exact, every row is built fresh and
      // measured at the list width with no height limit, and each row adds one divider. For
      // example, three 48px rows with 1px dividers give 147px, capped at the AT_MOST size, then
      // passed on as an exact height.
      int count = getAdapter() == null ? 0 : getAdapter().getCount();
      if (count > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
      {
        int height = 0;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
        for (int i = 0; i < count; i++)
        {
          android.view.View child = getAdapter().getView(i, null, this);
          child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
          height += child.getMeasuredHeight() + getDividerHeight();
        }
        int max = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && height > max)
          height = max;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        return;
      }
      // An empty adapter or an exact height spec falls through to normal measuring.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
