/*
 * Lays out plain text or a subset of Markdown onto A4-sized PdfDocument pages and saves the result
 * in a folder under the public Downloads directory, with helpers to list, delete and detect
 * Markdown. Each export runs the same pagination twice: a first pass only counts pages, then a
 * second pass redraws every page with a centered watermark, the title on page one and a footer
 * reading page N of the counted total. The multi-page drawing methods drive pagination: they draw
 * lines from a start index until the next line would pass the bottom limit, then report where to
 * resume. One TextPaint is shared across the drawing calls, and the helpers that change its size,
 * typeface or color put them back before returning.
 */
package tech.zallavex.studyplayer.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Android PDF 导出工具类
 */
public class PdfExportUtils {
    private static final String TAG = "PdfExportAndroidUtils";

    // A4 页面尺寸 (595 x 842 points)
    private static final int A4_WIDTH = 595;
    /**
     * These are PDF points. The content width used throughout, A4_WIDTH - MARGIN * 2, is 515.
     */
    private static final int A4_HEIGHT = 842;

    // 页边距
    private static final int MARGIN = 40;
    /**
     * The footer baseline sits at A4_HEIGHT - FOOTER_HEIGHT + 20 = 822. The content bottom limit
     * subtracts both this height and PAGE_BREAK_THRESHOLD: 842 - 40 - 50 = 752.
     */
    private static final int FOOTER_HEIGHT = 40;

    // 文本配置
    private static final float LINE_SPACING = 1.5f;

    // 分页阈值（距页面底部）
    private static final int PAGE_BREAK_THRESHOLD = 50;

    /**
     * 水印位置枚举
     */
    public enum WatermarkPosition {
        /**
         * CENTER is drawn rotated about the page center, while the four corner values place
         * unrotated text inset by MARGIN; see drawWatermark.
         */
        TOP_LEFT, TOP_RIGHT, CENTER, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    /**
     * 删除指定的PDF文件
     * 
     * @param pdfPath PDF文件路径
     * @return 是否删除成功
     */
    public static boolean deletePdfFile(String pdfPath) {
        // A path naming no existing file returns false without attempting anything. Otherwise the
        // result is whatever File.delete reports, so a directory that still has entries also
        // yields false.
        File file = new File(pdfPath);
        return file.exists() && file.delete();
    }

    /**
     * 检查文本是否包含Markdown语法
     * 
     * @param text 要检查的文本
     * @return 是否包含Markdown语法
     */
    public static boolean containsMarkdownSyntax(String text) {
        // Null text is reported as plain text rather than throwing.
        if (text == null) {
            return false;
        }
        // Patterns are compiled again on every call. The heading, list, quote and fence patterns
        // use MULTILINE so ^ and $ match at each line. The bold and italic patterns match within a
        // single line because . does not cross newlines. For example, "price a*b*c" is reported as
        // Markdown through the italic pattern.
        Pattern[] patterns = {
                Pattern.compile("^# .+", Pattern.MULTILINE), // 一级标题
                Pattern.compile("^## .+", Pattern.MULTILINE), // 二级标题
                Pattern.compile("^### .+", Pattern.MULTILINE), // 三级标题
                Pattern.compile("\\*\\*.+\\*\\*"), // 粗体
                Pattern.compile("\\*.+\\*"), // 斜体
                Pattern.compile("^- .+", Pattern.MULTILINE), // 无序列表
                Pattern.compile("^> .+", Pattern.MULTILINE), // 引用
                Pattern.compile("^```$", Pattern.MULTILINE) // 代码块
        };

        // Returns at the first pattern that matches, so the order of the array changes only the
        // speed, not the answer.
        for (Pattern pattern : patterns) {
            if (pattern.matcher(text).find()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 创建文本画笔
     * 
     * @param context 上下文
     * @return 文本画笔
     */
    private static TextPaint createTextPaint(Context context) {
        // Size 12 is the base that the layout arithmetic scales from: empty Markdown lines add 12
        // * 2, blank plain-text lines add 12 * 1.5, and code lines drop to 10.
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(12);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.SANS_SERIF);
        return textPaint;
    }

    /**
     * 在画布上绘制页脚（页码和时间戳）
     * 
     * @param canvas     画布
     * @param textPaint  画笔
     * @param pageNumber 页码
     * @param totalPages 总页数
     */
    private static void drawFooter(Canvas canvas, TextPaint textPaint, int pageNumber, int totalPages) {
        // 保存原始画笔设置
        float originalTextSize = textPaint.getTextSize();
        // The same paint is reused for content on the next page, so the 8-point gray footer style
        // set below has to be undone at the end.
        int originalColor = textPaint.getColor();

        // 设置页脚样式
        textPaint.setTextSize(8);
        textPaint.setColor(Color.GRAY);

        // 绘制页码
        String pageText;
        // totalPages comes from the first, counting pass; a value of 0 or less drops the "of N"
        // part.
        if (totalPages > 0) {
            pageText = "第 " + pageNumber + " 页，共 " + totalPages + " 页";
        } else {
            pageText = "第 " + pageNumber + " 页";
        }
        // The baseline is at 842 - 40 + 20 = 822, left-aligned at MARGIN, which lies below the 752
        // limit that content drawing respects.
        canvas.drawText(pageText, MARGIN, A4_HEIGHT - FOOTER_HEIGHT + 20, textPaint);

        // 绘制时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The time is read when each page's footer is drawn, not once per export.
        String timeStamp = sdf.format(new Date());
        float timeStampWidth = textPaint.measureText(timeStamp);
        // Right alignment comes from subtracting the width measured at 8 points: a 90-point string
        // starts at 595 - 40 - 90 = 465.
        canvas.drawText(timeStamp, A4_WIDTH - MARGIN - timeStampWidth, A4_HEIGHT - FOOTER_HEIGHT + 20, textPaint);

        // 恢复原始画笔设置
        textPaint.setTextSize(originalTextSize);
        textPaint.setColor(originalColor);
    }

    /**
     * 在画布上绘制格式化文本
     * 
     * @param canvas     画布
     * @param textPaint  画笔
     * @param text       文本内容
     * @param x          X坐标
     * @param y          Y坐标
     * @param lineHeight 最大宽度
     * @return 绘制后的Y坐标
     */
    private static float drawFormattedText(Canvas canvas, TextPaint textPaint, String text, float x, float y,
            int lineHeight) {
        // 保存原始画笔设置
        float originalTextSize = textPaint.getTextSize();
        // Only size and typeface are saved here; color changes happen inside drawRichText, which
        // restores color itself.
        Typeface originalTypeface = textPaint.getTypeface();

        // In both branches below, lineHeight is used as the wrap width.
        try {
            // 检查文本是否包含格式化标记
            boolean hasFormatting = false;

            // 检查粗体标记
            Pattern boldPattern = Pattern.compile("\\*\\*(.*?)\\*\\*");
            if (boldPattern.matcher(text).find()) {
                hasFormatting = true;
            }

            // 检查斜体标记
            Pattern italicPattern = Pattern.compile("\\*(.*?)\\*");
            // The italic pattern also matches a bold pair such as "**a**", so any text with two
            // asterisks takes the rich path. Backticks or link brackets on their own do not, and
            // the StaticLayout path draws them as ordinary characters.
            if (italicPattern.matcher(text).find()) {
                hasFormatting = true;
            }

            // The two branches return different things. drawRichText returns the baseline of its
            // last drawn line, while the StaticLayout branch returns the bottom of a box whose top
            // is at y.
            if (hasFormatting) {
                // 处理格式化文本
                return drawRichText(canvas, textPaint, text, x, y, lineHeight);
            } else {
                // 普通文本，使用StaticLayout
                StaticLayout staticLayout = new StaticLayout(
                        text,
                        textPaint,
                        lineHeight,
                        Layout.Alignment.ALIGN_NORMAL,
                        LINE_SPACING,
                        0,
                        false);

                // save, translate and restore place the layout's top-left corner at (x, y) without
                // leaving the translation on the canvas for later drawing.
                canvas.save();
                canvas.translate(x, y);
                staticLayout.draw(canvas);
                canvas.restore();

                return y + staticLayout.getHeight();
            }
        } finally {
            // 恢复原始画笔设置
            textPaint.setTextSize(originalTextSize);
            // The finally block also runs after the early return from drawRichText, so both paths
            // leave the paint as they found it.
            textPaint.setTypeface(originalTypeface);
        }
    }

    /**
     * 绘制网格状水印
     * 
     * @param canvas     画布
     * @param text       水印文本
     * @param textPaint  画笔
     * @param spacingX   未使用
     * @param spacingY   垂直偏移
     */
    private static void drawGridWatermarks(Canvas canvas, String text, TextPaint textPaint, float spacingX,
            float spacingY) {
        // 计算起始位置（从页边距开始）
        float startX = MARGIN;
        // Cells start at the content corner (40, 40), offset vertically by spacingY.
        float startY = MARGIN;

        // 计算网格数量
        int cols = 3; // 宽度方向的网格数量
        // A 3 by 3 grid of 171 x 254 cells covers the area inside the margins, 515 x 762. Columns
        // are at x = 40, 211 and 382; rows are at y = 40, 294 and 548, plus spacingY.
        int rows = 3; // 高度方向的网格数量

        // 绘制网格状水印（固定的网格单元间距）
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                float y = row * 254f + startY + spacingY;
                float x = col * 171f + startX;

                // 保存画布状态
                canvas.save();

                // 平移到水印位置
                canvas.translate(x, y);

                // 绘制旋转的水印文本
                canvas.rotate(-45);
                // After the -45 degree rotation about the cell origin, the point (-127, 127) lies
                // straight below that origin by 127 times the square root of 2, about 180 points.
                // Each label starts there and climbs up and to the right.
                canvas.drawText(text, -127, 127, textPaint);

                // 恢复画布状态
                canvas.restore();
            }
        }
    }

    /**
     * 绘制Markdown内容（用于Markdown导出） 支持多页分页
     * 
     * @param canvas    画布
     * @param textPaint 画笔
     * @param lines     文本行数组
     * @param startLine 开始行索引
     * @param leftX     左边距
     * @param topY      上边距
     * @return 分页结果
     */
    private static PageContentResult drawMarkdownContentMultiPage(Canvas canvas, TextPaint textPaint,
            String[] lines, int startLine, int leftX, int topY) {
        // currentY is kept in whole points and truncated after every advance. Each branch decides
        // whether it serves as a baseline (drawText) or as the top of a StaticLayout box.
        int currentY = topY;
        // For A4 this is 842 - 40 - 50 = 752.
        int bottomLimit = A4_HEIGHT - FOOTER_HEIGHT - PAGE_BREAK_THRESHOLD; // 底部边距限制

        // index ends up as the returned nextLineIndex, the first line not drawn, and the caller
        // starts the next page from it.
        int index = startLine;
        // This flag and the list flags are local, so they start out false on every call and
        // therefore on every page.
        boolean inCodeBlock = false;
        // 上一个列表项的类型（空行时重置），用于判断二级嵌套列表
        boolean afterUnorderedItem = false;
        // Only the ordered and unordered branches set the two list flags, and only a blank line
        // clears them. Headings, quotes and paragraphs leave them as they were.
        boolean afterOrderedItem = false;

        while (index < lines.length) {
            String line = lines[index].trim();

            // 保存原始画笔设置，每行处理后恢复
            float originalTextSize = textPaint.getTextSize();
            // Paint state is captured for each line and restored in the finally block. That block
            // also runs on every continue and break, so changes such as the code-line size of base
            // minus 2 never accumulate from one line to the next.
            Typeface originalTypeface = textPaint.getTypeface();
            int originalColor = textPaint.getColor();
            Paint.Align originalAlign = textPaint.getTextAlign();

            try {
                // 空行，添加间距
                if (line.isEmpty()) {
                    // Blank lines add twice the base size (24 points at size 12) without any
                    // bottom check. A run of them can push currentY past bottomLimit, and the next
                    // non-blank line then ends the page.
                    currentY = (int) (currentY + textPaint.getTextSize() * 2);
                    index++;
                    afterUnorderedItem = false;
                    afterOrderedItem = false;
                    continue;
                }

                // 检查是否超出页面底部，如果是则停止处理
                if (currentY > bottomLimit) {
                    // This general check comes before every kind of non-blank line, ahead of each
                    // branch's own fit test.
                    break;
                }

                // 代码块处理
                if (line.startsWith("```")) {
                    // Only the prefix is tested, so a fence such as "```java" toggles the block
                    // the same way, and opening and closing fences are handled alike.
                    inCodeBlock = !inCodeBlock;
                    // 绘制代码块起止分隔线
                    Paint borderPaint = new Paint();
                    borderPaint.setColor(Color.GRAY);
                    borderPaint.setStrokeWidth(1);

                    // 代码块起始行位置
                    float blockStartY = currentY;
                    if (blockStartY + textPaint.getTextSize() > bottomLimit) {
                        break; // 结束当前页面处理，返回分页结果
                    }

                    // The separator is drawn 5 points below currentY. currentY is then set from
                    // the saved start plus 12 * 1.5 = 18, so the 5-point offset does not add to
                    // the advance.
                    currentY += 5;
                    canvas.drawLine(leftX, currentY, A4_WIDTH - leftX, currentY, borderPaint);
                    currentY = (int) (blockStartY + textPaint.getTextSize() * LINE_SPACING);
                    index++;
                    continue;
                }

                // 如果在代码块中，直接绘制内容
                if (inCodeBlock) {
                    // Code lines use monospace at base size minus 2, which is 10 at the default
                    // 12. They are drawn with drawText, so a long code line is not wrapped.
                    textPaint.setTypeface(Typeface.MONOSPACE);
                    textPaint.setColor(Color.parseColor("#2d3748"));
                    textPaint.setTextSize(textPaint.getTextSize() - 2);
                    if (currentY + textPaint.getTextSize() > bottomLimit) {
                        break; // 结束当前页面处理，返回分页结果
                    }
                    canvas.drawText(line, leftX + 10, currentY, textPaint);
                    // Each code line advances 10 * 1.2 = 12 points.
                    currentY = (int) (currentY + textPaint.getTextSize() * 1.2f);
                    index++;
                    continue;
                }

                // 标题处理
                if (line.startsWith("# ")) {
                    // Heading levels use sizes 24, 20, 18, 16, 14 and 12, each with its own fit
                    // factor. For "# " both the check and the advance are 2 * 24 = 48, so a
                    // heading at currentY 120 gets baseline 120 and the next line starts at 168.
                    textPaint.setTextSize(24);
                    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    textPaint.setColor(Color.BLACK);
                    if (currentY + textPaint.getTextSize() * 2 > bottomLimit) {
                        break;
                    }
                    // substring(2) drops the "# " prefix and escapes are resolved. The title is
                    // drawn with drawText, so any remaining ** or * markers appear as characters
                    // and a long title is not wrapped.
                    String title = line.substring(2).trim();
                    String processedTitle = processInlineFormatting(title);
                    canvas.drawText(processedTitle, leftX, currentY, textPaint);
                    currentY = (int) (currentY + textPaint.getTextSize() * 2);
                    index++;
                    continue;
                } else if (line.startsWith("## ")) {
                    textPaint.setTextSize(20);
                    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    textPaint.setColor(Color.BLACK);
                    if (currentY + textPaint.getTextSize() * 1.8f > bottomLimit) {
                        break;
                    }
                    String title = line.substring(3).trim();
                    String processedTitle = processInlineFormatting(title);
                    canvas.drawText(processedTitle, leftX, currentY, textPaint);
                    currentY = (int) (currentY + textPaint.getTextSize() * 1.8f);
                    index++;
                    continue;
                } else if (line.startsWith("### ")) {
                    textPaint.setTextSize(18);
                    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    textPaint.setColor(Color.BLACK);
                    if (currentY + textPaint.getTextSize() * 1.5f > bottomLimit) {
                        break;
                    }
                    String title = line.substring(4).trim();
                    String processedTitle = processInlineFormatting(title);
                    canvas.drawText(processedTitle, leftX, currentY, textPaint);
                    currentY = (int) (currentY + textPaint.getTextSize() * 1.6f);
                    index++;
                    continue;
                } else if (line.startsWith("#### ")) {
                    textPaint.setTextSize(16);
                    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    textPaint.setColor(Color.BLACK);
                    if (currentY + textPaint.getTextSize() * 1.3f > bottomLimit) {
                        break;
                    }
                    String title = line.substring(5).trim();
                    String processedTitle = processInlineFormatting(title);
                    canvas.drawText(processedTitle, leftX, currentY, textPaint);
                    currentY = (int) (currentY + textPaint.getTextSize() * 1.4f);
                    index++;
                    continue;
                } else if (line.startsWith("##### ")) {
                    textPaint.setTextSize(14);
                    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    textPaint.setColor(Color.BLACK);
                    if (currentY + textPaint.getTextSize() * 1.2f > bottomLimit) {
                        break;
                    }
                    String title = line.substring(6).trim();
                    String processedTitle = processInlineFormatting(title);
                    canvas.drawText(processedTitle, leftX, currentY, textPaint);
                    currentY = (int) (currentY + textPaint.getTextSize() * 1.2f);
                    index++;
                    continue;
                } else if (line.startsWith("###### ")) {
                    // Level 6 keeps the base size 12 and differs from body text only by being
                    // bold.
                    textPaint.setTextSize(12);
                    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    textPaint.setColor(Color.BLACK);
                    if (currentY + textPaint.getTextSize() * 1.2f > bottomLimit) {
                        break;
                    }
                    String title = line.substring(7).trim();
                    String processedTitle = processInlineFormatting(title);
                    canvas.drawText(processedTitle, leftX, currentY, textPaint);
                    currentY = (int) (currentY + textPaint.getTextSize() * 1.2f);
                    index++;
                    continue;
                }

                // 引用处理
                if (line.startsWith(">")) {
                    // 绘制左侧引用线
                    textPaint.setColor(Color.parseColor("#4a5568"));

                    // 检查是否超出页面底部
                    if (overflowsPage(textPaint, line, A4_WIDTH - MARGIN * 2 - 20, currentY, index > startLine, bottomLimit)) {
                        // The index > startLine argument lets the first line of a page draw even
                        // when its wrapped height exceeds the limit. This means a quote taller
                        // than a page still makes progress instead of being pushed forward
                        // forever.
                        break; // 结束当前页面处理，返回分页结果
                    }

                    // The bar is a 3-point stroke spanning 0.3 of the text size above and below
                    // currentY, 3.6 points each way at size 12. It does not stretch with a wrapped
                    // quote.
                    Paint linePaint = new Paint();
                    linePaint.setColor(Color.parseColor("#cbd5e0"));
                    linePaint.setStrokeWidth(3);
                    canvas.drawLine(leftX, currentY - textPaint.getTextSize() * 0.3f,
                            leftX, currentY + textPaint.getTextSize() * 0.3f, linePaint);

                    // 去掉>符号，并处理嵌套引用
                    String quoteText = line.substring(1).trim();
                    // 处理嵌套引用
                    if (quoteText.startsWith(">")) {
                        // Only one extra ">" is stripped, so ">> text" renders like "> text",
                        // while deeper nesting keeps its remaining markers as text.
                        quoteText = quoteText.substring(1).trim();
                    }

                    // The quote body is indented 20 points and wrapped at 515 - 20 = 495. The gray
                    // color set above stays in effect through drawFormattedText and is undone by
                    // the finally block.
                    float newY = drawFormattedText(canvas, textPaint, processInlineFormatting(quoteText), leftX + 20, currentY, A4_WIDTH - MARGIN * 2 - 20);
                    // A 16-point gap follows every wrapped block: quotes, list items and
                    // paragraphs.
                    currentY = (int) (newY + 16);
                    index++;
                    continue;
                }

                // 有序列表处理
                if (line.matches("^\\d+\\.\\s+.*")) {
                    // 检查是否超出页面底部
                    if (overflowsPage(textPaint, line, A4_WIDTH - MARGIN * 2 - 30, currentY, index > startLine, bottomLimit)) {
                        break; // 结束当前页面处理，返回分页结果
                    }

                    // 提取数字和内容
                    int dotIndex = line.indexOf('.');
                    String numberPart = line.substring(0, dotIndex + 1);
                    String contentPart = line.substring(dotIndex + 1).trim();

                    // 检查数字是否有效
                    try {
                        Integer.parseInt(line.substring(0, dotIndex));
                    } catch (NumberFormatException e) {
                        // 忽略无效数字
                    }

                    // 绘制数字
                    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    canvas.drawText(numberPart, leftX, currentY, textPaint);

                    // 绘制内容
                    textPaint.setTypeface(originalTypeface);
                    // Item text wraps within 515 - 30 = 485 points.
                    float newY = drawFormattedText(canvas, textPaint, processInlineFormatting(contentPart), leftX + 30, currentY, A4_WIDTH - MARGIN * 2 - 30);
                    currentY = (int) (newY + 16);
                    afterUnorderedItem = false;
                    afterOrderedItem = true;
                    index++;
                    continue;
                }

                // 无序列表处理
                if (line.startsWith("- ") || line.startsWith("* ") || line.startsWith("+ ")) {
                    // 检查是否超出页面底部
                    if (overflowsPage(textPaint, line, A4_WIDTH - MARGIN * 2 - 25, currentY, index > startLine, bottomLimit)) {
                        break; // 结束当前页面处理，返回分页结果
                    }

                    // 绘制项目符号
                    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    // The content beside the bullet is laid out with currentY as its top, so the
                    // bullet's baseline is placed one text size lower, 12 points at size 12, to
                    // sit on the first line.
                    canvas.drawText("•", leftX + 10, currentY + textPaint.getTextSize(), textPaint);

                    // 绘制内容
                    textPaint.setTypeface(originalTypeface);
                    // substring(2) removes the marker and its space. "*" and "+" markers are
                    // accepted here as well as "-".
                    String content = line.substring(2).trim();
                    float newY = drawFormattedText(canvas, textPaint, processInlineFormatting(content), leftX + 25, currentY, A4_WIDTH - MARGIN * 2 - 25);
                    currentY = (int) (newY + 16);
                    afterUnorderedItem = true;
                    afterOrderedItem = false;
                    index++;
                    continue;
                }

                // 二级嵌套列表处理（前面需有列表项）
                if ((line.startsWith("  - ") || line.startsWith("  * ") || line.startsWith("  + "))
                        && (afterUnorderedItem || afterOrderedItem)) {
                    // 检查是否超出页面底部
                    if (overflowsPage(textPaint, line, A4_WIDTH - MARGIN * 2 - 45, currentY, index > startLine, bottomLimit)) {
                        break; // 结束当前页面处理，返回分页结果
                    }

                    // 绘制二级项目符号
                    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    // Second-level items draw a hollow bullet at leftX + 25 and indent their text
                    // to leftX + 45, wrapping at 515 - 45 = 470.
                    canvas.drawText("◦", leftX + 25, currentY + textPaint.getTextSize(), textPaint);

                    // 绘制内容
                    textPaint.setTypeface(originalTypeface);
                    String content = line.substring(4).trim();
                    float newY = drawFormattedText(canvas, textPaint, processInlineFormatting(content), leftX + 45, currentY, A4_WIDTH - MARGIN * 2 - 45);
                    currentY = (int) (newY + 16);
                    index++;
                    continue;
                }

                // 任务列表处理
                if (line.matches("^- \\[x\\] .*") || line.matches("^- \\[ \\] .*")) {
                    // 检查是否超出页面底部
                    if (overflowsPage(textPaint, line, A4_WIDTH - MARGIN * 2 - 25, currentY, index > startLine, bottomLimit)) {
                        break; // 结束当前页面处理，返回分页结果
                    }

                    // 绘制复选框
                    Paint boxPaint = new Paint();
                    boxPaint.setColor(Color.GRAY);
                    boxPaint.setStyle(Paint.Style.STROKE);
                    boxPaint.setStrokeWidth(1);

                    // 如果是选中状态，填充复选框
                    if (line.contains("[x]")) {
                        // A checked box is filled solid gray instead of outlined.
                        boxPaint.setStyle(Paint.Style.FILL);
                    }

                    float boxSize = textPaint.getTextSize();
                    // The box runs from leftX + 2 to leftX + 12 horizontally and from currentY -
                    // size + 4 to currentY - 4 vertically; at size 12 that is a 10 by 4 rectangle.
                    canvas.drawRect(leftX + 2, currentY - boxSize + 4, leftX + 12, currentY - 4, boxPaint);

                    // 绘制内容
                    String content = line.substring(6).trim();
                    // substring(6) removes "- [x] " or "- [ ] " along with the space after it.
                    float newY = drawFormattedText(canvas, textPaint, processInlineFormatting(content), leftX + 25, currentY, A4_WIDTH - MARGIN * 2 - 25);
                    currentY = (int) (newY + 16);
                    index++;
                    continue;
                }

                // 水平分割线
                if (line.equals("---") || line.equals("***") || line.equals("___")) {
                    // 检查是否超出页面底部
                    if (currentY + textPaint.getTextSize() > bottomLimit) {
                        break; // 结束当前页面处理，返回分页结果
                    }

                    // 绘制水平分割线
                    Paint linePaint = new Paint();
                    linePaint.setColor(Color.parseColor("#e2e8f0"));
                    linePaint.setStrokeWidth(2);
                    // The line spans from leftX to A4_WIDTH - leftX, which is the full 515-point
                    // width when leftX is MARGIN. The advance afterward is 12 * 1.5 = 18 points.
                    canvas.drawLine(leftX, currentY, A4_WIDTH - leftX, currentY, linePaint);
                    currentY = (int) (currentY + textPaint.getTextSize() * 1.5f);
                    index++;
                    continue;
                }

                // 表格处理
                if (line.contains("|")) {
                    // 检查是否是表格开始
                    boolean isTableStart = false;
                    // A line containing "|" counts as a table start only when the next line also
                    // has both "|" and "-", as a header separator like "|---|---|" does.
                    int nextIndex = index + 1;
                    if (nextIndex < lines.length) {
                        String nextLine = lines[nextIndex].trim();
                        if (nextLine.contains("|") && nextLine.contains("-")) {
                            isTableStart = true;
                        }
                    }

                    if (isTableStart) {
                        // 表格不绘制：跳过所有表格行，只留出间距
                        while (index < lines.length && lines[index].trim().contains("|")) {
                            index++;
                        }

                        currentY = (int) (currentY + textPaint.getTextSize() * 2);
                        continue;
                    }
                }

                // 段落 - 支持多行文本和内联格式（**bold**, *italic*, `code`, [link](url)）
                // 检查是否超出页面底部
                if (overflowsPage(textPaint, line, A4_WIDTH - MARGIN * 2, currentY, index > startLine, bottomLimit)) {
                    break; // 结束当前页面处理，返回分页结果
                }

                // 处理内联格式
                String processedLine = processInlineFormatting(line);
                // Paragraphs wrap at the full 515-point width, starting at leftX with currentY as
                // the top of the block.
                float newY = drawFormattedText(canvas, textPaint, processedLine, leftX, currentY,
                        A4_WIDTH - MARGIN * 2);
                currentY = (int) (newY + 16);
                index++;
            } finally {
                // 恢复原始画笔设置
                textPaint.setTextSize(originalTextSize);
                textPaint.setTypeface(originalTypeface);
                textPaint.setColor(originalColor);
                textPaint.setTextAlign(originalAlign);
            }
        }

        // If the loop ran out of lines, nextLineIndex equals lines.length, which tells the export
        // loop that it is finished.
        return new PageContentResult(index, currentY);
    }

    /**
     * 绘制Markdown内容（用于Markdown导出）
     * 
     * @param canvas    画布
     * @param textPaint 画笔
     * @param content   Markdown内容
     * @param leftX     左边距
     * @param topY      上边距
     * @return 绘制后的Y坐标
     */
    private static int drawMarkdownContent(Canvas canvas, TextPaint textPaint, String content, int leftX, int topY) {
        String[] lines = content.split("\n");
        return drawMarkdownContentMultiPage(canvas, textPaint, lines, 0, leftX, topY).endY;
    }

    /**
     * 绘制格式化文本（支持**bold**, *italic*, `code`, [link](url)）
     * 
     * @param canvas     画布
     * @param textPaint  画笔
     * @param text       文本内容
     * @param x          X坐标
     * @param y          Y坐标
     * @param lineHeight 最大宽度
     * @return 绘制后的Y坐标
     */
    private static float drawRichText(Canvas canvas, TextPaint textPaint, String text, float x, float y,
            int lineHeight) {
        // 保存原始画笔设置
        float originalTextSize = textPaint.getTextSize();
        Typeface originalTypeface = textPaint.getTypeface();
        int originalColor = textPaint.getColor();

        try {
            // The pen position is (currentX, currentY). currentY is a baseline starting at y, so
            // the glyphs of the first line rise above y.
            float currentX = x;
            float currentY = y;
            int currentIndex = 0;

            // Each pass consumes either one styled run (bold, gray italic, inline code or link
            // label) or one plain run up to the next marker, moving currentIndex past whatever it
            // consumed.
            while (currentIndex < text.length()) {
                char currentChar = text.charAt(currentIndex);

                // 检查粗体标记 **
                if (currentChar == '*' && currentIndex + 1 < text.length() && text.charAt(currentIndex + 1) == '*') {
                    int endIndex = text.indexOf("**", currentIndex + 2);
                    if (endIndex != -1) {
                        String boldText = text.substring(currentIndex + 2, endIndex);
                        // An empty pair "****" draws nothing and is skipped over.
                        if (!boldText.isEmpty()) {
                            // 设置粗体
                            textPaint.setTypeface(Typeface.DEFAULT_BOLD);

                            // 计算文本宽度
                            float textWidth = textPaint.measureText(boldText);

                            // 检查是否需要换行
                            if (currentX + textWidth > x + lineHeight) {
                                // Styled runs wrap only as a whole. If a run does not fit in the
                                // remaining width it moves down 12 * 1.5 = 18 points to a new line
                                // and is not split, so a run wider than lineHeight extends past x
                                // + lineHeight.
                                currentX = x;
                                currentY += textPaint.getTextSize() * LINE_SPACING;
                            }

                            // 绘制粗体文本
                            canvas.drawText(boldText, currentX, currentY, textPaint);
                            currentX += textWidth;

                            // 恢复原始画笔设置
                            textPaint.setTypeface(originalTypeface);
                        }
                        currentIndex = endIndex + 2;
                        continue;
                    }
                }

                // 检查斜体标记 *
                if (currentChar == '*' && currentIndex + 1 < text.length() && text.charAt(currentIndex + 1) != '*') {
                    int endIndex = text.indexOf('*', currentIndex + 1);
                    // Together with the check that the next character is not "*", this condition
                    // fires only for a single "*" followed by at least one character before its
                    // closing "*". Italic is rendered by a gray color, not by a slanted typeface.
                    if (endIndex != -1 && endIndex > currentIndex + 1) {
                        String italicText = text.substring(currentIndex + 1, endIndex);
                        if (!italicText.isEmpty()) {
                            // 设置斜体样式
                            textPaint.setColor(Color.parseColor("#718096"));

                            // 计算文本宽度
                            float textWidth = textPaint.measureText(italicText);

                            // 检查是否需要换行
                            if (currentX + textWidth > x + lineHeight) {
                                currentX = x;
                                currentY += textPaint.getTextSize() * LINE_SPACING;
                            }

                            // 绘制斜体文本
                            canvas.drawText(italicText, currentX, currentY, textPaint);
                            currentX += textWidth;

                            // 恢复原始画笔设置
                            textPaint.setColor(originalColor);
                        }
                        currentIndex = endIndex + 1;
                        continue;
                    }
                }

                // 检查行内代码标记 `
                if (currentChar == '`') {
                    // Inline code is drawn in monospace and in its own color over a light
                    // rectangle. The background spans from baseline - size + 2 to baseline + 2 and
                    // is padded 2 points on each side.
                    int endIndex = text.indexOf('`', currentIndex + 1);
                    if (endIndex != -1 && endIndex > currentIndex + 1) {
                        String codeText = text.substring(currentIndex + 1, endIndex);
                        if (!codeText.isEmpty()) {
                            // 设置代码样式
                            textPaint.setTypeface(Typeface.MONOSPACE);
                            textPaint.setColor(Color.parseColor("#e53e3e"));

                            // 计算文本宽度
                            float textWidth = textPaint.measureText(codeText);

                            // 检查是否需要换行
                            if (currentX + textWidth > x + lineHeight) {
                                currentX = x;
                                currentY += textPaint.getTextSize() * LINE_SPACING;
                            }

                            // 绘制代码文本背景
                            Paint bgPaint = new Paint();
                            bgPaint.setColor(Color.parseColor("#f7fafc"));
                            canvas.drawRect(currentX - 2, currentY - textPaint.getTextSize() + 2,
                                    currentX + textWidth + 2, currentY + 2, bgPaint);

                            // 绘制代码文本
                            canvas.drawText(codeText, currentX, currentY, textPaint);
                            currentX += textWidth;

                            // 恢复原始画笔设置
                            textPaint.setTypeface(originalTypeface);
                            textPaint.setColor(originalColor);
                        }
                        currentIndex = endIndex + 1;
                        continue;
                    }
                }

                // 检查链接标记 [text](url)
                if (currentChar == '[') {
                    // A link needs "]" immediately followed by "(" and then a later ")". Only the
                    // bracket text is drawn, in a separate color, and the target is skipped:
                    // "[site](x)" draws just "site".
                    int closeBracketIndex = text.indexOf(']', currentIndex + 1);
                    if (closeBracketIndex != -1 && closeBracketIndex + 1 < text.length()
                            && text.charAt(closeBracketIndex + 1) == '(') {
                        int closeParenIndex = text.indexOf(')', closeBracketIndex + 2);
                        if (closeParenIndex != -1) {
                            String linkText = text.substring(currentIndex + 1, closeBracketIndex);

                            // An empty label such as "[](x)" draws nothing but still skips past
                            // the ")".
                            if (!linkText.isEmpty()) {
                                // 设置链接样式
                                textPaint.setColor(Color.parseColor("#3182ce"));

                                // 计算文本宽度
                                float textWidth = textPaint.measureText(linkText);

                                // 检查是否需要换行
                                if (currentX + textWidth > x + lineHeight) {
                                    currentX = x;
                                    currentY += textPaint.getTextSize() * LINE_SPACING;
                                }

                                // 绘制链接文本
                                canvas.drawText(linkText, currentX, currentY, textPaint);
                                currentX += textWidth;

                                // 恢复原始画笔设置
                                textPaint.setColor(originalColor);
                            }
                            currentIndex = closeParenIndex + 1;
                            continue;
                        }
                    }
                }

                // 普通文本
                String normalText;
                // 找到下一个格式化标记的位置
                int nextFormatIndex = findNextFormatPosition(text.substring(currentIndex));
                // findNextFormatPosition returns 0 when currentIndex sits on a marker the styled
                // checks could not use, and -1 when no marker remains; both cases take the else
                // branch and treat the rest as plain. Example: in "a [b] **c**", "a " is drawn
                // first. At "[" no "(" follows, so "[b] **c**" is drawn literally, including the
                // asterisks.
                if (nextFormatIndex > 0) {
                    normalText = text.substring(currentIndex, currentIndex + nextFormatIndex);
                } else {
                    normalText = text.substring(currentIndex);
                }

                // 计算文本宽度
                float textWidth = textPaint.measureText(normalText);

                // 检查是否需要换行
                if (currentX + textWidth > x + lineHeight) {
                    // 智能换行，尝试在合适的位置断开
                    int breakIndex = findSafeBreakIndex(normalText, textPaint, x + lineHeight - currentX);
                    // breakIndex is the count of characters to keep on this line, possibly ending
                    // just after a space. The prefix is drawn and the loop resumes on a fresh line
                    // at the remainder, so one long run can span several lines.
                    if (breakIndex > 0 && breakIndex < normalText.length()) {
                        // 绘制当前行
                        String currentLine = normalText.substring(0, breakIndex);
                        canvas.drawText(currentLine, currentX, currentY, textPaint);

                        // 更新位置
                        currentX = x;
                        currentY += textPaint.getTextSize() * LINE_SPACING;

                        // 剩余文本在下一轮处理
                        currentIndex += breakIndex;
                        continue;
                    } else {
                        // When no break point inside the run is usable, the whole run moves to a
                        // new line and is drawn there unsplit.
                        currentX = x;
                        currentY += textPaint.getTextSize() * LINE_SPACING;
                    }
                }

                // 绘制当前文本
                canvas.drawText(normalText, currentX, currentY, textPaint);
                currentX += textWidth;

                // 前进到下一个位置
                currentIndex += normalText.length();
            }

            // This is the baseline of the last line drawn, not its bottom; callers add their
            // 16-point gap to it.
            return currentY;
        } finally {
            // 恢复原始画笔设置
            textPaint.setTextSize(originalTextSize);
            textPaint.setTypeface(originalTypeface);
            textPaint.setColor(originalColor);
        }
    }

    /**
     * 找到下一个格式化标记的位置
     * 
     * @param text 文本内容
     * @return 下一个格式化标记的位置，如果没有则返回-1
     */
    private static int findNextFormatPosition(String text) {
        // The result is relative to the substring passed in, and the caller adds currentIndex.
        // Example: "ab `c`" gives 3, the position of the backtick.
        int minIndex = Integer.MAX_VALUE;

        // 检查粗体标记
        int boldIndex = text.indexOf("**");
        if (boldIndex != -1 && boldIndex < minIndex) {
            minIndex = boldIndex;
        }

        // 检查斜体标记
        int italicIndex = text.indexOf("*");
        if (italicIndex != -1 && italicIndex < minIndex) {
            minIndex = italicIndex;
        }

        // 检查行内代码标记
        int codeIndex = text.indexOf("`");
        if (codeIndex != -1 && codeIndex < minIndex) {
            minIndex = codeIndex;
        }

        // 检查链接标记
        int linkIndex = text.indexOf("[");
        if (linkIndex != -1 && linkIndex < minIndex) {
            minIndex = linkIndex;
        }

        return minIndex == Integer.MAX_VALUE ? -1 : minIndex;
    }

    /**
     * 该行放不下：一行字高已超出底部，或不在页首时换行后的高度超出底部
     */
    private static boolean overflowsPage(TextPaint textPaint, String line, int width, int currentY,
                                         boolean notFirstOnPage, int bottomLimit) {
        // For the first line on a page only the first clause applies, so it needs just one text
        // height above the limit. Otherwise the raw line, markers and prefix included, is measured
        // at the branch's wrap width. Example: a 60-point layout at currentY 700 gives 760 > 752,
        // so the line moves to the next page.
        return currentY + textPaint.getTextSize() > bottomLimit || (notFirstOnPage && currentY
                + new StaticLayout(line, textPaint, width, Layout.Alignment.ALIGN_NORMAL, LINE_SPACING, 0, false)
                .getHeight() > bottomLimit);
    }

    /**
     * 绘制文本内容（用于文本导出）
     * 
     * @param canvas    画布
     * @param textPaint 画笔
     * @param content   文本内容
     * @param leftX      左边距
     * @param topY       上边距
     * @return 绘制后的Y坐标
     */
    private static int drawTextContent(Canvas canvas, TextPaint textPaint, String content, int leftX, int topY) {
        // Single-page counterpart of the multi-page method: only the end Y of the first page is
        // returned.
        String[] lines = content.split("\n");
        return drawTextContentMultiPage(canvas, textPaint, lines, 0, leftX, topY).endY;
    }

    /**
     * 绘制文本内容（用于文本导出）支持多页分页
     * 
     * @param canvas    画布
     * @param textPaint 画笔
     * @param lines     文本行数组
     * @param startLine 开始行索引
     * @param leftX     左边距
     * @param topY      上边距
     * @return 分页结果
     */
    private static PageContentResult drawTextContentMultiPage(Canvas canvas, TextPaint textPaint, String[] lines,
            int startLine, int leftX, int topY) {
        int currentY = topY;
        int bottomLimit = A4_HEIGHT - FOOTER_HEIGHT - PAGE_BREAK_THRESHOLD;

        int index = startLine;
        while (index < lines.length) {
            // Only the blank test trims; the drawn line keeps its leading spaces.
            String line = lines[index];
            // 空行，添加间距
            if (line.trim().isEmpty()) {
                // Blank lines add 12 * 1.5 = 18 points without any bottom check.
                currentY = (int) (currentY + textPaint.getTextSize() * LINE_SPACING);
                index++;
                continue;
            }

            // 使用StaticLayout处理可能需要换行的文本
            StaticLayout staticLayout = new StaticLayout(
                    line,
                    textPaint,
                    A4_WIDTH - MARGIN * 2,
                    Layout.Alignment.ALIGN_NORMAL,
                    LINE_SPACING,
                    0,
                    false);

            // 检查是否超出页面底部，如果是则停止处理（每页至少绘制一段，避免无限分页）
            int nextY = currentY + staticLayout.getHeight() + 4;
            // Each line gets 4 extra points below its layout. A line that would end past 752 moves
            // to the next page unless it is the first on this page. The first is always drawn,
            // even when taller than a page, so every call advances index by at least one and the
            // export loops terminate.
            if (nextY > bottomLimit && index > startLine) {
                break;
            }

            canvas.save();
            canvas.translate(leftX, currentY);
            staticLayout.draw(canvas);
            canvas.restore();

            currentY = nextY;
            index++;
        }

        return new PageContentResult(index, currentY);
    }

    /**
     * 分页结果类
     */
    public static class PageContentResult {
        /**
         * Index of the first line not yet drawn; it equals the array length once every line is
         * placed.
         */
        public int nextLineIndex;
        /**
         * Y where drawing stopped. The export loops do not use it, because each page starts at a
         * fixed Y.
         */
        public int endY;

        public PageContentResult(int nextLineIndex, int endY) {
            this.nextLineIndex = nextLineIndex;
            this.endY = endY;
        }
    }

    /**
     * 找到安全的换行位置
     * 
     * @param text     文本内容
     * @param textPaint 画笔
     * @param maxWidth  最大宽度
     * @return 安全的换行索引
     */
    private static int findSafeBreakIndex(String text, TextPaint textPaint, float maxWidth) {
        // 尝试在空格处断开
        for (int i = text.length() - 1; i > 0; i--) {
            // Finds the longest prefix shorter than the whole text that fits maxWidth, then looks
            // back for a space and breaks just after it. Example: "hello world" with room for
            // "hello wor" gives i = 9; scanning back from index 9 reaches the space at 5 and
            // returns 6, so "hello " stays on this line and "world" moves down.
            if (textPaint.measureText(text.substring(0, i)) <= maxWidth) {
                // 检查是否在空格处断开
                for (int j = i; j > 0; j--) {
                    // j starts at i, the first character outside the fitting prefix, so a space
                    // right after the prefix still counts and stays at the end of the current
                    // line. If no space appears at index 1 or later, the cut falls mid-word at i.
                    if (text.charAt(j) == ' ') {
                        return j + 1;
                    }
                }
                // 如果没有空格，返回当前位置
                return i;
            }
        }
        // 如果找不到合适的断开点，至少保留1个字符
        return 1;
    }

    /**
     * 去除行内格式标记
     * 
     * @param text 文本内容
     * @return 处理后的文本
     */
    private static String parseMarkdownInline(String text) {
        // 处理粗体
        text = text.replaceAll("\\*\\*(.*?)\\*\\*", "$1");
        // 处理斜体
        text = text.replaceAll("\\*(.*?)\\*", "$1");
        // 处理行内代码
        text = text.replaceAll("`(.*?)`", "$1");
        // Bold markers are removed first, then italic, then code, each by a reluctant group that
        // keeps the inner text: "**a** and *b* `c`" becomes "a and b c".
        return text;
    }

    /**
     * 处理行内格式化（转义字符）
     * 
     * @param text 文本内容
     * @return 处理后的文本
     */
    private static String processInlineFormatting(String text) {
        // Null and empty input are returned unchanged.
        if (text == null || text.isEmpty()) {
            return text;
        }

        // 处理转义字符
        text = text.replace("\\\\", "\\");
        // Each backslash escape turns into its bare character; for example, a backslash followed
        // by "#" becomes "#". The double-backslash rule runs first, and every later replace works
        // on the previous result.
        text = text.replace("\\*", "*");
        text = text.replace("\\_", "_");
        text = text.replace("\\`", "`");
        text = text.replace("\\~", "~");
        text = text.replace("\\#", "#");
        text = text.replace("\\!", "!");
        text = text.replace("\\(", "(");
        text = text.replace("\\)", ")");
        text = text.replace("\\[", "[");
        text = text.replace("\\]", "]");
        text = text.replace("\\{", "{");
        text = text.replace("\\}", "}");
        text = text.replace("\\|", "|");

        return text;
    }

    /**
     * 绘制标题
     * 
     * @param canvas    画布
     * @param textPaint 画笔
     * @param title     标题文本
     */
    private static void drawTitle(Canvas canvas, TextPaint textPaint, String title) {
        // 设置标题样式
        float originalTextSize = textPaint.getTextSize();
        // The shared paint's size and typeface are changed for the title and put back at the end,
        // so content drawn next uses the base style.
        Typeface originalTypeface = textPaint.getTypeface();

        textPaint.setTextSize(18);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // 计算标题宽度
        float titleWidth = textPaint.measureText(title);

        // 绘制标题，水平居中
        canvas.drawText(title, (A4_WIDTH - titleWidth) / 2, MARGIN + 40, textPaint);

        // 绘制标题下划线
        Paint linePaint = new Paint();
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(1);
        // The underline at y = 90 spans the content width. Page-one content starts at MARGIN + 80
        // = 120, 30 points below it.
        canvas.drawLine(MARGIN, MARGIN + 50, A4_WIDTH - MARGIN, MARGIN + 50, linePaint);

        // 恢复原始画笔设置
        textPaint.setTextSize(originalTextSize);
        textPaint.setTypeface(originalTypeface);
    }

    /**
     * 绘制水印
     * 
     * @param canvas       画布
     * @param watermarkText 水印文本
     * @param color        颜色（可选）
     * @param position     水印位置（可选）
     */
    private static void drawWatermark(Canvas canvas, String watermarkText, Integer color, WatermarkPosition position) {
        // 设置水印样式
        TextPaint watermarkPaint = new TextPaint();
        // The watermark uses its own TextPaint, so the shared content paint is untouched.
        watermarkPaint.setAntiAlias(true);
        watermarkPaint.setTextSize(48);

        if (color != null) {
            watermarkPaint.setColor(color);
        } else {
            watermarkPaint.setColor(Color.parseColor("#80808080"));
        }

        // setAlpha comes after setColor and replaces the color's own alpha with 100 out of 255, so
        // the opaque Color.GRAY passed by the exporters is drawn translucent.
        watermarkPaint.setAlpha(100);

        // 计算水印位置
        float textWidth = watermarkPaint.measureText(watermarkText);
        float textHeight = watermarkPaint.getTextSize();

        float x, y;
        // A null position falls back to the rotated center placement.
        if (position == null) {
            position = WatermarkPosition.CENTER;
        }

        switch (position) {
            // Corner positions are baselines. Top placements add the text height so the glyphs
            // stay inside the margin, and bottom placements put the baseline at 842 - 40 = 802.
            case TOP_LEFT:
                x = MARGIN;
                y = MARGIN + textHeight;
                break;
            case TOP_RIGHT:
                x = A4_WIDTH - MARGIN - textWidth;
                y = MARGIN + textHeight;
                break;
            case CENTER:
                // 旋转画布并绘制
                canvas.save();
                // The rotation pivot is the page center, (297, 421) after integer division. The
                // text is centered on it with baseline (842 + 48) / 2 = 445 and runs diagonally
                // upward to the right. save and restore keep the rotation off later drawing.
                canvas.rotate(-45, A4_WIDTH / 2, A4_HEIGHT / 2);
                canvas.drawText(watermarkText, (A4_WIDTH - textWidth) / 2f, (A4_HEIGHT + textHeight) / 2f,
                        watermarkPaint);
                canvas.restore();
                return; // 中央水印单独处理，不需要后续绘制
            case BOTTOM_LEFT:
                x = MARGIN;
                y = A4_HEIGHT - MARGIN;
                break;
            case BOTTOM_RIGHT:
                x = A4_WIDTH - MARGIN - textWidth;
                y = A4_HEIGHT - MARGIN;
                break;
            default:
                x = 0;
                y = 0;
                break;
        }

        canvas.drawText(watermarkText, x, y, watermarkPaint);
    }

    /**
     * 导出文本为PDF
     * 
     * @param context 上下文
     * @param content 文本内容
     * @param title   文档标题
     * @return PDF文件路径
     */
    public static String exportTextToPdf(Context context, String content, String title) {
        // Only IOException is caught and turned into a null return. A null content throws
        // NullPointerException out to the caller.
        try {
            // This document is used only to count pages. Its pages get the title and content but
            // no watermark or footer, and it is closed without being written.
            PdfDocument document = new PdfDocument();
            TextPaint textPaint = createTextPaint(context);
            // split drops trailing empty strings, so content made only of newlines yields an empty
            // array and neither pass starts a page. An empty string yields one empty line and one
            // page.
            String[] lines = content.split("\n");
            int currentLineIndex = 0;
            int pageNumber = 1;

            // 第一遍排版，仅用于统计总页数
            while (currentLineIndex < lines.length) {
                // 为当前页面创建PdfDocument.Page
                PdfDocument.Page page = document.startPage(
                        new PdfDocument.PageInfo.Builder(A4_WIDTH, A4_HEIGHT, pageNumber).create());

                Canvas canvas = page.getCanvas();
                canvas.drawColor(Color.WHITE);

                // 绘制标题（仅在第一页）
                int startY;
                // Page one starts content at 120 to leave room for the title and its underline;
                // later pages start at 80.
                if (pageNumber == 1) {
                    drawTitle(canvas, textPaint, title);
                    startY = MARGIN + 80;
                } else {
                    startY = MARGIN + 40;
                }

                // 绘制文本内容
                PageContentResult result = drawTextContentMultiPage(canvas, textPaint, lines, currentLineIndex,
                        MARGIN, startY);
                // Each call consumes at least one line, so this loop always reaches the end of the
                // array.
                currentLineIndex = result.nextLineIndex;

                document.finishPage(page);
                pageNumber++;
            }
            // After closing, pageNumber - 1 is the number of pages this pass produced, and it
            // becomes the footer total.
            document.close();

            // 重新创建PDF文档，这次使用正确的总页数更新页脚
            return recreateDocumentWithCorrectFooters(context, content, title, pageNumber - 1);

        } catch (IOException e) {
            Log.e(TAG, "Failed to export text to PDF", e);
            return null;
        }
    }

    /**
     * 导出Markdown为PDF
     * 
     * @param context          上下文
     * @param markdownContent Markdown内容
     * @param title            文档标题
     * @return PDF文件路径
     */
    public static String exportMarkdownToPdf(Context context, String markdownContent, String title) {
        try {
            PdfDocument document = new PdfDocument();
            TextPaint textPaint = createTextPaint(context);
            // The same split rules as the text export apply, so newline-only input produces no
            // pages.
            String[] lines = markdownContent.split("\n");
            int currentLineIndex = 0;
            int pageNumber = 1;

            // 第一遍排版，仅用于统计总页数
            while (currentLineIndex < lines.length) {
                // 为当前页面创建PdfDocument.Page
                PdfDocument.Page page = document.startPage(
                        new PdfDocument.PageInfo.Builder(A4_WIDTH, A4_HEIGHT, pageNumber).create());

                Canvas canvas = page.getCanvas();
                canvas.drawColor(Color.WHITE);

                // 绘制标题（仅在第一页）
                int startY;
                if (pageNumber == 1) {
                    drawTitle(canvas, textPaint, title);
                    startY = MARGIN + 80;
                } else {
                    startY = MARGIN + 40;
                }

                // 绘制Markdown内容
                PageContentResult result = drawMarkdownContentMultiPage(canvas, textPaint, lines, currentLineIndex,
                        MARGIN, startY);
                // The first line given to drawMarkdownContentMultiPage is always drawn or skipped,
                // because even the largest first-line check, a level-1 heading needing 48 points
                // from Y 120, fits under 752. Each pass therefore moves forward.
                currentLineIndex = result.nextLineIndex;

                document.finishPage(page);
                pageNumber++;
            }
            document.close();

            // 重新创建PDF文档，这次使用正确的总页数更新页脚
            return recreateMarkdownDocumentWithCorrectFooters(context, markdownContent, title, pageNumber - 1);

        } catch (IOException e) {
            Log.e(TAG, "Failed to export markdown to PDF", e);
            return null;
        }
    }

    /**
     * 重新创建PDF文档，使用正确的总页数更新页脚
     * 
     * @param context    上下文
     * @param content   文本内容
     * @param title      文档标题
     * @param totalPages 总页数
     * @return PDF文件路径
     */
    private static String recreateDocumentWithCorrectFooters(Context context, String content, String title,
            int totalPages) throws IOException {
        // Repeats the counting pass's layout with the same paint and start positions, so the pages
        // break the same way and totalPages matches the pages written here.
        PdfDocument document = new PdfDocument();
        TextPaint textPaint = createTextPaint(context);
        String[] lines = content.split("\n");
        int currentLineIndex = 0;
        int pageNumber = 1;

        while (currentLineIndex < lines.length) {
            // 为当前页面创建PdfDocument.Page
            PdfDocument.Page page = document.startPage(
                    new PdfDocument.PageInfo.Builder(A4_WIDTH, A4_HEIGHT, pageNumber).create());

            Canvas canvas = page.getCanvas();
            // The white fill comes first and the watermark next, so the title and content are
            // drawn on top of both.
            canvas.drawColor(Color.WHITE);

            // 添加水印
            drawWatermark(canvas, "英语耳朵APP", Color.GRAY, WatermarkPosition.CENTER);

            // 绘制标题（仅在第一页）
            int startY;
            if (pageNumber == 1) {
                drawTitle(canvas, textPaint, title);
                startY = MARGIN + 80;
            } else {
                startY = MARGIN + 40;
            }

            // 绘制文本内容
            PageContentResult result = drawTextContentMultiPage(canvas, textPaint, lines, currentLineIndex,
                    MARGIN, startY);
            // This page's nextLineIndex becomes the next page's start line. The footer drawn
            // afterward depends only on the page numbers and the current time.
            currentLineIndex = result.nextLineIndex;

            // 绘制反映当前页和总页数的页脚
            drawFooter(canvas, textPaint, pageNumber, totalPages);

            document.finishPage(page);
            pageNumber++;
        }

        // 保存PDF文件
        String pdfPath = getPdfFilePath(context, title);
        // The path is resolved after every page is drawn, so the file-name timestamp is the save
        // time. The stream replaces any file already at that path.
        FileOutputStream fileOutputStream = new FileOutputStream(pdfPath);
        document.writeTo(fileOutputStream);
        document.close();
        fileOutputStream.close();

        return pdfPath;
    }

    /**
     * 重新创建Markdown PDF文档，使用正确的总页数更新页脚
     * 
     * @param context     上下文
     * @param markdowncontent Markdown内容
     * @param title       文档标题
     * @param totalPages  总页数
     * @return PDF文件路径
     */
    private static String recreateMarkdownDocumentWithCorrectFooters(Context context, String markdowncontent,
            String title, int totalPages) throws IOException {
        // Same structure as the text version, with drawMarkdownContentMultiPage as the layout
        // step.
        PdfDocument document = new PdfDocument();
        TextPaint textPaint = createTextPaint(context);
        String[] lines = markdowncontent.split("\n");
        int currentLineIndex = 0;
        int pageNumber = 1;

        while (currentLineIndex < lines.length) {
            // 为当前页面创建PdfDocument.Page
            PdfDocument.Page page = document.startPage(
                    new PdfDocument.PageInfo.Builder(A4_WIDTH, A4_HEIGHT, pageNumber).create());

            Canvas canvas = page.getCanvas();
            canvas.drawColor(Color.WHITE);

            // 添加水印
            drawWatermark(canvas, "英语耳朵APP", Color.GRAY, WatermarkPosition.CENTER);

            // 绘制标题（仅在第一页）
            int startY;
            if (pageNumber == 1) {
                drawTitle(canvas, textPaint, title);
                startY = MARGIN + 80;
            } else {
                startY = MARGIN + 40;
            }

            // 绘制Markdown内容
            PageContentResult result = drawMarkdownContentMultiPage(canvas, textPaint, lines, currentLineIndex,
                    MARGIN, startY);
            currentLineIndex = result.nextLineIndex;

            // 绘制反映当前页和总页数的页脚
            drawFooter(canvas, textPaint, pageNumber, totalPages);

            document.finishPage(page);
            pageNumber++;
        }

        // 保存PDF文件
        String pdfPath = getPdfFilePath(context, title);
        FileOutputStream fileOutputStream = new FileOutputStream(pdfPath);
        document.writeTo(fileOutputStream);
        document.close();
        fileOutputStream.close();

        return pdfPath;
    }

    /**
     * 获取PDF文件存储目录
     * 
     * @param context 上下文
     * @return PDF文件存储目录
     */
    public static File getPdfDirectory(Context context) {

        File pdfDir;

        // 优先使用外部存储
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalFilesDir gives an app-specific folder. The exporters in this class save
            // to the Downloads subfolder built by getPdfFilePath instead.
            pdfDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "PDFs");
        } else {
            // 如果外部存储不可用，使用内部存储
            pdfDir = new File(context.getFilesDir(), "PDFs");
        }

        if (!pdfDir.exists()) {
            pdfDir.mkdirs();
        }

        return pdfDir;
    }

    /**
     * 获取PDF文件路径
     * 
     * @param context 上下文
     * @param title   文档标题
     * @return PDF文件路径
     */
    private static String getPdfFilePath(Context context, String title) {
        // 使用公共Downloads目录
        File publicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "英语耳朵PDFs");
        // Creates the app's folder under the public Downloads directory on first use, along with
        // any missing parents.
        if (!publicDir.exists()) {
            publicDir.mkdirs();
        }

        // The timestamp has one-second resolution, so two exports of the same title within one
        // second produce the same file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timestamp = sdf.format(new Date());
        String safeTitle = title.replaceAll("[^a-zA-Z0-9_\\u4e00-\\u9fa5]", "_");
        String fileName = safeTitle + "_" + timestamp + ".pdf";

        return publicDir.getAbsolutePath() + File.separator + fileName;
    }

    /**
     * 获取PDF文件列表
     * 
     * @param context 上下文
     * @return PDF文件列表
     */
    public static List<File> getPdfFiles(Context context) {
        List<File> pdfFiles = new ArrayList<>();

        // This is the same Downloads subfolder that getPdfFilePath writes to.
        File pdfDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "英语耳朵PDFs");
        if (pdfDir.exists()) {
            // The suffix test lowercases the name first, so files ending in ".PDF" are listed as
            // well.
            File[] files = pdfDir.listFiles((dir, name) -> name.toLowerCase().endsWith(".pdf"));

            // listFiles returns null when the folder cannot be read; the list then stays empty,
            // just as it does when the folder is absent.
            if (files != null) {
                pdfFiles.addAll(Arrays.asList(files));
                // 按最后修改时间排序，最新的在前面
                pdfFiles.sort((f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
            }
        }

        // The result is never null: callers get an empty list when nothing is found.
        return pdfFiles;
    }
}
