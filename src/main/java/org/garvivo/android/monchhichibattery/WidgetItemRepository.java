/*
 * Keeps one shared table of seventeen widget items. load builds it from fixed title, icon and
 * preference-key arrays and reads each enabled flag from preferences. A random draw can pick an
 * item that is not yet enabled. load must run before any method that reads items, because every
 * slot starts null.
 */
package org.garvivo.android.monchhichibattery;

public class WidgetItemRepository
{
	/**
	 * Only entries 0 and 1 default to enabled; all the others default to false.
	 */
	private final static boolean[] DefaultEnable = new boolean[17];

	static
	{
		WidgetItemRepository.DefaultEnable[ 0] = true;
		WidgetItemRepository.DefaultEnable[ 1] = true;
	}

	/**
	 * The first two items have title id 0; all four tables line up by item index 0 to 16.
	 */
	private final static int[] TitleId = new int[]{
			0,
			0,
			R.string.widget_item_title01,
			R.string.widget_item_title02,
			R.string.widget_item_title03,
			R.string.widget_item_title04,
			R.string.widget_item_title05,
			R.string.widget_item_title06,
			R.string.widget_item_title07,
			R.string.widget_item_title08,
			R.string.widget_item_title09,
			R.string.widget_item_title10,
			R.string.widget_item_title11,
			R.string.widget_item_title12,
			R.string.widget_item_title13,
			R.string.widget_item_title14,
			R.string.widget_item_title15
	};

	private final static int[] IconId = new int[]{
			R.drawable.img_wgt_a_4,
			R.drawable.img_wgt_b_4,
			R.drawable.img_wgt_c_4,
			R.drawable.img_wgt_d_4,
			R.drawable.img_wgt_e_4,
			R.drawable.img_wgt_f_4,
			R.drawable.img_wgt_g_4,
			R.drawable.img_wgt_h_4,
			R.drawable.img_wgt_i_4,
			R.drawable.img_wgt_j_4,
			R.drawable.img_wgt_k_4,
			R.drawable.img_wgt_l_4,
			R.drawable.img_wgt_m_4,
			R.drawable.img_wgt_n_4,
			R.drawable.img_wgt_o_4,
			R.drawable.img_wgt_p_4,
			R.drawable.img_wgt_q_4
	};

	private final static int[] ShareIconId = new int[]{
			R.drawable.img_wgt_a_4,
			R.drawable.img_wgt_b_4,
			R.drawable.img_wgt_c_share,
			R.drawable.img_wgt_d_share,
			R.drawable.img_wgt_e_share,
			R.drawable.img_wgt_f_share,
			R.drawable.img_wgt_g_share,
			R.drawable.img_wgt_h_share,
			R.drawable.img_wgt_i_share,
			R.drawable.img_wgt_j_share,
			R.drawable.img_wgt_k_share,
			R.drawable.img_wgt_l_share,
			R.drawable.img_wgt_m_share,
			R.drawable.img_wgt_n_share,
			R.drawable.img_wgt_o_share,
			R.drawable.img_wgt_p_share,
			R.drawable.img_wgt_q_share
	};

	private static final String[] PreferenceKey = new String[]{
			"pref_widget_item_enable01",
			"pref_widget_item_enable02",
			"pref_widget_item_enable03",
			"pref_widget_item_enable04",
			"pref_widget_item_enable05",
			"pref_widget_item_enable06",
			"pref_widget_item_enable07",
			"pref_widget_item_enable08",
			"pref_widget_item_enable09",
			"pref_widget_item_enable10",
			"pref_widget_item_enable11",
			"pref_widget_item_enable12",
			"pref_widget_item_enable13",
			"pref_widget_item_enable14",
			"pref_widget_item_enable15",
			"pref_widget_item_enable16",
			"pref_widget_item_enable17"
	};

	private static WidgetItemRepository instance = new WidgetItemRepository();

	private WidgetItem[] items = new WidgetItem[17];

	protected WidgetItemRepository(){
	}

	public synchronized static WidgetItemRepository getInstance(){
		return WidgetItemRepository.instance;
	}

	private int rollRandomIndex()
	{
		// 確率設定
		int prob = (int)(1000 * Math.random());
		// prob runs from 0 to 999. For example 50 gives 2, 200 gives 5 and 250 gives 7, and
		// anything above 400 falls through to -1. Indexes 0 and 1 are never returned.
		if(prob <= 70){ return 2; }else if(prob <= 130){ return 3; }else if(prob <= 180){ return 4; }else if(prob <= 220){ return 5; }
		else if(prob <= 240){ return 6; }else if(prob <= 260){ return 7; }else if(prob <= 280){ return 8; }else if(prob <= 300){ return 9; }
		else if(prob <= 320){ return 10; }else if(prob <= 340){ return 11; }else if(prob <= 360){ return 12; }else if(prob <= 380){ return 13; }
		else if(prob <= 400){ return 14; }else if(prob <= 400){ return 15; }else if(prob <= 400){ return 16; }

		return -1;
	}

	public int getTitleId(int index){
		return this.items[index].titleId;
	}

	public int getIconId(int index){
		return this.items[index].iconId;
	}

	/**
	 * Each call replaces every WidgetItem with a fresh object, so in-memory flags that were not
	 * stored are lost. Changes made through enable are stored first.
	 */
	public void load()
	{
		PrefStore ps = PrefStore.getInstance();

		for(int i = 0; i < this.items.length; i++){
			this.items[i] = new WidgetItem();
			this.items[i].titleId = WidgetItemRepository.TitleId[i];
			this.items[i].iconId = WidgetItemRepository.IconId[i];
			this.items[i].enabled = ps.getBoolean(WidgetItemRepository.PreferenceKey[i], WidgetItemRepository.DefaultEnable[i]);
		}
	}

	/**
	 * Walks all 17 slots, so load must have run first.
	 */
	public int countEnabled()
	{
		int count = 0;
		for(int i = 0; i < this.items.length; i++){
			if(this.items[i].enabled){
				count++;
			}
		}

		return count;
	}

	/**
	 * Reads the static table directly, so unlike the other getters it does not need load.
	 */
	public int getShareIconId(int index){
		return WidgetItemRepository.ShareIconId[index];
	}

	/**
	 * Returns the rolled index only when it is 2 or more and that item is not yet enabled. A roll
	 * of 5 with item 5 already enabled gives -1. It does not enable the item; that is left to
	 * enable.
	 */
	public int pickRandomItem()
	{
		int id = this.rollRandomIndex();

		// 未登録のアイテムが当たった場合のみその番号を返し、それ以外は -1 を返す
		if(id >= 2)
			if(!this.isEnabled(id))
				return id;

		return -1;
	}

	public boolean isEnabled(int idx){
		return this.items[idx].enabled;
	}

	/**
	 * Sets the flag in memory and stores true under the item's key, so the change survives the
	 * next load.
	 */
	public void enable(int idx)
	{
		this.items[idx].enabled = true;
		PrefStore.getInstance().putBoolean(WidgetItemRepository.PreferenceKey[idx], true);
	}

}
