/*
 * Makes occurrences of keywords inside a TextView clickable and coloured. KeywordSpan is a
 * ClickableSpan that paints its text with its own colour and underline setting and forwards clicks
 * to its first listener. The two static helpers copy the text into a SpannableString, find every
 * literal occurrence of each keyword, attach a span to each one, and install LinkMovementMethod so
 * taps reach those spans.
 */
package app.util2;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeywordSpan extends ClickableSpan {

    /**
     * With the one- and two-listener constructors these defaults apply: red text with no
     * underline.
     */
    public int textColor = Color.RED;
    public boolean isUnderlineText = false;

    public OnClickListener firstListener = null;
    public OnClickListener secondListener = null;

    @Override
    public void onClick(View widget) {
        // A null firstListener leaves the span styled but with no effect on click.
        if (firstListener != null) {
            firstListener.onClick(widget);
        }
    }

    public KeywordSpan(final OnClickListener firstListener) {
        this.firstListener = firstListener;
    }

    public KeywordSpan(final OnClickListener firstListener, final OnClickListener secondListener) {
        this.firstListener = firstListener;
        this.secondListener = secondListener;
    }

    public KeywordSpan(int textColor, boolean isUnderlineText, final OnClickListener firstListener, final OnClickListener secondListener) {
        this.textColor = textColor;
        this.isUnderlineText = isUnderlineText;

        this.firstListener = firstListener;
        this.secondListener = secondListener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces ClickableSpan's default link colour and underline, so the span's own colour and
        // underline flag are used.
        ds.setColor(textColor);
        ds.setUnderlineText(isUnderlineText);
    }

    /**
     * 多关键字高亮
     */
    public static void highlightKeywords(final TextView textView, final String text, final String[] keywords,
                                         final OnClickListener listener) {
        // LinkMovementMethod routes touch events to the spans. The transparent highlight hides the
        // tint that would otherwise be drawn while a span is pressed.
        textView.setClickable(true);
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString spannableString = new SpannableString(text);

        for (String keyword : keywords) {
            // Pattern.quote makes the keyword match literally, so characters such as '.' or '+'
            // are not treated as regex operators. For example, keyword "cat" in "a cat, a cat"
            // gives spans over 2–5 and 9–12.
            Matcher matcher = Pattern.compile(Pattern.quote(keyword)).matcher(spannableString);

            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();

                // Each match needs a new span object, because setting a span that is already
                // attached to the Spannable moves it instead of adding a second copy.
                KeywordSpan span = new KeywordSpan(listener);
                spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        textView.setText(spannableString);
    }

    /**
     * 多关键字高亮
     */
    public static void highlightSpans(final TextView textView, final String text, final String[] keywords,
                                      final ClickableSpan[] spans) {
        textView.setClickable(true);
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString spannableString = new SpannableString(text);

        // keywords and spans are parallel arrays; spans needs at least as many entries as
        // keywords, or indexing throws.
        for (int i = 0; i < keywords.length; i++) {
            String keyword = keywords[i];
            ClickableSpan span = spans[i];
            Matcher matcher = Pattern.compile(Pattern.quote(keyword)).matcher(spannableString);

            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();

                // getSpanStart returns -1 while the span is not attached. So the first match gets
                // the caller's span, and each later match gets a delegating copy, since
                // reattaching the same object would move it off the earlier match. If the same
                // span is passed for two keywords, every match of the second keyword gets a copy.
                spannableString.setSpan(spannableString.getSpanStart(span) < 0 ? span : copySpan(span),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        textView.setText(spannableString);
    }

    /**
     * Wraps the span so that clicking and drawing are delegated to it, giving a separate object
     * that can be attached at another range.
     */
    private static ClickableSpan copySpan(final ClickableSpan span) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                span.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                span.updateDrawState(ds);
            }
        };
    }

}
