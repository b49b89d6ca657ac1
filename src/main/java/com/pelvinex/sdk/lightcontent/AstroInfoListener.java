/*
 * Receives the astro info result of a request started by LightContentRemindManager.getAstroInfo
 * and routes it back through the manager. A response whose data, or that data's getAll value, is
 * null counts as failure. Otherwise the data is stamped with the resource id and name captured
 * when the request was made, passed to the manager's listener if one is set, and saved through the
 * manager.
 */
package com.pelvinex.sdk.lightcontent;

import com.pelvinex.astro.bean.AstroInfo;
import com.pelvinex.astro.bean.Data;

class AstroInfoListener implements ILightDataResponseListener {
    final LightContentRemindManager manager;
    final int resId;
    final String astroName;
    AstroInfoListener(LightContentRemindManager manager,int resId,String astroName){
        this.manager = manager;
        this.resId = resId;
        this.astroName = astroName;
    }
    @Override
    public void onSuccess(Object Response) {

        // The raw interface type lets any object through, so the response must be an AstroInfo or
        // the cast throws.
        handleAstroInfo((AstroInfo) Response);
    }
    public void handleAstroInfo(AstroInfo response){

        Data result=null;

        result=response.getData();
        if(result ==null ||result.getAll() == null){
            if(manager.mListener !=null){
                manager.mListener.getInfoFailed();
            }
        }else{
            if( result != null ){
                result.setResId(resId);
                result.setAstroName(astroName);
                if(manager.mListener != null){
                    manager.mListener.getAstroInfo(result);
                }
                // Saved even when no listener is registered, so the stored string follows every
                // successful fetch.
                manager.saveAstroInfo(result);
            }
        }

    }
    @Override
    public void onError(String tag) {
        if(manager.mListener !=null){
            manager.mListener.getInfoFailed();
        }
    }

    @Override
    public void networkUnavailable() {
        if(manager.mListener !=null){
            manager.mListener.getInfoFailed();
            }
    }
}
