/*
 * Shows the stored message thread for one blacklisted number and lets the user send replies to it.
 * The number and thread id come from a "bundle" extra converted to a BlackListObj. MainDb fills
 * the shared data list, which MyAdapter renders. Sending goes through SmsManager and stores the
 * message locally. A receiver registered between onResume and onPause reloads the list on sent or
 * received broadcasts, and a long press records the row that the options dialog later acts on.
 */
package com.dalsanex.sms;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevik.ActionBarActivity;
import com.dalsanex.dbnew.MainDb;
import com.dalsanex.sms.obj.BlackListObj;
import com.dalsanex.sms.obj.SMSObj;
import com.dalsanex.sms.util.NotificationUtil;
import com.dalsanex.sms.util.Utils;

import java.util.ArrayList;

public class SMSThread extends ActionBarActivity {
	
	/**
	 * Created in onCreate after setIntentData; every query and update here is keyed by bObj.id.
	 */
	MainDb db;
	/**
	 * Identifies this thread: phone is the send target and title text, id is the database thread
	 * key.
	 */
	BlackListObj bObj;
	private EditText edit; 
	private ProgressBar pBar;
	private MyAdapter adapter;
	Toast t;
	/**
	 * Index chosen in the options dialog; reset to 0 each time the dialog opens, so Call is
	 * preselected.
	 */
	int selected;
	/**
	 * Row index in data recorded by the long press; copy, delete and share read data at this
	 * index.
	 */
	int selectedPos;
	NotificationUtil nUtil;
	/**
	 * Backing list for MyAdapter. It is replaced whole by LoadData and the receiver, and edited in
	 * place by delete, so each change must be followed by notifyDataSetChanged.
	 */
	ArrayList<SMSObj> data = new ArrayList<SMSObj>();
	private TextView charCounter;
	
	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.sms_thread);
		// Must run before anything reads bObj, since the query below and the title in setupView
		// use its id and phone.
		setIntentData();
		db = new MainDb(this);
		
		// Loaded synchronously so the list has rows at first draw; onResume reloads it again in
		// the background.
		data = db.getMessages(bObj.id);
		setupView();
	}
	
	private void setIntentData()
	{
		Bundle b = getIntent().getBundleExtra("bundle");
		bObj = Utils.convertToBlacklistObj(b);
	}
	
	public Intent callLogIntent()
	{
		// Passes the same bundle on, so the call log screen opens for the same number.
		Intent i = new Intent(this,CallLog.class);
		i.putExtra("bundle", getIntent().getBundleExtra("bundle"));
		return i;
	}
	private void setupView()
	{
		this.setTitle("Messages from "+bObj.phone);
		pBar = (ProgressBar)findViewById(R.id.progressBar1);
		adapter = new MyAdapter();
		
		ListView lv = (ListView)findViewById(R.id.listView1);
		if(lv==null)
			Log.i("HiddenSms", "Listview is null");
		
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Moving focus off the editor triggers its focus listener, which collapses it and
				// hides the keyboard.
				edit.clearFocus();
			}
		});
		
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Kept in a field because the dialog callbacks run after this handler has
				// returned.
				selectedPos = position;
				showOptions();
				return false;
			}
		});
		
		
		charCounter = (TextView)findViewById(R.id.textView2);
		// Hidden until the editor gains focus.
		charCounter.setVisibility(View.GONE);
		
		
		edit = (EditText)findViewById(R.id.editText1);
		edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				// Focus expands the editor to 4 lines and shows the current length; losing focus
				// collapses it to 1 line and hides the keyboard.
				if(hasFocus==true)
				{
					edit.setLines(4);
					charCounter.setVisibility(View.VISIBLE);
					charCounter.setText(String.valueOf(edit.getText().toString().length()));
				}
				else
				{
					charCounter.setVisibility(View.GONE);
					edit.setLines(1);
					hideKeyboard();
				}
			}
		});
		
		TextWatcher mTextEditorWatcher = new TextWatcher() {
		        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		        }

		        public void onTextChanged(CharSequence s, int start, int before, int count) {
		             // Counts raw characters, not SMS parts: typing "hello" shows 5.
		             charCounter.setText(String.valueOf(s.length()));
		        }

		        public void afterTextChanged(Editable s) {
		        }
		    };
		    
		    edit.addTextChangedListener(mTextEditorWatcher);
		
		Button send = (Button)findViewById(R.id.button1);
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String text = edit.getText().toString();
				// Empty input sends and stores nothing.
				if(text.length() > 0)
				{
					SmsManager mgr = SmsManager.getDefault();
					// Longer texts, for example 200 characters, are split by divideMessage. Each
					// part gets its own sent and delivered PendingIntent, so sms_sent arrives once
					// per part. A text of exactly 160 characters takes the single-message branch.
					if(text.length() > 160)
					{
						ArrayList<String> parts = mgr.divideMessage(text);
						int numParts = parts.size();
						ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
						ArrayList<PendingIntent> deliveryIntents = new ArrayList<PendingIntent>();
						for(int i =  0 ;i < numParts; i++)
						{
							sentIntents.add(SentBroadcast());
							deliveryIntents.add(DeliveredBroadcast());
						}
						mgr.sendMultipartTextMessage(bObj.phone, null, parts, sentIntents, deliveryIntents);
					}
					else
					{
						mgr.sendTextMessage(bObj.phone, null, text, SentBroadcast(), DeliveredBroadcast());
					}
					
					// Stored as sent right after handing off to SmsManager. The sms_sent broadcast
					// later reloads data from the database, which is what makes this row appear.
					SMSObj obj = new SMSObj();
					obj.text = text;
					obj.tid = bObj.id;
					obj.timestamp = System.currentTimeMillis();
					// 2 = sent message
					obj.type = 2;
					obj.subject = "";
					db.addToMessages(obj);
					// Clearing the text also resets the counter to 0 through the text watcher.
					edit.setText("");
					hideKeyboard();
				}
			}
		});
	}
	
	private void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getApplicationWindowToken(), 0);
	}
	
	private PendingIntent SentBroadcast()
	{
		// Both methods use request code 111, but their Intent actions differ, so they yield
		// separate PendingIntents. The actions match those in the filter registered in onResume.
		return PendingIntent.getBroadcast(this, 111, new Intent("sms_sent"), 0);
	}

	private PendingIntent DeliveredBroadcast()
	{
		return PendingIntent.getBroadcast(this, 111, new Intent("sms_delivered"), 0);
	}
	
	private void showToast(String msg)
	{
		// One Toast is reused: it is cancelled and retexted, so a new message replaces any still
		// showing.
		if(t==null)
			t = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		t.cancel();
		t.setText(msg);
		t.show();
	}
	
	private void showOptions()
	{
		selected=0;
		// Item order must match switch cases 0 to 3 in the Execute handler.
		final CharSequence[] items = {"Call "+bObj.phone,"Copy Text","Delete","Share"};
		AlertDialog dialog = new AlertDialog.Builder(this)
		.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				selected=which;
			}
		})
		.setPositiveButton("Execute", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Reads the stored choice, because which here identifies the button pressed, not
				// the list item.
				switch(selected)
				{
					case 0://call
						try
						{
							startActivity(Utils.callIntent(bObj.phone));
						}
						catch(Exception e)
						{
							showToast("error");
						}
						break;
					case 1://copy
						ClipboardManager clip = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
						clip.setText(data.get(selectedPos).text);
						showToast("Text copied to clipboard");
						break;
					case 2://delete
						// A result of 1 removes the row from data and the list. A result below 1
						// shows an error, and results above 1 change nothing on screen.
						int id = db.deleteMessage(data.get(selectedPos));
						if(id==1)
						{
							showToast("Message deleted");
							data.remove(selectedPos);
							adapter.notifyDataSetChanged();
						}
						else if(id < 1)
							showToast("error");
						break;
					case 3://share
						Intent i = new Intent(android.content.Intent.ACTION_SEND);
						i.putExtra(android.content.Intent.EXTRA_TEXT, data.get(selectedPos).text);
						i.setType("text/plain");
						// A chooser lets the user pick which app receives the plain text.
						startActivity(Intent.createChooser(i, "Send via"));
						break;
				}
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				
			}
		}).create();
		dialog.show();
	}
	
	private void showDeleteConfirmDialog()
	{
		AlertDialog dialog = new AlertDialog.Builder(this)
		.setMessage("Are you sure you want to delete all messages.\nCaution: This action is irreversible\n\nTip:To delete one message long " +
				"press on the message and select delete")
		.setPositiveButton("Delete All", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Deletes the whole thread, then reloads asynchronously so the empty-thread notice
				// appears.
				db.deleteAllMessagesFromUser(bObj.id);
				loadData();
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		}).create();
		dialog.show();
	}
	
	
	private void loadData()
	{
		new LoadData().execute();
	}
	
	/**
	 * Reads the thread off the UI thread. onPreExecute shows the progress bar; onPostExecute hides
	 * it, toggles the empty notice and swaps in the new list.
	 */
	private class LoadData extends AsyncTask<Void, Void, ArrayList<SMSObj>>
	{
		@Override
		protected ArrayList<SMSObj> doInBackground(Void... params) {
			return db.getMessages(bObj.id);
		}

		@Override
		protected void onPostExecute(ArrayList<SMSObj> ret) {
			pBar.setVisibility(View.GONE);
			TextView noMsg = (TextView)findViewById(R.id.textView1);
			if(ret.size() == 0)
			{				
				// The text is parsed as HTML so the br tags become line breaks.
				noMsg.setText(Html.fromHtml("We don't have any hidden messages for this number which means<br/><br/>" +
						"Either you have deleted all the messages<br/><br/>" +
						"Or you have yet to recieve a message from this number<br/><br/>"));
				noMsg.setVisibility(View.VISIBLE);
				hideKeyboard();
			}
			else
			{
				noMsg.setVisibility(View.GONE);
			}
			// Assigned in onPostExecute, which runs on the UI thread, so the adapter never reads a
			// half-swapped field.
			data = ret;
			adapter.notifyDataSetChanged();
		}

		@Override
		protected void onPreExecute() {
			pBar.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Reads the outer data field on each call, so a reassigned list shows after
	 * notifyDataSetChanged.
	 */
	private class MyAdapter extends BaseAdapter
	{
		
		public MyAdapter()
		{
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the SMSObj; the handlers index data directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and tags a holder only for new rows; recycled views reuse the holder from
			// their tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.sms_thread_listview,parent,false);
		        holder = new ViewHolder();
		        holder.sms =(TextView)convertView.findViewById(R.id.textView1);
		        holder.date =(TextView)convertView.findViewById(R.id.textView2);
		        convertView.setTag(holder);
		      } 
			else {
			        holder = (ViewHolder) convertView.getTag();
			      }
			SMSObj obj = data.get(position);
			holder.sms.setText(obj.text);
			holder.date.setText(Utils.betterTime(obj.timestamp));
			
			// A fresh params object for each row keeps recycled rows from sharing one margins
			// object.
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
			
			// 1 = received message
			if(obj.type==1)
			{
				// Type 1 is drawn as a left-side received bubble with a 60px right margin. Any
				// other type is drawn as a right-side sent bubble.
				holder.sms.setBackgroundResource(R.drawable.rounded_border_received);
				params.setMargins(5, 5, 60, 5);
				holder.sms.setLayoutParams(params);
				holder.date.setGravity(Gravity.LEFT);
			}
			else
			{
				params.setMargins(60, 5, 10, 5);
				holder.sms.setBackgroundResource(R.drawable.rounded_border_sent);
				holder.sms.setLayoutParams(params);
				holder.date.setGravity(Gravity.RIGHT);
			}
			
			return convertView;
		}
	}
	
	/**
	 * sms_sent reloads the list. sms_received refreshes only when its "id" extra equals this
	 * thread's id; it then clears the SMS notification and marks the thread read, since the user
	 * is viewing it.
	 */
	private final BroadcastReceiver mReciever = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("HiddenSms","boradcast:"+intent.getAction());
			if(intent.getAction().equals("sms_sent"))
			{
				Log.i("HiddenSms","sent sms");
				data = db.getMessages(bObj.id);
				adapter.notifyDataSetChanged();
			}
			else if(intent.getAction().equals("sms_delivered"))
			{
				Log.i("HiddenSms","sms delivered");
			}
			else if(intent.getAction().equals("sms_received"))
			{
				if(intent.getExtras().getInt("id")==bObj.id)
				{
					if(nUtil==null)
						nUtil = new NotificationUtil(context);
					nUtil.cancelSMSNotification();
					db.markReadSMS(bObj.id);
					data = db.getMessages(bObj.id);
					adapter.notifyDataSetChanged();
				}
			
			}
		}
	};
	@Override
	public void onResume()
	{
		super.onResume();
		// Reloads on every resume to pick up messages stored while the screen was paused.
		loadData();
		IntentFilter filter = new IntentFilter("sms_delivered");
		filter.addAction("sms_received");
		filter.addAction("sms_sent");
		// Registered here and unregistered in onPause, so updates arrive only while the screen is
		// in the foreground.
		this.registerReceiver(mReciever, filter);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		unregisterReceiver(mReciever);
		// Marks this thread's messages read when the screen leaves the foreground.
		db.markReadSMS(bObj.id);
	}
	
	/**
	 * Caches a row's two TextViews via the view tag to avoid repeated findViewById calls.
	 */
	static class ViewHolder {
	    public TextView sms;
	    public TextView date;
	  }
}
