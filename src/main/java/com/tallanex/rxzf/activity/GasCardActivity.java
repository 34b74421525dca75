/*
 * Collects a gas card recharge: the amount, a phone number and the card number typed twice. On the
 * next button it checks these in a fixed order before opening RepaymentsDetailsActivity. onCreate
 * injects the views, registers the activity with CloseActivity and InitApplication, sets price
 * formatting on the amount field and keeps the launching intent's extras bundle. next reads all
 * four fields, shows a toast for the first failed check and stops there. Only when every check
 * passes does it add the phone, amount and card number to that same bundle and forward it.
 */
package com.tallanex.rxzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.widget.TopBarView;

public class GasCardActivity extends BaseActivity {
    TopBarView mTopBar;//标题栏
    EditText mgas_money;//充值金额
    EditText mphone;//电话号码
    EditText mgasCardOne;//加油卡卡号1
    EditText mgasCardTwo;//加油卡卡号2
    Button mnextBtn;//下一步

    private String mgasCardOneStr = "";
    private String mgasCardTwoStr = "";
    private String mgas_moneyStr = "";
    private String mphoneStr = "";
    private Bundle bundle;
    //创建的Activity是加油卡充值页面，继承了BaseActivity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gas_card);//将加油卡的充值页面布局文件设置该Activity当前的布局文件，即页面展示的内容
        ButterKnife.inject(this);//使用ButterKnife注入View和小部件
        mTopBar.setActivity(this);//将当前的Activity设置为标题栏所在的Activity
        mTopBar.setTitle(getResources().getString(R.string.gas_card));
        CloseActivity.add(this);//将该Activity添加到Activity列表中
        InitApplication.getInstance().addActivity(this);
        FormatTools.setPricePoint(mgas_money);//格式化金额输入
        bundle = getIntent().getExtras();	//Bundle是android的一种消息传递机制，相当与java中map
    }

    //下一步按钮点击事件
    public void next(View view){
        //获取金额
        mgas_moneyStr = mgas_money.getText().toString();
        mgasCardOneStr = mgasCardOne.getText().toString();//获取卡号
        mgasCardTwoStr = mgasCardTwo.getText().toString();//获取确定的卡号
        mphoneStr = mphone.getText().toString();//获取手机号
        // Checks run in order and the first failing one wins; for example, an empty first card
        // field is reported even if the phone is also empty.
        if (mgasCardOneStr.equals("")) {
            AppToast.showLongText(this, getString(R.string.inputCardOne));//判断卡号是否为空
        } else if (mgasCardOneStr.length() != 19) {	//判断输入卡号长度
            AppToast.showLongText(this, getString(R.string.error_cardnum));
        } else if (mgasCardTwoStr.equals("")) {	//判断为空
            AppToast.showLongText(this, getString(R.string.inputCardTwo));
        } else if (!mgasCardOneStr.equals(mgasCardTwoStr)) {	//判断两个卡号是否一致
            AppToast.showLongText(this, getString(R.string.inputCardEquals));
        } else if (mgas_moneyStr.equals("")) {	//判断充值的金额是否为空
            AppToast.showLongText(this, getString(R.string.empty_money));
        } else if (Float.parseFloat(mgas_moneyStr)<= 0) {	//判断充值的金额是否小于等于0
            AppToast.showLongText(this, getString(R.string.empty_money));
        } else if (mphoneStr.equals("")) {	//判断手机号码是否为空
            AppToast.showLongText(this, getString(R.string.empty_phone));
        } else if (!FormatTools.checkPhone(mphoneStr)) {	//判断手机号码是否正确
            AppToast.showLongText(this, getString(R.string.correct_phone));
        } else {
            //当上面所有输入内容通过检验后进入充值详情页面
            Intent intent = new Intent(GasCardActivity.this, RepaymentsDetailsActivity.class);
            // Values are added to the bundle that came with the incoming intent, so whatever
            // extras launched this page travel on to the details page too.
            bundle.putString("phoneNum", mphoneStr);	//设置Bundle中传递的参数
            bundle.putString("money", mgas_moneyStr);
            bundle.putString("card_num", mgasCardTwoStr);
            intent.putExtras(bundle);	//将Bundle传递的参数赋值给intent
            startActivity(intent);	//启动intent
        }
    }

}
