/*
 * Screen for choosing a widget's design from 17 tiles. onCreate reads the widget id and the is_big
 * flag from the launching intent, along with the currently stored design; initItems then wires
 * each tile and highlights the current selection. Choosing an enabled tile for a real widget id
 * moves the highlight, stores the choice in PrefStore, and sends PREF_CHANGED to the provider
 * class that matches is_big, which redraws that one widget. A widget id of 0 means there is no
 * widget: nothing is highlighted, and choosing an enabled tile shows an error dialog instead.
 */
package org.garvivo.android.monchhichibattery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class WidgetDesginActivity extends BaseActivity implements View.OnClickListener {
	
	private WidgetItemRepository widgetRepository;
	/**
	 * The value 0 means no widget. It stays 0 when the intent is null or has no appWidgetId extra.
	 */
	private int widgetId = 0;
	private int selectedItem = 0;
	private boolean bigLayout = false;
	/**
	 * Both arrays are sized to match the two 17-entry id arrays and the fixed loop bounds in
	 * initItems and clearHighlights, so all of these must change together.
	 */
	private LinearLayout[] itemLayouts = new LinearLayout[17];
	private ImageView[] itemImages = new ImageView[17];
	
	private static final int widgetItemLayoutIds[] = {
		R.id.LayoutWidgetItem01,
		R.id.LayoutWidgetItem02,
		R.id.LayoutWidgetItem03,
		R.id.LayoutWidgetItem04,
		R.id.LayoutWidgetItem05,
		R.id.LayoutWidgetItem06,
		R.id.LayoutWidgetItem07,
		R.id.LayoutWidgetItem08,
		R.id.LayoutWidgetItem09,
		R.id.LayoutWidgetItem10,
		R.id.LayoutWidgetItem11,
		R.id.LayoutWidgetItem12,
		R.id.LayoutWidgetItem13,
		R.id.LayoutWidgetItem14,
		R.id.LayoutWidgetItem15,
		R.id.LayoutWidgetItem16,
		R.id.LayoutWidgetItem17,
	};
	
	private static final int widgetItemImageIds[] = {
		R.id.ImageWidgetItem01,
		R.id.ImageWidgetItem02,
		R.id.ImageWidgetItem03,
		R.id.ImageWidgetItem04,
		R.id.ImageWidgetItem05,
		R.id.ImageWidgetItem06,
		R.id.ImageWidgetItem07,
		R.id.ImageWidgetItem08,
		R.id.ImageWidgetItem09,
		R.id.ImageWidgetItem10,
		R.id.ImageWidgetItem11,
		R.id.ImageWidgetItem12,
		R.id.ImageWidgetItem13,
		R.id.ImageWidgetItem14,
		R.id.ImageWidgetItem15,
		R.id.ImageWidgetItem16,
		R.id.ImageWidgetItem17,
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		if(intent != null) {
			widgetId = intent.getIntExtra("appWidgetId", 0);
			bigLayout = intent.getBooleanExtra("is_big", false);
		}
		// The stored design is used directly as an index into itemLayouts, so it must lie in 0–16.
		selectedItem = PrefStore.getInstance().getWidgetDesign(widgetId);
		widgetRepository = WidgetItemRepository.getInstance();
		initItems();
		new NormalAdLoader(this).load();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshState();
	}
	
	private void initItems() {
		this.setContentView(R.layout.activity_widget_design);
		View btnBack = findViewById(R.id.ButtonBack);
		btnBack.setOnClickListener(this);
		for(int i = 0; i < 17; i++) {
			itemLayouts[i] = (LinearLayout)findViewById(widgetItemLayoutIds[i]);
			// The tile's index is stored as the view's tag. Each tile gets its own listener
			// holding this activity.
			itemLayouts[i].setTag(i);
			itemLayouts[i].setOnClickListener(new WidgetItemClickListener(this));
			itemImages[i] = (ImageView)itemLayouts[i].findViewById(widgetItemImageIds[i]);
			// Disabled tiles keep whatever image the layout gives them.
			if(widgetRepository.isEnabled(i)) {
				itemImages[i].setImageResource(widgetRepository.getIconId(i));
			}
		}
		highlightItem(selectedItem);
	}
	
	// Only a widget opened from the home screen has a selection to show.
	private void highlightItem(final int selectedItem) {
		if(widgetId != 0) {
			itemLayouts[selectedItem].setBackgroundResource(R.drawable.img_focus);
		}
	}
	
	final void selectItem(final int selectedItem) {
		// The disabled check comes first, so a disabled tile shows its own dialog even when no
		// widget id is set.
		if(!widgetRepository.isEnabled(selectedItem)) {
			final LayoutInflater inflater = LayoutInflater.from(this);
			final View content = inflater.inflate(R.layout.dialog_cannot_select_widet_item, null);
			final AdDialog dialog = new AdDialog(this);
			dialog.setContent(content);
			dialog.show();
			View button = content.findViewById(R.id.ButtonBack);
			button.setOnClickListener(new WidgetCancelListener(this, dialog));
			return;
		}
		if(widgetId == 0) {
			final LayoutInflater inflater = LayoutInflater.from(this);
			final View content = inflater.inflate(R.layout.widget_desgin_error_dialog, null);
			final AdDialog dialog = new AdDialog(this);
			dialog.setContent(content);
			dialog.show();
			View button = content.findViewById(R.id.ButtonBack);
			button.setOnClickListener(new WidgetDismissListener(this, dialog));
			return;
		}
		// The old highlight is cleared before the new one is drawn. The choice is stored before
		// the broadcast because the provider reads the design from PrefStore when it redraws.
		clearHighlights();
		this.selectedItem = selectedItem;
		highlightItem(this.selectedItem);
		PrefStore.getInstance().setWidgetDesign(widgetId, this.selectedItem);
		notifyWidgetChanged();
	}
	
	private void refreshState() {
	}
	
	final void clearHighlights() {
		for(int i = 0; i < 17; i++) {
			// Every tile is reset, because the old selection is not tracked separately.
			itemLayouts[i].setBackgroundResource(R.drawable.dummy);
		}
	}
	
	private void notifyWidgetChanged() {
		// The explicit intent targets only the provider for this widget's size, and it carries the
		// id under appWidgetId, the key that provider reads back.
		if(bigLayout) {
			Intent intent = new Intent(this, PesoWidgetProvider2.class);
			intent.setAction("org.garvivo.android.monchhichibattery.action.PREF_CHANGED");
			intent.putExtra("appWidgetId", widgetId);
			this.sendBroadcast(intent);
		} else {
			Intent intent = new Intent(this, PesoWidgetProvider.class);
			intent.setAction("org.garvivo.android.monchhichibattery.action.PREF_CHANGED");
			intent.putExtra("appWidgetId", widgetId);
			this.sendBroadcast(intent);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		onButtonClicked();
		if(id == R.id.ButtonBack) {
			finish();
		}
	}
}
