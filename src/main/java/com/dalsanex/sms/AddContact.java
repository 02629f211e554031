/*
 * Shows a form for one contact and, on save, writes it through MainDb. When the "bundle" extra
 * decodes to a contact, its fields prefill the form, and that same object, keeping its id, is
 * updated. Otherwise a new object is inserted and the table assigns its id. The activity finishes
 * right after the write.
 */
package com.dalsanex.sms;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tallevik.ActionBarActivity;
import com.dalsanex.dbnew.MainDb;
import com.dalsanex.sms.obj.BlackListObj;
import com.dalsanex.sms.util.Utils;

/**
 * Edits the contact in the "bundle" extra, or adds a new one when there is none.
 */
public class AddContact extends ActionBarActivity {

	MainDb db;
	BlackListObj bObj;
	private EditText name, phone;
	private CheckBox hideSms, hideCallLog;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.add_contact);
		bObj = Utils.convertToBlacklistObj(getIntent().getBundleExtra("bundle"));
		db = new MainDb(this);
		name = (EditText) findViewById(R.id.editText1);
		phone = (EditText) findViewById(R.id.editText2);
		hideSms = (CheckBox) findViewById(R.id.checkBox1);
		hideCallLog = (CheckBox) findViewById(R.id.checkBox2);
		if (bObj != null) {
			name.setText(bObj.name);
			phone.setText(bObj.phone);
			hideSms.setChecked(bObj.hide_sms);
			hideCallLog.setChecked(bObj.hide_call_log);
		}
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reusing bObj keeps its id, which updateBlackList needs to find the row; a new
				// object's id is ignored by the insert.
				BlackListObj obj = bObj == null ? new BlackListObj() : bObj;
				obj.name = name.getText().toString();
				obj.phone = phone.getText().toString();
				obj.hide_sms = hideSms.isChecked();
				obj.hide_call_log = hideCallLog.isChecked();
				if (bObj == null)
					db.addToBlackList(obj);
				else
					db.updateBlackList(obj);
				finish();
			}
		});
	}
}
