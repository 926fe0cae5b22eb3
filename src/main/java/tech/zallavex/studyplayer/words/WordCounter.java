/*
 * Counts and truncates text by English words, found with one regex over letters, apostrophes and
 * hyphens, and tests whether a string holds a CJK ideograph.
 */
package tech.zallavex.studyplayer.words;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 用正则表达式匹配英文单词（支持缩写和连字符）
public class WordCounter {
    /**
     * \b needs a word character at each edge of a match, so leading and trailing apostrophes or
     * hyphens are left out and letters glued to digits fail: "It's well-known" gives 2 matches,
     * "-well-" gives "well", and "abc123" gives none.
     */
    private static final Pattern ENGLISH_WORD_PATTERN =
            Pattern.compile("\\b[a-zA-Z'-]+\\b");

    public static int countWords(String input) {
        // Blank or punctuation-only input also returns 0, because the loop finds no match.
        if (input == null || input.isEmpty()) {
            return 0;
        }

        Matcher matcher = ENGLISH_WORD_PATTERN.matcher(input);
        int count = 0;

        // 遍历所有匹配项
        while (matcher.find()) {
            count++;
        }

        return count;
    }

    /**
     * True as soon as any one character is in range, so mixed text with a single ideograph counts.
     */
    public static boolean isChinese(String str) {
        if (str == null) {
            return false;
        }

        // 遍历字符串的每个字符
        char[] chars = str.toCharArray();
        for (char c : chars) {
            if (isChineseCharacter(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断单个字符是否为中文字符
     * 使用Unicode编码范围判断
     */
    private static boolean isChineseCharacter(char c) {
        // Only the CJK Unified Ideographs block U+4E00 to U+9FFF counts; the extension blocks and
        // Chinese punctuation do not.
        return c >= 0x4E00 && c <= 0x9FFF;
    }

    /**
     * Cuts at the end of the nth word, dropping what follows, including punctuation: "Hi there,
     * friend." with n = 2 gives "Hi there". With fewer than n words the input is returned
     * unchanged, and null or n <= 0 gives "".
     */
    public static String truncateToNWords(String input, int n) {
        if (input == null || n <= 0) {
            return "";
        }

        Matcher matcher = ENGLISH_WORD_PATTERN.matcher(input);
        int count = 0;
        int lastEnd = 0;

        // 查找前N个匹配项
        while (matcher.find()) {
            count++;
            if (count == n) {
                lastEnd = matcher.end();
                break;
            }
        }

        // 如果找到了N个单词，截取到第N个单词结束的位置
        // 如果字符串中的单词数少于N，返回整个字符串
        return count >= n ? input.substring(0, lastEnd) : input;
    }
}
