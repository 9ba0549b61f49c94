/*
 * Lets the user pick one of three power profiles, Long, Balance and Sleep, each shown as a row
 * with a radio button. Tapping a row checks its radio, fills a hidden detail panel with that
 * profile's preset values, and rewires the panel's select and cancel buttons; select stores the
 * choice in MyPrefs as three mutually exclusive flags plus a toggle flag set to true, while cancel
 * only hides the panel. Stored flags restore the radio state when the screen is created. The
 * values in the panel are only text here; nothing in this class changes device settings. An
 * interstitial ad is set up on creation and, while resumed, shown after 15 seconds.
 */
package com.zennebex.superfastcharger;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.google.android.gms.ads.AdRequest;

/**
 * Listens for taps on the three profile rows only; the select and cancel buttons get their own
 * listeners from onClick.
 */
public class BatterySaver extends AppCompatActivity implements View.OnClickListener{

	RadioGroup radiogroup;
	RadioButton longradio;
	RadioButton balanceradio;
	RadioButton sleepradio;
	LinearLayout longLinear;
	LinearLayout balanceLinear;
	LinearLayout sleepLinear;
	MyPrefs myPrefs;
	LinearLayout radioLinear;
	ActionBar actionBar;
	
	ProgressBar progressBar;
	com.google.android.gms.ads.AdRequest adRequest1;
	LinearLayout myAppLayoutl;
	LinearLayout descLayout;
	ViewGroup.LayoutParams params;
	View view;
	PopupWindow popUp;
	
	TextView screentimeout;
	TextView bright;
	TextView ringmode;
	TextView wifitext;
	TextView autosynctext;
	TextView mobiletext;
	TextView bluetoothtext;                           
	TextView desctext;

	Button cancelbutton;
	Button selectbutton;
	
	Interstitial interstitial_Ad;
	Handler addMobHandler=new Handler();
	/**
	 * Created on the main thread with the activity, so the delayed ad task runs there.
	 */
	private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.batterysaver);
		interstitial_Ad = new Interstitial(BatterySaver.this, "YOUR_APPNEXT_PLACEMENT_ID");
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
		    @Override
		    public void onAdClosed() {
		        System.out.println("samclosed");
		        // Starts loading a new ad when one is closed, so another can be shown later.
		        interstitial_Ad.loadAd();
		    }
		});
		interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
		    @Override
		    public void adError(String error) {
		    }
		});
		
		// getSupportActionBar returns null when the theme has no action bar, and the next line
		// would then throw, so this screen needs a theme that provides one.
		actionBar=getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF21b1c9")));
		// Must run after setContentView, since every lookup inside it reads the inflated layout.
		initialize();
		
	}

	private void initialize()
	{
		myPrefs=new MyPrefs(getApplicationContext());
		
		longradio=(RadioButton)findViewById(R.id.longradio);
		balanceradio=(RadioButton)findViewById(R.id.balanceradio);
		sleepradio=(RadioButton)findViewById(R.id.sleepradio);
		longLinear=(LinearLayout)findViewById(R.id.longLinear);
		balanceLinear=(LinearLayout) findViewById(R.id.normalLinear);
		sleepLinear=(LinearLayout) findViewById(R.id.sleepLinear);
		myAppLayoutl=(LinearLayout) findViewById(R.id.mylinear);
		progressBar=(ProgressBar) findViewById(R.id.progressBar);
		
		// Checked in the order long, balance, sleep; each select writes exactly one true flag, so
		// normally one radio is checked, and with nothing stored none is.
		if(myPrefs.getLongradio())
		{
			longradio.setChecked(true);
		}
		if(myPrefs.getBalanceradio())
		{
			balanceradio.setChecked(true);
		}
		if(myPrefs.getSleepradio())
		{
			sleepradio.setChecked(true);
		}
		
		// The rows, not the radio buttons, carry the listener, which is why onClick sets the
		// radios by hand.
		longLinear.setOnClickListener(this);
		balanceLinear.setOnClickListener(this);
		sleepLinear.setOnClickListener(this);
		
		radioLinear=(LinearLayout) findViewById(R.id.radioLinear);
		descLayout=(LinearLayout)findViewById(R.id.descLinear);
		// Hidden until a row is tapped, and hidden again by either panel button.
		descLayout.setVisibility(View.GONE);
		
		screentimeout=(TextView)findViewById(R.id.screentimeout);
		bright=(TextView)findViewById(R.id.bright);
		ringmode=(TextView)findViewById(R.id.ringmode);
		wifitext=(TextView)findViewById(R.id.wifitext);
		autosynctext=(TextView)findViewById(R.id.autosynctext);
		mobiletext=(TextView)findViewById(R.id.mobiletext);
		bluetoothtext=(TextView)findViewById(R.id.bluetoothtext);
		desctext=(TextView)findViewById(R.id.desctext);
		
		cancelbutton=(Button)findViewById(R.id.cancelbutton);
		selectbutton=(Button)findViewById(R.id.selectbutton);
	}
	/**
	 * Each branch replaces the select and cancel listeners, so select saves whichever row was
	 * tapped last. Cancel hides the panel but leaves the tapped radio checked, while MyPrefs keeps
	 * the earlier choice until select is pressed.
	 */
	@Override
	public void onClick(View v) 
	{	
		if(v==longLinear)
		{
			descLayout.setVisibility(View.VISIBLE);
			desctext.setText("Long");
			// Long preset: 10 s timeout, 10% brightness, mute, and Wi-Fi, sync, mobile data and
			// Bluetooth off.
			screentimeout.setText("10sec");
			bright.setText("10%");
			ringmode.setText("Mute");
			wifitext.setText("Off");
			autosynctext.setText("Off");
			mobiletext.setText("Off");
			bluetoothtext.setText("Off");
			
			longradio.setChecked(true);
			balanceradio.setChecked(false);
			sleepradio.setChecked(false);
					
			selectbutton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Exactly one of the three flags becomes true; TOGGLEBUTTON is set true by
					// every select.
					myPrefs.setLongradio(true);
					myPrefs.setBalanceradio(false);
					myPrefs.setSleepradio(false);
					myPrefs.setTOGGLEBUTTON(true);
					descLayout.setVisibility(View.GONE);
				}
			});
			cancelbutton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					descLayout.setVisibility(View.GONE);
					
				}
			});
		}
		
		if(v==balanceLinear)
		{
			descLayout.setVisibility(View.VISIBLE);
			desctext.setText("Balance");
			// Balance preset: 20 s timeout, 20% brightness, normal ring, mobile data on and
			// everything else off.
			screentimeout.setText("20sec");
			bright.setText("20%");
			ringmode.setText("Normal");
			wifitext.setText("Off");
			autosynctext.setText("Off");
			mobiletext.setText("On");
			bluetoothtext.setText("Off");
			
			longradio.setChecked(false);
			balanceradio.setChecked(true);
			sleepradio.setChecked(false);
			selectbutton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Stores Balance as the only true flag.
					myPrefs.setLongradio(false);
					myPrefs.setBalanceradio(true);
					myPrefs.setSleepradio(false);
					myPrefs.setTOGGLEBUTTON(true);
					descLayout.setVisibility(View.GONE);
				}
			});
			cancelbutton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					descLayout.setVisibility(View.GONE);
					
				}
			});
			
		}
		
		if(v==sleepLinear)
		{
			descLayout.setVisibility(View.VISIBLE);
			desctext.setText("Sleep");
			// Sleep preset: 15 s timeout, 15% brightness, vibrate, and every radio off.
			screentimeout.setText("15sec");
			bright.setText("15%");
			ringmode.setText("Vibrate");
			wifitext.setText("Off");
			autosynctext.setText("Off");
			mobiletext.setText("Off");
			bluetoothtext.setText("Off");
		
			longradio.setChecked(false);
			balanceradio.setChecked(false);
			sleepradio.setChecked(true);
			selectbutton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Stores Sleep as the only true flag.
					myPrefs.setLongradio(false);
					myPrefs.setBalanceradio(false);
					myPrefs.setSleepradio(true);
					myPrefs.setTOGGLEBUTTON(true);
					descLayout.setVisibility(View.GONE);
				}
			});
			cancelbutton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					descLayout.setVisibility(View.GONE);
					
				}
			});
			
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch(item.getItemId())
		{
		
		// The up arrow enabled in onCreate; it behaves like the back key.
		case android.R.id.home: 
			onBackPressed(); 
			return true; 
		default: 
			return super.onOptionsItemSelected(item); 
		
			
		}
		
		
	}
	

	/**
	 * Same delayed ad attempt as on the charging prompt: it shows the ad at once if loaded,
	 * otherwise shows it from the loaded callback. It also replaces the closed callback with an
	 * empty one, so later closes stop reloading.
	 */
	Runnable     mShowFullPageAdTask = new Runnable() {
	    @Override
	    public void run() {
	        BatterySaver.this.runOnUiThread(new Runnable(){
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
	
	@Override
	protected void onResume() {
		super.onResume();
		// 15000 ms, so the first ad attempt comes 15 seconds after each resume; onPause removes it
		// if the screen leaves earlier.
		handler.postDelayed(mShowFullPageAdTask, 15000);
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		 handler.removeCallbacks(mShowFullPageAdTask);
	}
}
