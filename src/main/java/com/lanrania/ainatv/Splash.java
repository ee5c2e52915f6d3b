/*
 * Shows a zooming logo, then after a timed wait on a background thread opens LiveTv or Login
 * depending on the stored email, and closes itself.
 */
package com.lanrania.ainatv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Splash extends Activity {
	
	Thread splashTread;
	PreferenceUtils pref;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		// Requests a 32-bit RGBA window surface once attached.
		window.setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		pref = new PreferenceUtils(Splash.this);
		ImageView iv = (ImageView)findViewById(R.id.imageView1);
		Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.animation_in_goes_here);
		iv.setAnimation(zoomin);

		splashTread = new Thread() {
			@Override
			public void run() {
				int waited = 0;
				try
				{
					// The counter grows by 100 per 400 ms sleep, so the loop runs ten times, about
					// 4 seconds.
					while (waited < 1000) {
						sleep(400);
						waited += 100;
					}
				} 
				catch (InterruptedException e)
				{
                    // do nothing
				}
				finally
				{

					// finally also runs after an interrupt, so navigation still happens.
					Intent i = new Intent();
					try
					{
						// Any stored email other than "none" goes to LiveTv; "none" goes to Login.
						if(!pref.getEmailId().equals("none"))
						{
							i.setClass(getApplicationContext(), LiveTv.class);
						}
						else
						{
							i.setClass(getApplicationContext(), Login.class);
						}
					}
					catch(Exception e)
					{

					}

					startActivity(i);
					// Finishing removes the splash from the back stack.
					finish();
				}
			}
		};
		splashTread.start();
	}

}
