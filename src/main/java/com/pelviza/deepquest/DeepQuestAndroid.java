/*
 * The Android host activity: onCreate builds a full-screen RelativeLayout that holds the libGDX
 * game view, with an ad banner pinned bottom-centre above it. The game gets this activity as its
 * IActivityRequestHandler. Its showAds calls become Handler messages, so the banner's visibility
 * changes on the UI thread. openURL passes a link to whichever app handles ACTION_VIEW.
 */
package com.pelviza.deepquest;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.pelviza.DeepQuest;
import com.pelviza.IActivityRequestHandler;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class DeepQuestAndroid extends AndroidApplication  
implements View.OnClickListener, com.google.ads.AdListener, IActivityRequestHandler {

	RelativeLayout layout;

	@Override
	public void onClick(View v) {
		
	}
	public void AddLeadBolt() {
	
	}

	int H,W;

	AdView adMob;
	
	/**
	 * startActivity throws ActivityNotFoundException if no installed app can view the parsed URI.
	 */
	public void openURL(String url) {
		Uri uri = Uri.parse(url);
		Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(viewIntent);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	

		layout = new RelativeLayout(this);
		// Window features must be requested before setContentView runs at the end of onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        
        DeepQuest game = new DeepQuest(
        		this);
		// The returned view renders the game, and FillResolutionStrategy stretches it to fill the
		// layout.
		View gameView = initializeForView(
				game, 
				false, 
				new FillResolutionStrategy(),
				0);
		layout.addView(gameView);

		// This runs after the game view is added, so the banner draws on top of it, and it needs
		// layout to exist already.
		AddAdMob();
		AddLeadBolt();
		
		this.setContentView(layout);
	}
	


	
	
	public void AddAdMob() {
		
        adMob = new AdView(this, AdSize.BANNER,
        		"ca-app-pub-0000000000000000/0000000000");
		
		adMob.setAdListener(this);
		AdRequest adRequest = new AdRequest();
		adMob.loadAd(adRequest);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		layout.addView(adMob, params);
	}
	

	/**
	 * These are the message codes that showAds sends to the handler in Message.what.
	 */
	private final int HIDE_ADS=0, SHOW_ADS = 1;


	@Override
	public void showAds(boolean show) {
		// showAds posts a message instead of touching the view, so it can be called from the
		// game's render thread.
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);

	}
	
    // Shows or hides the ad banner on the UI thread
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	// Any other value of what is ignored.
        	switch(msg.what) {
        	case HIDE_ADS:
        		// GONE removes the banner from the layout as well as hiding it.
        		adMob.setVisibility(View.GONE);
        		break;
        	case SHOW_ADS:
        		adMob.setVisibility(View.VISIBLE);
        		break;
        	}
        }
    };
    
	@Override
	public void onDismissScreen(Ad ad) {
		
	}
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
	}
	@Override
	public void onLeaveApplication(Ad ad) {
		
	}
	@Override
	public void onPresentScreen(Ad ad) {
		
	}
	@Override
	public void onReceiveAd(Ad ad) {
	}
}
