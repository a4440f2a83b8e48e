package com.mivaro.plugin.res;

public class EmotionResources {
	private static final int[] emptyArrayA = {};
	private static final int[] emptyArrayB = {};
	private static final int[] emptyArrayC = {};
	
	public static int[] getEmptyArrayA(){
		return emptyArrayA;
	}
	
	public static int[] getEmptyArrayB(){
		return emptyArrayB;
	}
	
	public static int[] getEmptyArrayC(){
		return emptyArrayC;
	}
	
	public static int getEmotionDeleteDrawable(){
		return R.drawable.yx_emotion_del_normal;
	}
}
