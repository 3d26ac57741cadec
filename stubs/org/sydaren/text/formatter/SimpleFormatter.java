// Stand-in for the maker's utility library (org.sydaren.text.formatter), written from this project's calls only.
package org.sydaren.text.formatter;

public final class SimpleFormatter {

    private SimpleFormatter() {
    }

    // Each %% is replaced in turn by the next argument's text
    public static String format(String pattern, Object[] args) {
        StringBuilder result = new StringBuilder(pattern.length() + 16);
        int from = 0;
        int index = 0;
        int mark = pattern.indexOf("%%");
        while (mark >= 0 && index < args.length) {
            result.append(pattern, from, mark).append(String.valueOf(args[index++]));
            from = mark + 2;
            mark = pattern.indexOf("%%", from);
        }
        return result.append(pattern.substring(from)).toString();
    }

}
