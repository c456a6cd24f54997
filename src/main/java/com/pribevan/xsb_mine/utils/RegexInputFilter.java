/*
 * An InputFilter that keeps or drops each whole piece of typed or pasted text depending on whether
 * a regular expression finds a match in it. Constructors fix the compiled pattern and the mode,
 * falling back to NO_EMOJI compiled with the given flags when the pattern is null, empty or
 * invalid; filter only reads these afterwards.
 */
package com.pribevan.xsb_mine.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 正则输入过滤。
 */

public class RegexInputFilter implements InputFilter {

    /**
     * 正则表达式预定义模式
     */
    public enum FilterPattern {
        NO_EMOJI("[\\uD83D\\uDE00-\\uD83D\\uDE4F]"), NO_BLANK("[ ]"), LETTERS_AND_UNDERLINE("[^_a-zA-Z\\u4e00-\\u9fa5]"), ENGLISH_AND_NUMBER("[^0-9a-zA-Z]"),
        ENGLISH_AND_NUMBER_6_OR_9("^(?![0-9]+$)(?![a-zA-Z]+$)([0-9a-zA-Z]{6}|[0-9a-zA-Z]{9})$"), CHINESE_ENGLISH_NUMBER("[^a-zA-Z0-9\\u4E00-\\u9FA5]"), CHINESE_ENGLISH_NUMBER_BLANK("[^\\sa-zA-Z0-9\\u4E00-\\u9FA5]");
        String pattern;

        FilterPattern(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }

    /**
     * 过滤模式
     */
    public enum FilterMode {
        INCLUDE, // 只允许符合正则表达式的内容
        EXCLUDE // 禁止符合正则表达式的内容
    }

    /**
     * Only supplies the fallback pattern; a Pattern object passed to a constructor is used as is
     * and leaves this at the default.
     */
    private String patternText = FilterPattern.NO_EMOJI.getPattern();
    private Pattern compiledPattern = null;
    /**
     * The constructors without a mode keep EXCLUDE, so a match rejects the input.
     */
    private FilterMode filterMode = FilterMode.EXCLUDE;

    public RegexInputFilter() {
        compiledPattern = Pattern.compile(patternText, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    public RegexInputFilter(FilterPattern filterPattern) {
        patternText = filterPattern.getPattern();
        compiledPattern = Pattern.compile(patternText, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    public RegexInputFilter(String pattern, FilterMode filterMode, int flags) {
        this.filterMode = filterMode;
        try {
            if (pattern != null && !pattern.isEmpty()) {
                // patternText changes only after compiling succeeds, so after a
                // PatternSyntaxException the fallback still compiles the default.
                compiledPattern = Pattern.compile(pattern, flags);
                patternText = pattern;
            }
            else {
                compiledPattern = Pattern.compile(patternText, flags);
            }
        } catch (PatternSyntaxException e) {
            ThrowableExtension.printStackTrace(e);
            compiledPattern = Pattern.compile(patternText, flags);
        }
    }

    public RegexInputFilter(Pattern pattern) {
        if (pattern == null) {
            compiledPattern = Pattern.compile(patternText, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        }
        else {
            compiledPattern = pattern;
        }
    }

    public RegexInputFilter(Pattern pattern, FilterMode filterMode, int flags) {
        this.filterMode = filterMode;
        if (pattern == null) {
            compiledPattern = Pattern.compile(patternText, flags);
        }
        else {
            // A non-null Pattern keeps its own flags; the flags argument is used only for the
            // fallback.
            compiledPattern = pattern;
        }
    }

    public RegexInputFilter(String pattern, FilterMode filterMode) {
        this(pattern, filterMode, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    public RegexInputFilter(FilterPattern filterPattern, FilterMode filterMode) {
        this(filterPattern.getPattern(), filterMode, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    public RegexInputFilter(FilterPattern filterPattern, FilterMode filterMode, int flags) {
        this(filterPattern.getPattern(), filterMode, flags);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The search runs over the whole source rather than start..end and ignores dest, so one
        // matching character decides for the entire insertion. Returning null keeps the text and
        // "" drops it: in EXCLUDE mode a match gives "" and no match null, and INCLUDE reverses
        // this.
        Matcher matcher = compiledPattern.matcher(source);
        if (matcher.find()) {
            return !(filterMode == FilterMode.EXCLUDE) ? null : "";
        }
        else {
            return !(filterMode == FilterMode.EXCLUDE) ? "" : null;
        }
    }
}
