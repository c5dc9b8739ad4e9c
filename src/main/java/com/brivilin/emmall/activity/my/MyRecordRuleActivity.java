/*
 * Static help screen that sets the title and fills nine TextViews with fixed text about the two e米
 * kinds. The text covers how investment e米 is earned and paid out monthly, how long each kind
 * stays valid and where each can be used. Nothing is fetched: initData only sets pageName and
 * loadData only calls the superclass. The back icon is the only view given a click listener.
 */
package com.brivilin.emmall.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseActivity;

public class MyRecordRuleActivity extends BaseActivity implements View.OnClickListener {
    private ImageView titleLeftIv;

    @Override
    public void setContentLayout() {
        // The layout name is used as spelled; it must define title_tv, title_left_iv and
        // content_tv1 through content_tv9, which initViews looks up.
        setContentView(R.layout.activity_my_record_rult);
    }

    @Override
    public void initViews() {
        super.initViews();
        // 初始化头部
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("e米规则");

        titleLeftIv = (ImageView) findViewById(R.id.title_left_iv);
        titleLeftIv.setVisibility(View.VISIBLE);

        TextView contentTv1 = (TextView) findViewById(R.id.content_tv1);
        // The leading spaces in each literal act as paragraph indents, and "\n" starts a new line
        // inside a TextView. Editing the wording means editing these literals directly, since no
        // string resources are used.
        contentTv1.setText("       e米是投资示例平台产品所获得的虚拟货币，分为投资e米和奖励e米两种。\n" +
                "        投资e米是客户在示例平台网站参与投资所获得的积分，投资e米的获得与客户的投资金额和投资时长有关。\n" +
                "        奖励e米是客户在e米商城参与特定活动所获得的积分，是在正常投资e米发放的基础上的额外奖励。");

        TextView contentTv2 = (TextView) findViewById(R.id.content_tv2);
        // This note's worked example in the literal is display text only; nothing in this class
        // computes e米.
        contentTv2.setText("注：\n" +
                "        1）e米（积分）为整数，有小数的根据四舍五入的规则记为整数；\n" +
                "        2）投资期限指实际投资期限。如：王先生投资某款产品1000元，他第1个月获得1000/500=2e米（积分），第2个月获得1000/500=2e米（积分），第3个月获得1000/300=3e米（积分）……第12个月获得1000/10=100e米（积分）。");

        TextView contentTv3 = (TextView) findViewById(R.id.content_tv3);
        contentTv3.setText("        投资e米按月发放，如2015年7月1日起投某款产品，则2015年8月1日按照e米发放规则发放e米；如31日投资，则每月最后一天发放e米；若提前赎回，投资时间不足一个月部分的不发放e米。");

        TextView contentTv4 = (TextView) findViewById(R.id.content_tv4);
        contentTv4.setText("        投资e米长期有效，暂不设清零机制。");

        TextView contentTv5 = (TextView) findViewById(R.id.content_tv5);
        contentTv5.setText("        投资e米可在e米商城兑换商品，参与e米商城开展的线上活动，使用权限不受限制。但投资e米累计仅限同一账号，不同账号不可累计、转存赠送等。");

        TextView contentTv6 = (TextView) findViewById(R.id.content_tv6);
        contentTv6.setText("        奖励e米是客户在特定活动期间，通过追加投资、参与活动、邀请好友等行为获得的活动专属积分，一般为系统自动发放，不需要客户手动领取。");

        TextView contentTv7 = (TextView) findViewById(R.id.content_tv7);
        contentTv7.setText("        奖励e米目前仅用于特定活动专属兑换区域的礼品进行兑换，e米价值等同于投资e米，如奖励e米余额不足以兑换活动商品，可以与投资e米叠加使用，但仅限于兑换活动商品。");

        TextView contentTv8 = (TextView) findViewById(R.id.content_tv8);
        contentTv8.setText("       奖励e米依据活动有其特定的有效期（具体期限根据具体的活动情况而定）。");

        TextView contentTv9 = (TextView) findViewById(R.id.content_tv9);
        // Five numbered comparisons are joined into one string, with each heading and its
        // explanation on separate lines.
        contentTv9.setText("       1）获得途径不同：\n" +
                "        奖励e米是客户参与特定活动所得积分，是在正常投资e米发放的基础上的额外奖励；\n" +
                "        2）发放标准不同：\n" +
                "        奖励e米是根据具体的活动规则临时发放的积分，有很强的随机性和不确定性；而投资e米则有固定的核算标准；\n" +
                "        3）发放时间不同：\n" +
                "        奖励e米根据活动规则一次性发放，投资e米则根据投资额采取按月发放的方式；\n" +
                "        4）有效期不同：\n" +
                "        奖励e米有特定的有效期，过期做清零处理；投资e米长期有效，不设清零处理；\n" +
                "        5）使用范围不同：\n" +
                "        奖励e米仅对于活动专属区域的商品兑换；投资e米则可以进行全场兑换。");
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // The icon is bound to this class's onClick, which only forwards to BaseActivity.onClick
        // and handles no view ids itself.
        titleLeftIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    public void initData() {
        super.initData();
        // pageName is the only state initData sets, and the string, including its spaces, is kept
        // exactly as written.
        pageName=" 我的e米记录- 积分规则";
    }

    @Override
    public void loadData() {
        super.loadData();

    }

}
