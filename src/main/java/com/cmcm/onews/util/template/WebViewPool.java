package com.cmcm.onews.util.template;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.cmcm.onews.api.ScriptBridge;
import com.cmcm.onews.event.EventDispatcher;
import com.cmcm.onews.report.ContentReport;
import com.cmcm.onews.sdk.LogUtil;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.ui.DetailWebview;
import com.cmcm.onews.ui.NewsOnePageDetailActivity;
import com.cmcm.onews.util.share.ShareHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * 新闻详情页模板 WebView 的单例池
 */
public class WebViewPool{

	final int stateIdle = 0;
	final int stateBusy = 1;
	final int stateInvalid = -1;
	int loadCount = 0;
	
	private static volatile WebViewPool instance = null;	
	/**
	 * One static WebView is shared by every caller. obtainWebView takes it out of any previous
	 * parent, because a view can have only one parent at a time.
	 */
	static DetailWebview webView;
	private static JSInterface jsInterface = null;
	public DetailWebview obtainWebView() {
		if (webView!=null) {
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent!=null) {
				parent.removeView(webView);
			}
		}else {
			// This runs when creation failed before, so creation is retried on demand.
			createWebView();
		}
		return webView;

	}
	
	private WebViewPool() {
		// The template page starts loading here, before the first caller asks for the view.
		createWebView();
	}

	public static WebViewPool getInstance() {
		if (instance == null) {
			synchronized (WebViewPool.class) {
				if (instance == null) {
					instance = new WebViewPool();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Lets the view be reused for another article. It calls the template's own cleanContent()
	 * script function and flags the title to be set again.
	 */
	public void cleanContent2(){
		resetLoadCount();
		webView.setNeedReSetTitle(true);
		webView.loadUrl("javascript:cleanContent()");
	}

	private void createWebView(){
		try {
			// If this throws, the exception is only logged and webView keeps its previous value,
			// which is null on first use.
			webView = new DetailWebview(NewsSdk.INSTAMCE.getAppContext(), null);
				if (webView != null) {
					webView.setWebViewClient(new PageClient(this));
					jsInterface = new JSInterface(this);
					// Template scripts reach the JSInterface methods under the name "news".
					webView.addJavascriptInterface(jsInterface, "news");
					configSettings();
					setChromeClient();
					setTouchListener();
					webView.loadUrl(getTemplateUrl());
					// Marked not ready right after the template load is started.
					webView.setPageReady(false);
				}
		} catch (Exception e) {
			LogUtil.log("init WebView Pool fail !");
			e.printStackTrace();
		}
	}
	
	 private boolean ready = false;

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void configSettings() {
		// 设置webview的配置
		WebSettings ws = webView.getSettings();

		if (ws != null) {
			String uA = ws.getUserAgentString();
			uA += " Liebao";
			ws.setUserAgentString(uA);

			ws.setJavaScriptEnabled(true);
			ws.setBuiltInZoomControls(true);
			ws.setLoadWithOverviewMode(true);
			ws.setUseWideViewPort(true);
			ws.setDefaultTextEncodingName("UTF-8");
			ws.setUseWideViewPort(true);
			ws.setDomStorageEnabled(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				ws.setAllowUniversalAccessFromFileURLs(false);
				ws.setAllowFileAccessFromFileURLs(false);
			}

			// setDisplayZoomControls exists from API 11. It hides the on-screen zoom buttons while
			// pinch zoom stays on.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ws.setDisplayZoomControls(false);
			}
		}
	}

	/**
	 * 设置ChromeClient
	 */
	private void setChromeClient() {
		webView.setWebChromeClient(new ChromeClient(this));
	}

	/**
	 * 设置Touch消息事件
	 */
	private void setTouchListener() {
		webView.setOnDetailWebviewTouchListener(new TouchListener(this));
	}
	
	private final String templateName = "onews__template";
	
	public String getTemplateUrl() {
		return String.format("file:///android_asset/%s", templateName + ".html");
	}

	public void resetLoadCount() {
		loadCount = 0;
	}
	
	public static void reportAction(int action, String contentId) {
		ContentReport cr = new ContentReport();
		cr.setAction(action);
		cr.setContentId(contentId);
		cr.report();		
	}
	
	
	/**
	 * 过滤url 
	 */
	public String stripImageHosts(String str) {
		String regex = "<img\\s*([^>]*)\\s*src=['\"](.*?)['\"]\\s*([^>]*)>"; 
		Pattern p_img = Pattern.compile(regex, Pattern.CASE_INSENSITIVE); 
		Matcher m_img = p_img.matcher(str); 
		while (m_img.find()) { 
			String src = m_img.group(2);
			String repSrc = "";
			if (src.startsWith("htt")) {
				repSrc = src.substring(src.indexOf("htt")+3);				
			}
			str = str.replace(src, repSrc); 
		} 
		return str;
	}

	/**
	 * These methods are called from page script on a WebView binder thread, not the UI thread.
	 * They act on the static webView, not a field of webViewPool.
	 */
	public static final class JSInterface extends ScriptBridge {

	    final WebViewPool webViewPool;

	    public JSInterface(WebViewPool outer) {
	        this.webViewPool = outer;
	    }
	    @JavascriptInterface
	    public void setImgbyVolley(final String imgSrc, final String callBackDom) {
	        LogUtil.log("[Js : setImgbyVolley] imgSrc : " + imgSrc + " - callBackDom : " + callBackDom);
	        // Puts back the "htt" prefix that stripImageHosts removed. The last argument selects
	        // the cache-only load.
	        EventDispatcher.loadImage("htt" + imgSrc, callBackDom, false);
	    }
	    
	    /**
	     * 剩余得部分从缓存里面加载
	     */
	    @JavascriptInterface
	    public void setImgbyVolleyCache(final String imgSrc, final String callBackDom) {
	        LogUtil.log("[Js : setCacheImgbyVolley] imgSrc : " + imgSrc + " - callBackDom : " + callBackDom);
	        EventDispatcher.loadImage("htt" + imgSrc, callBackDom, true);
	    }
	    
	    @JavascriptInterface
	    public String getArticle() {
	        LogUtil.log("[JavascriptInterface - getArticle] : " + webView.getArticle() + "[article end]");
	        return webViewPool.stripImageHosts(webView.getArticle());
	    }
	    @JavascriptInterface
	    public void shareNewsby(final String target) {
	    	// Reported only when the item has a content id; sharing goes ahead either way.
	    	if (webView.getONews().contentid()!=null) {
	    		WebViewPool.reportAction(4, webView.getONews().contentid());
			}
	        NewsOnePageDetailActivity.shareInProgress = true;
	        ShareHelper.share(NewsSdk.INSTAMCE.getAppContext(), target, webView.getONews().title(), webView.getShareUrl(), "");
	    }
	    
	    @JavascriptInterface
	    public void openOriginal() {
	    	if (webView.getONews().contentid()!=null) {
	    		WebViewPool.reportAction(2, webView.getONews().contentid());
			}
	        LogUtil.log("[JavascriptInterface - openOriginal] : " + webView.getOrignalNewsUrl() + "[Url end]");
	        NewsOnePageDetailActivity.shareInProgress = true;
	        EventDispatcher.openOriginal(webView.getOrignalNewsUrl());
	    }
	    
	    @JavascriptInterface
	    public void goRelatedNews(final String url) {
	        LogUtil.log("[JavascriptInterface - goRelatedNews] : " + url + "[end]");
	        EventDispatcher.goRelated(url);
	    }
	    
	    @JavascriptInterface
	    public void setWebViewHeight(final int height) {
	        LogUtil.log("[JavascriptInterface - setWebViewHeight] : " + height + "[end]");
	        EventDispatcher.setWebViewHeight(height);
	    }
	}
}
