/*
 * Supplies one vertical bar row per AnalysisDatasChapterModel for a chapter-rate chart. setData
 * must be called before display, because getCount reads data directly.
 */
package com.elteto.degreeanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.elteto.R;

import java.util.List;

/**
 * One bar per chapter: name, "rightRate%" label and a bar as high as the rate (×5 px), coloured
 * by position like DetailsAdapter.
 */
public class MyAdapter extends BaseAdapter {
	Context context;
	LayoutInflater layoutInflater;
	private List<AnalysisDatasChapterModel> data;

	/**
	 * color and pointimg are paired by index; both hold five entries, and position % 5 cycles
	 * through them, so row 7 uses color3 and point_img3.
	 */
	private int color[] ={ R.color.color1, R.color.color2, R.color.color3,
			R.color.color4, R.color.color5 };
	private int pointimg[] ={ R.drawable.point_img1, R.drawable.point_img2, R.drawable.point_img3,
		R.drawable.point_img4, R.drawable.point_img5 };

	public MyAdapter(Context context) {
		super();
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	public void setData(List<AnalysisDatasChapterModel> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView, so nothing from an earlier bind
		// carries over.
		View view = layoutInflater.inflate(R.layout.degreelistviewitem, null);
		TextView tv = (TextView) view.findViewById(R.id.textview);
		TextView textview_values = (TextView) view.findViewById(R.id.textview_values);
		Button values_btn = (Button) view.findViewById(R.id.values_btn);
		ImageView point_img = (ImageView) view.findViewById(R.id.point_img);

		tv.setText(data.get(position).chapterName);
		textview_values.setText(data.get(position).rightRate + "%");
		values_btn.setBackgroundResource(color[position % 5]);
		point_img.setBackgroundResource(pointimg[position % 5]);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) values_btn.getLayoutParams();
		// The cast requires the button to sit in a RelativeLayout. Example: rightRate 40 gives a
		// 200 px bar; no upper bound is applied, so 100 gives 500 px.
		params.height = data.get(position).rightRate * 5;
		values_btn.setLayoutParams(params);
		return view;
	}
}
