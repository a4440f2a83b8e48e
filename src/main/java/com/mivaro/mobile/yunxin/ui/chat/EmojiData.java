package com.mivaro.mobile.yunxin.ui.chat;

import com.mivaro.plugin.res.EmotionResources;

public class EmojiData {
    /**
     * Each name carries a leading backslash in the string itself, e.g. "\\OK" is the
     * five-character text \OK. There are 40 entries.
     */
    private static final String[] emojiNames = {"\\微笑", "\\撇嘴", "\\色", "\\发呆", "\\得意", "\\害羞", "\\流泪", "\\闭嘴", "\\睡觉", "\\大哭", "\\囧", "\\发怒", "\\调皮", "\\呲牙", "\\惊讶", "\\难过", "\\酷", "\\冷汗", "\\抓狂", "\\偷笑", "\\可爱", "\\惊恐", "\\流汗", "\\憨笑", "\\奋斗", "\\疑问", "\\嘘", "\\晕", "\\再见", "\\鼓掌", "\\坏笑", "\\左哼哼", "\\右哼哼", "\\委屈", "\\亲亲", "\\握手", "\\胜利", "\\抱拳", "\\强", "\\OK"};
    /**
     * Bracketed emoji texts, 60 entries.
     */
    private static final String[] emojiTexts = {"[大笑]", "[微笑]", "[飞吻]", "[口水]", "[大哭]", "[难过]", "[再见]", "[鼓掌]", "[愤怒]", "[爱心]", "[伤心]", "[徽章]", "[生病]", "[笑哭]", "[帅酷]", "[生气]", "[眩晕]", "[疑问]", "[鬼脸]", "[睡觉]", "[毁灭]", "[太阳]", "[礼物]", "[蜡烛]", "[奋斗]", "[失落]", "[专业]", "[冒汗]", "[迷茫]", "[害羞]", "[呕吐]", "[闭嘴]", "[恶魔]", "[红包]", "[蛋糕]", "[鲜花]", "[恐惧]", "[黑线]", "[捂嘴]", "[憨笑]", "[招财]", "[犯困]", "[美味]", "[打击]", "[石化]", "[购物车]", "[庆祝]", "[干杯]", "[挥手]", "[击掌]", "[握拳]", "[OK]", "[称赞]", "[鄙视]", "[握手]", "[指上]", "[指右]", "[耶]", "[勾手]", "[拜托]"};
    /**
     * Getter names differ from field letters: getSmileIndexes returns emojiIconsA, getSmileCounts
     * returns emojiIconsB (the animated icons) and getLionIndexes returns emojiIconsC.
     */
    private static final int[] emojiIconsA = EmotionResources.getEmptyArrayC();
    private static final int[] emojiIconsB = EmotionResources.getEmptyArrayA();
    private static final int[] emojiIconsC = EmotionResources.getEmptyArrayB();
    private static final int[] emptyIconsA = new int[0];
    private static final int[] emptyIconsB = new int[0];
    private static final int[] emptyIconsC = new int[0];

    public static String[] getSmileTexts() {
        return emojiTexts;
    }

    public static String[] getLionTexts() {
        return emojiNames;
    }

    public static int[] getSmileIndexes() {
        return emojiIconsA;
    }

    public static int[] getLionCounts() {
        return emptyIconsC;
    }

    public static int[] getSmileCounts() {
        return emojiIconsB;
    }

    public static int[] getLionIndexes() {
        return emojiIconsC;
    }

    public static int[] getSmileCheckCounts() {
        return emptyIconsA;
    }

    public static int[] getSmileItemCounts() {
        return emptyIconsB;
    }

    // 20 emoji per page
    public static int getLionPageCount() {
        int length = emojiNames.length;
        // Ceiling division: 40 names give 2 pages, and 41 would give 3.
        if (length % 20 == 0) {
            return length / 20;
        }
        return (length / 20) + 1;
    }

    public static int getSmilePageCount() {
        int length = emojiTexts.length;
        // Same ceiling division: 60 texts give 3 pages.
        if (length % 20 == 0) {
            return length / 20;
        }
        return (length / 20) + 1;
    }
}
