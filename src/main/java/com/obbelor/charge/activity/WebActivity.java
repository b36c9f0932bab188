/*
 * Shows a web page in a WebView, using the URL and title passed as intent extras by the static
 * start helpers. onCreate reads the extras and then calls initView. initView sets up the title
 * bar, JavaScript and no-cache loading. It also drives a progress bar from load progress, sends
 * tel: links to the dialer and loads every other link in the same WebView. The back key walks the
 * WebView history before leaving the activity, and onDestroy deletes WebView database files and a
 * cache directory.
 */
package com.obbelor.charge.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;

import java.io.File;

public class WebActivity extends BaseActivity
{
    private String title;
    private String url;
    private ProgressBar pbProgress;
    private WebView webView;
    /**
     * Extra keys used by both start helpers and by onCreate, so the sender and the reader always
     * agree on the names.
     */
    private static final String URL = "URL";
    private static final String TITLE = "TITLE";
    private static final String IS_HIDDEN_TITLE = "IS_HIDDEN_TITLE";
    private boolean isHiddenTitle=false;
    /**
     * Puts no hidden-title extra, so onCreate falls back to its default of false.
     */
    public static void start(Context mContext,String url,String title)
    {
        Intent i = new Intent(mContext,WebActivity.class);
        i.putExtra(URL,url);
        i.putExtra(TITLE,title);
        mContext.startActivity(i);
    }

    public static void start(Context mContext,String url,String title,boolean isHiddenTitle)
    {
        Intent i = new Intent(mContext,WebActivity.class);
        i.putExtra(URL,url);
        i.putExtra(TITLE,title);
        i.putExtra(IS_HIDDEN_TITLE,isHiddenTitle);
        mContext.startActivity(i);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(URL);
        title = getIntent().getStringExtra(TITLE);
        isHiddenTitle = getIntent().getBooleanExtra(IS_HIDDEN_TITLE,false);
        // The layout must be set before initView, because initView looks its views up by id.
        setContentView(R.layout.activity_web);
        initView();
    }

    public void initView()
    {
        setTileBar(R.drawable.white_back,title);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不设置缓存
        pbProgress = (ProgressBar) findViewById(R.id.progress);
        // Progress reported by WebChromeClient runs from 0 to 100, so a max of 100 lets the value
        // be used unscaled.
        pbProgress.setMax(100);
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                pbProgress.setProgress(newProgress);
                // Hides the bar once a load completes; shouldOverrideUrlLoading shows it again on
                // the next link.
                if(newProgress >= 100)
                {
                    pbProgress.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                pbProgress.setVisibility(View.VISIBLE);
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; returning true tells the WebView that the app handled this URL.
                if (url.startsWith("tel:"))
                {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    // 终止加载url
                    view.stopLoading();
                    return true;
                }else
                {
                    // Other links load in this same WebView, so they enter its history and the
                    // back key can return through them.
                    view.loadUrl(url);
                }       
                return true;
            }
        });
        if(url.indexOf("http://")<0&&url.indexOf("https://")<0)
            url = "http://"+url;
        webView.loadUrl(url);
    
    }   
        
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by the WebView while it has history; only when there is none
        // does the activity's default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        clearWebViewCache();
    }
    
    public void clearWebViewCache()
    {
        try
        {
	        // Deletes the named app databases; any exception is printed and ignored, so the cache
	        // directory below is still removed.
	        this.deleteDatabase("webview.db");
	        this.deleteDatabase("webviewCache.db");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        
        File appCacheDir = new File(this.getCacheDir().getAbsolutePath()+"/webviewCache");
        if(appCacheDir.exists())  
        	deleteFile(appCacheDir); 
    }
    /**
     * Deletes recursively, depth first: a directory's children go before the directory itself,
     * because File.delete does not remove a non-empty directory. The results of delete are not
     * checked.
     */
    public void deleteFile(File file){
        
        if(file.exists()){
            if(file.isFile()){
                file.delete();
            }else if(file.isDirectory()){
                File files[] = file.listFiles();
                for(int i=0;i<files.length;i++){
                	deleteFile(files[i]);
                }
            } 
            file.delete();
        }
     }
}
