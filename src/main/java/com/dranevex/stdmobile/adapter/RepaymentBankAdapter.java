/*
 * Lists repayment banks in a RecyclerView, split into a recommended group and a remaining group,
 * each under a title row. The first recommendedCount entries of banks form the first group.
 * getItemViewType, getItemCount and getBankIndex must agree on one layout of positions. With both
 * groups, the order is a title, the recommended banks, a hidden spacer title, the second title,
 * then the remaining banks; with one group, a single title comes before all the banks. Bank rows
 * expand a limit form when the bean is checked, and clicks report the bank's list index.
 */
package com.dranevex.stdmobile.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.RepaymentBankBean;
import com.dranevex.stdmobile.callback.ItemClickListener;

import java.util.List;

public class RepaymentBankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RepaymentBankBean> banks;
    /**
     * Number of leading entries in banks that are recommended. Both 0 and banks.size() mean there
     * is a single group.
     */
    private int recommendedCount;
    private ItemClickListener listener;
    /**
     * Set in onCreateViewHolder and used by binding, which RecyclerView only calls on a holder it
     * has already created.
     */
    private Context context;

    public RepaymentBankAdapter(List<RepaymentBankBean> banks, int recommendedCount) {
        this.banks = banks;
        this.recommendedCount = recommendedCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        RecyclerView.ViewHolder holder=null;
        // Types 0 and 2 share the title layout, and type 2 is the spacer that binding hides.
        // Because RecyclerView pools holders by type, hiding a spacer never hides a real title.
        // Any other type leaves holder null.
        switch (viewType){
            case 0:
            case 2:
                View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recomend_bank_title_layout, parent, false);
                holder = new TitleViewHolder(titleView);
                break;
            case 1:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.repay_bank_item_view, parent, false);
                holder = new BankViewHolder(itemView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        // Example with 5 banks, 2 of them recommended: position 5 maps to bank index 2.
        if (itemType == 1) {
            int bankPos = getBankIndex(position);
            // The limit form reads only the first entry of getBankAmounts, so each bean needs at
            // least one.
            RepaymentBankBean bankBean = banks.get(bankPos);
            Glide.with(context)
                    .load(bankBean.getUrl())
                    .placeholder(R.drawable.loading_bg)
                    .into(((BankViewHolder) holder).bankIcon);

            ((BankViewHolder) holder).bankName.setText(bankBean.getName());

            ((BankViewHolder) holder).unfoldButton.setVisibility(shouldShowUnfold(position)?View.VISIBLE:View.INVISIBLE);
            ((BankViewHolder) holder).formBankName.setText(bankBean.getName());
            ((BankViewHolder) holder).formSingleLimit.setText(bankBean.getBankAmounts().get(0).getSingleLimit());
            ((BankViewHolder) holder).formDayLimit.setText(bankBean.getBankAmounts().get(0).getDayLimit());
            // Every bind sets both the expanded and the collapsed state in full, so a recycled row
            // never keeps the form, label or arrow of another bank.
            if(bankBean.isChecked()){
                ((BankViewHolder) holder).limitInfoSection.setVisibility(View.VISIBLE);
                ((BankViewHolder) holder).unfoldButton.setText("收起");
                ((BankViewHolder) holder).unfoldButton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.list_arrow_up,0);
            }else {
                ((BankViewHolder) holder).limitInfoSection.setVisibility(View.GONE);
                ((BankViewHolder) holder).unfoldButton.setText("展开");
                ((BankViewHolder) holder).unfoldButton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.list_arrow_down,0);
            }
        } else if(itemType == 0){
            // With both groups present, only the second title (position > 0) gets the
            // not-recommended text. Position 0 is given back the layout's text. With no recommended banks,
            // the single title is the not-recommended one.
            if(recommendedCount != 0){
                // Position 0 restores the text and typeface saved from the layout, because a
                // recycled holder may still carry the bold second title.
                if(position > 0){
                    ((TitleViewHolder) holder).titleView.setText(context.getResources().getString(R.string.not_recommend_bank_title));
                    ((TitleViewHolder) holder).titleView.setTypeface(null, Typeface.BOLD); //bold
                } else {
                    ((TitleViewHolder) holder).titleView.setText(((TitleViewHolder) holder).layoutTitle);
                    ((TitleViewHolder) holder).titleView.setTypeface(((TitleViewHolder) holder).layoutTypeface);
                }
            } else {
                ((TitleViewHolder) holder).titleView.setText(context.getResources().getString(R.string.not_recommend_bank_title));
                ((TitleViewHolder) holder).titleView.setTypeface(null, Typeface.BOLD);
            }
        } else if (itemType == 2){
            ((TitleViewHolder) holder).titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        // Both groups exist only when recommendedCount is neither 0 nor banks.size(). Example with
        // 5 banks and 2 recommended: 0 is the first title, 1 and 2 are banks, 3 is the spacer, 4
        // is the second title, and 5 to 7 are banks.
        if (recommendedCount != 0 && recommendedCount != banks.size()) {
            if(position == 0 || position == recommendedCount + 2){
                type = 0;
            }else if(position == recommendedCount + 1){
                type = 2;
            }
        } else {
            if(position == 0){
                type = 0;
            }
        }

        return type;
    }

    @Override
    public int getItemCount() {
        // An empty bank list gives no rows at all, not even a title. Otherwise the count is banks
        // plus 3 with two groups, or plus 1 with one group; 5 banks with 2 recommended give 8.
        return banks.size() == 0 ? 0 : (recommendedCount != 0 && recommendedCount != banks.size())? banks.size() + 2 + 1:banks.size() + 1;
    }

    public class BankViewHolder extends RecyclerView.ViewHolder {

        public ImageView bankIcon;
        public TextView bankName, unfoldButton, formBankName, formSingleLimit, formDayLimit;
        public LinearLayout limitInfoSection;

        public BankViewHolder(View itemView) {
            super(itemView);
            bankIcon = itemView.findViewById(R.id.bank_icon);
            bankName = itemView.findViewById(R.id.bank_name);
            unfoldButton = itemView.findViewById(R.id.unfold_button);
            formBankName = itemView.findViewById(R.id.bank_name_in_form);
            formSingleLimit = itemView.findViewById(R.id.single_limit_in_form);
            formDayLimit = itemView.findViewById(R.id.day_limit_in_form);
            limitInfoSection = itemView.findViewById(R.id.limit_info_section);

            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    int adapterPos = getAdapterPosition();
                    if (adapterPos != RecyclerView.NO_POSITION) {
                        // Passes the index into banks, not the adapter position, so the listener
                        // can index the list directly.
                        listener.onItemClick(v, getBankIndex(adapterPos));
                    }
                }
            });
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        private final CharSequence layoutTitle;
        private final Typeface layoutTypeface;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            // The layout's own text and typeface are saved once, so binding can restore them on a
            // reused holder.
            layoutTitle = titleView.getText();
            layoutTypeface = titleView.getTypeface();
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    // maps an adapter position to the index in the bank list, skipping the title rows
    private int getBankIndex(int itemPosition) {
        int index;
        if(recommendedCount != 0 && recommendedCount != banks.size()){
            // Positions 1 to recommendedCount map one down. Later bank rows skip the first title,
            // the spacer and the second title, so they map three down. Only bank positions should
            // be passed here.
            index = itemPosition > 0 && itemPosition <= recommendedCount ? itemPosition - 1 : itemPosition - 3;
        } else {
            index = itemPosition - 1;
        }
        return index;
    }

    private boolean shouldShowUnfold(int adapterPos){
        // Only banks in the remaining group show the button. With 2 recommended, that is positions
        // 5 and up; with none, every bank row; with all recommended, no row reaches
        // recommendedCount + 3.
        return (recommendedCount == 0 && adapterPos > 0) || adapterPos >= recommendedCount + 3;
    }


}
