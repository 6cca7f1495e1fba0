/*
 * Desktop entry point: main lazily creates one static instance to serve as the ad-request handler
 * and opens an 800x480 window that runs DeepQuest.
 */
package com.pelviza;

import com.badlogic.gdx.backends.jogl.JoglApplication;

public class DeepQuestDesktop implements IActivityRequestHandler {

	public static void main(String[] argv) {
		final String Title = "Deep Quest";
		
		
		if(application == null)
			application = new DeepQuestDesktop();
		
		new JoglApplication(new DeepQuest(application), Title, 800, 480, false);


	}

	@Override
	public void showAds(boolean show) {
		
	}
	
	private static DeepQuestDesktop application;
}
