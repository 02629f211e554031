package com.dalsanex.sms;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevik.ActionBarActivity;
import com.dalsanex.dbnew.MainDb;
import com.dalsanex.sms.obj.BlackListObj;
import com.dalsanex.sms.obj.CallObj;
import com.dalsanex.sms.util.Utils;

import java.util.ArrayList;

/**
 * The stored call log of the contact in the "bundle" extra, or of every contact when there is
 * none; showing the logs marks them read.
 */
public class CallLog extends ActionBarActivity {

	MainDb db;
	BlackListObj bObj;
	ArrayList<CallObj> data;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.calllog);
		bObj = Utils.convertToBlacklistObj(getIntent().getBundleExtra("bundle"));
		db = new MainDb(this);
		if (bObj == null) {
			db.markReadAllCallLogs();
			data = db.getCallLogs();
		} else {
			db.markReadCallLogOf(bObj.id);
			data = db.getCallLogs(bObj.id);
		}
		findViewById(R.id.progressBar1).setVisibility(View.GONE);
		TextView noCallMsg = (TextView) findViewById(R.id.textView1);
		if (data.size() == 0)
			noCallMsg.setText("We don't have any hidden call logs yet");
		else
			noCallMsg.setVisibility(View.GONE);
		((ListView) findViewById(R.id.listView1)).setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return data.size();
			}
			@Override
			public Object getItem(int position) {
				return position;
			}
			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.calllog_listview, parent, false);
				CallObj call = data.get(position);
				// 1 incoming, 2 outgoing, 3 missed
				int[] icons = { 0, R.drawable.sym_call_incoming, R.drawable.sym_call_outgoing, R.drawable.sym_call_missed };
				((ImageView) convertView.findViewById(R.id.imageView1)).setImageResource(icons[call.type]);
				((TextView) convertView.findViewById(R.id.textView1)).setText(call.name);
				((TextView) convertView.findViewById(R.id.textView2)).setText(call.phone);
				((TextView) convertView.findViewById(R.id.textView3)).setText(Utils.betterTime(call.timestamp));
				return convertView;
			}
		});
	}
}
