/*
 * Builds random strings of a given length from one of four character sets picked by type. Each
 * helper creates its own Random and draws one character per position.
 */
package com.quamedex.yjhtub.kbdwry.util;

import java.util.Random;

public class RandomStrings {

    /**
     * type 0 gives digits, 1 gives letters and 2 gives letters and digits. Every other value,
     * negative ones included, picks the symbol set. A length of 0 or less returns "".
     */
    public static String generate(int type, int length) {
        switch (type) {
            case 0:
                return randomDigits(length);
            case 1:
                return randomLetters(length);
            case 2:
                return randomAlphanumeric(length);
            default:
                return randomSymbols(length);
        }

    }

    private static String randomLetters(int length) {
        // 52 characters: the lowercase Latin letters, then the uppercase ones.
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random rd = new Random();
        StringBuffer intCodeBuffer = new StringBuffer();    //用来存放生成的字符
        for (int i = 0; i < length; i++) {
            // nextInt(chars.length()) returns 0 up to the length minus one, so every index is
            // valid and each character is equally likely at each position.
            intCodeBuffer.append(chars.charAt(rd.nextInt(chars.length())));
        }
        return intCodeBuffer.toString();

    }

    private static String randomDigits(int length) {
        // 10 characters, so nextInt(10) picks one digit per position.
        String chars = "0123456789";
        Random rd = new Random();
        StringBuffer intCodeBuffer = new StringBuffer();    //用来存放生成的字符
        for (int i = 0; i < length; i++) {
            intCodeBuffer.append(chars.charAt(rd.nextInt(chars.length())));
        }
        return intCodeBuffer.toString();
    }

    private static String randomAlphanumeric(int length) {
        // 62 characters: the 52 letters followed by the 10 digits.
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random rd = new Random();
        StringBuffer intCodeBuffer = new StringBuffer();    //用来存放生成的字符
        for (int i = 0; i < length; i++) {
            intCodeBuffer.append(chars.charAt(rd.nextInt(chars.length())));
        }
        return intCodeBuffer.toString();
    }

    private static String randomSymbols(int length) {
        // The twelve symbols plus the 62 letters and digits make 74 characters, so this set
        // contains all three of the others.
        String chars = "~@#%^&*()_+-abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random rd = new Random();
        StringBuffer intCodeBuffer = new StringBuffer();    //用来存放生成的字符
        for (int i = 0; i < length; i++) {
            intCodeBuffer.append(chars.charAt(rd.nextInt(chars.length())));
        }
        return intCodeBuffer.toString();
    }
}
