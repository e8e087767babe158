/*
 * Shows loan products as selectable month options in a RecyclerView, with the same layout for
 * every row. Binding writes the month count. For products with granted info, it also colours the
 * row by its selected flag and shows or hides the recommend sign. Clicks reach an
 * OnProductClickListener with the adapter position, and getProducts hands out the held list
 * itself, so callers index and change the same objects the rows are bound from.
 */
package com.dranevex.stdmobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.LoanProductWrapperBean;

import java.util.List;

public class LoanProductAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; getItemCount needs it to be non-null.
     */
    private List<LoanProductWrapperBean> products;
    private OnProductClickListener listener;

    public LoanProductAdapter(List<LoanProductWrapperBean> products) {
        this.products = products;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed along but not used, since getItemViewType is not overridden and every
        // row shares one layout.
        return createProductHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createProductHolder is the only source of holders.
        bindProductHolder((LoanProductViewHolder) holder,position);
    }

    public LoanProductViewHolder createProductHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.life_of_loan_option_item_view, parent, false);
        return new LoanProductViewHolder(v);
    }

    public void bindProductHolder(LoanProductViewHolder holder, int position) {
        LoanProductWrapperBean bean = products.get(position);
        holder.monthsView.setText(String.valueOf(bean.getProductsBean().getMonths()));
        // Without granted info, a recycled row keeps whatever colours, background and sign it was
        // last bound with.
        if(bean.getGrantedInfosBean() != null){

            if(!bean.isSelected()){
                // Unselected rows get light text on a gray background; selected rows get white
                // text on a blue one.
                holder.monthsView.setTextColor(getColor(holder.itemView.getContext(), R.color.light_white));
                holder.unitView.setTextColor(getColor(holder.itemView.getContext(), R.color.light_white));
                holder.container.setBackgroundResource(R.drawable.gray_ss_round_corner);
            }
            else{
                holder.monthsView.setTextColor(getColor(holder.itemView.getContext(), R.color.white));
                holder.unitView.setTextColor(getColor(holder.itemView.getContext(), R.color.white));
                holder.container.setBackgroundResource(R.drawable.blue_round_corner);
            }

            // The sign is shown for recommended products and hidden otherwise.
            if(bean.isRecommended()){
                holder.recommendView.setVisibility(View.VISIBLE);
            }
            else{
                holder.recommendView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class LoanProductViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout container;
        public TextView monthsView,unitView;
        public ImageView recommendView;

        public LoanProductViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            monthsView = itemView.findViewById(R.id.number_of_month);
            unitView = itemView.findViewById(R.id.unit_month);
            recommendView = itemView.findViewById(R.id.recommend_sign);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // The position is read at click time. NO_POSITION, which RecyclerView reports
                    // for a row being removed or after an unlaid-out data change, is skipped.
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, pos);
                    }
                }
            });
        }
    }

    public void setListener(OnProductClickListener listener) {
        this.listener = listener;
    }

    public List<LoanProductWrapperBean> getProducts() {
        return products;
    }

    public interface OnProductClickListener{
        void onItemClick(View view, int position);
    }

    private int getColor(Context context, int colorId){
        // Looks the colour up without a theme.
        return context.getResources().getColor(colorId);
    }
}
