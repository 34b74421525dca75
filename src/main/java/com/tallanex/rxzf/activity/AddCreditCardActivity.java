/*
 * Collects a new credit card's number, holder name, province, city and bank, validates them and
 * posts them to the server, closing with RESULT_OK once the server accepts the card. The bank
 * comes back from CardNameListActivity through onActivityResult. The area ids and names come from
 * AreaDialog through the SelectAreaInterface callbacks. Both are held in fields until next reads
 * the form and calls request, which runs NetCotnent. NetCotnent's progress and toast messages
 * reach mHandler, and its handleResult decides whether the screen finishes.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.AddCreditCardRequestDTO;
import com.tallanex.rxzf.jsondto.AddCreditCardResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.net.SelectAreaInterface;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.StringTools;
import com.tallanex.rxzf.widget.AreaDialog;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class AddCreditCardActivity extends BaseActivity implements
		SelectAreaInterface
{

	private static final String TAG = "AddCreditCardActivity";

	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.cardNumOne)
	EditText mcardNumOne;
	@InjectView(R.id.name)
	TextView mname;
	@InjectView(R.id.area_province)
	TextView marea_province;
	@InjectView(R.id.area_city)
	TextView marea_city;
	@InjectView(R.id.layout_area)
	RelativeLayout mlayout_area;
	@InjectView(R.id.layout_cardname)
	RelativeLayout mlayout_cardname;
	@InjectView(R.id.bank_name)
	TextView mbank_name;
	@InjectView(R.id.nextBtn)
	Button mnextBtn;

	/**
	 * Set when the activity is constructed and never reassigned here, so the null checks in
	 * mHandler pass.
	 */
	private Context mContext = this;

	private Bundle mBundle = null;

	private String mcardNumOneStr = "";

	private String mnameStr = "";

	private String mBankNameStr = "";

	private String mCardNameStr = "";

	/**
	 * provinceId and cityId stay null until AreaDialog reports a selection, and then hold the
	 * numeric ids as decimal text.
	 */
	private String provinceId;

	private String cityId;

	private AreaDialog dialog;

	/**
	 * Bank code returned by the card-name list; it stays null until that screen comes back with
	 * RESULT_OK.
	 */
	private String backCode;

	/**
	 * Request code that ties startActivityForResult in cardNameList to the matching case in
	 * onActivityResult.
	 */
	private static final int CARD_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_credit_card);

		ButterKnife.inject(this);

		mBundle = getIntent().getExtras();

		mTopBar.setActivity(this);

		InitApplication.getInstance().addActivity(this);

		mTopBar.setTitle(getResources().getString(R.string.add_credit_card));

		CloseActivity.add(this);

		FormatTools.bankCardNumAddSpace(mcardNumOne);

	}

	public void cardNameList()
	{
		Intent intent = new Intent(this, CardNameListActivity.class);
		startActivityForResult(intent, CARD_CODE);

	}

	public void area()
	{
		dialog = new AreaDialog(this, R.style.mydialog, this);
		dialog.show();
	}

	/**
	 * Validates in a fixed order and shows a toast for the first failing check only: card number
	 * empty, card number invalid, holder name empty, province not chosen, then bank not chosen.
	 * Only the province text is checked, not the city.
	 */
	public void next()
	{

		mBankNameStr = mbank_name.getText().toString();

		mnameStr = mname.getText().toString();

		mcardNumOneStr = mcardNumOne.getText().toString();

		// Spaces are stripped so that validation and the request see only the other characters,
		// e.g. "6222 0212" becomes "62220212".
		mcardNumOneStr = mcardNumOneStr.replaceAll(" ", "");

		if (mcardNumOneStr.equals(""))
		{
			AppToast.showLongText(this, getString(R.string.inputCardOne));
		}
		else if (!FormatTools.validateCreditCard(StringTools.subString(mcardNumOneStr)))
		{
			AppToast.showLongText(this, getString(R.string.error_cardnum));
		}
		else if (mnameStr.equals(""))
		{
			AppToast.showLongText(this, getString(R.string.empty_name));
		}
		else if (marea_province.getText().toString().equals(""))
		{
			AppToast.showLongText(this, getString(R.string.select_area));
		}
		else if (mBankNameStr.equals(""))
		{
			AppToast.showLongText(this, getString(R.string.select_bankname));
		}
		else
		{
			request(1);
		}

	}

	/**
	 * Serializes the form into one JSON string and sends it under the single POST key requestData;
	 * the action path reaches handleNetworkProcess as params[0]. type selects the response branch
	 * in handleResult, and next passes 1.
	 */
	private void request(int type)
	{
		AddCreditCardRequestDTO dto = new AddCreditCardRequestDTO();

		dto.setBankCardNumber(mcardNumOneStr);
		dto.setBankId(backCode);
		dto.setBankName(mBankNameStr);
		dto.setCardHolderName(mnameStr);
		dto.setCityId(cityId);
		dto.setProvinceId(provinceId);

		String mrequestData = MyGson.toJson(dto);

		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put("requestData", mrequestData);
		new NetCotnent(mHandler, type, mParams)
				.execute("creditCardPaymentsAction/addCreditCard.action");
	}

	public class NetCotnent extends NetAsyncTask
	{

		private int mType = 1;

		private String result;

		private Map<String, String> mParams;

		public NetCotnent(Handler handler, int type,
				Map<String, String> post_params)
		{
			super(handler);
			mType = type;
			mParams = post_params;
			setDialogId(1);
		}

		@Override
		protected String handleNetworkProcess(String... params)
				throws Exception
		{
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL,
					params[0], mParams);
			// "0" marks a received response, "1" a failed request
			if (result != null)
			{
				return "0";
			}

			return "1";
		}

		@Override
		protected void handleResult()
		{
			// A null or empty body does nothing, so the screen stays open with no message. retCode
			// 0 means success: a toast is shown and the activity returns RESULT_OK with an empty
			// intent and finishes. Any other code shows the server's retMessage instead.
			if (result != null && !"".equals(result))
			{
				AddCreditCardResponseDTO dto = MyGson.fromJson(mContext,
						result, AddCreditCardResponseDTO.class);
				if (mType == 1 && dto != null)
				{
					if (dto.getRetCode() == 0)
					{
						AppToast.showLongText(AddCreditCardActivity.this,
								getString(R.string.add_success));
						dto.getCardHolderName();
						Intent intent = new Intent();
						AddCreditCardActivity.this.setResult(RESULT_OK,
								intent);
						AddCreditCardActivity.this.finish();
					}
					else
					{
						AppToast.showLongText(mContext, dto.getRetMessage());
					}
				}
			}
		}

		@Override
		protected void handlePreExecute()
		{
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled list leaves the bank name and code unchanged; data is read only for
		// CARD_CODE.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case CARD_CODE:

				mbank_name.setText(data.getStringExtra("cardName"));
				backCode = data.getStringExtra("bankCode");
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void provinceValueListener(int value)
	{
		// The id is stored as text, e.g. value 11 becomes "11".
		provinceId = value + "";
	}

	@Override
	public void cityValueListener(int value)
	{
		cityId = value + "";
	}

	@Override
	public void provinceTextValueListener(String value)
	{
		marea_province.setText(value);
	}

	@Override
	public void cityTextValueListener(String value)
	{
		marea_city.setText(value);
	}

	/**
	 * Handles the UI messages NetCotnent's base task sends, chosen by what: show the progress
	 * dialog, toast msg.arg1, or dismiss the dialog.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case R.id.ui_show_dialog:
				if (mContext != null)
				{
					HProgress.show(mContext, null);
				}
				break;
			case R.id.ui_show_text:
				if (mContext != null)
				{
					AppToast.showLongText(mContext, msg.arg1);
				}
				break;
			case R.id.ui_dismiss_dialog:
				HProgress.dismiss();
				break;
			}
		}
	};
}
