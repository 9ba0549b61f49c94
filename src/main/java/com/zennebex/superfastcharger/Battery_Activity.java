/*
 * Shows a text summary of the battery: status, level, health, presence, power source, voltage,
 * temperature and technology. The receiver is registered in onResume and unregistered in onPause,
 * so it updates only while the screen is visible. Because ACTION_BATTERY_CHANGED is a sticky
 * broadcast, registering delivers the latest state at once, and the text fills right after resume.
 * Each broadcast turns the numeric codes into words and scales the raw readings into percent,
 * volts and degrees. It then writes the lines to the TextView and logs them. The OK button just
 * closes the screen.
 */
package com.zennebex.superfastcharger;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;

public class Battery_Activity extends Activity{
    TextView tv_status;
    Button Ok;
    /**
     * Replaced with a new buffer on every broadcast, so the text never accumulates old readings.
     */
    private StringBuffer textBuffer = new StringBuffer();
    private final String TAG = "SDP_BATTERY";
    private final String DEGREE_UNICODE = "\u00B0";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_status_activity);
        tv_status = (TextView) findViewById(R.id.mStatusTextView);
        Ok=(Button)findViewById(R.id.ok);
        Ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
    }
    
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Held by the receiver instance and only ever set to true, so once a good reading is seen
        // it stays true for later broadcasts too.
        private boolean isHealth = false;
        @Override
        public void onReceive(Context context, Intent intent) {
            DecimalFormat formatter = new DecimalFormat();
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Each missing extra falls back to the default given here, 0, false or null.
                int Status=intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                int Health=intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                boolean present=intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
                int Level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                System.out.println("App"+Level);
                int Scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                int Plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                int Voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                int Temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                String Technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

                String statusString = "";

                // Codes not listed leave statusString empty, so the line reads just "Status:".
                switch(Status)
                {
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                        statusString = "unknown";
                        break;
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        statusString = "charging";
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        statusString = "discharging";
                        break;
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        statusString = "not charging";
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        statusString = "full";
                        break;
                }

                String healthString = "";
                
                // As above, an unlisted health code leaves healthString empty.
                switch(Health)
                {
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        healthString = "unknown";
                        break;
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        healthString = "good";
                        isHealth = true;
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        healthString = "overheat";
                        break;
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        healthString = "dead";
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        healthString = "over voltage";
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                        healthString = "unspecified failure";
                        break;
                }

                String acString;

                // Any value other than AC or USB, including 0 for running on battery, shows "not
                // plugged".
                switch(Plugged)
                {
                    case BatteryManager.BATTERY_PLUGGED_AC:
                        acString = "plugged AC";
                        break;
                    case BatteryManager.BATTERY_PLUGGED_USB:
                        acString = "plugged USB";
                        break;
                    default:
                        acString = "not plugged";
                        break;
                }

                textBuffer = new StringBuffer();
                textBuffer.append("Status:" + statusString + "\n");
                formatter.applyPattern("#");
                // Level is scaled to percent and rounded half-even by the "#" pattern: 45 of 100
                // gives 45, and 67 of 200 gives 33.5, shown as 34.
                String strLevel = formatter.format(((float)Level / Scale) * 100);
                textBuffer.append("Level:" + strLevel + "% (out of 100)\n");
                textBuffer.append("Health:" + healthString + "\n");
                textBuffer.append("Present?:" + String.valueOf(present) + "\n");
                textBuffer.append("Plugged?:" + acString + "\n");
                formatter.applyPattern(".##");
                // Voltage arrives in millivolts: 4123 becomes 4.123 and is shown as 4.12 by the
                // ".##" pattern.
                String strVoltage = formatter.format((float)Voltage / 1000);
                textBuffer.append("Voltage:" + strVoltage + "V" + "\n");
                formatter.applyPattern(".#");
                // Temperature arrives in tenths of a degree: 315 becomes 31.5, shown as "31.5C°"
                // with the C placed before the degree sign.
                String strTemperature = formatter.format((float)Temperature / 10) + "C" + DEGREE_UNICODE;
                textBuffer.append("Temperature:" + strTemperature + "\n");
                textBuffer.append("Technology:" + Technology + "\n");
                // A receiver registered without a handler runs on the main thread, so the TextView
                // can be updated directly.
                tv_status.setText(textBuffer.toString());
                // Logs success or failure depending on whether a good health reading has been seen
                // at any point.
                if(isHealth)
                {
                	Log.d(TAG, "Battery health: "+healthString);
                	Log.d(TAG,"UMSE_BATTERY_SUCCESSFULLY");
                }
                	
                else
                {	
                	Log.d(TAG,"UMSE_BATTERY_FAILED");
                }
                
                Log.d(TAG, textBuffer.toString());
            }
        }
    };
    
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // The sticky broadcast is delivered right away on registration, so the screen fills
        // without waiting for the next battery change.
        registerReceiver(mBroadcastReceiver, intentFilter);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "Unegister battery status receiver.");
        // Must stay paired with the registration in onResume; unregistering twice throws
        // IllegalArgumentException.
        unregisterReceiver(mBroadcastReceiver);
    }
}
