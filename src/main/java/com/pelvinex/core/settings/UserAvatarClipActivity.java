/*
 * Crops a user-chosen image into an avatar and returns the saved file's path. startClip and
 * startClipWithStyle pack a file path and/or content Uri, a save path and an optional style into
 * the intent. onCreate sets up the views, then synchronously loads the source through Universal
 * Image Loader into ClipLayout. Save writes ClipLayout's cropped bitmap to savePath and returns it
 * as "user_bitmap" with RESULT_OK. A checked custom-head box also posts an AvatarUploadTask to the
 * background thread. If neither a file path nor a Uri is usable, the activity finishes at once.
 */
package com.pelvinex.core.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckedTextView;

import com.pelvinex.core.commonactivity.GATrackedBaseActivity;
import com.pelvinex.core.launch.ActivityLauncher;
import com.pelvinex.core.settings.ui.ClipLayout;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.FileUtils;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.mutual.BackgroundThread;
import com.cms.plugin.locker.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

public class UserAvatarClipActivity extends GATrackedBaseActivity implements DialogInterface.OnKeyListener, View.OnClickListener 
{
    private ClipLayout clipLayout;
    private LockerSettings avatarManager;
    /**
     * Stays empty until loadBitmap reads "save_path"; saveHeadBitmap writes to whatever it holds
     * when Save is pressed.
     */
    String savePath="";

    public static void startClip(Activity activity, Uri orgBitmap, String bitmapPath, 
            int requestCode, String savePath) 
    {
        // -1 means no style: startClipWithStyle adds the "style" extra only for values above -1.
        startClipWithStyle(activity,orgBitmap,bitmapPath,requestCode,savePath,-1);
    }
    
    public static void startClipWithStyle(Activity activity, Uri orgBitmap,String bitmapPath, 
            int requestCode, String savePath,int style){
        Intent intent = new Intent(activity, UserAvatarClipActivity.class);
        intent.putExtra("save_path", savePath);
        // Both source extras are optional; loadBitmap prefers a valid file path and falls back to
        // the Uri.
        if (bitmapPath != null) {
            intent.putExtra("user_bitmap", bitmapPath);
        }
        if (orgBitmap != null) {
            intent.putExtra("user_bitmap_uri", orgBitmap);
        }


        if(style> -1)
            intent.putExtra("style",style);

        ActivityLauncher.launch(activity, intent, requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.dg);
        avatarManager = LockerSettings.getInstance();
        initViews();
        loadBitmap();
    }
    @Override
    protected void onNewIntent(Intent intent) 
    {
        super.onNewIntent(intent);
        // Only the stored intent is replaced; loadBitmap is not rerun, so the image shown stays
        // the one from onCreate.
        setIntent(intent);
    }
    /**
     * init views
     */
    private void initViews() 
    {
        setTitle(R.string.jq);
        initBackButton();
        clipLayout = (ClipLayout) findViewById(R.id.rk);
        findViewById(R.id.rn).setOnClickListener(this);
        findViewById(R.id.rm).setOnClickListener(this);
        
        CheckedTextView useCustomHead = (CheckedTextView) findViewById(R.id.ro);
        useCustomHead.setOnClickListener(this);
    }
    /**
     * load bitmap
     */
    private void loadBitmap() 
    {
        Intent intent = getIntent();
        if (intent != null) 
        {
            Uri orgBitmap = null;
            if (intent.hasExtra("user_bitmap_uri")) {
                orgBitmap = intent.getParcelableExtra("user_bitmap_uri");
            }
            String originPath = "";
            if (intent.hasExtra("user_bitmap")) {
                originPath = intent.getStringExtra("user_bitmap");
            }

            if (intent.hasExtra("save_path")) {
                savePath = intent.getStringExtra("save_path");
            }
            
            StringBuilder builder = new StringBuilder();
            Window window = getWindow();
            // Example: with no "user_bitmap" extra, originPath stays "" and fails isFilePath, so
            // the Uri string is used. With no Uri either, the activity finishes before ClipLayout
            // gets a bitmap. A real path is wrapped by Scheme.FILE into a file URI the loader
            // accepts.
            if(!FileUtils.isFilePath(originPath)){
                if(orgBitmap == null) {
                    finish();
                    return;
                }
                builder.append(orgBitmap.toString());
            }else {
                builder.append(Scheme.FILE.wrap(originPath));
            }
            
            DisplayImageOptions options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
            // The target is 1.2 times the clip size, so a clip size of 500 gives a 600x600
            // request, decoded as ARGB_8888 with EXACTLY_STRETCHED scaling.
            int length = (int) (1.2f * clipLayout.getClipSize());
            
            ImageSize imageSize = new ImageSize(length, length);
            // loadImageSync decodes on the calling UI thread and can return null on failure; the
            // result goes to ClipLayout as is.
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(
                    builder.toString(), imageSize, options);
            clipLayout.setBitmap(bitmap,window);
        }
    }
    
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
        // initViews sets clipLayout before loadBitmap can finish the activity, so it is non-null
        // here.
        clipLayout.recycle();
    }

    /**
     * save and return
     */
    private void saveAndReturn() 
    {
        Bitmap clipBitmap = clipLayout.getClipBitmap();
        String path = saveHeadBitmap(clipBitmap);
        Intent intent = new Intent();
        // An empty path means the save failed; RESULT_OK is still set, so callers must check for
        // the "user_bitmap" extra.
        if (!TextUtils.isEmpty(path)) 
        {
            intent.putExtra("user_bitmap", path);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private String saveHeadBitmap(Bitmap clipBitmap) 
    {
        boolean result = FileUtils.saveBitmap(clipBitmap,savePath);
        DebugLog.log("CircleHead", "UserAvatarClipActivity saveHeadBitmap result:" + result);
        CheckedTextView useCustomHead = (CheckedTextView) findViewById(R.id.ro);
        // 点击保存并且显示了使用自定义头像，那么更新数据
        if(result && useCustomHead.getVisibility()==View.VISIBLE){
            if(avatarManager.isUseCustomHead())
                avatarManager.setUseCustomHead(false);
            if (useCustomHead.isChecked()) 
            {
                notifyHeadChanged();
            }
        }
        

        
        // Callers detect failure by the empty string.
        return result?savePath:"";
    }
    /**
     * notify head changed
     */
    private void notifyHeadChanged() 
    {
        AvatarUploadTask uploadTask = new AvatarUploadTask(UserAvatarClipActivity.this); 
        // Posted to the shared background handler so the upload work stays off the UI thread.
        BackgroundThread.getHandler().post(uploadTask);
    }
    
    @Override
    public void onClick(View view) 
    {
        int id = view.getId();
        // Save returns the crop; the rm and av ids finish without setting a result, so the caller
        // gets RESULT_CANCELED.
        if (id == R.id.rn)
        {
            saveAndReturn();
        }
        else if (id == R.id.rm)
        {
            finish();
        } 
        else if (id == R.id.av)
        {
            finish();
        }		
        else if (id == R.id.ro)
        {
            CheckedTextView checkedTextView = (CheckedTextView) view;
            // CheckedTextView does not flip itself on click, so the handler toggles it. Unchecking
            // clears the stored flag at once, while checking only matters when Save is pressed.
            checkedTextView.toggle();
            if (!checkedTextView.isChecked())
            {
                avatarManager.setUseCustomHead(false);
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
    {
        if (KeyEvent.KEYCODE_BACK == keyCode) 
        {
            // Acting only on ACTION_DOWN finishes once per press; returning false leaves the key
            // to the dialog's default handling.
            if(KeyEvent.ACTION_DOWN == event.getAction())
            {
                setResult(RESULT_OK);
                finish();
            }
        }
        return false;
    }
}
