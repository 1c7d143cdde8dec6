/*
 * Holds two lookup tables of widget drawable IDs with the same shape, 17 rows of 4 entries each:
 * one full-size and one small. Each small entry sits at the same row and column as its full-size
 * counterpart. A caller can therefore switch size by switching tables while keeping the same pair
 * of indices.
 */
package org.garvivo.android.monchhichibattery;

public class WidgetImages {
    /**
     * Indexed as WIDGET_IMAGES[row][column], with row 0-16 and column 0-3; for example, [2][3] is
     * img_wgt_c_4. Any index outside those ranges throws ArrayIndexOutOfBoundsException. Only the
     * array reference is final, so any class can still overwrite an entry.
     */
    public static final int[][]
			WIDGET_IMAGES = {
			{R.drawable.img_wgt_a_1, R.drawable.img_wgt_a_2, R.drawable.img_wgt_a_3, R.drawable.img_wgt_a_4,},
			{R.drawable.img_wgt_b_1, R.drawable.img_wgt_b_2, R.drawable.img_wgt_b_3, R.drawable.img_wgt_b_4,},
			{R.drawable.img_wgt_c_1, R.drawable.img_wgt_c_2, R.drawable.img_wgt_c_3, R.drawable.img_wgt_c_4,},
			{R.drawable.img_wgt_d_1, R.drawable.img_wgt_d_2, R.drawable.img_wgt_d_3, R.drawable.img_wgt_d_4,},
			{R.drawable.img_wgt_e_1, R.drawable.img_wgt_e_2, R.drawable.img_wgt_e_3, R.drawable.img_wgt_e_4,},
			{R.drawable.img_wgt_f_1, R.drawable.img_wgt_f_2, R.drawable.img_wgt_f_3, R.drawable.img_wgt_f_4,},
			{R.drawable.img_wgt_g_1, R.drawable.img_wgt_g_2, R.drawable.img_wgt_g_3, R.drawable.img_wgt_g_4,},
			{R.drawable.img_wgt_h_1, R.drawable.img_wgt_h_2, R.drawable.img_wgt_h_3, R.drawable.img_wgt_h_4,},
			{R.drawable.img_wgt_i_1, R.drawable.img_wgt_i_2, R.drawable.img_wgt_i_3, R.drawable.img_wgt_i_4,},
			{R.drawable.img_wgt_j_1, R.drawable.img_wgt_j_2, R.drawable.img_wgt_j_3, R.drawable.img_wgt_j_4,},
			{R.drawable.img_wgt_k_1, R.drawable.img_wgt_k_2, R.drawable.img_wgt_k_3, R.drawable.img_wgt_k_4,},
			{R.drawable.img_wgt_l_1, R.drawable.img_wgt_l_2, R.drawable.img_wgt_l_3, R.drawable.img_wgt_l_4,},
			{R.drawable.img_wgt_m_1, R.drawable.img_wgt_m_2, R.drawable.img_wgt_m_3, R.drawable.img_wgt_m_4,},
			{R.drawable.img_wgt_n_1, R.drawable.img_wgt_n_2, R.drawable.img_wgt_n_3, R.drawable.img_wgt_n_4,},
			{R.drawable.img_wgt_o_1, R.drawable.img_wgt_o_2, R.drawable.img_wgt_o_3, R.drawable.img_wgt_o_4,},
			{R.drawable.img_wgt_p_1, R.drawable.img_wgt_p_2, R.drawable.img_wgt_p_3, R.drawable.img_wgt_p_4,},
			{R.drawable.img_wgt_q_1, R.drawable.img_wgt_q_2, R.drawable.img_wgt_q_3, R.drawable.img_wgt_q_4,},
	};

    /**
     * Uses the same 17-by-4 layout as WIDGET_IMAGES, each entry being the _s drawable at the
     * matching position, so [2][3] is img_wgt_c_4_s. Rows and columns of the two tables must stay
     * aligned when entries are added or reordered.
     */
    public static final int[][]
			WIDGET_IMAGES_SMALL = {
			{R.drawable.img_wgt_a_1_s, R.drawable.img_wgt_a_2_s, R.drawable.img_wgt_a_3_s, R.drawable.img_wgt_a_4_s,},
			{R.drawable.img_wgt_b_1_s, R.drawable.img_wgt_b_2_s, R.drawable.img_wgt_b_3_s, R.drawable.img_wgt_b_4_s,},
			{R.drawable.img_wgt_c_1_s, R.drawable.img_wgt_c_2_s, R.drawable.img_wgt_c_3_s, R.drawable.img_wgt_c_4_s,},
			{R.drawable.img_wgt_d_1_s, R.drawable.img_wgt_d_2_s, R.drawable.img_wgt_d_3_s, R.drawable.img_wgt_d_4_s,},
			{R.drawable.img_wgt_e_1_s, R.drawable.img_wgt_e_2_s, R.drawable.img_wgt_e_3_s, R.drawable.img_wgt_e_4_s,},
			{R.drawable.img_wgt_f_1_s, R.drawable.img_wgt_f_2_s, R.drawable.img_wgt_f_3_s, R.drawable.img_wgt_f_4_s,},
			{R.drawable.img_wgt_g_1_s, R.drawable.img_wgt_g_2_s, R.drawable.img_wgt_g_3_s, R.drawable.img_wgt_g_4_s,},
			{R.drawable.img_wgt_h_1_s, R.drawable.img_wgt_h_2_s, R.drawable.img_wgt_h_3_s, R.drawable.img_wgt_h_4_s,},
			{R.drawable.img_wgt_i_1_s, R.drawable.img_wgt_i_2_s, R.drawable.img_wgt_i_3_s, R.drawable.img_wgt_i_4_s,},
			{R.drawable.img_wgt_j_1_s, R.drawable.img_wgt_j_2_s, R.drawable.img_wgt_j_3_s, R.drawable.img_wgt_j_4_s,},
			{R.drawable.img_wgt_k_1_s, R.drawable.img_wgt_k_2_s, R.drawable.img_wgt_k_3_s, R.drawable.img_wgt_k_4_s,},
			{R.drawable.img_wgt_l_1_s, R.drawable.img_wgt_l_2_s, R.drawable.img_wgt_l_3_s, R.drawable.img_wgt_l_4_s,},
			{R.drawable.img_wgt_m_1_s, R.drawable.img_wgt_m_2_s, R.drawable.img_wgt_m_3_s, R.drawable.img_wgt_m_4_s,},
			{R.drawable.img_wgt_n_1_s, R.drawable.img_wgt_n_2_s, R.drawable.img_wgt_n_3_s, R.drawable.img_wgt_n_4_s,},
			{R.drawable.img_wgt_o_1_s, R.drawable.img_wgt_o_2_s, R.drawable.img_wgt_o_3_s, R.drawable.img_wgt_o_4_s,},
			{R.drawable.img_wgt_p_1_s, R.drawable.img_wgt_p_2_s, R.drawable.img_wgt_p_3_s, R.drawable.img_wgt_p_4_s,},
			{R.drawable.img_wgt_q_1_s, R.drawable.img_wgt_q_2_s, R.drawable.img_wgt_q_3_s, R.drawable.img_wgt_q_4_s,},
	};
}
