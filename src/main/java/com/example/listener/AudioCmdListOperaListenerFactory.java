/*
 * Turns taps on a two-level expandable command list into device actions. getChildClickListener
 * builds a fresh listener on each call. On a tap, the listener first checks isControllerAlive,
 * then switches on the group position and, inside that, on the child position, calling one
 * inherited do… method per matched pair. The two nested key classes hold the position numbers the
 * switches compare against, so the list's item order and these constants must stay in step. The
 * class keeps no fields of its own.
 */
package com.example.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.example.mainapp.MainActivity;
import com.example.resources.AbstractDevice;

/**
 * 
 *    Audio口ExpandableList中child的点击事件的工厂类
 */
public class AudioCmdListOperaListenerFactory extends AbstractChildClickListenerFactory{

	/**
	 * Hands the device, activity and list unchanged to the superclass; nothing is stored here.
	 */
	public AudioCmdListOperaListenerFactory(AbstractDevice posinfo,MainActivity mainActivity, ExpandableListView expandlist) {
		super(posinfo,mainActivity, expandlist);
	}

	/**
	 * Group positions as counted from the top of the list, starting at 0. A group's index in the
	 * list must equal its constant here, or its children are dispatched through the wrong inner
	 * switch.
	 */
	private static class ListViewBtnParentKey{
		public static final int POS_INIT = 0;	
		public static final int TRAN_PROC = 1;	
		public static final int SETTING = 2;
		public static final int PARAMETER = 3;
		public static final int ENCRYPT = 4;
		public static final int ICCARDMODULE = 5;
	}
	
	/**
	 * A child position only has meaning inside one group, so the same number recurs across groups:
	 * 0 is CLEAR_SCREEN under TRAN_PROC but SET_PARAMETER under PARAMETER. Within one inner switch
	 * every label must differ, because Java rejects duplicate case values at compile time.
	 */
	private static class ListViewBtnChildKey{
		public static final int CLEAR_SCREEN = 0;	
		public static final int OPEN_CARDREADER = 1;	
		public static final int OPEN_CARDREADER_ME11 = 2;
		public static final int GET_MAGNETIC_INFO = 3;
		public static final int ADD_PUB_KEY = 4;
		public static final int SET_TERMINAL_PROP = 5;
		public static final int ADD_AID = 6;
		public static final int DEL_PUB_KEY = 7;
		public static final int DEL_AID = 8;
		public static final int LOAD_KSN = 9;
		public static final int LOAD_PK = 10;
		/**
		 * CACL_MAC is child 2 of SETTING, after the two device-info entries at 0 and 1.
		 */
		public static final int CACL_MAC = 2;
		public static final int SET_PARAMETER = 0;
		public static final int GET_PARAMETER = 1;
		public static final int ENCRYPTION = 0;
		public static final int DECRYPT = 1;
		public static final int IC_STATE  = 0;
		public static final int POWER_ON  = 1;
		public static final int CALL = 2;
		public static final int POWER_OFF = 3;
		public static final int LOAD_MAIN_KEY = 1;
		public static final int LOAD_WORKKEY = 2;
		public static final int FETCH_DEVICE_INFO = 0;
		public static final int FETCH_DEVICE_INFO_ME11 = 1;
	}
	
	@Override
	public ExpandableListView.OnChildClickListener getChildClickListener(
			 ) {
		
		// The anonymous listener holds no state and reads everything it needs from the enclosing
		// factory.
		ExpandableListView.OnChildClickListener _OnChildClickListener = new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				
				// When isControllerAlive reports false, the tap is dropped before either position
				// is examined.
				if (!isControllerAlive())
					return false;
					
				switch(groupPosition){

					case ListViewBtnParentKey.POS_INIT:
						// Only children 1, 2 and 4 to 10 have cases here, so a tap on child 0 or 3
						// of this group matches nothing and just leaves the switch.
						switch(childPosition){
						
							case ListViewBtnChildKey.LOAD_MAIN_KEY:
								doLoadMainKeyMe11();
								break;
								
							case ListViewBtnChildKey.LOAD_WORKKEY:
								doLoadWorkkeyMe11();
								break;
								
							// Example: group 0, child 4 matches ADD_PUB_KEY (4) and calls
							// doAddPubKey.
							case ListViewBtnChildKey.ADD_PUB_KEY:
								doAddPubKey();
								break;
								
							case ListViewBtnChildKey.SET_TERMINAL_PROP:
								doSetTerminalProp();
								break;
								
							case ListViewBtnChildKey.ADD_AID:
								doAddAid();
								break;	
								
							case ListViewBtnChildKey.DEL_PUB_KEY:
								doDelPubKey();
								break;
								
							case ListViewBtnChildKey.DEL_AID:
								doDelAid();
								break;
								
							case ListViewBtnChildKey.LOAD_KSN:
								doLoadKsn();
								break;
								
							case ListViewBtnChildKey.LOAD_PK:
								doLoadPk();
								break;
						}
						break;
						
					case ListViewBtnParentKey.TRAN_PROC:
						// The plain card-reader entry is child 1 and the Me11 one is child 2, so
						// both sit in this group one after the other.
						switch(childPosition){
							
							case ListViewBtnChildKey.CLEAR_SCREEN:
								doClearScreen();
								break;
								
							case ListViewBtnChildKey.OPEN_CARDREADER:
								doOpenCardreader();
								break;	
								
							case ListViewBtnChildKey.OPEN_CARDREADER_ME11:
								doOpenCardreaderMe11();
								break;
								
							case ListViewBtnChildKey.GET_MAGNETIC_INFO:
								doGetMagneticInfo();
								break;
						}
						break;
						
					case ListViewBtnParentKey.SETTING:
						switch(childPosition){		
								
							case ListViewBtnChildKey.FETCH_DEVICE_INFO:
								doFetchDeviceInfo();
								break;
								
							case ListViewBtnChildKey.FETCH_DEVICE_INFO_ME11:
								doFetchDeviceInfoMe11();
								break;
								
							case ListViewBtnChildKey.CACL_MAC:
								doCaclMac();
								break;
						}
						break;
						
					case ListViewBtnParentKey.PARAMETER:
	
						switch(childPosition){
							
							case ListViewBtnChildKey.SET_PARAMETER:
								doSetParameter();
								break;
								
							case ListViewBtnChildKey.GET_PARAMETER:
								doGetParameter();
								break;
						}
						break;
						
					case ListViewBtnParentKey.ENCRYPT:
						switch(childPosition){
							
							case ListViewBtnChildKey.ENCRYPTION:
								doEncryption();
								break;
								
							case ListViewBtnChildKey.DECRYPT:
								doDecrypt();
								break;
						}
						break;
						
					case ListViewBtnParentKey.ICCARDMODULE:
						switch(childPosition){
							
							case ListViewBtnChildKey.IC_STATE:
								doIcState();
								break;
								
							case ListViewBtnChildKey.POWER_ON:
								doPowerOn();
								break;
								
							case ListViewBtnChildKey.CALL:
								doCall();
								break;
								
							case ListViewBtnChildKey.POWER_OFF:
								doPowerOff();
								break;
						}
						break;
										
					// A group position of 6 or more matches no constant and falls through here
					// with no action.
					default:
						break;
					}
				// False is returned on every path, even after an action ran, so the listener never
				// reports a click as handled to the ExpandableListView.
				return false;
			}
			
		};
		return _OnChildClickListener;
	}
}
