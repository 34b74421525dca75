/*
 * Looks up the name registered to a phone number, then opens ShopActivity with that number. Each
 * onResume hides the main layout and asks the server for the merchant status. That reply either
 * redirects to an authentication screen, or shows the layout and loads the saved search history
 * from SharedPreferences. Typing a valid number, directly or through the contact picker, posts a
 * lookup, and a retcode of 0 lets the search button proceed. Both requests run in NetCotnent,
 * which stores the raw reply and parses it by request type into fields shared with the activity.
 */
package com.tallanex.rxzf.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.HistoryAdapter;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.SearchPayeeInformationRequestDTO;
import com.tallanex.rxzf.jsondto.SearchPayeeInformationResponseDTO;
import com.tallanex.rxzf.jsondto.StatusDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.StringTools;
import com.tallanex.rxzf.widget.CommentDialog;
import com.tallanex.rxzf.widget.CommentTipDialog;
import com.tallanex.rxzf.widget.TopBarView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonPayActivity extends BaseActivity {


    @InjectView(R.id.topbar)
    TopBarView mTopBar;

    @InjectView(R.id.phoneNum)
    EditText mphoneNum;

    @InjectView(R.id.seach_hestory_list)
    ListView mseach_hestory_list;

    @InjectView(R.id.tv_name)
    TextView mtv_name;

    @InjectView(R.id.addressBtn)
    ImageView maddressBtn;

    @InjectView(R.id.search)
    ImageView msearch;

    @InjectView(R.id.delete)
    ImageView delete;

    /**
     * mapHistory holds the deserialized saved history. mapHistoryList holds its values, is the
     * list shown by mAdapter, and is indexed by history item clicks. Both stay null until
     * readHistory succeeds.
     */
    private Map<String,String> mapHistory;
    private List<String> mapHistoryList;

    /**
     * Set from getMerchantName when a lookup returns retcode 0.
     */
    private String nameStr;

    private HistoryAdapter mAdapter;
    private Context mContext = this;

    /**
     * Starts as the launching intent's extras, which carry business_name for the title.
     * intentTo(String) reuses it to pass phoneNum onward, and intentTo(Class, ...) replaces it
     * with a fresh bundle.
     */
    private Bundle bundle;
    private String error_message;
    private int retcode;
    @InjectView(R.id.person_pay)
    LinearLayout ll_PersonPay;


    // Request types.
    private static final String TAG = PersonPayActivity.class.getSimpleName();
    /**
     * requestInfo picks the action URL from these values, and NetCotnent.handleResult picks the
     * response DTO from them.
     */
    private static final int INFO_CODE = 1;
    private static final int STATUS_CODE = 4;
    /**
     * A Boolean wrapper that search reads through auto-unboxing. Every assignment in this class
     * uses a literal, so it never holds null.
     */
    private Boolean isEnter = false;
    private List<String> data;
    private CommentDialog dialog;
    // Handler.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Display progress rotation.
                case R.id.ui_show_dialog:
                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }
                    break;
                // Display message.
                case R.id.ui_show_text:
                    if (mContext != null) {
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;
                // Hide progress rotation.
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * username takes the picked contact's display name. usernumber is the phone field's current
     * text and is the value the lookup sends.
     */
    String username;
    String usernumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.person_pay);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        CloseActivity.add(this);
        // getExtras is used without a null check, so the launch intent has to carry extras,
        // including business_name for the title.
        bundle = getIntent().getExtras();
        mTopBar.setTitle(bundle.getString("business_name"));
        // Attaches the text watcher once. From then on every edit of the phone field, including
        // setText from the contact picker, can start a lookup.
        setreceiverName();
        mseach_hestory_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                String phoneNum = null;
                // position indexes mapHistoryList, the same list handed to mAdapter in
                // readHistory, so the clicked row and the list entry match.
                String phoneNamge = mapHistoryList.get(position);
                if (phoneNamge != null && !"".equals(phoneNamge)) {

                    // The entry starts with the 11-digit phone number
                    phoneNum = phoneNamge.substring(0, 11);
                    intentTo(phoneNum);
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden until the status reply arrives, so the layout appears only once the server
        // reports status "60". The check repeats on each return to this screen.
        ll_PersonPay.setVisibility(View.GONE);
        requestInfo(STATUS_CODE);
    }

    private void setreceiverName() {

        // textChangedListener
        usernumber = mphoneNum.getText().toString();
        mphoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                usernumber = mphoneNum.getText().toString();
                // Any edit invalidates the previous lookup before the new number is checked.
                isEnter = false;
                if (FormatTools.checkPhone(usernumber)) {
                    if (!"".equals(usernumber)) {
                        requestInfo(INFO_CODE);
                    }
                } else {
                    // An invalid number clears the payee name left over from an earlier lookup.
                    mtv_name.setText("");
                }

            }
        });
    }

    // Request network.
    private void requestInfo(int mType) {
        // INFO_CODE posts the phone number as JSON under the "requestData" key, and STATUS_CODE
        // posts no parameters. Any other type sends nothing.
        if (mType == INFO_CODE) {
            SearchPayeeInformationRequestDTO params = new SearchPayeeInformationRequestDTO();
            params.setMobilePhone(usernumber);
            String jsonStr = MyGson.toJson(params);
            Map<String, String> mParams = new HashMap<String, String>();
            mParams.put("requestData", jsonStr);

            NetCotnent content = new NetCotnent(mHandler, mType, mParams);
            content.execute("personalPaymentAction/searchPayeeInformation.action");
        } else if (mType == STATUS_CODE) {

            NetCotnent content = new NetCotnent(mHandler, mType, null);
            content.execute("pmsAppNoticeAction/merchantInfoStatus.action");
        }
    }

    /**
     * 获取联系人
     */
    public void getAddress() {

        // Uses request code 0. onActivityResult does not check the code, so any RESULT_OK return
        // is read as a contact pick.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 0);//采用forresult打开

    }

    public void delete() {
        // mapHistoryList and mAdapter are created only by readHistory. With no history loaded the
        // button does nothing, and it does not clear the stored preference either.
        if (mapHistoryList != null) {
            mapHistoryList.clear();
            mAdapter.notifyDataSetChanged();
            SharedPreferences sp = getSharedPreferences("historyMap",
                MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // A null value removes the key, so readHistory returns early on later loads.
            editor.putString("historyMap", null);
            editor.commit();
        }
    }

    public void search() {
        // isEnter becomes true only after a lookup with retcode 0, and any edit of the number sets
        // it back to false.
        if (isEnter) {
            // An empty number is ignored silently, while any other invalid number gets the
            // correct_phone toast.
            if ("".equals(usernumber)) {
                return;
            }
            if (!FormatTools.checkPhone(usernumber)) {
                AppToast.showLongText(mContext, getString(R.string.correct_phone));
            } else {
                intentTo(usernumber);
            }
        }
    }

    /**
     * 获取联系人手机号类
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            try {
                Uri contactData = intent.getData();
                Cursor cursor;

                ContentResolver reContentResolverol = getContentResolver();
                // The first query reads the picked contact's display name and _ID. The second
                // query reads the phone rows whose CONTACT_ID equals that id.
                cursor = reContentResolverol.query(contactData, null, null, null, null);
                cursor.moveToFirst();
                username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                cursor.close();
                Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);

                // Each number is trimmed by StringTools.phontSubStr and written to the field, so
                // with several numbers the last row wins. Each setText also runs the text watcher.
                while (phone.moveToNext()) {
                    String number = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    number = StringTools.phontSubStr(number);

                    mphoneNum.setText(number);
                }
                phone.close();
            } catch (Exception e) {
                final CommentTipDialog dialog = new CommentTipDialog(mContext, R.style.mydialog);
                dialog.show();
                dialog.setTipInfo("权限提示","获取联系人权限被禁止，请在手机设置或应用授权管理中打开", "我知道了");
                dialog.setClicklistener(new CommentTipDialog.ClickListenerInterface() {
                    @Override
                    public void doClickListener() {
                        dialog.dismiss();

                    }
                });
            }
        }
    }

    /**
     * 读取sp里的历史记录,并展示在ListView
     */
    public void readHistory() {
        SharedPreferences sp = getSharedPreferences("historyMap",
            MODE_PRIVATE);
        String productBase64 = sp.getString("historyMap", null);
        if (productBase64 == null || "".equals(productBase64)) {
            return;
        }
        // The preference holds a Base64 string of a Java-serialized Map<String, String>. Only its
        // values are shown, in the order the map's values() returns them.
        byte[] base64 = Base64.decode(productBase64, Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream bis = null;
        try {
            bis = new ObjectInputStream(bais);
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            mapHistory = (Map<String, String>) bis.readObject();
            // The values are copied into a new list, so delete can clear what the adapter shows
            // without touching mapHistory.
            mapHistoryList = new ArrayList<String>(mapHistory.values());
            mAdapter = new HistoryAdapter(mContext);
            mAdapter.setDatas(mapHistoryList);
            mseach_hestory_list.setAdapter(mAdapter);

        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void intentTo(String phoneNum) {
        Intent intent = new Intent(this, ShopActivity.class);
        // Writes into the shared bundle, so the extras passed on keep whatever the bundle already
        // holds plus this phoneNum. A later call overwrites phoneNum.
        bundle.putString("phoneNum", phoneNum);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public class NetCotnent extends NetAsyncTask {

        /**
         * Always replaced by the constructor's type, which decides how handleResult parses result.
         */
        private int mType = INFO_CODE;
        private Map<String, String> mParams;
        private String result;

        public NetCotnent(Handler handler, int type, Map<String, String> params) {
            super(handler);
            mType = type;
            mParams = params;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {

            // Posts to POST_URL with the action path given to execute as params[0]. The raw reply
            // is kept in result for handleResult. The returned string is "0" when a reply came
            // back and "1" otherwise.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL,
                params[0], mParams);

            return result != null ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            // No reply or an empty one leaves the screen unchanged, so a failed status check keeps
            // ll_PersonPay hidden.
            if (result == null || "".equals(result)) {
                return;
            }

            switch (mType) {
                case INFO_CODE:

                    SearchPayeeInformationResponseDTO infoDTO = MyGson.fromJson(mContext,
                        result, SearchPayeeInformationResponseDTO.class);
                    if (infoDTO == null) {
                        break;
                    }

                    retcode = infoDTO.getRetCode();
                    // Only retcode 0 enables search. A retcode of 100 shows the message as a
                    // toast, and any other code shows it in the name field in place of a payee
                    // name.
                    if (retcode == 0) {
                        isEnter = true;
                        mtv_name.setText(infoDTO.getShortName());
                        nameStr = infoDTO.getMerchantName();

                    } else if (retcode == 100) {
                        AppToast.showLongText(mContext,
                            infoDTO.getRetMessage());
                    } else {
                        error_message = infoDTO.getRetMessage();
                        mtv_name.setText(error_message);
                    }
                    break;

                case STATUS_CODE:

                    StatusDTO status = MyGson.fromJson(mContext,
                        result, StatusDTO.class);
                    if (null == status) {
                        break;
                    }
                    // Unlike the lookup's int retcode, the status retCode is compared as the
                    // string "0".
                    if ("0".equals(status.getRetCode())) {
                        String mStatus = status.getMercSts();
                        // "10" goes to AuthenticationBeforeActivity, and "30" or "40" goes to
                        // AuthenticationAfterActivity, each followed by CloseActivity.close. Only
                        // "60" shows the layout and loads history, and any other status leaves the
                        // layout hidden.
                        if (mStatus.equals("10")) {
                            ll_PersonPay.setVisibility(View.GONE);
                            intentTo(AuthenticationBeforeActivity.class, null, null, null);
                            CloseActivity.close(mContext);
                        } else if (mStatus.equals("30") || mStatus.equals("40")) {
                            ll_PersonPay.setVisibility(View.GONE);
                            intentTo(AuthenticationAfterActivity.class, null, null, null);
                            CloseActivity.close(mContext);
                        } else if (mStatus.equals("60")) {
                            ll_PersonPay.setVisibility(View.VISIBLE);
                            readHistory();

                        }
                    } else {
                        AppToast.makeToast(mContext, status.getRetMessage());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void handlePreExecute() {

        }

    }

    /**
     * 传递手机号和账号名
     *
     * @param clazz       跳转的目标activity
     * @param phoneNumber 手机号
     * @param businessname
     */
    public void intentTo(Class<?> clazz, String phoneNumber, String businessname,String CARD_BALANCE) {
        // Replaces the shared bundle field, so later intentTo(String) calls build on this new
        // bundle instead of the launch extras. Null arguments are stored as null extras.
        bundle = new Bundle();
        Intent intent = new Intent(mContext, clazz);
        bundle.putString("phoneNum", phoneNumber);
        bundle.putString("business_name", businessname);
        bundle.putString("CARD_BALANCE", CARD_BALANCE);
        intent.putExtras(bundle);
        startActivity(intent);

    }

}
