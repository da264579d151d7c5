// Stand-in for the Bukkit API's ChatColor: the colour code translation alone.
package org.bukkit;

public final class ChatColor {
    /**
     * Each altColorChar followed by one of 0-9 a-f k-o r x, in any case, becomes § and that char
     * in lower case; all other text stays.
     */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            char code = Character.toLowerCase(chars[i + 1]);
            if (chars[i] == altColorChar && "0123456789abcdefklmnorx".indexOf(code) >= 0) {
                chars[i] = '§';
                chars[i + 1] = code;
            }
        }
        return new String(chars);
    }
}
