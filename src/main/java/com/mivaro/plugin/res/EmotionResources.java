/*
 * Holds three fixed tables of int values taken from R.drawable fields for emoji icons, plus one
 * extra value for a delete key, and hands them out through static getters with no other logic. The
 * tables are built once when the class initialises and are never rebuilt, so each getter returns
 * the same array instance on every call. The first and third tables run in parallel: both hold 60
 * entries whose field names share the same suffixes in the same order, so one index picks the
 * animated and the still form of one emoji, while the second table holds 40 entries of its own.
 */
package com.mivaro.plugin.res;

/**
 * Has only static members; nothing in it reads or needs an instance.
 */
public class EmotionResources {
	// the animated icons of the bracketed emoji ("[大笑]" ...), in EmojiData's order
	private static final int[] emptyArrayA = {
			R.drawable.yx_g_daxiao_sn, R.drawable.yx_g_weixiao_sn, R.drawable.yx_g_feiwen_sn, R.drawable.yx_g_koushui_sn, R.drawable.yx_g_daku_sn,
			R.drawable.yx_g_nanguo_sn, R.drawable.yx_g_zaijian_sn, R.drawable.yx_g_guzhang_sn, R.drawable.yx_g_fennu_sn, R.drawable.yx_g_aixin_sn,
			R.drawable.yx_g_shangxin_sn, R.drawable.yx_g_huizhang_sn, R.drawable.yx_g_shengbing_sn, R.drawable.yx_g_xiaoku_sn, R.drawable.yx_g_shuaiku_sn,
			R.drawable.yx_g_shengqi_sn, R.drawable.yx_g_xuanyun_sn, R.drawable.yx_g_yiwen_sn, R.drawable.yx_g_guilian_sn, R.drawable.yx_g_shuijiao_sn,
			R.drawable.yx_g_huimie_sn, R.drawable.yx_g_taiyang_sn, R.drawable.yx_g_liwu_sn, R.drawable.yx_g_lazhu_sn, R.drawable.yx_g_fendou_sn,
			R.drawable.yx_g_shiluo_sn, R.drawable.yx_g_zhuanye_sn, R.drawable.yx_g_maohan_sn, R.drawable.yx_g_mimang_sn, R.drawable.yx_g_haixiu_sn,
			R.drawable.yx_g_outu_sn, R.drawable.yx_g_bizui_sn, R.drawable.yx_g_emo_sn, R.drawable.yx_g_hongbao_sn, R.drawable.yx_g_dangao_sn,
			R.drawable.yx_g_xianhua_sn, R.drawable.yx_g_kongju_sn, R.drawable.yx_g_heixian_sn, R.drawable.yx_g_wuzui_sn, R.drawable.yx_g_hanxiao_sn,
			R.drawable.yx_g_zhaocai_sn, R.drawable.yx_g_fankun_sn, R.drawable.yx_g_meiwei_sn, R.drawable.yx_g_daji_sn, R.drawable.yx_g_shihua_sn,
			R.drawable.yx_g_gouwuche_sn, R.drawable.yx_g_qingzhu_sn, R.drawable.yx_g_ganbei_sn, R.drawable.yx_g_huishou_sn, R.drawable.yx_g_jizhang_sn,
			R.drawable.yx_g_woquan_sn, R.drawable.yx_g_ok_sn, R.drawable.yx_g_chengzan_sn, R.drawable.yx_g_bishi_sn, R.drawable.yx_g_woshou_sn,
			R.drawable.yx_g_zhishang_sn, R.drawable.yx_g_zhiyou_sn, R.drawable.yx_g_ye_sn, R.drawable.yx_g_goushou_sn, R.drawable.yx_g_baituo_sn};
	// the icons of the classic emoji ("\\微笑" ...)
	private static final int[] emptyArrayB = {
			R.drawable.yx_weixiao_sn, R.drawable.yx_piezui_sn, R.drawable.yx_se_sn, R.drawable.yx_fadai_sn, R.drawable.yx_deyi_sn,
			R.drawable.yx_haixiu_sn, R.drawable.yx_liulei_sn, R.drawable.yx_bizui_sn, R.drawable.yx_shuijiao_sn, R.drawable.yx_daku_sn,
			R.drawable.yx_jiong_sn, R.drawable.yx_fanu_sn, R.drawable.yx_tiaopi_sn, R.drawable.yx_ciya_sn, R.drawable.yx_jingya_sn,
			R.drawable.yx_nanguo_sn, R.drawable.yx_ku_sn, R.drawable.yx_lenghan_sn, R.drawable.yx_zhuakuang_sn, R.drawable.yx_touxiao_sn,
			R.drawable.yx_keai_sn, R.drawable.yx_jiongkong_sn, R.drawable.yx_liuhan_sn, R.drawable.yx_hanxiao_sn, R.drawable.yx_fendou_sn,
			R.drawable.yx_yiwen_sn, R.drawable.yx_xu_sn, R.drawable.yx_yun_sn, R.drawable.yx_zaijian_sn, R.drawable.yx_guzhang_sn,
			R.drawable.yx_huaixiao_sn, R.drawable.yx_zuohengheng_sn, R.drawable.yx_youhengheng_sn, R.drawable.yx_weiqu_sn, R.drawable.yx_qinqin_sn,
			R.drawable.yx_woshou_sn, R.drawable.yx_shengli_sn, R.drawable.yx_baoquan_sn, R.drawable.yx_qiang_sn, R.drawable.yx_ok_sn};
	// the still icons of the bracketed emoji
	private static final int[] emptyArrayC = {
			R.drawable.yx_s_daxiao_sn, R.drawable.yx_s_weixiao_sn, R.drawable.yx_s_feiwen_sn, R.drawable.yx_s_koushui_sn, R.drawable.yx_s_daku_sn,
			R.drawable.yx_s_nanguo_sn, R.drawable.yx_s_zaijian_sn, R.drawable.yx_s_guzhang_sn, R.drawable.yx_s_fennu_sn, R.drawable.yx_s_aixin_sn,
			R.drawable.yx_s_shangxin_sn, R.drawable.yx_s_huizhang_sn, R.drawable.yx_s_shengbing_sn, R.drawable.yx_s_xiaoku_sn, R.drawable.yx_s_shuaiku_sn,
			R.drawable.yx_s_shengqi_sn, R.drawable.yx_s_xuanyun_sn, R.drawable.yx_s_yiwen_sn, R.drawable.yx_s_guilian_sn, R.drawable.yx_s_shuijiao_sn,
			R.drawable.yx_s_huimie_sn, R.drawable.yx_s_taiyang_sn, R.drawable.yx_s_liwu_sn, R.drawable.yx_s_lazhu_sn, R.drawable.yx_s_fendou_sn,
			R.drawable.yx_s_shiluo_sn, R.drawable.yx_s_zhuanye_sn, R.drawable.yx_s_maohan_sn, R.drawable.yx_s_mimang_sn, R.drawable.yx_s_haixiu_sn,
			R.drawable.yx_s_outu_sn, R.drawable.yx_s_bizui_sn, R.drawable.yx_s_emo_sn, R.drawable.yx_s_hongbao_sn, R.drawable.yx_s_dangao_sn,
			R.drawable.yx_s_xianhua_sn, R.drawable.yx_s_kongju_sn, R.drawable.yx_s_heixian_sn, R.drawable.yx_s_wuzui_sn, R.drawable.yx_s_hanxiao_sn,
			R.drawable.yx_s_zhaocai_sn, R.drawable.yx_s_fankun_sn, R.drawable.yx_s_meiwei_sn, R.drawable.yx_s_daji_sn, R.drawable.yx_s_shihua_sn,
			R.drawable.yx_s_gouwuche_sn, R.drawable.yx_s_qingzhu_sn, R.drawable.yx_s_ganbei_sn, R.drawable.yx_s_huishou_sn, R.drawable.yx_s_jizhang_sn,
			R.drawable.yx_s_woquan_sn, R.drawable.yx_s_ok_sn, R.drawable.yx_s_chengzan_sn, R.drawable.yx_s_bishi_sn, R.drawable.yx_s_woshou_sn,
			R.drawable.yx_s_zhishang_sn, R.drawable.yx_s_zhiyou_sn, R.drawable.yx_s_ye_sn, R.drawable.yx_s_goushou_sn, R.drawable.yx_s_baituo_sn};
	
	/**
	 * Returns the 60-entry table itself, not a copy, so a caller that writes into it changes what
	 * every later caller sees. Its index lines up with getEmptyArrayC: index 0 is yx_g_daxiao_sn
	 * here and yx_s_daxiao_sn there, and index 59 is yx_g_baituo_sn and yx_s_baituo_sn.
	 */
	public static int[] getEmptyArrayA(){
		return emptyArrayA;
	}
	
	/**
	 * Returns the 40-entry table itself, so valid indexes run from 0 to 39. An index meant for the
	 * two 60-entry tables can run past its end, as index 45 would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int[] getEmptyArrayB(){
		return emptyArrayB;
	}
	
	/**
	 * Returns the 60-entry still-icon table itself, so a caller can pair getEmptyArrayC()[i] with
	 * getEmptyArrayA()[i] for any i from 0 to 59.
	 */
	public static int[] getEmptyArrayC(){
		return emptyArrayC;
	}
	
	/**
	 * Gives a single value rather than a table, so it sits outside the index scheme of the three
	 * arrays and needs no bounds check.
	 */
	public static int getEmotionDeleteDrawable(){
		return R.drawable.yx_emotion_del_normal;
	}
}
