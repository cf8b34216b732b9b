/*
 * Builds a tools page as a draggable grid of labeled icons, where some items toggle a system
 * setting and the rest open a dialog, a settings screen or ToolsActivity with an index extra. The
 * constructor picks the item table, restores the item order from the order_tools preference and
 * measures the icon, column and row sizes. showGrid must then be called to add the views and
 * register stateReceiver. Each item view's id is its label string resource, and onItemClick
 * switches on that id to decide the action. updateBluetoothIcon and updateWifiIcon swap the two
 * radio icons after a state change, and clearSelection undoes the highlight that onItemClick sets.
 */
package com.brarilor;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilor.tools.DraggableGridView;
import com.brarilor.tools.MediaUtils;
import com.brarilor.tools.RingerModeDialog;
import com.brarilor.tools.SystemUtils;
import com.brarilor.tools.TimeoutDialog;
import com.brarilor.tools.VolumeDialog;
import com.tools.powersaving.SaveBatteryScreenActivity;

import ikey.ayukyo.youhua.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the grid's click listener and is passed to DraggableGridView,
 * ConnectivityReceiver and ToolOrderListener.
 */
public final class ToolsTab implements AdapterView.OnItemClickListener {
    public Tabs activity;
    LinearLayout container;
    /**
     * Entries are decimal strings, each an index into itemTable, in the order the grid shows them;
     * showGrid parses them with Integer.valueOf.
     */
    List orderList;
    Resources resources;
    /**
     * Created with this instance and registered in showGrid for Bluetooth, Wi-Fi and airplane mode
     * broadcasts.
     */
    BroadcastReceiver stateReceiver = new ConnectivityReceiver(this);
    /**
     * These three views are set by createItemView so their icons can be swapped later; they stay
     * null until showGrid has built the grid.
     */
    TextView bluetoothView;
    TextView wifiView;
    TextView airplaneView;
    /**
     * Each row is {label string id, icon, off icon}. Rows with three entries are toggles whose
     * second entry is the on icon, and rows with two have one fixed icon. Code refers to the
     * toggle rows by position 0 to 7, so those rows must keep their order at the top.
     */
    int[][] itemTable; 
    int itemHeight = 0;
    int columnWidth = 0;
    /**
     * Width in pixels of one space in paint's font, used to center labels.
     */
    float spaceWidth = 0;
    DraggableGridView toolsGrid;
    
    int iconSize;
    int gapSmall;
    int strokeWidth;
    int paddingSmall;
    int paddingLarge;    
    int columnCount;
    /**
     * Paint of a fresh TextView, so labels are measured at the default TextView text size.
     */
    Paint paint;   
    /**
     * Last item clicked; only this one view is remembered for clearSelection.
     */
    View selectedView;   
    
	public ToolsTab(Tabs activity, LinearLayout container) {
		this.activity = activity;    
	    this.container = container;
	    // The table with the extra removeads row is used when isPaidVersionInstalled returns true;
	    // the rows before it are the same in both tables.
	    if(SystemUtils.isPaidVersionInstalled(activity)){
	    	itemTable = new int[][] {
				{R.string.systeminfo_bluetooth, R.drawable.shortcuts_bluetooth_on,R.drawable.shortcuts_bluetooth_off},
			    {R.string.systeminfo_wifi,R.drawable.shortcuts_wifi_on,R.drawable.shortcuts_wifi_off},
			    {R.string.powersaving_mobile,R.drawable.shortcuts_mobilenetworks_on,R.drawable.shortcuts_mobilenetworks_off},
			    {R.string.savebattery_autosync,R.drawable.shortcuts_sync_on,R.drawable.shortcuts_sync_off},
			    {R.string.systeminfo_gps,R.drawable.shortcuts_gps_on,R.drawable.shortcuts_gps_off},
			    {R.string.savebattery_orientation,R.drawable.shortcuts_orientation_on,R.drawable.shortcuts_orientation_off},
			    {R.string.savebattery_hapticfeedback,R.drawable.shortcuts_hapticfeedback_on,R.drawable.shortcuts_hapticfeedback_off},
			    {R.string.powersaver_airplane,R.drawable.shortcuts_airplane_on,R.drawable.shortcuts_airplane_off},
			    {R.string.powersaving_brightness, R.drawable.shortcuts_screen},
			    {R.string.txt_outTime,R.drawable.shortcuts_sleep},
			    {R.string.txt_volume,R.drawable.shortcuts_volume},
			    {R.string.txt_volumeMode,R.drawable.shortcuts_ringer},		    
			    {R.string.tools_uninstall, R.drawable.shortcuts_image_5},
			    {R.string.tools_installer, R.drawable.shortcuts_image_6},
			    {R.string.tools_appbackup, R.drawable.shortcuts_image_9},
			    {R.string.tools_app2sd, R.drawable.shortcuts_image_8},
			    {R.string.tools_startup, R.drawable.tools_boot},	
			    {R.string.tools_batteryuse, R.drawable.tools_batteryuse },	
			    {R.string.tools_fileManager, R.drawable.filemanager_icon},
			    {R.string.tools_cache, R.drawable.shortcuts_image_3},
			    {R.string.tools_clean, R.drawable.shortcuts_image_7},
			    {R.string.tools_systeminfo, R.drawable.tools_systeminfo},		
			    {R.string.tools_permission, R.drawable.shortcuts_image_9},
			    {R.string.removeads, R.drawable.removeads}
			    };
	    }else{
	    	itemTable = new int[][] {
					{R.string.systeminfo_bluetooth, R.drawable.shortcuts_bluetooth_on,R.drawable.shortcuts_bluetooth_off},
				    {R.string.systeminfo_wifi,R.drawable.shortcuts_wifi_on,R.drawable.shortcuts_wifi_off},
				    {R.string.powersaving_mobile,R.drawable.shortcuts_mobilenetworks_on,R.drawable.shortcuts_mobilenetworks_off},
				    {R.string.savebattery_autosync,R.drawable.shortcuts_sync_on,R.drawable.shortcuts_sync_off},
				    {R.string.systeminfo_gps,R.drawable.shortcuts_gps_on,R.drawable.shortcuts_gps_off},
				    {R.string.savebattery_orientation,R.drawable.shortcuts_orientation_on,R.drawable.shortcuts_orientation_off},
				    {R.string.savebattery_hapticfeedback,R.drawable.shortcuts_hapticfeedback_on,R.drawable.shortcuts_hapticfeedback_off},
				    {R.string.powersaver_airplane,R.drawable.shortcuts_airplane_on,R.drawable.shortcuts_airplane_off},
				    {R.string.powersaving_brightness, R.drawable.shortcuts_screen},
				    {R.string.txt_outTime,R.drawable.shortcuts_sleep},
				    {R.string.txt_volume,R.drawable.shortcuts_volume},
				    {R.string.txt_volumeMode,R.drawable.shortcuts_ringer},		    
				    {R.string.tools_uninstall, R.drawable.shortcuts_image_5},
				    {R.string.tools_installer, R.drawable.shortcuts_image_6},
				    {R.string.tools_appbackup, R.drawable.shortcuts_image_9},
				    {R.string.tools_app2sd, R.drawable.shortcuts_image_8},
				    {R.string.tools_startup, R.drawable.tools_boot},	
				    {R.string.tools_batteryuse, R.drawable.tools_batteryuse },	
				    {R.string.tools_fileManager, R.drawable.filemanager_icon},
				    {R.string.tools_cache, R.drawable.shortcuts_image_3},
				    {R.string.tools_clean, R.drawable.shortcuts_image_7},
				    {R.string.tools_systeminfo, R.drawable.tools_systeminfo},		
				    {R.string.tools_permission, R.drawable.shortcuts_image_9}
				    };
	    }

		orderList = new ArrayList();
		// Read as comma-separated itemTable indices; null when nothing is stored under
		// order_tools.
		String savedOrder = activity.preferences.getString("order_tools", null);
		if(savedOrder != null) {
			String[] positions = savedOrder.split(",");
			
			// Only the count is checked. Each entry is later parsed in showGrid and used as an
			// itemTable row, so it must be an integer below itemTable.length. The tables differ in
			// length, so the saved order from one table has the wrong count for the other and
			// falls back to the default.
			if(positions.length != itemTable.length) { // Saved order doesn't match the item count, use the default order
				for(int i = 0; i < itemTable.length; i++) orderList.add(String.valueOf(i));
			} else {
				for(int i = 0; i < positions.length; i++) orderList.add(positions[i].trim());
			}
		} else {
			for(int i = 0; i < itemTable.length; i++) orderList.add(String.valueOf(i));
		}
		System.out.println(savedOrder+"   ToolsTab");
		resources = activity.getResources();
		
	    iconSize = resources.getDimensionPixelSize(R.dimen.size_40);
	    gapSmall = resources.getDimensionPixelSize(R.dimen.size_6);	    
	    strokeWidth = resources.getDimensionPixelSize(R.dimen.size_1);
	    paddingSmall = resources.getDimensionPixelSize(R.dimen.size_2);  
	    paddingLarge = resources.getDimensionPixelSize(R.dimen.size_3);

	    // About one column per 100dp of screen width, capped at four: 360dp gives 3 columns, while
	    // 600dp gives 6 and is cut to 4.
	    columnCount = MediaUtils.getScreenWidthDp(activity)/100;
	    if(columnCount > 4)	columnCount = 4;
	    
	    itemHeight =iconSize + iconSize*2/3;
	    // Pixel width of one column, used by createItemView to center labels; for example 1080px
	    // over 3 columns gives 360px.
	    columnWidth = MediaUtils.getScreenWidth(activity)/columnCount;
	    System.out.println(itemHeight);
	    
	    TextView t = new TextView(activity);    
	    paint = t.getPaint();
	    spaceWidth = paint.measureText(" ");
	    // Row height is the icon plus one line of text plus paddingLarge above and below, using a
	    // TextView's default line height.
	    itemHeight =iconSize + t.getLineHeight() + paddingLarge*2;
	} 

	/**
	 * Builds one grid cell for a row of itemTable: a single-line label with its icon above it. The
	 * view id is set to the label's string resource, so onItemClick can tell the items apart
	 * whatever their grid position.
	 */
	private TextView createItemView(int[] itemData) {
		String text = activity.getString(itemData[0]);
		TextView item = new TextView(activity) ;
		item.setSingleLine(true);
		item.setBackgroundResource(R.drawable.item_background);
	

		// Pad the label with spaces so it sits centered in the column
		float nameWidth = paint.measureText(text);    	
	    float diff = columnWidth - nameWidth;
	    if(diff > 0) {
	    	// Half the free width, counted in spaces; each loop pass adds one leading space and
	    	// six trailing ones. With columnWidth 360, a label width of 200 and a space width of
	    	// 10, diff is 160 and spaceCount is 8, giving 8 leading and 48 trailing spaces.
	    	float spaceCount = (int) (diff/spaceWidth/2);
	    	for(int i = 0;i < spaceCount; i++) {
	    		text = " "+ text +"      ";
	    	}
	    }
	    item.setId(itemData[0]);
		item.setText(text+"                                                    ");
		int icon = itemData[1]; 
		Drawable d = null;
		switch(item.getId()) {
			case R.string.powersaving_mobile:
				try {
					// Mobile, sync and airplane show their current state at build time, read from
					// the system, because no broadcast registered in showGrid refreshes them.
					d = resources.getDrawable(isMobileDataEnabled(activity) ? itemTable[2][1] : itemTable[2][2]);
				} catch(Exception ex) {}				
				// When the read throws, d is still null here, so the fallback below shows
				// itemData[1], which is the on icon.
				break;
			case R.string.systeminfo_wifi:
				// The Wi-Fi item always starts with the off icon; in this class only
				// updateWifiIcon switches it.
				wifiView = item;
				d = resources.getDrawable(itemTable[1][2]);
				break;

			case R.string.savebattery_autosync:
				d = resources.getDrawable(SystemUtils.isMasterSyncEnabled(activity) ? itemTable[3][1] : itemTable[3][2]);
				break;

			case R.string.systeminfo_gps:
				d = resources.getDrawable(SystemUtils.isGpsEnabled(activity) ? itemTable[4][1] : itemTable[4][2]);
				break;

			case R.string.savebattery_orientation:
				d = resources.getDrawable(SystemUtils.isAutoRotateEnabled(activity) ? itemTable[5][1] : itemTable[5][2]);
				break;

			case R.string.savebattery_hapticfeedback:
				d = resources.getDrawable(SystemUtils.isHapticFeedbackEnabled(activity) ? itemTable[6][1] : itemTable[6][2]);
				break;

			case R.string.systeminfo_bluetooth:
				bluetoothView = item;
				// Bluetooth starts with its current state. Its broadcast is not sticky, so in this
				// class only updateBluetoothIcon changes it later, and clicking the item does not.
				d = resources.getDrawable(SystemUtils.getBluetoothState(activity) == 2 ? itemTable[0][1] : itemTable[0][2]);
				break;

			case R.string.powersaver_airplane:
				airplaneView = item;
				d = resources.getDrawable(SystemUtils.isAirplaneModeOn(activity) ? itemTable[7][1] : itemTable[7][2]);
				break;
		}

		// Items without a case, including every row with a single icon, use the second entry of
		// their table row.
		if(d == null) d = resources.getDrawable(icon);
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set first for
		// the icon to appear at iconSize.
		d.setBounds(0, 0, iconSize,iconSize);
		item.setCompoundDrawables(null, d, null, null);
	    return item;
	}
	
	
	/**
	 * Reads the mobile data switch by calling ConnectivityManager's getMobileDataEnabled through
	 * reflection. If that call throws, it reports whether the active network is mobile instead,
	 * and false when there is no active network.
	 */
	private static boolean isMobileDataEnabled(Context context) {  
        boolean ret = false;  
          
        try {  
            ConnectivityManager mConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
            Method method = mConnectivityManager.getClass().getDeclaredMethod("getMobileDataEnabled");  
            ret = (Boolean)method.invoke(mConnectivityManager);  
        } catch (Exception e) {  
            e.printStackTrace();  
              
            // Fall back to checking whether the active network is mobile
            ConnectivityManager mConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
            NetworkInfo ni = mConnectivityManager.getActiveNetworkInfo();  
            if(ni != null) {  
                ret = ni.getType() == ConnectivityManager.TYPE_MOBILE;  
            }  
        }  
        return ret;  
    }
	
	public static void noOp() {}
	
	/**
	 * State 0 and state 2 match the values onItemClick reads from getBluetoothState. Any other
	 * value leaves the icon unchanged. showGrid must have run first so that bluetoothView is set.
	 */
	public final void updateBluetoothIcon(int state) {
		switch(state) {
			case 0: // off
				Drawable d2 = resources.getDrawable(itemTable[0][2]);
				d2.setBounds(0, 0,iconSize,iconSize);
				bluetoothView.setCompoundDrawables(null, d2, null, null);
				break;

			case 2: // on
				d2 = resources.getDrawable(itemTable[0][1]);
				d2.setBounds(0, 0, iconSize,iconSize);
				bluetoothView.setCompoundDrawables(null, d2, null, null);
				break;
		}
	}

	/**
	 * The enabling and disabling states are ignored, so the icon changes only when the radio
	 * reaches a final state. showGrid must have run first so that wifiView is set.
	 */
	public final void updateWifiIcon(int state) {
		switch(state) {
			case WifiManager.WIFI_STATE_DISABLED:
				Drawable d1 = resources.getDrawable(itemTable[1][2]);
				d1.setBounds(0, 0,iconSize,iconSize);
				wifiView.setCompoundDrawables(null, d1, null, null);
				break;

			case WifiManager.WIFI_STATE_ENABLED:				
				d1 = resources.getDrawable(itemTable[1][1]);
				d1.setBounds(0, 0,iconSize,iconSize);
				wifiView.setCompoundDrawables(null, d1, null, null);
				break;
		}
	}
	
	/**
	 * Runs on the UI thread (TabsLoadTask code 33): the grid creates a Handler, and the views join a
	 * page that may already be shown.
	 */
	public final void showGrid() {
		// A hint label shown above the grid in the same container.
		TextView orderMarker = new TextView(activity);
		orderMarker.setTextColor(Color.WHITE);
		orderMarker.setBackgroundResource(R.drawable.tipColor);
		orderMarker.setPadding(paddingSmall, 0, paddingSmall, 0);
		orderMarker.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		orderMarker.setGravity(Gravity.CENTER);
		orderMarker.setText("Long press an item and drag it to change position");
		
        container.addView(orderMarker);

		// The grid gets this instance, the column count and the row height measured in the
		// constructor.
		toolsGrid = new DraggableGridView(this, activity, columnCount, itemHeight);
		toolsGrid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// Views are added in saved order, so grid position i shows the itemTable row named by
		// orderList entry i.
		for(int i = 0; i < orderList.size(); i++) {
			int index = Integer.valueOf((String) orderList.get(i));
			TextView itemView = createItemView(itemTable[index]);
			toolsGrid.addView(itemView);
		}

		toolsGrid.setOnItemClickListener(this);
		toolsGrid.setReorderListener(new ToolOrderListener(this));		
        container.addView(toolsGrid);        
        // Register for Bluetooth, Wifi and airplane mode state changes
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("android.bluetooth.intent.action.BLUETOOTH_STATE_CHANGED");      
		iFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		iFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);     	
		iFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED); 		
		// A failed registration is only printed: the grid still shows, but no broadcasts reach
		// stateReceiver.
		try {
			activity.registerReceiver(stateReceiver, iFilter);
		} catch (Exception e) {
			System.out.println("Ini Tools Exception");
		}
	}
	
	public final void clearSelection() {
        // Only the last clicked view gets the normal background back.
        if(selectedView != null)
             selectedView.setBackgroundResource(R.drawable.item_background);
    }
	

	
	/**
	 * Highlights the clicked view, then acts on its id, the label string resource set by
	 * createItemView. Toggle cases set d to the icon for the new state and end by drawing it. Tool
	 * cases put an index extra on i and end by starting ToolsActivity, and the other cases return
	 * early. An id without a case also reaches the end with d null and starts ToolsActivity
	 * without an index.
	 */
	@Override public final void onItemClick(AdapterView parent, View view, int pos, long id) {
		view.setBackgroundResource(R.drawable.filemanager_selector_background);
		Intent i = new Intent(activity, ToolsActivity.class);
		Drawable d = null;
		selectedView = view;
		
		switch(view.getId()) {
			case R.string.powersaver_airplane:
				// Sets the mode to the opposite and then reads it back, so the icon shows the
				// state the system reports afterwards.
				SystemUtils.setAirplaneMode(activity,!SystemUtils.isAirplaneModeOn(activity));
				d = resources.getDrawable(SystemUtils.isAirplaneModeOn(activity) ? itemTable[7][1] : itemTable[7][2]);
				break;

			case R.string.powersaving_mobile:
				ConnectivityManager dataManager;						
				try {
					dataManager  = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE); 
					// The icon is picked for the opposite of the current state before switching,
					// so it shows the new state when the reflective call succeeds.
					d = resources.getDrawable(!isMobileDataEnabled(activity) ? itemTable[2][1] : itemTable[2][2]);
					if(isMobileDataEnabled(activity)) {
						Method dataMtd = dataManager.getClass().getMethod("setMobileDataEnabled", boolean.class);
						dataMtd.invoke(dataManager, false);
					}else{
						Method dataMtd = dataManager.getClass().getMethod("setMobileDataEnabled", boolean.class);
						dataMtd.invoke(dataManager, true);
					}
				} catch(Exception ex) {
					ex.printStackTrace();
					// Not switched, so the icon keeps the current state.
					d = resources.getDrawable(isMobileDataEnabled(activity) ? itemTable[2][1] : itemTable[2][2]);
					// Fall back to the system mobile network settings
					Intent dataIntent = new Intent();
			        dataIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        dataIntent.setClassName("com.android.phone","com.android.phone.Settings");
					activity.startActivity(dataIntent);
				}
				break;

			case R.string.systeminfo_wifi:

				// Only the final on and off states are toggled; while the radio is turning on or
				// off, a click does nothing. The icon is not set here but by updateWifiIcon, which
				// is why this case returns.
				int state = SystemUtils.getWifiState(activity);
				// Turn on if off, turn off if on
				if(state == WifiManager.WIFI_STATE_DISABLED) {
					SystemUtils.setWifiEnabled(activity, true);
				} else if(state == WifiManager.WIFI_STATE_ENABLED) {
					SystemUtils.setWifiEnabled(activity, false);
				}

				return;

			case R.string.savebattery_autosync:
				// The icon for the flipped state is chosen before toggleMasterSync runs.
				d = resources.getDrawable(!SystemUtils.isMasterSyncEnabled(activity) ? itemTable[3][1] : itemTable[3][2]);
				SystemUtils.toggleMasterSync(activity);
				break;

			case R.string.systeminfo_gps:
				// GPS is not switched here: the icon is set for the opposite state, and the
				// location settings screen is opened.
				d = resources.getDrawable(!SystemUtils.isGpsEnabled(activity) ? itemTable[4][1] : itemTable[4][2]);
				SystemUtils.openLocationSettings(activity);
				break;

			case R.string.savebattery_orientation:
				// Like airplane mode, the setting is written first and read back for the icon.
				SystemUtils.setAutoRotate(activity, !SystemUtils.isAutoRotateEnabled(activity));
				d = resources.getDrawable(SystemUtils.isAutoRotateEnabled(activity) ? itemTable[5][1] : itemTable[5][2]);
				break;

			case R.string.savebattery_hapticfeedback:
				SystemUtils.setHapticFeedback(activity, !SystemUtils.isHapticFeedbackEnabled(activity));
				d = resources.getDrawable(SystemUtils.isHapticFeedbackEnabled(activity) ? itemTable[6][1] : itemTable[6][2]);
				break;

			case R.string.powersaving_brightness:
				activity.startActivity(new Intent(activity, SaveBatteryScreenActivity.class));
				return;
			
			case R.string.systeminfo_bluetooth:

				// Same rule as Wi-Fi, with state 0 for off and 2 for on; the icon is changed later
				// by updateBluetoothIcon.
				state = SystemUtils.getBluetoothState(activity);
				// Turn on if off, turn off if on
				if(state == 0) {
					SystemUtils.setBluetoothEnabled(activity, true);
				} else if(state == 2) {
					SystemUtils.setBluetoothEnabled(activity, false);
				}

				return;				

			case R.string.txt_outTime:
				// Each dialog is only constructed with the activity; nothing else happens on this
				// click.
				new TimeoutDialog(activity);
				return;			

			case R.string.txt_volume:
				new VolumeDialog(activity);
				return;			

			case R.string.txt_volumeMode:
				new RingerModeDialog(activity);
				return;							
		
			case R.string.tools_uninstall:
				// Tool items only set the index extra and break, so the end of the method starts
				// ToolsActivity with it.
				i.putExtra("index", 7);
				break;
				
			case R.string.tools_installer:
				i.putExtra("index", 6);
				break;
				
			case R.string.tools_appbackup:
				i.putExtra("index", 12);
				break;
				
			case R.string.tools_app2sd:
				i.putExtra("index", 11);
				break;	
				
			case R.string.tools_batteryuse:
				i.putExtra("index", 9);
				break;
							
			case R.string.tools_startup:
				i.putExtra("index", 8);
				break;			
				
			case R.string.tools_fileManager:
				// A null listing means the SD card cannot be read. In that case the file manager is
				// not opened and a tip is shown instead.
				if(Environment.getExternalStorageDirectory().list() == null) {
					new AlertDialog.Builder(activity)
					.setMessage(R.string.file_nosd_tip)					
					.setNegativeButton(android.R.string.ok, new EmptyDialogClickListener(this))					
					.show();
					return;
				}
				i.setClass(activity, ToolsActivity.class);
				i.putExtra("index", 5);

				break;	
				
			case R.string.tools_cache:
				i.putExtra("index", 3);
				break;
			case R.string.tools_clean:
				i.putExtra("index", 4);
				break;
			case R.string.tools_systeminfo:
				i.putExtra("index", 10);
				break;
			case R.string.tools_permission:
				i.putExtra("index", 13);
				break;		
			case R.string.removeads:
				SystemUtils.openPaidAppPage(activity);
				return;			
		}

		// A non-null d means a toggle was handled, so the icon is redrawn in place and no activity
		// starts. The mobile data failure path also ends here after opening the phone settings
		// itself.
		if(d != null) {
			d.setBounds(0, 0, iconSize,iconSize);
			((TextView) view).setCompoundDrawables(null, d, null, null);
		} else {
			activity.startActivity(i);
		}
	}
}
