/*
 * Shows one contact's stored messages and call log as pages of a ViewPager, with a compose box for
 * texting that contact. onCreate reads the contact from the launching intent, then setupView picks
 * which pages exist; each page's views, adapter and listeners are built only when the pager
 * instantiates it. Data comes from MainDb through AsyncTask loaders that replace smsData or
 * calldata on the UI thread and refresh the adapters. Broadcast receivers registered between
 * onResume and onPause reload a list when a matching sms or call event arrives, and dialogs run
 * per-item and clear-all actions against the database.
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
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevik.ActionBarActivity;
import com.dalsanex.dbnew.MainDb;
import com.dalsanex.sms.obj.BlackListObj;
import com.dalsanex.sms.obj.CallObj;
import com.dalsanex.sms.obj.SMSObj;
import com.dalsanex.sms.util.NotificationUtil;
import com.dalsanex.sms.util.Utils;
import com.viewpagerindicator.TitlePageIndicator;
import com.viewpagerindicator.TitleProvider;

import java.util.ArrayList;

/**
 * Activity for one contact; the dialogs, adapters, loaders and receivers below all read the shared
 * fields, so bObj must be set in onCreate before anything else uses it.
 */
public class CompoundView extends ActionBarActivity {
	
	MainDb db;
	/**
	 * Row index last tapped in either list; the option dialogs read it when Execute is pressed, so
	 * it must still point into the list they act on.
	 */
	int selectedPos;
	NotificationUtil nUtil;
	/**
	 * Messages shown on the message page; loaders replace the whole list, while sending appends to
	 * it.
	 */
	ArrayList<SMSObj> smsData=new ArrayList<SMSObj>();
	private ArrayList<CallObj> calldata=new ArrayList<CallObj>();
	private MyCallAdapter calladapter;
	private MySMSAdapter smsadapter;
	/**
	 * Contact whose thread is shown, built from the launching intent; its id keys the database
	 * queries and the broadcast matching.
	 */
	BlackListObj bObj;
	/**
	 * Kept so a new load is not started while one is still running.
	 */
	LoadSMSData smsLoader;
	private ListView callListView,smsListView;
	/**
	 * Choice index in the open options dialog, reset to 0 each time a dialog opens.
	 */
	private int selected;
	private TextView charCounter,noSMSMsg,noCallMsg;
	private ProgressBar callPBar,smsPBar;
	private ViewPager vp;
	private EditText edit;
	/**
	 * Page codes by pager position: 1 is the message page and 2 the call log page. setupView
	 * replaces it when a hide flag is set, and the pager count, page content, titles and the clear
	 * action all read it.
	 */
	private Integer[] screens=new Integer[]{1};
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.compound);
		// Must run before setupView, which reads bObj's hide flags, and before the title below is
		// built from bObj.
		setIntentData();
		db=new MainDb(this);
		setupView();
		// The title is name plus phone when a non-empty name exists, otherwise the phone alone.
		if(bObj.name!=null && !bObj.name.equals("")) {
			setTitle(bObj.name+" "+bObj.phone);
		} else {
			setTitle(bObj.phone);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.compound, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return super.onOptionsItemSelected(item);
		case R.id.clear:
			// Clear acts on whichever page is showing, mapped through screens to its page code.
			switch(screens[vp.getCurrentItem()]) {
			case 1:
				showSmsDeleteConfirmDialog();
				return super.onOptionsItemSelected(item);
			case 2:
				showCallDeleteConfirmDialog();
				return super.onOptionsItemSelected(item);
			default:
				return super.onOptionsItemSelected(item);
			}
		case R.id.editContact:
			Intent intent = new Intent(getApplicationContext(),AddContact.class);
			// AddContact receives the contact under the same "bundle" key this activity reads in
			// setIntentData.
			intent.putExtra("bundle", Utils.convertToBundle(bObj));
			startActivity(intent);
			return super.onOptionsItemSelected(item);
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	private void loadSMSData() {
		// Until the pager has built the message page the adapter is null and this does nothing;
		// instantiateItem then starts the first load. A load that is still running is not
		// restarted.
		if(smsadapter!=null) {
			if(smsLoader==null||smsLoader.getStatus() != LoadSMSData.Status.RUNNING)
			{
				smsLoader=new LoadSMSData();
				smsLoader.execute();
			}
		}
	}
	
	LoadCallData callLoader;
	
	private void loadCallData() {
		if(calladapter!=null) {
			// Same guard as loadSMSData; the status constant belongs to AsyncTask, so the
			// comparison applies to LoadCallData as well.
			if(callLoader==null||callLoader.getStatus() != LoadSMSData.Status.RUNNING)
			{
				callLoader=new LoadCallData();
				callLoader.execute();
			}
		}
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Both lists are reloaded on every resume so changes made elsewhere show up, and the app's
        // own sms and call actions are listened for only while the activity is visible.
        loadSMSData();
		IntentFilter smsfilter = new IntentFilter("sms_delivered");
		smsfilter.addAction("sms_received");
		smsfilter.addAction("sms_sent");
        registerReceiver(mSMSReciever, smsfilter);
        loadCallData();
		IntentFilter callfilter=new IntentFilter("call_incoming");
		callfilter.addAction("call_missed");
		callfilter.addAction("call_outgoing");
		registerReceiver(mCallReciever,callfilter);
    }
	
	@Override
	public void onPause() {
		super.onPause();
		// Receivers registered in onResume are removed here so registration stays paired; leaving
		// also marks this contact's messages and calls read in the database.
		unregisterReceiver(mSMSReciever);
		db.markReadSMS(bObj.id);
		unregisterReceiver(mCallReciever);
		db.markReadCallLogOf(bObj.id);
	}
	
	private void setupView() {
		
		// A set hide_sms flag adds the message page and a set hide_call_log flag the call log
		// page; with both set there are two pages, messages first.
		if(bObj.hide_sms&&bObj.hide_call_log) {
			screens=new Integer[]{1,2};
		} else if(bObj.hide_sms) {
			screens=new Integer[]{1};
		} else if(bObj.hide_call_log) {
			screens=new Integer[]{2};
		}
		
		vp=(ViewPager) findViewById(R.id.viewPager);
		vp.setAdapter(new MyPagerAdapter(this));
		// The title strip is inflated only when there is more than one page to switch between.
		if(screens.length>1)
		{
			ViewStub stub = (ViewStub) findViewById(R.id.indicator_stub);
			View inflate = stub.inflate();
			TitlePageIndicator titleIndicator = (TitlePageIndicator) inflate.findViewById(R.id.titles);
			titleIndicator.setViewPager(vp);
		}
	}
	
	private void sendSMS(String text) {
		SmsManager mgr = SmsManager.getDefault();
		if(text.length()>160) {
			ArrayList<String> parts = mgr.divideMessage(text);
			int numParts = parts.size();
			ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
			ArrayList<PendingIntent> deliveryIntents = new ArrayList<PendingIntent>();
			for(int i=0;i<numParts;i++) {
				sentIntents.add(SentBroadcast());
				deliveryIntents.add(DeliveredBroadcast());
			}
			mgr.sendMultipartTextMessage(bObj.phone, null, parts, sentIntents, deliveryIntents);
		} else {
			mgr.sendTextMessage(bObj.phone, null, text, SentBroadcast(), DeliveredBroadcast());
		}
		SMSObj obj=new SMSObj();
		obj.text=text;
		obj.tid=bObj.id;
		obj.timestamp=System.currentTimeMillis();
		obj.type=2;
		obj.subject="";
		db.addToMessages(obj);
		obj.type=6;
		smsData.add(obj);
		smsadapter.notifyDataSetChanged();
		smsListView.setSelection(smsData.size()-1);
		edit.setText("");
		hideKeyboard();
	}
	
	/**
	 * Builds each page on demand from its screen code and titles it for the TitlePageIndicator;
	 * because pages are created here, the list views, adapters, edit box and progress views held
	 * in fields exist only after this has run for that page.
	 */
	private class MyPagerAdapter extends PagerAdapter implements TitleProvider{

		LayoutInflater inflater;
		
		public MyPagerAdapter(Context ctx) {
			inflater=(LayoutInflater) ctx.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		}
		
		@Override
		public int getCount() {
			return screens.length;
		}
		
		@Override
        public Object instantiateItem(View collection, int position) {
            View v = null;
            switch(screens[position]) {
            case 1:
            	// A fresh adapter is made each time the message page is instantiated and stored in
            	// the field, so later loads notify the one now attached.
            	v=inflater.inflate(R.layout.sms_thread, null);
            	smsadapter=new MySMSAdapter(inflater);
                smsListView=(ListView) v.findViewById(R.id.listView1);
            	smsListView.setAdapter(smsadapter);
            	smsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    				@Override
    				public void onItemClick(AdapterView<?> parent, View view,
    						int position, long id) {
    					// While the compose box has focus, a tap on a message only collapses the
    					// box instead of opening its options.
    					if(edit.hasFocus()) {
    						edit.clearFocus();
    					} else {
    						selectedPos=position;
    						showSMSOptions();
    					}
    				}
    			});
            	
            	charCounter=(TextView) v.findViewById(R.id.textView2);
            	charCounter.setVisibility(View.GONE);
            	edit=(EditText)v.findViewById(R.id.editText1);
            	edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            		@Override
    				public void onFocusChange(View v, boolean hasFocus) {
            			// Gaining focus expands the box to four lines, scrolls to the newest
            			// message and shows the counter; losing it reverses this and hides the
            			// keyboard.
            			if(hasFocus) {
	    					edit.setLines(4);
	    					if(smsData.size()>0) {
	        					smsListView.setSelection(smsData.size()-1);
	        					Log.i("CompoundView","setting selection :"+(smsData.size()-1));
	        				}
	    					charCounter.setVisibility(View.VISIBLE);
            			} else {
            				charCounter.setVisibility(View.GONE);
	            			edit.setLines(1);
	            			hideKeyboard();
	            		}
    				}
    			});
    			edit.addTextChangedListener(mTextEditorWatcher);
    			Button send = (Button) v.findViewById(R.id.button1);
    			send.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					hideKeyboard();
    					// Focus is cleared first so the box collapses before the new row is added;
    					// empty text sends nothing.
    					edit.clearFocus();
    					try {
    						String text = edit.getText().toString();
    						if(text.length()>0)
    							new SendSMSTask(text).execute();
    					} catch (Exception e) {
    						showToast("Error occurred while trying to send sms");
    					}
    				}
    			});
            	smsPBar=(ProgressBar) v.findViewById(R.id.progressBar1);
            	smsPBar.setVisibility(View.VISIBLE);
            	noSMSMsg=(TextView) v.findViewById(R.id.textView1);
                noSMSMsg.setVisibility(View.GONE);
	    		// Loads only when no messages are held yet, so re-instantiating the page after a
	    		// swipe keeps the current list.
	    		if(smsData.size()==0)
	    			loadSMSData();
            	break;
            case 2:
            	v=inflater.inflate(R.layout.calllog, null);
            	callListView=(ListView) v.findViewById(R.id.listView1);
            	calladapter=new MyCallAdapter(inflater);
    			callListView.setAdapter(calladapter);
    			callListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    				@Override
    				public void onItemClick(AdapterView<?> parent, View view,
    						int position, long id) {
    					selectedPos=position;
    					showCallOptions();
    				}
    			});
    			noCallMsg=(TextView) v.findViewById(R.id.textView1);
    			noCallMsg.setVisibility(View.GONE);
    			callPBar=(ProgressBar) v.findViewById(R.id.progressBar1);
    			callPBar.setVisibility(View.VISIBLE);
    			// Same rule as the message page: an already filled call list is kept when the page
    			// is rebuilt.
    			if(calldata.size()==0)
    				loadCallData();
            	break;
            }
            ((ViewPager) collection).addView(v, 0);
            return v;
        }
		
		@Override
		public void finishUpdate(View container) {
			
		}
		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Works because instantiateItem returns the page view itself as its key, and
			// destroyItem removes that same view.
			return view == object;
		}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			
		}
		
		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public void startUpdate(View container) {
			
		}

		@Override
		public String getTitle(int position) {
			// A code other than 1 or 2 yields a null title.
			String s = null;
			switch(screens[position]) {
            case 1:
            	s="Messages";
            	break;
            case 2:
            	s="Call Log";
            	break;
			}
			return s;
		}
    }
	
	/**
	 * Single-choice dialog for the tapped message; the radio choice is only stored in selected,
	 * and the action runs on Execute against smsData at selectedPos.
	 */
	private void showSMSOptions() {
		selected=0;
		CharSequence[] items={"Call "+bObj.phone,"Copy Text","Delete","Share"};
				new AlertDialog.Builder(this)
						.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								selected = which;
							}
						})
						.setPositiveButton("Execute", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch(selected) {
								case 0:
									try {
										// A failure to start the call shows an error.
										startActivity(Utils.callIntent(bObj.phone));
									} catch (Exception e) {
										showToast("error");
									}
									break;
								case 1:
									ClipboardManager clip=(ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
									SMSObj smsObj=smsData.get(selectedPos);
									clip.setText(smsObj.text);
									showToast("Text copied to clipboard");
									break;
								case 2:
									// deleteMessage returns a count: exactly 1 removes the row
									// locally without a reload, below 1 shows an error, and above
									// 1 shows nothing and leaves the list as is.
									int id = db.deleteMessage(smsData.get(selectedPos));
									if(id==1) {
										showToast("Message deleted");
										smsData.remove(selectedPos);
										smsadapter.notifyDataSetChanged();
									} else if (id<1){
										showToast("error");
									}
									break;
								case 3:
									// Shares only the message text through the system chooser.
									Intent i = new Intent(android.content.Intent.ACTION_SEND);
									i.putExtra(android.content.Intent.EXTRA_TEXT,smsData.get(selectedPos).text );
									i.setType("text/plain");
									startActivity(Intent.createChooser(i, "Send via"));
									break;
								}
							}
						})
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
							}
		}).create().show();
	}
	
	/**
	 * Same pattern as showSMSOptions for a call log row; the first item's label uses that row's
	 * phone, so selectedPos must be valid when the dialog opens.
	 */
	private void showCallOptions() {
		selected=0;
		CharSequence[] items={"Call "+calldata.get(selectedPos).phone,"Delete"};
				new AlertDialog.Builder(this).setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								selected = which;
							}
						}).setPositiveButton("Execute", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch(selected) {
								case 0:
									try {
										startActivity(Utils.callIntent(calldata.get(selectedPos).phone));
									} catch (Exception e) {
										e.printStackTrace();
										showToast("error");
									}
									break;
								case 1:
									// Deletes by the row's cid, with the same handling as message
									// deletion: 1 removes the row locally, below 1 shows an error.
									int id=db.deleteCallLog(calldata.get(selectedPos).cid);
									if(id==1) {
										showToast("Log deleted");
										calldata.remove(selectedPos);
										calladapter.notifyDataSetChanged();
									} else if (id<1){
										showToast("Error occurred");
									}
									break;
								}
							}
						}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
							}
		}).create().show();
	}
	
	private void showCallDeleteConfirmDialog() {
		new AlertDialog.Builder(this)
				.setMessage("Are you sure you want to delete all the entries in the call log.\nCaution: This action is irreversible\n\n\n\nTip: To delete one entry tap it and select delete")
				.setPositiveButton("Delete All", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A null contact clears the whole log, otherwise only this contact's
						// entries; the list is then reloaded from the database rather than emptied
						// locally.
						if(bObj!=null) {
							db.deleteAllLogOf(bObj.id);
						} else {
							db.clearLog();
						}
						loadCallData();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).create().show();
	}
	
	private void showSmsDeleteConfirmDialog() {
		new AlertDialog.Builder(this)
			.setMessage("Are you sure you want to delete all messages.\nCaution: This action is irreversible\n\nTip: To delete one message tap on the message and select delete")
			.setPositiveButton("Delete All", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Removes every message stored for this contact, then reloads so the
					// empty-state text appears.
					db.deleteAllMessagesFromUser(bObj.id);
					loadSMSData();
				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create().show();
	}
	
	private void setIntentData() {
		// Reads the contact from the "bundle" extra; bObj holds whatever convertToBlacklistObj
		// returns for it.
		Bundle b=getIntent().getBundleExtra("bundle");
		bObj=Utils.convertToBlacklistObj(b);
	}
	
	/**
	 * Cached row views so recycled message rows skip findViewById.
	 */
	static class ViewSMSHolder {
		public TextView date;
		public TextView sms;
	}
	
	/**
	 * Cached row views so recycled call log rows skip findViewById.
	 */
	static class ViewCallHolder {
		public TextView date;
		public TextView name;
		public TextView phone;
		public ImageView type;
	}
	
	private class MySMSAdapter extends BaseAdapter {
		LayoutInflater mInflater;
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		public MySMSAdapter(LayoutInflater mInflater) {
			this.mInflater = mInflater;
		}
		@Override
		public int getCount() {
			return smsData.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Reuses convertView through its holder tag, then sets text, status line and bubble side
		 * from the message type.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewSMSHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.sms_thread_listview, parent, false);
				holder = new ViewSMSHolder();
				holder.sms=(TextView) convertView.findViewById(R.id.textView1);
				holder.date=(TextView) convertView.findViewById(R.id.textView2);
				convertView.setTag(holder);
			} else {
				holder = (ViewSMSHolder) convertView.getTag();
			}
			SMSObj obj=smsData.get(position);
			holder.sms.setText(obj.text);
			
			// type 6 marks a message that is still being sent
			if(obj.type==6)
				holder.date.setText("Sending...");
			else 
				holder.date.setText(Utils.betterTime(obj.timestamp));

			// New params on every call, because a single shared object would carry its margins to
			// every row it had been applied to.
			params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			
			// type 1 is a received message, everything else is shown as sent
			switch(obj.type) {
				case 1:
					holder.sms.setBackgroundResource(R.drawable.rounded_border_received);
					// Received bubbles sit on the left with a 60 margin on the right; sent ones
					// mirror this with the date aligned right.
					params.setMargins(5,5,60,5);
					holder.sms.setLayoutParams(params);
					holder.date.setGravity(Gravity.LEFT);
					break;
				case 6:
				case 2:
				default:
					params.setMargins(60,5,10,5);
					holder.sms.setBackgroundResource(R.drawable.rounded_border_sent);
					holder.sms.setLayoutParams(params);
					holder.date.setGravity(Gravity.RIGHT);
			}
			return convertView;
		}
	}
	
	/**
	 * Call log rows: icon from the call type, then name, phone and formatted time.
	 */
	private class MyCallAdapter extends BaseAdapter {
			LayoutInflater mInflater;
			
			public MyCallAdapter(LayoutInflater mInflater) {
				this.mInflater = mInflater;
			}
			@Override
			public int getCount() {
				return calldata.size();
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
				ViewCallHolder holder;
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.calllog_listview, parent, false);
					holder = new ViewCallHolder();
					holder.name=(TextView) convertView.findViewById(R.id.textView1);
					holder.phone=(TextView) convertView.findViewById(R.id.textView2);
					holder.type=(ImageView) convertView.findViewById(R.id.imageView1);
					holder.date=(TextView) convertView.findViewById(R.id.textView3);
					convertView.setTag(holder);
				} else {
					holder = (ViewCallHolder) convertView.getTag();
				}
				CallObj call=calldata.get(position);
				// 1 incoming, 2 outgoing, 3 missed
				switch(call.type) {
				case 1:
					holder.type.setImageResource(R.drawable.sym_call_incoming);
					break;
				case 2:
					holder.type.setImageResource(R.drawable.sym_call_outgoing);
					break;
				case 3:
					holder.type.setImageResource(R.drawable.sym_call_missed);
					break;
				}
				holder.name.setText(call.name);
				holder.phone.setText(call.phone);
				holder.date.setText(Utils.betterTime(call.timestamp));
				return convertView;
			}
	}
	
	private class LoadCallData extends AsyncTask<Void, Void,ArrayList<CallObj> > {
		@Override
		protected ArrayList<CallObj> doInBackground(Void... params) {
			ArrayList<CallObj> callLogs;
			if(bObj==null) {
				db.markReadAllCallLogs();
				callLogs=db.getCallLogs();
			} else {
				db.markReadCallLogOf(bObj.id);
				callLogs=db.getCallLogs(bObj.id);
			}
			return callLogs;
		}
		@Override
		protected void onPostExecute(ArrayList<CallObj> ret) {
			callPBar.setVisibility(View.GONE);
			if(ret.size()==0) {
				noCallMsg.setText(Html.fromHtml("We don't have any hidden call logs for this number which means<br/><br/>Either you have deleted the logs<br/><br/>Or you have yet to recieve a call from this number<br/><br/>"));
				noCallMsg.setVisibility(View.VISIBLE);
			} else
				noCallMsg.setVisibility(View.GONE);
			// The adapter reads the calldata field on each call, so assigning the new list and
			// notifying is enough to show it.
			calldata=ret;
			calladapter.notifyDataSetChanged();
		}
		@Override
		protected void onPreExecute() {
			// Hides the empty text and shows the spinner before the query starts.
			noCallMsg.setVisibility(View.GONE);
			callPBar.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sends one text to the contact: onPreExecute shows and stores it on the UI thread, then
	 * doInBackground hands it to SmsManager.
	 */
	private class SendSMSTask extends AsyncTask<Void, Void, Void> {
		String text;
		private SendSMSTask(String text) {
			this.text=text;
		}
		@Override
		protected Void doInBackground(Void... params) {
			SmsManager mgr = SmsManager.getDefault();
			// Text over 160 characters is split by divideMessage and each part gets its own sent
			// and delivery intent; the sent broadcasts later make mSMSReciever reload from the
			// database.
			if(text.length()>160) {
				ArrayList<String> parts = mgr.divideMessage(text);
				int numParts = parts.size();
				ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
				ArrayList<PendingIntent> deliveryIntents = new ArrayList<PendingIntent>();
				for(int i=0;i<numParts;i++) {
					sentIntents.add(SentBroadcast());
					deliveryIntents.add(DeliveredBroadcast());
				}
				mgr.sendMultipartTextMessage(bObj.phone, null, parts, sentIntents, deliveryIntents);
			} else {
				mgr.sendTextMessage(bObj.phone, null, text, SentBroadcast(), DeliveredBroadcast());
			}
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			// The message is written to the database as sent (type 2), then the row is appended
			// with type 6 so it reads Sending..., the list scrolls to it and the box is cleared
			// before doInBackground sends it.
			SMSObj obj=new SMSObj();
			obj.text=text;
			obj.tid=bObj.id;
			obj.timestamp=System.currentTimeMillis();
			obj.subject="";
			obj.type=2;
			db.addToMessages(obj);
			obj.type=6;
			smsData.add(obj);
			smsadapter.notifyDataSetChanged();
			smsListView.setSelection(smsData.size()-1);
			noSMSMsg.setVisibility(View.GONE);
			edit.setText("");
		}
	}
	
	/**
	 * Loads this contact's messages; onPostExecute swaps in the new list and scrolls to the
	 * newest, or shows the empty-state text and hides the keyboard.
	 */
	private class LoadSMSData extends AsyncTask<Void, Void, ArrayList<SMSObj>> {
		@Override
		protected ArrayList<SMSObj> doInBackground(Void... params) {
			return db.getMessages(bObj.id);
		}
		@Override
		protected void onPostExecute(ArrayList<SMSObj> ret) {
			smsPBar.setVisibility(View.GONE);
			if(ret.size()==0) {
				noSMSMsg.setText(Html.fromHtml("We don't have any hidden messages for this number which means<br/><br/>Either you have deleted all the messages<br/><br/>Or you have yet to recieve a message from this number<br/><br/>"));
				noSMSMsg.setVisibility(View.VISIBLE);
				hideKeyboard();
			} else
				noSMSMsg.setVisibility(View.GONE);
			smsData=ret;
			smsadapter.notifyDataSetChanged();
			if(smsData.size()>0) {
				smsListView.setSelection(smsData.size()-1);
			}
		}
		@Override
		protected void onPreExecute() {
			noSMSMsg.setVisibility(View.GONE);
			smsPBar.setVisibility(View.VISIBLE);
		}
	}
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses edit's window token, so it needs the message page to have been instantiated first.
		imm.hideSoftInputFromWindow(edit.getApplicationWindowToken(), 0);
	}
	
	/**
	 * Broadcast for the app's own sms_sent action, which mSMSReciever listens for while the
	 * activity is resumed.
	 */
	private PendingIntent SentBroadcast() {
		return PendingIntent.getBroadcast(this, 111, new Intent("sms_sent"), 0);
	}
	
	/**
	 * Broadcast for the app's own sms_delivered action, registered in the same filter as sms_sent.
	 */
	private PendingIntent DeliveredBroadcast() {
		return PendingIntent.getBroadcast(this, 111, new Intent("sms_delivered"), 0);
	}
	
	/**
	 * Reloads the call log when a call event carries this contact's id, or for any call when no
	 * contact is set, and cancels the call notification since the log is already on screen.
	 */
	private final BroadcastReceiver mCallReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	if(bObj==null) {
        		loadCallData();
        		new NotificationUtil(context).cancelCallNotification();
        	} else if(intent.getExtras().getInt("id")==bObj.id) {
        		loadCallData();
        		new NotificationUtil(context).cancelCallNotification();
        	}
        }
	};
	
	private final BroadcastReceiver mSMSReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// sms_sent reloads so the database state replaces the optimistic row; sms_received
        	// reloads only when its id extra matches this contact, after cancelling the
        	// notification and marking the thread read.
        	if(intent.getAction().equals("sms_sent")) {
        		loadSMSData();
        	} else if(intent.getAction().equals("sms_delivered")) {
        		
        	} else if(intent.getAction().equals("sms_received")) {
        		if(intent.getExtras().getInt("id")==bObj.id) {
        			// The notification helper is created on first use and kept for later
        			// broadcasts.
        			if(nUtil==null)
        				nUtil=new NotificationUtil(context);
        			nUtil.cancelSMSNotification();
        			db.markReadSMS(bObj.id);
        			loadSMSData();
        		}
        	}
        }
	};
	
	final TextWatcher mTextEditorWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count) {
        	// Shows characters left in the current 160-character part and the part count: length 0
        	// gives 1 part with 160 left, 160 gives 1 and 0, 161 gives 2 and 159, since
        	// (len-1)/160 truncates toward zero.
        	int len=s.length();
            int message=(len-1)/160+1;
            int chars=message*160-len;
        	charCounter.setText(String.valueOf(chars)+"/"+message);
        }

        @Override
        public void afterTextChanged(Editable s) {
           
        }
    };
    
    private void showToast(String msg) {
    	Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
