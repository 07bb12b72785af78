/*
 * Shows the user's bank cards in a full-width bottom dialog and reports the card the user picks.
 * The constructor builds the layout and all listeners once. setCards then loads a list into the
 * adapter and shows the dialog. Tapping a card marks it checked, passes it to the listener and
 * closes the dialog. The back icon only closes the dialog. The add-card link closes it and starts
 * AddBankCardAc.
 */
package app.guess.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.guess.R;
import com.hr.guess.adapter.BankCardAdapter;
import com.hr.guess.view.activity.AddBankCardAc;
import com.hr.guess.view.bean.BankCardInfoBean;

import java.util.List;

/**
 * 选择银行卡
 */
public class BankCardDialog extends Dialog implements View.OnClickListener {

    public Context context;

    public BankCardAdapter adapter;

    public interface OnCardSelectListener {

        void onCardSelected(BankCardInfoBean card);
    }

    /**
     * Must be set through setOnCardSelectListener before any card is tapped, because the item
     * click handler calls it directly.
     */
    public OnCardSelectListener listener;

    public BankCardDialog(@NonNull Context context) {
        this(context, R.style.BankCardDialogStyle);
    }

    public BankCardDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    /**
     * Re-applies the window settings once the dialog is attached: bottom gravity, full width and
     * height, no decor padding, and pan mode so the soft keyboard pans the window instead of
     * resizing it.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    public final void initViews() {
        setContentView(R.layout.dialog_bank_card);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        // Attributes changed on this object are handed to onWindowAttributesChanged further down,
        // after the list is wired up.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.y = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter = new BankCardAdapter());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the row as checked before reporting the item from the same position, then
                // dismisses.
                BankCardDialog.this.adapter.setCheckedPosition(position);
                listener.onCardSelected(BankCardDialog.this.adapter.getItem(position));
                dismiss();
            }
        });

        onWindowAttributesChanged(wl);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tvAddCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this dialog first, then starts the add-card screen from the context given
                // to the constructor.
                dismiss();
                context.startActivity(new Intent(context, AddBankCardAc.class));
            }
        });
    }

    /**
     * This is the way to open the dialog with content: it replaces the adapter data and then calls
     * show.
     */
    public void setCards(List<BankCardInfoBean> cards) {
        adapter.setNewData(cards);
        show();
    }

    public void setOnCardSelectListener(OnCardSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

    }
}
