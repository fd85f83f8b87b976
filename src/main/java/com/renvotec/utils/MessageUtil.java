/*
 * Static helpers that turn '&' codes into '§' and fill {key} placeholders.
 */
package com.renvotec.utils;

import org.bukkit.command.CommandSender;

public class MessageUtil {

    public static void send(CommandSender sender, String message) {
        sender.sendMessage(message.replace('&', '§'));
    }

    public static String color(String message) {
        return message.replace('&', '§');
    }

    public static String replacePlaceholders(String text, String... replacements) {
        // Reads key, value pairs; an odd trailing key is skipped, e.g. ("a","1","b") fills only
        // {a}.
        for (int i = 0; i < replacements.length - 1; i += 2) {
            text = text.replace("{" + replacements[i] + "}", replacements[i + 1]);
        }
        return text;
    }
}
