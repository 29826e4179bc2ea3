/*
 * Backs a vertical list of console lines with a case-insensitive substring filter. Every line is
 * kept in mData, and mFilterData holds the subset containing mFilterText, which is all the list
 * shows. addData filters one line as it arrives, setFilterText rebuilds the subset from mData, and
 * setData replaces both lists by feeding each line through addData. None of these calls notify the
 * RecyclerView, so callers must call notifyDataSetChanged afterwards.
 */
package com.duowan.hybrid.react.debug.menu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.hybrid.react.R;

import java.util.ArrayList;
import java.util.List;

public class RNConsoleAdapter extends RecyclerView.Adapter<RNConsoleAdapter.RNConsoleHolder> {

    private Context mContext;

    private List<String> mData = new ArrayList<>();

    private List<String> mFilterData = new ArrayList<>();

    /**
     * Starts empty, and every string contains the empty string, so all lines show until a filter
     * is set.
     */
    private String mFilterText = "";


    public RNConsoleAdapter(Context context) {

        mContext = context;

    }

    @NonNull
    @Override
    public RNConsoleHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RNConsoleHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_rn_console_content_layout,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RNConsoleHolder rnConsoleHolder, int i) {

        if(mFilterData.size() > i){

            rnConsoleHolder.tvAdapterRnConsoleContent.setText(mFilterData.get(i));

        }

    }

    public void setData(List<String> data) {
        if(data != null){
            mData.clear();
            mFilterData.clear();
            for (String data1 : data) {
                addData(data1);
            }
        }
    }

    public void addData(String data){
        mData.add(data);
        // Both sides are lowercased, so with filter "err" the line "ERROR:x" matches.
        if(data.toLowerCase().contains(mFilterText.toLowerCase())){
            mFilterData.add(data);
        }
    }

    public void setFilterText(String filterText){
        mFilterText = filterText;
        mFilterData.clear();
        for (String data : mData) {
                if(data.toLowerCase().contains(mFilterText.toLowerCase())){
                    mFilterData.add(data);
                }
        }
    }

    @Override
    public int getItemCount() {
        return mFilterData != null ? mFilterData.size() : 0;
    }

    static class RNConsoleHolder extends RecyclerView.ViewHolder{

        TextView tvAdapterRnConsoleContent;

        public RNConsoleHolder(@NonNull View itemView) {
            super(itemView);
            tvAdapterRnConsoleContent = (TextView) itemView.findViewById(R.id.tv_adapter_rn_console_content);
        }
    }
}
