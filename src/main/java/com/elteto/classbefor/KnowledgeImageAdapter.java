/*
 * Fills a timeline list with one open-button row per SourceModel, reusing inflated rows through a
 * viewHoder in the view tag. setChildData must run before the list is shown, since getCount and
 * setHeight read zssource directly. Each bind sizes the row's line from its position and attaches
 * a fresh click listener; what happens to the tapped item is left to the handler's owner.
 */
package com.elteto.classbefor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.elteto.R;

import java.util.List;

/**
 * One row per SourceModel, each with an open button. A tap posts what=100 to the handler with the
 * tapped SourceModel as obj.
 */
public class KnowledgeImageAdapter extends BaseAdapter{

    /**
     * Shared by getCount, getItem, setHeight and the click listeners; listeners read it at tap
     * time, so they index into whatever list setChildData last stored.
     */
    List<SourceModel> zssource;
    Context context;
    Handler handler;
    public void setChildData(List<SourceModel> zssource) {
        this.zssource = zssource;
        notifyDataSetChanged();
    }
    
   
    /**
     * The handler must be non-null before any button is tapped.
     */
    public KnowledgeImageAdapter(Context context,Handler handler) {
        super();
        this.context = context;
        this.handler = handler;
    }


    @Override
    public int getCount() {
        return zssource.size();
    }
    
    @Override
    public Object getItem(int position) {
        return zssource.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHoder vHoder = null;
        if(convertView==null){
            vHoder = new viewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.timeline_zstp, null);
            vHoder.line = (TextView) convertView.findViewById(R.id.heightline);
            vHoder.openpic = (Button) convertView.findViewById(R.id.openpic);
            convertView.setTag(vHoder);
        }else{
            vHoder = (viewHoder) convertView.getTag();
        }
        // Must run on every bind: a recycled view that was once the last row would otherwise keep
        // its 200 px line.
        setHeight(vHoder.line,position);
        // The listener is replaced on every bind, so a recycled row reports the position it was
        // last bound to.
        vHoder.openpic.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Message msg  = new Message();
                msg.what=100;
                // The item is looked up when the button is tapped, not when the row was bound.
                msg.obj = zssource.get(position);
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }
    public class viewHoder{
        TextView line;
        Button openpic;
    }
    
    public void setHeight(TextView text,int position){
        // The cast requires the line to sit in a LinearLayout.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) text.getLayoutParams();
        // Every line is 100 px except the last row's, which is 200 px so the timeline ends longer.
        if(position != zssource.size()-1){
            p.height = 100;
        }else{
            p.height = 200;
        }
        
        text.setLayoutParams(p);
    }
    /**
     * Non-empty text under 50 stays 50, and null or empty gives 60. From 50 up it is length/10*25,
     * so 85 gives 8*25 = 200.
     */
    public int backWordLength(String str){
        // Example: 49 characters keeps the starting 50, while 50 gives 50/10 = 5, times 25 = 125;
        // null counts as length 0 and goes to the 60 branch.
        int length = str == null ? 0 : str.length();
        int height = 50;
        if(str != null && !str.equals(""))
        {
            if(length >= 50){
                height = length/10 * 25;
            }
        }else{
            height = 60;
        }
        return height;
    }
}
