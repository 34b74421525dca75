/*
 * First step of a business application form, in which the user enters an amount and picks a
 * funding cycle. next forwards both values to BusinessInfoActivity. cycle opens a CommentDialog
 * over the fixed week list and passes this activity as its SelectInter listener. textValueListener
 * writes the chosen label into mcycle, and next later checks that it is not empty.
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
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.widget.CommentDialog;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class BusinessHandleActivity extends BaseActivity implements SelectInter
{
    TopBarView mTopBar;
    EditText medt_money;
    TextView mcycle;
    TextView mtv_info_money;
    TextView mtv_info_rate;
    RelativeLayout mcycle_ll;
    Button mNextBtn;

    private CommentDialog dialog;
    private List<String> data;
    private String moneyStr;
    private String mcycleStr;
    /**
     * The extras this screen was started with. next adds money and cycle to this bundle, so the
     * earlier values go along to the next screen.
     */
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_handle);

        ButterKnife.inject(this);

        CloseActivity.add(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setRightText(getResources().getString(R.string.borrow_details));
        mTopBar.setTitle(getResources().getString(R.string.business_handle));
        mBundle = getIntent().getExtras();
        FormatTools.setPricePoint(medt_money);
        setData();
    }

    /**
     * 资金周期
     */
    private void setData()
    {
        // Four options, one to four weeks. The chosen label itself, such as 2周, is what next sends
        // as cycle.
        data = new ArrayList<String>();
        data.add("1周");
        data.add("2周");
        data.add("3周");
        data.add("4周");
    }

    /**
     * 下一步
     */
    public void next()
    {
        moneyStr = medt_money.getText().toString();
        mcycleStr = mcycle.getText().toString();
        // Checked in order, so an empty amount is reported before an empty cycle and only one
        // toast shows per tap.
        if (moneyStr.equals(""))
        {
            AppToast.showLongText(this, getString(R.string.empty_money));
        } else if (mcycleStr.equals(""))
        {
            AppToast.showLongText(this, getString(R.string.select_month));
        } else
        {
            Intent intent = new Intent(this, BusinessInfoActivity.class);
            mBundle.putString("money", moneyStr);
            mBundle.putString("cycle", mcycleStr);
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    }

    /**
     * 周期
     */
    public void cycle()
    {
        dialog = new CommentDialog(this, R.style.mydialog, data, this);
        dialog.show();
        dialog.setTitle(getResources().getString(R.string.select_month));

    }

    @Override
    public void textValueListener(String text)
    {
        // Only the text is used; positionValueListener below does nothing with the index.
        mcycle.setText(text);

    }

    @Override
    public void positionValueListener(int position)
    {

    }
}
