/*
 * Bottom-sheet betting dialog for one guess item: it shows the match, the bet option and its odds,
 * and lets the user pick a stake from preset chips or type one into a custom field. Every stake
 * change recomputes the confirm label, the expected win (stake × odds) and betAmount, all checked
 * against the balance held as text in balanceText. The checkbox switches betType and recomputes
 * that balance. placeBet checks login, a pending odds change, the balance and the limit, then
 * sends a signed request. The dialog listens on EventBus from show until onStop; a DataMessage
 * marks the odds as changed.
 */
package app.guess.dialog;

import app.common.AppUtils;
import app.common.ClickFilter;
import app.common.DialogUtil;
import app.common.SignUtil;
import app.model.DataMessage;
import app.model.EmptyMarker;
import app.net.ApiService;
import app.net.ResponseObserver;
import app.net.RetrofitClient;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hr.guess.R;
import com.hr.guess.model.home.GuessItemListBean;
import com.hr.guess.model.home.TeamListBean;
import com.hr.guess.rest.PostData;
import com.hr.guess.view.activity.RechargeAc;
import com.hr.guess.view.activity.ShortcutLoginAc;
import com.hr.guess.widget.FlowLayout;

import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投注
 */
public class BetDialog extends Dialog {

    public Context context;

    public List<TeamListBean> teams;

    public GuessItemListBean item;

    public String limit;

    /**
     * teams must hold at least two entries because onCreate reads index 0 and 1. limit must parse
     * as an int because placeBet compares against it.
     */
    public BetDialog(@NonNull Context context, List<TeamListBean> teams, GuessItemListBean item, String limit) {
        super(context);
        this.context = context;
        this.teams = teams;
        this.item = item;
        this.limit = limit;
        DialogUtil.setBottomDialogStyle(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        setContentView(R.layout.dialog_bet);

        modeLabel = findViewById(R.id.modeLabel);
        titleText = findViewById(R.id.matchTitle);
        changeNotice = findViewById(R.id.change);
        titleText.setText(item.getBetTitle());
        oddsNameText = findViewById(R.id.oddsName);
        oddsNameText.setText(item.getOddsName());
        oddsText = findViewById(R.id.oddsValue);
        oddsText.setText("@" + item.getOdds());
        matchText = findViewById(R.id.matchInfo);
        matchText.setText(teams.get(0).getName() + " VS " + teams.get(1).getName());
        TextView limitText = findViewById(R.id.limit);
        limitText.setText("限" + limit + "科豆/笔，接受赔率变化");
        balanceText = findViewById(R.id.balance);

        // The starting balance is getMemberFry rounded by DecimalFormat's default half-even mode
        // plus getMemberPoints floored. For example, fry 100 and points 20.9 give 120. Later code
        // parses this text back as the balance, so it has to stay a plain integer.
        String memberFryStr = new DecimalFormat("0").format(AppUtils.getUserInfo().getMemberFry());


        DecimalFormat df = new DecimalFormat("0");
        df.setRoundingMode(RoundingMode.FLOOR); //向下取整
        String memberPointsStr = df.format(AppUtils.getUserInfo().getMemberPoints());
        balanceText.setText((Integer.parseInt(memberFryStr) + Integer.parseInt(memberPointsStr)) + "");
        pointsText = findViewById(R.id.pointsToWin);
        confirmButton = findViewById(R.id.confirm);

        // The default stake of 50 matches the first chip, which initOptions highlights. With odds
        // 1.85 the expected win reads 92.50. A balance under 50 shows 0 and a recharge prompt
        // instead.
        betAmount = 50;
        if (betAmount > Integer.parseInt(balanceText.getText().toString())) {
            pointsText.setText("0豆芽分");
            confirmButton.setText("余额不足,请充值");
        } else {
            confirmButton.setText("投注50科豆");
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            pointsText.setText(decimalFormat.format(item.getOdds() * 50) + "豆芽分");
        }


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeBet();
            }
        });
        CheckBox checkBox = findViewById(R.id.combineWithPoints);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    showBalanceMode();
                } else {
                    showScoreMode();
                }
            }
        });
        // If this changes the box's state, the listener runs showBalanceMode and betType becomes
        // 2. customInput is still null at this point, so only the balance and the label are
        // updated.
        checkBox.setChecked(true);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        // optionLayout has to be found before initOptions adds the chips and the custom field to
        // it.
        optionLayout = findViewById(R.id.amountOptions);
        initOptions();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Delivered on the main thread while the dialog is registered. It stores the new odds and
     * shows the message, and the confirm button switches to accepting the change, so the next tap
     * applies the odds instead of betting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(DataMessage dataMessage) {
        AppUtils.getInstance().dismissLoading();
        oddsChanged = true;
        changeNotice.setVisibility(View.VISIBLE);
        changeNotice.setText(dataMessage.getMessage());
        confirmButton.setText("接受赔率变化");
        changedOdds = dataMessage.getData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register call in show, so events stop once the dialog is dismissed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void show() {
        super.show();
        EventBus.getDefault().register(this);
        // Runs after super.show so the window exists. It makes the sheet full width and only as
        // tall as its content, with no decor padding.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
    }

    public TextView balanceText;
    public TextView pointsText;
    public TextView titleText;
    public Button confirmButton;
    public TextView oddsText;
    public TextView oddsNameText;
    public TextView changeNotice;
    /**
     * Odds string from the latest DataMessage. It is copied into oddsText on the next confirm tap,
     * and the request then reads the odds from there.
     */
    public String changedOdds;
    public TextView matchText;
    public TextView modeLabel;

    public EditText customInput;

    /**
     * Label of the last tapped chip. It stays null until a chip is tapped, and applyBetAmount
     * ignores a null value when the mode is switched.
     */
    public String selectedOption;

    /**
     * Stake sent as betFry. It is set by the chips, the fraction options and the custom field, and
     * is 0 after an empty field or a zero balance.
     */
    public int betAmount;
    public int betType;//1则科豆,2则余额

    /**
     * True from an odds event until the user accepts the change. While it is set, every
     * recalculation keeps the button reading 接受赔率变化.
     */
    public boolean oddsChanged;
    /**
     * The last entry becomes the custom input field instead of a chip. 全押, 押½ and 押⅓ are matched
     * by name in applyBetAmount, and every other label is parsed as a number.
     */
    public String[] options = new String[]{"50", "100", "300", "500", "800", "1000", "全押", "押½", "押⅓", "其他"};
    /**
     * Maps each chip label to its view so a selection can reset the other chips' backgrounds.
     */
    public HashMap<String, TextView> optionViews = new HashMap<>();
    public FlowLayout optionLayout;

    public final void placeBet() {
        // Continues only when isClickAllowed() returns true; any other tap is dropped.
        if (!ClickFilter.isClickAllowed()) {
            return;
        }
        if (AppUtils.isLoggedIn()) {
            // The first tap after an odds change only accepts the new odds and returns without
            // sending anything.
            if (oddsChanged) {
                oddsText.setText("@" + changedOdds);
                oddsText.setTextColor(context.getResources().getColor(R.color.tab_selected_color));
                confirmButton.setText("投注" + betAmount + "科豆");
                changeNotice.setVisibility(View.GONE);
                oddsChanged = false;
                return;
            }
            // A stake above the balance, or a stake of zero, leads to the recharge screen and
            // closes the dialog.
            if (!(betAmount <= Integer.parseInt(balanceText.getText().toString())) || betAmount == 0) {
                AppUtils.showMessageToast(getContext(), "余额不足,请充值");
                AppUtils.openActivityWithAnim(context, RechargeAc.class, false);
                dismiss();

            } else {
                // Reached only with a nonzero stake within the balance; this rejects a negative
                // one.
                if (betAmount <= 0) {
                    AppUtils.showMessageToast(getContext(), "请输入投注科豆");
                    return;
                }

                // A stake above the per-bet limit is refused with a toast, and the dialog stays
                // open so the user can change the amount.
                if (betAmount > Integer.parseInt(limit)) {
                    AppUtils.showMessageToast(getContext(), "限" + limit + "科豆/笔");
                    return;
                }

                AppUtils.getInstance().showLoading(context);
                PostData postData = new PostData();
                postData.put("userId", AppUtils.getStringPrefOrEmpty("TOKEN"));
                postData.put("id", item.getId());
                postData.put("type", betType);
                // The odds come from oddsText without the "@" prefix, so accepted changed odds are
                // what gets sent.
                postData.put("odds", oddsText.getText().toString().replace("@", ""));
                postData.put("betFry", betAmount);
                // The signature is computed over the fields already put, so it must be added last.
                postData.put("sign", SignUtil.signParams(postData));//获取签名

                RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService.class).doBet(postData), new ResponseObserver<String>() {
                    @Override
                    public void onSuccess(String msg, String data) {
                        AppUtils.getInstance().dismissLoading();
                        EventBus.getDefault().post(new EmptyMarker());
                        BetDialog.this.dismiss();
                        //弹出投注邀请弹窗
                        new QuizInviteDialog(context, matchText.getText().toString(), titleText.getText().toString(),
                                oddsText.getText().toString(), betAmount, oddsNameText.getText().toString(),
                                Integer.parseInt(data)).show();
                    }

                    @Override
                    public void onFail(String msg, String code) {
                        AppUtils.showMessageToast(context, msg);
                        AppUtils.getInstance().dismissLoading();
                        BetDialog.this.dismiss();
                    }
                });
            }
        } else {
            AppUtils.openActivity(context, ShortcutLoginAc.class);//跳转登录界面
            dismiss();
        }

    }

    /**
     * Makes one chip for each option except the last. The last index instead inflates the custom
     * EditText at 200 pixels wide, and continue skips the chip code for it.
     */
    public final void initOptions() {
        for (int i = 0; i < options.length; i++) {
            if (i == options.length - 1) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View v = inflater.inflate(R.layout.bet_option_custom, null, false);
                customInput = v.findViewById(R.id.customValue);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT);
                customInput.setLayoutParams(layoutParams);

                optionLayout.addView(customInput);
                customInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        for (Map.Entry<String, TextView> entry : optionViews.entrySet()) {
                            TextView value = entry.getValue();
                            value.setBackgroundColor(Color.parseColor("#F3F3F3"));
                        }
                        applyCustomAmount(s.toString());
                    }
                });
                continue;
            }
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View v = inflater.inflate(R.layout.bet_option, null, false);
            final TextView optionView = v.findViewById(R.id.gdTv);
            optionView.setText(options[i]);
            if (i == 0) {
                // The first chip starts highlighted to match the default stake of 50 set in
                // onCreate.
                optionView.setBackgroundColor(Color.parseColor("#F3E7DB"));
                optionViews.put(optionView.getText().toString(), optionView);
            } else {
                optionViews.put(optionView.getText().toString(), optionView);
            }
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedOption = optionView.getText().toString();
                    // Emptying the field fires afterTextChanged, which resets all highlights and
                    // sets betAmount to 0. applyBetAmount then sets the chip's amount, and the
                    // chip is highlighted after that.
                    customInput.setText("");
                    customInput.clearFocus();

                    applyBetAmount(optionView.getText().toString());

                    optionView.setBackgroundColor(Color.parseColor("#F3E7DB"));

                    for (Map.Entry<String, TextView> entry : optionViews.entrySet()) {
                        String key = entry.getKey();
                        TextView value = entry.getValue();
                        if (!key.equals(optionView.getText().toString())) {
                            value.setBackgroundColor(Color.parseColor("#F3F3F3"));
                        }
                    }
                }
            });
            optionLayout.addView(optionView);
        }
    }

    /**
     * Score mode sets betType to 1 and uses getMemberFry alone as the balance. It then re-applies
     * the custom text if there is any, otherwise the last chip.
     */
    public final void showScoreMode() {
        betType = 1;
        balanceText.setText(new DecimalFormat("0").format(AppUtils.getUserInfo().getMemberFry()));
        modeLabel.setText("科豆");

        if (customInput != null) {
            if (TextUtils.isEmpty(customInput.getText().toString())) {
                applyBetAmount(selectedOption);
            } else {
                applyCustomAmount(customInput.getText().toString());
            }
        }
    }

    /**
     * Balance mode sets betType to 2 and uses the same fry-plus-floored-points sum as onCreate. It
     * then re-applies the current selection against that balance.
     */
    public final void showBalanceMode() {
        betType = 2;

        String memberFryStr = new DecimalFormat("0").format(AppUtils.getUserInfo().getMemberFry());

        DecimalFormat df = new DecimalFormat("0");
        df.setRoundingMode(RoundingMode.FLOOR); //向下取整
        String memberPointsStr = df.format(AppUtils.getUserInfo().getMemberPoints());
        balanceText.setText((Integer.parseInt(memberFryStr) + Integer.parseInt(memberPointsStr)) + "");

        modeLabel.setText("余额");

        if (customInput != null) {
            if (TextUtils.isEmpty(customInput.getText().toString())) {
                applyBetAmount(selectedOption);
            } else {
                applyCustomAmount(customInput.getText().toString());
            }
        }
    }

    /**
     * Empty or null input is ignored. A numeric label is compared with the balance, and its
     * expected win is shown even when the balance is too low. For example, 300 at odds 1.5 shows
     * 450.00. If BigInteger parsing fails, betAmount keeps its old value.
     */
    public void applyBetAmount(String input) {
        if (!TextUtils.isEmpty(input)) {

            DecimalFormat decimalFormat;
            switch (input) {
                default:
                    // 固定金额选项
                    if (Double.parseDouble(input) <= Integer.parseInt(balanceText.getText().toString())) {
                        confirmButton.setText("投注" + input + "科豆");
                    } else {
                        confirmButton.setText("余额不足,请充值");
                    }

                    decimalFormat = new DecimalFormat("0.00");
                    pointsText.setText(decimalFormat.format(Double.parseDouble(input) * item.getOdds()) + "豆芽分");

                    try {
                        betAmount = new BigInteger(input).intValue();
                    } catch (Exception e) {
                    }

                    break;
                // Stakes the whole balance. For example, balance 120 at odds 2 shows 投注120科豆 and
                // 240.00. A zero balance shows a toast and sets betAmount to 0.
                case "全押":
                    if (!TextUtils.isEmpty(balanceText.getText().toString())
                            && Integer.parseInt(balanceText.getText().toString()) > 0) {
                        decimalFormat = new DecimalFormat("0.00");
                        pointsText.setText(decimalFormat.format(Double.parseDouble(balanceText.getText().toString()) * item.getOdds()) + "豆芽分");

                        confirmButton.setText("投注" + new DecimalFormat("0").format(Double.parseDouble(balanceText.getText().toString())) + "科豆");

                        try {
                            betAmount = new BigInteger(new DecimalFormat("0").format(Double.parseDouble(balanceText.getText().toString()))).intValue();
                        } catch (Exception e) {
                        }
                    } else {
                        AppUtils.showMessageToast(getContext(), "余额不足");
                        pointsText.setText("0豆芽分");
                        confirmButton.setText("余额不足,请充值");
                        betAmount = 0;
                    }
                    break;
                case "押½":
                    if (!TextUtils.isEmpty(balanceText.getText().toString())
                            && Integer.parseInt(balanceText.getText().toString()) > 0) {
                        decimalFormat = new DecimalFormat("0.00");
                        pointsText.setText(decimalFormat.format(Math.floor(Double.parseDouble(balanceText.getText().toString()) / 2) * item.getOdds()) + "豆芽分");

                        DecimalFormat df = new DecimalFormat("0");
                        df.setRoundingMode(RoundingMode.FLOOR); //向下取整
                        // The stake is half the balance floored, shown, bet and used for the
                        // expected win. For example, balance 151 shows and bets 投注75科豆.
                        String mod = df.format(Double.parseDouble(balanceText.getText().toString()) / 2);

                        confirmButton.setText("投注" + mod + "科豆");

                        try {
                            betAmount = new BigInteger(mod).intValue();
                        } catch (Exception e) {
                        }
                    } else {
                        AppUtils.showMessageToast(getContext(), "余额不足");
                        pointsText.setText("0豆芽分");
                        confirmButton.setText("余额不足,请充值");
                        betAmount = 0;
                    }
                    break;
                case "押⅓":
                    if (!TextUtils.isEmpty(balanceText.getText().toString())
                            && Integer.parseInt(balanceText.getText().toString()) > 0) {

                        decimalFormat = new DecimalFormat("0.00");
                        pointsText.setText(decimalFormat.format(Math.floor(Double.parseDouble(balanceText.getText().toString()) / 3) * item.getOdds()) + "豆芽分");

                        DecimalFormat df = new DecimalFormat("0");
                        df.setRoundingMode(RoundingMode.FLOOR); //向下取整
                        // The stake is a third of the balance floored, shown, bet and used for
                        // the expected win. For example, balance 152 shows and bets 投注50科豆.
                        String mod = df.format(Double.parseDouble(balanceText.getText().toString()) / 3);

                        confirmButton.setText("投注" + mod + "科豆");

                        try {
                            betAmount = new BigInteger(mod).intValue();
                        } catch (Exception e) {
                        }
                    } else {
                        AppUtils.showMessageToast(getContext(), "余额不足");
                        pointsText.setText("0豆芽分");
                        confirmButton.setText("余额不足,请充值");
                        betAmount = 0;
                    }
                    break;
                case "其他                      ":
                    confirmButton.setText("投注       科豆");
                    break;
            }

            // A pending odds change overrides whichever label the case above set.
            if (oddsChanged) {
                confirmButton.setText("接受赔率变化");
            }
        }
    }

    /**
     * Typed text is parsed as an int and always becomes betAmount. When it exceeds the balance,
     * only the button changes and the expected win keeps its last value. For example, 200 at odds
     * 1.2 shows 240.00. Empty text resets everything to 0.
     */
    public void applyCustomAmount(String input) {
        if (!TextUtils.isEmpty(input)) {

            int amount = Integer.parseInt(input);
            betAmount = amount;
            if (amount > Integer.parseInt(balanceText.getText().toString())) {
                confirmButton.setText("余额不足,请充值");
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                pointsText.setText(decimalFormat.format(Double.parseDouble(input) * item.getOdds()) + "豆芽分");
                confirmButton.setText("投注" + input + "科豆");
            }
        } else {
            pointsText.setText("0豆芽分");
            confirmButton.setText("投注0科豆");
            betAmount = 0;
        }

        if (oddsChanged) {
            confirmButton.setText("接受赔率变化");
        }
    }
}
