/*
 * Turns Chinese text into ASCII pinyin with the ICU transliterator chain Han-Latin then
 * Latin-ASCII, for sorting and index letters. One shared instance holds the transliterator, and
 * getPinyin is synchronized around its use.
 */
package util;

import android.content.Context;
import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * 汉字转拼音（取自系统的 ICU 音译），用于按首字母排序与索引
 */
public class PinyinHelper {
    private static PinyinHelper instance;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized PinyinHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /** 拼音（无声调、无空格、小写）；空串原样返回 */
    public synchronized String getPinyin(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        // Latin-ASCII drops tone marks; the spaces between syllables are then removed and the case
        // lowered, so two characters become one word such as "beijing".
        return transliterator.transliterate(text).replace(" ", "").toLowerCase(Locale.ROOT);
    }

    /** 拼音首字母；不是字母时为 "#" */
    public String toPinyinInitial(String text) {
        String pinyin = getPinyin(text);
        if (pinyin.isEmpty()) {
            return pinyin;
        }
        char c = pinyin.charAt(0);
        // "beijing" gives "b", while text whose pinyin starts with a digit or symbol gives "#";
        // null or empty text gives "".
        return c >= 'a' && c <= 'z' ? String.valueOf(c) : "#";
    }
}
