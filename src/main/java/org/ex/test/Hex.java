package org.ex.test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Hex {
    private static final Pattern HEX = Pattern.compile("&#([0-9a-fA-F]{6})");

    /**
     * Each &#RRGGBB becomes the server's hex colour form §x§R§R§G§G§B§B; all other text stays as
     * it is.
     */
    public static String convertHex(String text) {
        Matcher matcher = HEX.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            matcher.appendReplacement(result, "§x" + matcher.group(1).replaceAll("(.)", "§$1"));
        }
        return matcher.appendTail(result).toString();
    }
}
