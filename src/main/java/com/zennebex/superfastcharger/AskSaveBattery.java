/*
 * Offers a choice while the phone charges: one button turns off Bluetooth, sets screen brightness
 * to zero, tries to turn off mobile data and Wi-Fi, then closes the screen; the other closes the
 * screen and ends the process. On creation it sets up an interstitial ad and sends one GET request
 * whose JSON reply supplies two ad identifiers that are handed to MyPrefs. While the screen is in
 * the foreground, from onResume to onPause, it schedules an ad attempt after 15 seconds and
 * listens for the charger being unplugged, which also ends the process. onPause cancels both, so
 * each resume starts a fresh 15-second wait.
 */
package com.zennebex.superfastcharger;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zennebex.superfastcharger.volley_works.CustomJsonObjectRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

// Saving the battery from being Drain off
public class AskSaveBattery extends Activity implements View.OnClickListener{
	
	Button fastCharging;
	Button close;
	Interstitial interstitial_Ad;
	MyPrefs myPrefs;
	/**
	 * Created on the main thread with the activity, so tasks posted here run on the main thread.
	 */
	private Handler handler = new Handler();
	Context context;
	ProgressBar progressBar;
	com.google.android.gms.ads.InterstitialAd interstitialAd,interstitialAd1;
	LinearLayout myAdd,myAdd2,myAppLayoutl;
	com.google.android.gms.ads.AdRequest adRequest1;
	Handler addMobHandler=new Handler();
	/**
	 * Fetched once per onCreate by requestforAdMobID; the reply must carry the string fields
	 * AdmobFullPage and BannerAd.
	 */
	String urlJsonArray ="http://www.promo-server.example/AppsPromotion.asmx/appsAppId?appName=SuperfastCharger";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asksaveactivity);
		myAppLayoutl=(LinearLayout) findViewById(R.id.mLayout);
		myPrefs=new MyPrefs(getApplicationContext());
		interstitial_Ad = new Interstitial(AskSaveBattery.this, "YOUR_APPNEXT_PLACEMENT_ID");
		interstitial_Ad.loadAd();
		interstitial_Ad.showAd();
		interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() {
		    @Override
		    public void adLoaded() {
		    }
		});
		interstitial_Ad.setOnAdOpenedCallback(new OnAdOpened() {
		    @Override
		    public void adOpened() {
		    }
		});
		interstitial_Ad.setOnAdClickedCallback(new OnAdClicked() {
		    @Override
		    public void adClicked() {
		    }
		});
		interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
		    // Starts loading a new ad as soon as one is closed, so another is ready for the next
		    // show attempt.
		    @Override
		    public void onAdClosed() {
		        System.out.println("samclosed");
		        interstitial_Ad.loadAd();
		    }
		});
		interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
		    @Override
		    public void adError(String error) {
		    }
		});
		
		// The reply arrives later through the request queue, after the buttons below are already
		// wired.
		requestforAdMobID();
		fastCharging=(Button) findViewById(R.id.fastchargin);
		close=(Button) findViewById(R.id.dropcharging);
		fastCharging.setOnClickListener(this);
		close.setOnClickListener(this);
		
	}



	/**
	 * Posted by onResume with a 15-second delay and removed by onPause. If an ad is already loaded
	 * it is shown at once; otherwise the loaded callback is replaced so the ad shows as soon as
	 * loading finishes. It also replaces the closed callback with an empty one, so after this task
	 * runs, closing an ad no longer starts a reload.
	 */
	Runnable     mShowFullPageAdTask = new Runnable() {
	    @Override
	    public void run() {
	        AskSaveBattery.this.runOnUiThread(new Runnable(){
	            public void run(){
	            	interstitial_Ad.loadAd();
	        		if (interstitial_Ad.isAdLoaded()) {
	        			interstitial_Ad.showAd();
	        		}
	        		interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() {
	        		    @Override
	        		    public void adLoaded() {
	        		    	if (interstitial_Ad.isAdLoaded()) {
	        		    		interstitial_Ad.showAd();
	        				}
	        		    }
	        		});
	        		interstitial_Ad.setOnAdOpenedCallback(new OnAdOpened() {
	        		    @Override
	        		    public void adOpened() {
	        		    }
	        		});
	        		interstitial_Ad.setOnAdClickedCallback(new OnAdClicked() {
	        		    @Override
	        		    public void adClicked() {
	        		    }
	        		});
	        		interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
	        		    @Override
	        		    public void onAdClosed() {
	        		    }
	        		});
	        		interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
	        		    @Override
	        		    public void adError(String error) {
	        		    }
	        		});
	            }
	        });
	    }
	};
	
	private void requestforAdMobID()
    {
        // Hands the request to the app-wide queue kept by ApplicationFL under the tag GETID.
        ApplicationFL.getInstance().addToRequestQueue(requestforAdmob(urlJsonArray),"GETID");
    }
	
	private CustomJsonObjectRequest requestforAdmob(String url)
    {        
		CustomJsonObjectRequest customJsonobjectRequest = new CustomJsonObjectRequest(
        Request.Method.GET,
        url,
        null,
        new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response) {
                // getString throws JSONException when a key is absent; AdmobFullPage is stored
                // before BannerAd is read, so a reply holding only the first still saves it.
                try {
					String AdmobFullPage=response.getString("AdmobFullPage");
					myPrefs.setAddmob(AdmobFullPage);
					
					String BannerAd=response.getString("BannerAd");
					myPrefs.setAddbanner(BannerAd);
          
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
        },
        new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
            	// A failed request is only printed; nothing is stored.
            	System.out.println("robintest error"+error);
            }
        }
        );
        // 10000 ms timeout with 0 retries, so there is exactly one attempt.
        customJsonobjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return customJsonobjectRequest;        
    }


	@Override
	public void onClick(View v) {
		// Two separate checks; a view can match only one of them.
		if(v==fastCharging)
		{
			stopBluetooth();
			stopBrightness();
			stopInternet();
			stopWifi();
			finish();
		}
		if(v==close)
		{
			finish();
			// finish alone would only close this screen; System.exit(0) ends the whole process,
			// including any other open activities.
			System.exit(0);
		}	
	}
	
	private void stopBluetooth() {
		BluetoothAdapter mBluetoothAdapter;
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// no adapter on devices without Bluetooth
		if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.disable();
		}
	}

	private void stopBrightness() {
		// Writes brightness 0 into the system settings; putInt throws a SecurityException when the
		// app may not write system settings, and that exception is not caught here.
		Settings.System.putInt(getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 0);
	}
	
	private void stopInternet() {
		ConnectivityManager dataManager = (ConnectivityManager)  getSystemService(Context.CONNECTIVITY_SERVICE);
        // hidden API reached by reflection; failures are ignored
        try
        {
            final Method setMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            setMobileDataEnabledMethod.setAccessible(false);
            setMobileDataEnabledMethod.invoke(dataManager, false);
        }
        catch(Exception e)
        {
        }
		
	}
	
	private void stopWifi() {
		WifiManager wifiManager;
		
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// The boolean result of setWifiEnabled is ignored, so a refused change goes unnoticed.
		wifiManager.setWifiEnabled(false);
		
	}
	
	BroadcastReceiver disconnect=new BroadcastReceiver() 
	{

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// The filter admits only this action, so the check passes for every broadcast this
			// receiver gets.
			if(intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED))
			{
				Toast.makeText(AskSaveBattery.this, " In disconnect", Toast.LENGTH_SHORT).show();
				finish();
				System.exit(0);
			}
		}
		
	};

	
	@Override
	protected void onResume() {
		super.onResume();
		handler.postDelayed(mShowFullPageAdTask, 15000);
		IntentFilter filter=new IntentFilter();
		filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		// While registered (until onPause), unplugging the charger closes this screen and ends the
		// whole process through System.exit.
		registerReceiver(disconnect, filter);
		
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		 handler.removeCallbacks(mShowFullPageAdTask);
		 // Must stay paired with the registerReceiver call in onResume; unregistering a receiver
		 // that is not registered throws IllegalArgumentException.
		 unregisterReceiver(disconnect);
	}

}
