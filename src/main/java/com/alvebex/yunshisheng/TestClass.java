/*
 * Fills a shared static list with four "a" entries and prints a lowercased constant. It then adds
 * the list to itself, which doubles four entries to eight, and prints 8.
 */
package com.alvebex.yunshisheng;

import java.util.ArrayList;
import java.util.List;

public class TestClass {

    static List<String> strings = new ArrayList<>();

    public static void main(String[] args) {
        getStrings().size();

        String ww = "38853865200411DCE88A8B7CF8B602D4";
        System.out.println(ww.toLowerCase());

        strings.addAll(strings);
        int i = strings.size();
        System.out.println("list长度22：" + i);
    }

    public static List<String> getStrings() {

        strings.add("a");
        strings.add("a");
        strings.add("a");
        strings.add("a");


        return strings;
    }
}
