/*
 * Styled dialog holding one caller-supplied view; the layout is set in the constructor so
 * setContent already works before show, and each call replaces any earlier view.
 */
package org.garvivo.android.monchhichibattery;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 広告を表示するためのダイアログ
 */
public class AdDialog extends Dialog
{
	private LinearLayout layoutRoot;
	
	public AdDialog(Context context){
		super(context,R.style.Garvivo_Dialog);
		
		setContentView(R.layout.garvivo_dialog);
		layoutRoot = (LinearLayout) findViewById(R.id.LayoutRoot);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Removing first keeps at most one child in the root.
	 */
	public void setContent(View v){
		layoutRoot.removeAllViews();
		layoutRoot.addView(v);
	}
	
	/* (非 Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	
}
