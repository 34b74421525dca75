/*
 * Collects a company and contact form and passes it on, together with the extras this screen was
 * started with, to BankCardInfoActivity. City, position and income are picked from fixed lists in
 * a CommentDialog. The type field records which list is open, so the SelectInter callback
 * textValueListener writes the chosen text into the matching TextView. The remaining values are
 * typed by the user. next() reads all eight values and checks them in a fixed order before
 * starting the next screen.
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

public class CompanyInfoActivity extends BaseActivity implements SelectInter{
      TopBarView mTopBar;
      RelativeLayout mrl_address;
      RelativeLayout mrl_position;
      RelativeLayout rl_income;
      EditText mcompany_name;
      TextView mtv_city;
      TextView mtv_position;
      TextView mtv_income;
      EditText mcompany_phonenum;
      EditText medt_address;
      EditText medt_relative_name;
      EditText medt_relative_phonenum;
      Button mNextBtn;
    /**
     * Text snapshots that next() takes on each press; no other code shown here reads them.
     */
    private String mcompany_nameStr;
    private String mcompany_phonenumStr;
    private String medt_addressStr;
    private String medt_relative_nameStr;
    private String medt_relative_phonenumStr;
    private String mtv_cityStr;
    private String mtv_positionStr;
    private String mtv_incomeStr;
    /**
     * Option lists filled once by setData in onCreate and handed to each new CommentDialog.
     */
    private List<String> dataCity;
    private List<String> dataPosition;
    private List<String> dataInCome;
    private CommentDialog dialog;
    /**
     * Each picker method sets this right after showing its dialog, before the user can pick. Its
     * initial value of 0 would fall through to the income branch in textValueListener.
     */
    private int type; //1：城市;2：职位；3：收益
    /**
     * The extras of the launching intent; next() adds its keys to this same Bundle, so values from
     * earlier screens travel on with it.
     */
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_info);
        // Has to follow setContentView so the views exist, and has to come before mTopBar is used
        // on the next line.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        CloseActivity.add(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.company_info));
        mBundle = getIntent().getExtras();
        // Fills the lists before any row click can open a picker.
        setData();
    }

    /**
     * Builds the fixed choices: six cities, seven positions and six income ranges. The chosen
     * string is shown and forwarded exactly as listed.
     */
    private void setData(){
        dataCity = new ArrayList<>();
        dataCity.add("北京");
        dataCity.add("上海");
        dataCity.add("广州");
        dataCity.add("沈阳");
        dataCity.add("天津");
        dataCity.add("大连");
        dataPosition = new ArrayList<>();
        dataPosition.add("CEO");
        dataPosition.add("职员");
        dataPosition.add("文秘");
        dataPosition.add("摄影师");
        dataPosition.add("程序员");
        dataPosition.add("设计师");
        dataPosition.add("演员");
        dataInCome = new ArrayList<>();
        dataInCome.add("2000元以下");
        dataInCome.add("2000元~4000元");
        dataInCome.add("4000元~6000元");
        dataInCome.add("6000元~8000元");
        dataInCome.add("8000元~10000元");
        dataInCome.add("10000元以上");
    }
    /**
     * Each call creates a new dialog and replaces the dialog field. The selection comes back
     * through textValueListener, routed by type 1.
     */
    public void address() {
        dialog = new CommentDialog(CompanyInfoActivity.this, R.style.mydialog,
                dataCity,this);
        dialog.show();
        dialog.setTitle(getResources().getString(R.string.select_area1));
        type = 1;
    }

    /**
     * Same flow as address() with the position list and type 2.
     */
    public void position() {
        dialog = new CommentDialog(CompanyInfoActivity.this, R.style.mydialog,
                dataPosition,this);
        dialog.show();
        dialog.setTitle(getResources().getString(R.string.position));
        type = 2;
    }

    /**
     * Same flow with the income ranges and type 3.
     */
    public void income() {
        dialog = new CommentDialog(CompanyInfoActivity.this, R.style.mydialog,
                dataInCome,this);
        dialog.show();
        dialog.setTitle(getResources().getString(R.string.icom));
        type = 3;
    }

    /**
     * Only the first failed check shows a toast, and the method then stops. For example, if the
     * name is filled and the company phone is empty, only the company_num message appears and
     * nothing else is checked.
     */
    public void next() {
        mcompany_nameStr = mcompany_name.getText().toString();
        mcompany_phonenumStr = mcompany_phonenum.getText().toString();
        medt_addressStr = medt_address.getText().toString();
        medt_relative_nameStr = medt_relative_name.getText().toString();
        medt_relative_phonenumStr = medt_relative_phonenum.getText().toString();
        mtv_cityStr = mtv_city.getText().toString();
        mtv_positionStr = mtv_position.getText().toString();
        mtv_incomeStr = mtv_income.getText().toString();
        if (mcompany_nameStr.equals("")) {
            AppToast.showLongText(this,getString(R.string.company_name));
        } else if (mcompany_phonenumStr.equals("")) {
            AppToast.showLongText(this,getString(R.string.company_num));
        } else if (medt_addressStr.equals("")) {
            AppToast.showLongText(this,getString(R.string.empty_row));
        } else if (medt_relative_nameStr.equals("")) {
            AppToast.showLongText(this,getString(R.string.relative_name));
        } else if (medt_relative_phonenumStr.equals("")) {
            AppToast.showLongText(this,getString(R.string.relative_num));
        }else if(!FormatTools.checkPhone(medt_relative_phonenumStr)){
            AppToast.showLongText(this, getString(R.string.correct_phone));
        }  else if (mtv_cityStr.equals("")) {
            AppToast.showLongText(this,getString(R.string.select_area1));
        }else if (mtv_positionStr.equals("")) {
            AppToast.showLongText(this,getString(R.string.position));
        }else if (mtv_incomeStr.equals("")) {
            AppToast.showLongText(this,getString(R.string.income));
        } else{
            Intent intent = new Intent(CompanyInfoActivity.this,BankCardInfoActivity.class);
            // Writes into the received Bundle, so existing keys with other names are kept and keys
            // with the same name are overwritten.
            mBundle.putString("company_name",mcompany_nameStr);
            mBundle.putString("company_num",mcompany_phonenumStr);
            mBundle.putString("company_address", medt_addressStr);
            mBundle.putString("relative_name", medt_relative_nameStr);
            mBundle.putString("relative_num", medt_relative_phonenumStr);
            mBundle.putString("company_city",mtv_cityStr);
            mBundle.putString("position", mtv_positionStr);
            mBundle.putString("income", mtv_incomeStr);
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    }

    /**
     * Called by the dialog with the chosen text and routed by type; any value other than 1 or 2
     * goes to income.
     */
    @Override
    public void textValueListener(String value) {
        if(type == 1){
            mtv_city.setText(value);
        }else if(type == 2){
            mtv_position.setText(value);
        }else{
            mtv_income.setText(value);
        }
    }

    /**
     * The index of the choice is not used; only the text from textValueListener matters here.
     */
    @Override
    public void positionValueListener(int position) {

    }
}
