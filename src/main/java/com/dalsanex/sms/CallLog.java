/*
 * Lists stored call log entries from MainDb, either for the contact decoded from the "bundle"
 * extra or for all contacts, after marking those same entries read. Each CallObj becomes a map row
 * whose type picks an icon and whose timestamp Utils.betterTime formats, and a SimpleAdapter binds
 * the four keys to the row layout's views.
 */
package com.dalsanex.sms;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tallevik.ActionBarActivity;
import com.dalsanex.dbnew.MainDb;
import com.dalsanex.sms.obj.BlackListObj;
import com.dalsanex.sms.obj.CallObj;
import com.dalsanex.sms.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The stored call log of the contact in the "bundle" extra, or of every contact when there is
 * none; showing the logs marks them read.
 */
public class CallLog extends ActionBarActivity {

	MainDb db;
	BlackListObj bObj;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.calllog);
		bObj = Utils.convertToBlacklistObj(getIntent().getBundleExtra("bundle"));
		db = new MainDb(this);
		ArrayList<CallObj> data;
		if (bObj == null) {
			// Marking first does not change what is listed, since the query does not load the read
			// column.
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
		// 1 incoming, 2 outgoing, 3 missed
		int[] icons = { 0, R.drawable.sym_call_incoming, R.drawable.sym_call_outgoing, R.drawable.sym_call_missed };
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		for (CallObj call : data) {
			HashMap<String, Object> row = new HashMap<String, Object>();
			// call.type indexes icons directly, so index 0 only pads the array; type 2 gives
			// sym_call_outgoing, and a type below 0 or above 3 falls outside the array.
			row.put("type", icons[call.type]);
			row.put("name", call.name);
			row.put("phone", call.phone);
			row.put("time", Utils.betterTime(call.timestamp));
			rows.add(row);
		}
		((ListView) findViewById(R.id.listView1)).setAdapter(new SimpleAdapter(this, rows, R.layout.calllog_listview,
				new String[] { "type", "name", "phone", "time" },
				new int[] { R.id.imageView1, R.id.textView1, R.id.textView2, R.id.textView3 }));
	}
}
