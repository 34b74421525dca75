/*
 * Second form step. It collects a city and an education level from two choice dialogs plus a typed
 * street address and email, validates them, and forwards them with the earlier extras to
 * CompanyInfoActivity. address and education share one CommentDialog field and one SelectInter
 * callback. The type field, set when a dialog opens, tells textValueListener which text view
 * receives the picked value. The name shown comes from BuildConfig.USER_NAME and is not passed on.
 */
package com.tallanex.rxzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.net.SelectInter;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.widget.CommentDialog;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class BusinessInfoActivity extends BaseActivity implements SelectInter
{
    TopBarView mTopBar;
    RelativeLayout mrl_address;
    RelativeLayout mrl_education;
    TextView mcycle;
    TextView mtv_education;
    TextView mtv_name;
    EditText medt_address;
    EditText medt_mail;
    Button mNextBtn;

    private CommentDialog dialog;
    private List<String> dataAddress, dataEducation;
    private Bundle mBundle;
    /**
     * Set to 1 when the city dialog opens and 2 when the education dialog opens. It stays 0 until
     * either is opened.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_info);

        ButterKnife.inject(this);

        CloseActivity.add(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.persion_info));
        mBundle = getIntent().getExtras();
        mtv_name.setText(BuildConfig.USER_NAME);
        setData();
    }

    private void setData()
    {
        // Fixed choice lists; the picked string itself is stored and forwarded, not its index.
        dataAddress = new ArrayList<String>();
        dataAddress.add("北京");
        dataAddress.add("上海");
        dataAddress.add("广州");
        dataAddress.add("沈阳");
        dataAddress.add("天津");
        dataAddress.add("大连");
        dataEducation = new ArrayList<String>();
        dataEducation.add("博士");
        dataEducation.add("硕士");
        dataEducation.add("本科");
        dataEducation.add("大专");
        dataEducation.add("高中");

    }

    /**
     * 地址
     */
    public void address()
    {
        dialog = new CommentDialog(this, R.style.mydialog, dataAddress, this);
        dialog.show();
        dialog.setTitle(getResources().getString(R.string.select_area1));
        // Routes the next textValueListener call to mcycle.
        type = 1;

    }

    /**
     * 学历
     */
    public void education()
    {
        dialog = new CommentDialog(this, R.style.mydialog, dataEducation, this);
        dialog.show();
        dialog.setTitle(getResources().getString(R.string.select_edu));
        type = 2;
    }

    /**
     * 下一步
     */
    public void next()
    {
        // mcycle holds the chosen city, which is sent as address; medt_address holds the typed
        // street address, which is sent as row.
        String caddressStr = mcycle.getText().toString();
        String addressStr = medt_address.getText().toString();
        String educationStr = mtv_education.getText().toString();
        String emilStr = medt_mail.getText().toString();
        // Validated in the order city, education, street address, empty email, then email format.
        // The first failure shows one toast and nothing is forwarded.
        if (caddressStr.equals(""))
        {
            AppToast.showLongText(this, getString(R.string.select_area1));

        } else if (educationStr.equals(""))
        {
            AppToast.showLongText(this, getString(R.string.select_edu));

        } else if (addressStr.equals(""))
        {
            AppToast.showLongText(this, getString(R.string.empty_row));

        } else if (emilStr.equals(""))
        {
            AppToast.showLongText(this, getString(R.string.empty_emil));

        } else if (!FormatTools.checkEmail(emilStr))
        {
            AppToast.showLongText(this, getString(R.string.error_emil));

        }

        else
        {
            // Four keys are added to the bundle carried over from BusinessHandleActivity, so money
            // and cycle travel on alongside address, education, row and emil.
            Intent intent = new Intent(this, CompanyInfoActivity.class);
            mBundle.putString("address", caddressStr);
            mBundle.putString("education", educationStr);
            mBundle.putString("row", addressStr);
            mBundle.putString("emil", emilStr);
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    }

    @Override
    public void textValueListener(String text)
    {
        // type 1 means the city dialog was the last one opened; any other value, including 0,
        // fills the education view.
        if (type == 1)
        {
            mcycle.setText(text);
        } else
        {
            mtv_education.setText(text);
        }

    }

    @Override
    public void positionValueListener(int position)
    {

    }
}
