/*
 * Keeps two static lists, emoji code points and their drawable resource ids, paired by index. The
 * board reads the count, the code points and slices of resource ids to build its pages.
 * replaceWithSpans scans text for listed code points and covers each one with an image span sized
 * to the text. Image decoding goes through the static context field, which has to be set before
 * replaceWithSpans meets a listed emoji.
 */
package com.cysaro.plugin.body.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;

public class EmojiUtils {
    /**
     * Entry i here pairs with entry i of emojiResIds, and getEmojiResId relies on that pairing.
     */
    private static ArrayList<Integer> emojiCodes = new ArrayList<>();
    private static ArrayList<Integer> emojiResIds = new ArrayList<>();

    private static Context context;

    public static int getEmojiCount() {
        return emojiCodes.size();
    }

    /**
     * Linear search in which the first matching code wins; an unlisted code throws, which
     * replaceWithSpans avoids by checking contains first.
     */
    private static int getEmojiResId(int unicode) throws Resources.NotFoundException {
        for (int i = 0; i < emojiCodes.size(); i ++) {
            if (emojiCodes.get(i) == unicode) {
                return emojiResIds.get(i);
            }
        }

        throw new Resources.NotFoundException("Unsupported emoji code <" + unicode + ">, which is not in Emoji list.");
    }

    public static int getEmojiCode(int i) {
        return emojiCodes.get(i);
    }

    /**
     * <p>
     * 返回从 from 开始的 count 个表情图片资源 id
     * </p>
     */
    public static List<Integer> getEmojiPage(int from, int count) {
        // The subList end is exclusive, so from 20 with count 20 gives ids 20 to 39, copied into a
        // new list that the caller may append to. A range past the end throws
        // IndexOutOfBoundsException.
        List<Integer> result = new ArrayList<>(emojiResIds.subList(from, count + from));
        return result;
    }

    public static CharSequence replaceWithSpans(String src, float textSize) {
        if (src == null) {
            // Null input gives an empty string, not null.
            return "";
        }

        // cs has the same chars as builder, so index i in cs is index i for setSpan.
        char[] cs = src.toCharArray();

        SpannableStringBuilder builder = new SpannableStringBuilder(src);

        // 把表情码点替换为图片；代理对在低位字符处一起处理
        for (int i = 0; i < cs.length; i ++) {
            // codeLen 1 marks a surrogate pair, so the span starts one char earlier to cover both
            // halves.
            int uCode = 0, codeLen = 0;

            // A high surrogate is skipped here and handled when its low partner is reached.
            if (!Character.isHighSurrogate(cs[i])) {
                if (Character.isLowSurrogate(cs[i])) {
                    if (i > 0 && Character.isSurrogatePair(cs[i - 1], cs[i])) {
                        uCode = Character.toCodePoint(cs[i - 1], cs[i]);
                        codeLen = 1;
                    } else {
                        // A lone low surrogate is left as plain text.
                        continue;
                    }
                } else {
                    uCode = cs[i];
                }

                if (emojiCodes.contains(uCode)) {
                    // Each match decodes its bitmap afresh from the resources.
                    Bitmap btm = BitmapFactory.decodeResource(context.getResources(), getEmojiResId(uCode));
                    BitmapDrawable d = new BitmapDrawable(context.getResources(), btm);
                    // Square bounds of textSize pixels, so 42.5f gives a 42 by 42 image.
                    d.setBounds(0, 0, (int) textSize, (int) textSize);
                    EmojiSpan iSpan = new EmojiSpan(d);
                    //将图片和字符替换
                    builder.setSpan(iSpan, codeLen == 1 ? i - 1 : i, i + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return builder;
    }

    /**
     * <p>
     * 图片在行内垂直居中绘制的 ImageSpan
     * </p>
     */
    private static class EmojiSpan extends ImageSpan {

        public EmojiSpan(Drawable d) {
            super(d);
        }

        /**
         * 在 top 与 bottom 之间垂直居中绘制图片
         */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();

            // Centres the drawable in the line, so with top 0, bottom 60 and a height of 42 the
            // value of transY is 9.
            int transY = (bottom - top - getDrawable().getBounds().bottom) / 2 + top;
            // save and restore keep this translation from affecting what the canvas draws next.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
