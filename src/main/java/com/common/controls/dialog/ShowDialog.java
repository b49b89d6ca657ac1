/*
 * Wraps a platform Dialog around a supplied content view, sets its width on creation and guards
 * show and dismiss. show goes ahead only when forced or when the constructing context is an
 * Activity that is not finishing. Exceptions thrown by show and dismiss are caught, so a call
 * against a dead window does not reach the caller.
 */
package com.common.controls.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ShowDialog extends Dialog
{
  private Window window = null;
  private View contentView = null;
  private boolean cancelable = true;
  private Context ownerContext = null;
  /**
   * When true, show skips the activity check.
   */
  private boolean forceShow = false;

  public ShowDialog(Context paramContext, int paramInt, View paramView, boolean paramBoolean)
  {
    super(paramContext, paramInt);
    this.contentView = paramView;
    this.window = getWindow();
    this.ownerContext = paramContext;
    this.cancelable = paramBoolean;
  }

  /**
   * A value of zero or less leaves that dimension unchanged, so setSize(500, 0) sets only the
   * width; nothing happens if the window is null.
   */
  public void setSize(int paramInt1, int paramInt2)
  {
    if (this.window != null)
    {
      WindowManager.LayoutParams localLayoutParams = this.window.getAttributes();
      if (paramInt1 > 0)
        localLayoutParams.width = paramInt1;
      if (paramInt2 > 0)
        localLayoutParams.height = paramInt2;
      this.window.setAttributes(localLayoutParams);
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(this.contentView);
    try
    {
      // Passing 0 as height keeps the current height; any exception from the width lookup is
      // swallowed and the default width stays.
      setSize(DialogStyles.getDialogWidth(getContext()), 0);
    }
    catch (Exception localException)
    {
    }
    // Only the non-cancelable case changes behaviour: outside touches then no longer close the
    // dialog; otherwise the platform default applies.
    if (!this.cancelable)
      setCanceledOnTouchOutside(false);
  }

  /**
   * The first argument is the gravity and the next two are the x and y offsets; the window
   * captured at construction is read directly.
   */
  public void setPosition(int paramInt1, int paramInt2, int paramInt3)
  {
    WindowManager.LayoutParams localLayoutParams = this.window.getAttributes();
    localLayoutParams.x = paramInt2;
    localLayoutParams.y = paramInt3;
    localLayoutParams.gravity = paramInt1;
    this.window.setAttributes(localLayoutParams);
  }

  public View getContentView()
  {
    return this.contentView;
  }

  // Shows only while the owning activity is alive, unless forced.
  @Override
  public void show()
  {
    if ((this.forceShow) || (isActivityValid()))
    {
      try
      {
        super.show();
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }

  @Override
  public void dismiss()
  {
    try
    {
      super.dismiss();
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * Returns false for a null or non-Activity context, so such a dialog shows only when forceShow
   * is set.
   */
  private boolean isActivityValid()
  {
    if ((this.ownerContext == null) || (!(this.ownerContext instanceof Activity)))
      return false;
    return !((Activity)this.ownerContext).isFinishing();
  }
}
