// Stand-in for the SDK's string decryption, which this build does not ship: the hidden strings
// stay hidden. No decoder is written here on purpose; decrypt hands back its argument unchanged.
package com.synodex.sdk.task;

/**
 * Returns the hidden string as given, so callers that need a plain value get none.
 */
final class CryptoUtil {

    static String decrypt(String s) {
        return s;
    }
}
