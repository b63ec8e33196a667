package net.obbelor.boedutea.utils;

import java.util.Comparator;

import net.obbelor.boedutea.entity.RequestFSDXListItem;

/**
 * Sorts recipients by the first letter of their name's pinyin (sortLetters): "@" first, then A to
 * Z, "#" (names that start with no letter) last.
 */
public class PinyinComparatorUtil implements Comparator<RequestFSDXListItem> {

    @Override
    public int compare(RequestFSDXListItem o1, RequestFSDXListItem o2) {
        return rank(o1.getSortLetters()).compareTo(rank(o2.getSortLetters()));
    }

    private static String rank(String letters) {
        if ("@".equals(letters)) {
            return "0";
        }
        if ("#".equals(letters)) {
            return "2";
        }
        return "1" + letters;
    }
}
