/*
 * Renders a vertical list of title/text/image rows in a RecyclerView that fills this FrameLayout.
 * The adapter reads straight from the datas list, so addData, removeData and clearData only change
 * the list; callers must then call notifyDataSetChange for the screen to update. Each row is bound
 * from a TemplateData whose type chooses between a text-only row and a row with an image loaded by
 * Glide plus highlighted text.
 */
package com.calnovia.iwherego.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnovia.iwherego.R;

import java.util.ArrayList;
import java.util.List;

public class DetailTemplateView extends FrameLayout {

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    /**
     * Backing list shared by the mutation methods and the adapter; positions in the RecyclerView
     * are indexes into it.
     */
    List<TemplateData> datas = new ArrayList<>();


    public DetailTemplateView(@NonNull Context context) {
        this(context,null);
    }

    public DetailTemplateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DetailTemplateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DetailTemplateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor funnels here, so the RecyclerView and its adapter exist before any data
     * method can be called.
     */
    private void init(){
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        addView(recyclerView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflated with no parent, so the row has no layout params until the next line
                // gives it full width and content height.
                View v = View.inflate(getContext(),R.layout.detail_template_item,null);
                v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                return new MyViewHolder(v);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                MyViewHolder viewHolder = (MyViewHolder) holder;
                TemplateData data = datas.get(position);
                // Both branches set image visibility and text colour, so a recycled row never
                // keeps settings from its previous type.
                if(data.type== TemplateData.Type.image){
                    viewHolder.imageCnt.setVisibility(VISIBLE);
                    viewHolder.textCnt.setText(data.content);
                    viewHolder.textCnt.setTextColor(getResources().getColor(R.color.color_ff7140));
                    // The image is centre-cropped into the row, with a placeholder drawable shown
                    // while loading or if picUrl cannot be loaded.
                    Glide.with(getContext()).load(data.picUrl).centerCrop().placeholder(R.mipmap.logo_user).into(viewHolder.imageCnt);
                }else if(data.type== TemplateData.Type.text){
                    viewHolder.imageCnt.setVisibility(GONE);
                    viewHolder.textCnt.setTextColor(getResources().getColor(R.color.color_565656));
                    viewHolder.textCnt.setText(data.content);
                }
                // Titles default to the empty string, so a row whose title was never set hides its
                // title view.
                if(TextUtils.isEmpty(data.title)){
                    viewHolder.title.setVisibility(GONE);
                }else{
                    viewHolder.title.setText(data.title);
                    viewHolder.title.setVisibility(VISIBLE);
                }
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * The single-item and list forms both append at the end without notifying the adapter.
     */
    public void addData(TemplateData data){
        datas.add(data);
    }

    public void addData(List<TemplateData> data){
        datas.addAll(data);
    }

    public void clearData(){
        datas.clear();
    }

    public void notifyDataSetChange(){
        adapter.notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1.
     */
    public TemplateData getData(int position){
        return datas.get(position);
    }

    /**
     * TemplateData defines no equals, so this removes the first element that is the same object,
     * and does nothing if it is absent.
     */
    public void removeData(TemplateData data){
        datas.remove(data);
    }

    /**
     * Plain mutable row model; string fields start empty rather than null so binding never passes
     * null to the views.
     */
    public static class TemplateData{
        public TemplateData(){

        }
        public enum Type{
            text,
            image
        }
        public Type type = Type.text;
        public String title = "";
        public String content = "";
        public String picUrl = "";
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView textCnt;
        ImageView imageCnt;
        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            textCnt = (TextView) itemView.findViewById(R.id.textCnt);
            imageCnt = (ImageView) itemView.findViewById(R.id.imageCnt);
        }
    }
}
