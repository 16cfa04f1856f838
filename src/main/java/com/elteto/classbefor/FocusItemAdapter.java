/*
 * Binds a list of DataModel rows into a list view and reuses inflated rows through a viewHoder
 * kept in each view's tag. setChildData must be called before the list first asks for its count,
 * because getCount reads childData directly. On every bind, getView fills the text, asks setHeight
 * for a line length computed by backWordLength from that same text, and sets the star bar from
 * imPoint. Because recycled rows keep their old values, every one of these steps runs on each
 * bind.
 */
package com.elteto.classbefor;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galnovik.elteto.R;

import java.util.List;

/**
 * Each row shows one DataModel's focus text, a line sized to that text, and a 0–5 star rating.
 */
public class FocusItemAdapter extends BaseAdapter{

    /**
     * Replaced wholesale by setChildData, which keeps the caller's list itself, so later edits to
     * that list show only after notifyDataSetChanged.
     */
    private List<DataModel> childData;
    Context context;
    Handler handler;
    public void setChildData(List<DataModel> childData) {
        this.childData = childData;
        notifyDataSetChanged();
    }
    
    public FocusItemAdapter(Context context,Handler handler) {
        super();
        this.context = context;
        this.handler = handler;
    }
    
    @Override
    public int getCount() {
        return childData.size();
    }
    
    @Override
    public Object getItem(int position) {
        return childData.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are inserted or removed before them.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHoder vHoder = null;
        // Only a newly inflated row looks up its three views; recycled rows take them from the
        // tag, so the tag must be set on every new row.
        if(convertView==null){
            vHoder = new viewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.linetime_item2, null);
            vHoder.line = (TextView) convertView.findViewById(R.id.shuline);
            vHoder.content = (TextView) convertView.findViewById(R.id.content);
            vHoder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            convertView.setTag(vHoder);
        }else{
            vHoder = (viewHoder) convertView.getTag();
        }
        vHoder.content.setText(childData.get(position).getImFocus());
        // Recomputed on each bind because a recycled row may have carried a text of another
        // length. Example: a 40-character focus gives 40/4 = 10, times 25 = 250 px.
        setHeight(vHoder.line,0,childData.get(position).getImFocus());
        // Stars are capped at 5, and the score comes from getImPoint.
        vHoder.ratingBar.setMax(5);
        // getImPoint is an int, so the bar only ever shows whole stars.
        vHoder.ratingBar.setRating(childData.get(position).getImPoint());
        // Consume touches so the rating stays read-only
        vHoder.ratingBar.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });
        
        // Setting a listener makes the text clickable, so taps on it are taken here and do
        // nothing.
        vHoder.content.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }
    /**
     * Holds one row's views so rebinding skips findViewById; one instance per inflated row.
     */
    public class viewHoder{
        TextView line;
        TextView content;
        RatingBar ratingBar;
    }
    
    /**
     * The height depends only on str.
     */
    public void setHeight(TextView text,int num,String str){
        // The cast requires the line's parent to be a LinearLayout; other layout params would
        // throw ClassCastException.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) text.getLayoutParams();
        p.height = backWordLength(str);
        text.setLayoutParams(p);
    }
    /**
     * Null or empty gives 60, and under 20 gives 80. From 20–49 it is length/4*25 (40 → 250), from
     * 50–99 length/5*25 (60 → 300), from 100–299 length/14*25 (140 → 250), and from 300 up
     * length/15*25 (300 → 500). The tiers are not monotonic: 49 → 300 but 50 → 250, and 99 → 475
     * but 100 → 175.
     */
    public int backWordLength(String str){
        // Null counts as length 0. Integer division floors length by the tier's divisor before
        // multiplying by 25, so heights move in steps of 25 (43 characters: 43/4 = 10, so 250 px).
        int length = str == null ? 0 : str.length();
        // Every branch below overwrites this 50, so it is never returned.
        int height = 50;
        if(str != null && !str.equals(""))
        {
            if(length < 20){
                height = 80;
            }else if(length >= 20 && length < 50){
                height = length/4 * 25;
            }else if(length >= 50 && length < 100){
                height = length/5 * 25;
            }else if(length >= 100 && length < 300){
                height = length/14 * 25;
            }else{
                Log.e("ggggggggggggggggg", "-4");
                height = length/15 * 25;
            }
        }else{
            height = 60;
        }
        return height;
    }
}
