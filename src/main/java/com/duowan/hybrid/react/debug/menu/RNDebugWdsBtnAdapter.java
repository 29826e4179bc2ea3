/*
 * Renders debug menu buttons as an icon plus a label, each acting as a toggle whose state lives in
 * its RNDebugBtnData. Binding colors the icon and text from the item's selected flag. A click
 * flips the flag, recolors the row in place and reports the item's name to the
 * OnDebugBtnStateChange listener. unselectedItem and unselectedAllItem clear flags from outside
 * and rebind the whole list.
 */
package com.duowan.hybrid.react.debug.menu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.hybrid.react.R;
import com.duowan.hybrid.react.ReactLog;

import java.util.List;

public class RNDebugWdsBtnAdapter extends RecyclerView.Adapter<RNDebugWdsBtnAdapter.RNDebugWdsBtnHolder> {

    /**
     * Holds the caller's list by reference, not a copy; while it is null, getItemCount reports
     * zero rows.
     */
    private List<RNDebugBtnData> mData;

    private Context mContext;

    private OnDebugBtnStateChange mOnDebugBtnStateChangeListener;

    public interface OnDebugBtnStateChange{
        void onStateChange(String state);
    }

    public void setOnDebugBtnStateChange(OnDebugBtnStateChange onDebugBtnStateChange){
        mOnDebugBtnStateChangeListener = onDebugBtnStateChange;
    }

    public RNDebugWdsBtnAdapter(Context context){

        mContext = context;

    }

    @NonNull
    @Override
    public RNDebugWdsBtnHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RNDebugWdsBtnHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_rn_debug_btn_layout,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RNDebugWdsBtnHolder rnDebugWdsBtnHolder, int i) {

        if(mData.size() > i){

            final RNDebugBtnData data = mData.get(i);

            rnDebugWdsBtnHolder.tvAdapterExtensionDebugBtnName.setText(data.getName());

            // A zero resource id skips setting the icon.
            if(data.getIconResource() != 0){
                rnDebugWdsBtnHolder.ivAdapterExtensionDebugBtnIcon.setImageResource(data.getIconResource());
            }

            // Both branches set the selected state, the icon tint and the text color, so a
            // recycled holder never keeps colors from the item it showed before.
            if(data.isSelected()){

                rnDebugWdsBtnHolder.itemView.setSelected(true);

                rnDebugWdsBtnHolder.ivAdapterExtensionDebugBtnIcon.setColorFilter(mContext.getResources().getColor(R.color.extension_debug_selected_color));

                rnDebugWdsBtnHolder.tvAdapterExtensionDebugBtnName.setTextColor(mContext.getResources().getColor(R.color.extension_debug_selected_color));

            }else{

                rnDebugWdsBtnHolder.itemView.setSelected(false);

                rnDebugWdsBtnHolder.ivAdapterExtensionDebugBtnIcon.setColorFilter(mContext.getResources().getColor(R.color.extension_debug_unselected_color));

                rnDebugWdsBtnHolder.tvAdapterExtensionDebugBtnName.setTextColor(mContext.getResources().getColor(R.color.extension_debug_unselected_color));

            }

            // A new listener is set on each bind, capturing this holder and this item, so a click
            // acts on the data currently bound.
            rnDebugWdsBtnHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The current state is read from the view's selected flag, which binding keeps
                    // equal to data.isSelected(); the row is recolored directly, without notifying
                    // the adapter.
                    if(!rnDebugWdsBtnHolder.itemView.isSelected()){

                        data.setSelected(true);

                        rnDebugWdsBtnHolder.itemView.setSelected(true);

                        rnDebugWdsBtnHolder.ivAdapterExtensionDebugBtnIcon.setColorFilter(mContext.getResources().getColor(R.color.extension_debug_selected_color));

                        rnDebugWdsBtnHolder.tvAdapterExtensionDebugBtnName.setTextColor(mContext.getResources().getColor(R.color.extension_debug_selected_color));

                    }else{

                        data.setSelected(false);

                        rnDebugWdsBtnHolder.itemView.setSelected(false);

                        rnDebugWdsBtnHolder.ivAdapterExtensionDebugBtnIcon.setColorFilter(mContext.getResources().getColor(R.color.extension_debug_unselected_color));

                        rnDebugWdsBtnHolder.tvAdapterExtensionDebugBtnName.setTextColor(mContext.getResources().getColor(R.color.extension_debug_unselected_color));

                    }

                    // Only the name is passed, and it is the same for selecting and unselecting,
                    // so the listener must track the state itself or read it from the data.
                    if(mOnDebugBtnStateChangeListener != null){

                        mOnDebugBtnStateChangeListener.onStateChange(data.getName());

                        ReactLog.info(RNDebugWdsBtnAdapter.class.getName(),"onStateChange:" + data.getName());

                    }

                }
            });

        }

    }

    static class RNDebugWdsBtnHolder extends RecyclerView.ViewHolder{

        private TextView tvAdapterExtensionDebugBtnName;

        private ImageView ivAdapterExtensionDebugBtnIcon;

        public RNDebugWdsBtnHolder(@NonNull View itemView) {
            super(itemView);
            tvAdapterExtensionDebugBtnName = (TextView) itemView.findViewById(R.id.tv_adapter_extension_debug_btn_name);
            ivAdapterExtensionDebugBtnIcon = (ImageView) itemView.findViewById(R.id.iv_adapter_extension_debug_btn_icon);
        }
    }

    /**
     * Stores the reference without notifying, so call this before the RecyclerView binds rows or
     * notify afterwards.
     */
    public void setData(List<RNDebugBtnData> data){
        mData = data;
    }

    /**
     * Clears every flag and rebinds, without calling the state listener; it does nothing while no
     * data is set.
     */
    public void unselectedAllItem(){

        if(mData != null) {

            for (RNDebugBtnData item : mData) {

                item.setSelected(false);

            }

            notifyDataSetChanged();

        }

    }

    /**
     * Clears every entry whose name equals name, so duplicate labels are all cleared, then rebinds
     * even if nothing matched.
     */
    public void unselectedItem(String name){

        if(mData != null){

            for (RNDebugBtnData item : mData) {

                if(item.getName().equals(name)) {

                    item.setSelected(false);

                }

            }

            notifyDataSetChanged();

        }

    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }
}
