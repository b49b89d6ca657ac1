package com.pelvinex.intruder;

import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.pelvinex.intruder.util.IntruderFileSizer;

import java.io.File;
import java.util.ArrayList;

/**
 * 删除任务
 */
class IntruderPhotoGridProxy$DeleteTask extends AsyncTask<String[], Void, Integer> {

	final IntruderPhotoGridProxy proxy;

	IntruderPhotoGridProxy$DeleteTask(IntruderPhotoGridProxy intruderPhotoGridProxy) {
		proxy = intruderPhotoGridProxy;
	}

	@Override
	protected Integer doInBackground(String[]... params) {
	    int deletedSize = 0;
	    if (params[0] != null) {
	    	ArrayList<String> deletedPaths = new ArrayList<String>();
	    	String[] singlePath = new String[1];
	    	for (String path : params[0]) {
	    	    if (TextUtils.isEmpty(path)) {
	    	        continue;
	    	    }
	    	    File file = new File(path);
	    	    long fileSize = file.exists() ? IntruderFileSizer.getFileSize(path) : 0;
	    		if (file.exists() && file.delete()) {
	    		    deletedPaths.add(path);
	    		    singlePath[0] = path;
	    		    proxy.activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	    		            MediaStore.Images.Media.DATA + "=?", singlePath);
	    		    deletedSize += fileSize;
	    		}
	    	}
	    }
	    return deletedSize;
	}

	@Override
	protected void onPostExecute(Integer result) {
		// deletedCount is stored before forceLoad so the resulting load passes the pending-delete
		// check. Nothing happens once the activity is finishing.
		if (!proxy.activity.isFinishing()) {
			proxy.deletedCount = result;
			IntruderPhotoGridProxy intruderPhotoGridProxy = proxy;
			// 加载数据库中照片, 是Cursor类型. 需要转为ArrayList供自定义列表使用
			((FragmentActivity) intruderPhotoGridProxy.activity).getSupportLoaderManager().getLoader(0).forceLoad();

		}
	}
}
