/*
 * Turns taps on a ten-group expandable command list into device actions. getChildClickListener
 * returns a new listener on each call. On a tap, the listener returns early unless
 * isControllerAlive holds, then switches on the group position and, inside that, on the child
 * position, calling one inherited do… method per matched pair. The two nested key classes fix
 * those position numbers, so adding, removing or reordering list entries means changing the
 * matching constants. The only state involved is whatever the superclass received through the
 * constructor.
 */
package com.example.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.example.mainapp.MainActivity;
import com.example.resources.AbstractDevice;

/**
 * 
 *    串口ExpandableList中child的点击事件的工厂类
 */
public class CmdListOperaListenerFactory extends AbstractChildClickListenerFactory{
	
	/**
	 * Hands the device, activity and list unchanged to the superclass; this class declares no
	 * fields.
	 */
	public CmdListOperaListenerFactory(AbstractDevice posinfo,MainActivity mainActivity, ExpandableListView expandlist) {
		super(posinfo,mainActivity, expandlist);
	}

	/**
	 * Group indexes 0 to 9 in list order. Inserting a group in the middle of the list shifts every
	 * later group, so each constant after it has to move up by one.
	 */
	private static class ListViewBtnParentKey{
		public static final int POS_INIT = 0;	
		public static final int TRAN_PROC = 1;	
		public static final int FIRMWARE = 2;
		public static final int SETTING = 3;
		public static final int PRINT = 4;
		public static final int PARAMETER = 5;
		public static final int ENCRYPT = 6;				
		public static final int ICCARDMODULE = 7;		
		public static final int QPCARDMODULE = 8;
		public static final int FILEIOMODULE = 9;	
	}
	
	/**
	 * Child numbers restart at 0 in each group, so equal values are normal across groups. For
	 * example, START_PBOC and ADD_PUB_KEY are both 4: child 4 of TRAN_PROC calls doStartPboc,
	 * while child 4 of POS_INIT calls doAddPubKey. Two equal constants may never share one inner
	 * switch, since Java refuses duplicate case labels.
	 */
	private static class ListViewBtnChildKey{
		public static final int CLEAR_SCREEN = 0;	
		public static final int OPEN_CARDREADER = 1;	
		public static final int GET_MAGNETIC_INFO = 2;
		public static final int INPUT_PWD = 3;
		public static final int START_PBOC = 4;
		public static final int ADD_PUB_KEY = 4;
		public static final int SET_TERMINAL_PROP = 5;
		public static final int ADD_AID = 6;
		public static final int DEL_PUB_KEY = 7;
		public static final int DEL_AID = 8;
		public static final int LOAD_KSN = 9;
		public static final int LOAD_PK = 10;			
		public static final int SELECT_FIRMWARE = 0;
		public static final int UPDATE_FIRMWARE = 1;
		public static final int PRINT_STR = 0;
		public static final int PRINT_BITMAP = 1;
		public static final int PRINT_SCRIPT = 2;
		public static final int SET_PARAMETER = 0;
		public static final int GET_PARAMETER = 1;
		/**
		 * CACL_MAC is child 1 of SETTING, directly after FETCH_DEVICE_INFO at 0.
		 */
		public static final int CACL_MAC = 1;
		public static final int FETCH_DEVICE_INFO = 0;
		public static final int ENCRYPTION = 0;
		public static final int DECRYPT = 1;	
		public static final int IC_STATE  = 0;
		public static final int POWER_ON  = 1;
		public static final int CALL = 2;
		public static final int POWER_OFF = 3;
		public static final int LOAD_MAIN_KEY = 1;
		public static final int LOAD_WORKKEY = 2;	
		public static final int QC_SEARCH_POWER_ON = 0;
		public static final int QC_CALL = 1;
		public static final int QC_POWER_OFF = 2;
		public static final int QC_STORE_KEY = 3;
		public static final int QC_LOAD_KEY = 4;		
		public static final int QC_AUTHENTICATE_BY_EXTEND_KEY = 5;
		public static final int QC_AUTHENTICATE_BY_LOADED_KEY = 6;
		public static final int QC_READ_DATA_BLOCK = 7;
		public static final int QC_WRITE_DATA_BLOCK = 8;
		/**
		 * The values, not the declaration order, decide placement: increment is child 9 and
		 * decrement child 10 of QPCARDMODULE.
		 */
		public static final int QC_DECREMENT_OPERATION = 10;
		public static final int QC_INCREMENT_OPERATION = 9;
		public static final int INITIALIZERECORD = 0;
		public static final int FETCHRECORDCOUNT = 1;
		public static final int ADDRECORD = 2;
		public static final int UPDATERECORD = 3;
		public static final int FETCHRECORD = 4;
	}
	
	@Override
	public ExpandableListView.OnChildClickListener getChildClickListener(
			 ) {
		
		// The anonymous listener keeps no state and reaches the factory's methods through the
		// enclosing instance.
		ExpandableListView.OnChildClickListener _OnChildClickListener = new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				
				// If isControllerAlive reports false, the tap is dropped before either position is
				// examined.
				if (!isControllerAlive())
					return false;
					
				switch(groupPosition){

					case ListViewBtnParentKey.POS_INIT:
						// The cases cover children 1, 2 and 4 to 10, so a tap on child 0 or 3 here
						// matches nothing and leaves the switch.
						switch(childPosition){
						
							case ListViewBtnChildKey.LOAD_MAIN_KEY:
								doLoadMainKey();
								break;
								
							case ListViewBtnChildKey.LOAD_WORKKEY:
								doLoadWorkkey();
								break;				
								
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
						// Children 0 to 4 of this group each have a case, in the same order as
						// their constants.
						switch(childPosition){
							
							case ListViewBtnChildKey.CLEAR_SCREEN:/*清屏*/
								doClearScreen();
								break;
								
							case ListViewBtnChildKey.OPEN_CARDREADER:/*打开磁卡刷卡器*/
								doOpenCardreader();
								break;	
								
							case ListViewBtnChildKey.GET_MAGNETIC_INFO:/*获取磁卡信息*/
								doGetMagneticInfo();
								break;
								
							case ListViewBtnChildKey.INPUT_PWD:/*输入密码*/
								doInputPwd();
								break;
								
							case ListViewBtnChildKey.START_PBOC:/*复合应用*/
								doStartPboc();
								break;
						}
						break;
						
					// This group has two entries: child 0 selects the firmware and child 1 runs
					// the update.
					case ListViewBtnParentKey.FIRMWARE:
						switch(childPosition){
							
							case ListViewBtnChildKey.SELECT_FIRMWARE:
								doSelectFirmware();
								break;
								
							case ListViewBtnChildKey.UPDATE_FIRMWARE:
								doUpdateFirmware();
								break;
						}
						break;
						
					case ListViewBtnParentKey.SETTING:
						// Only children 0 and 1 are handled in this group; any higher child
						// position does nothing.
						switch(childPosition){		
						
							case ListViewBtnChildKey.FETCH_DEVICE_INFO:
								doFetchDeviceInfo();
								break;
								
							case ListViewBtnChildKey.CACL_MAC:
								doCaclMac();
								break;
						}
						break;
						
					case ListViewBtnParentKey.PRINT:
						switch(childPosition){
							
							case ListViewBtnChildKey.PRINT_STR:/*打印字符串*/
								doPrintStr();
								break;
		
							case ListViewBtnChildKey.PRINT_BITMAP:/*打印图片*/
								doPrintBitmap();
								break;
								
							case ListViewBtnChildKey.PRINT_SCRIPT:
								doPrintScript();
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
						
					case ListViewBtnParentKey.QPCARDMODULE:
						// Children 0 to 10 each map to one action here. Example: child 7 equals
						// QC_READ_DATA_BLOCK and calls doQcReadDataBlock.
						switch(childPosition){
						
							case ListViewBtnChildKey.QC_SEARCH_POWER_ON:
								doQcSearchPowerOn();
								break;
								
							case ListViewBtnChildKey.QC_CALL:
								doQcCall();
								break;
								
							case ListViewBtnChildKey.QC_POWER_OFF:
								doQcPowerOff();
								break;
								
							case ListViewBtnChildKey.QC_STORE_KEY:
								doQcStoreKey();
								break;
								
							case ListViewBtnChildKey.QC_LOAD_KEY:
								doQcLoadKey();
								break;
								
							case ListViewBtnChildKey.QC_AUTHENTICATE_BY_EXTEND_KEY:
								doQcAuthenticateByExtendKey();
								break;
								
							case ListViewBtnChildKey.QC_AUTHENTICATE_BY_LOADED_KEY:
								doQcAuthenticateByLoadedKey();
								break;
								
							case ListViewBtnChildKey.QC_READ_DATA_BLOCK:
								doQcReadDataBlock();
								break;
								
							case ListViewBtnChildKey.QC_WRITE_DATA_BLOCK:
								doQcWriteDataBlock();
								break;
								
							case ListViewBtnChildKey.QC_DECREMENT_OPERATION:
								doQcDecrementOperation();
								break;
								
							case ListViewBtnChildKey.QC_INCREMENT_OPERATION:
								doQcIncrementOperation();
								break;
						}
						break;
						
					case ListViewBtnParentKey.FILEIOMODULE:
						// Children 0 to 4 map to the record operations; a child position of 5 or
						// more does nothing.
						switch(childPosition){
						
							case ListViewBtnChildKey.INITIALIZERECORD:
								doInitializeRecord();
								break;
								
							case ListViewBtnChildKey.FETCHRECORDCOUNT:
								doFetchRecordCount();
								break;
								
							case ListViewBtnChildKey.ADDRECORD:
								doAddRecord();
								break;
								
							case ListViewBtnChildKey.UPDATERECORD:
								doUpdateRecord();
								break;
								
							case ListViewBtnChildKey.FETCHRECORD:
								doFetchRecord();
								break;
						}
						break;
										
					// A group position of 10 or more matches no constant and ends here with no
					// action.
					default:
						break;
					}
				// False is returned on every path, even after an action ran, so the
				// ExpandableListView is never told the click was handled.
				return false;
			}
			
		};
		return _OnChildClickListener;
	}
}
