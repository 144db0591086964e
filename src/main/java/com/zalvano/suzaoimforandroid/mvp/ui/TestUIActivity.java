/*
 * Shows a fixed Chinese markdown sample with LaTeX formulas in tv_content, using Markwon with
 * HTML, soft-break, web-URL linkify, inline-parser and JLatexMath plugins. initView supplies the
 * layout, obtainPresenter supplies no presenter, and initData builds the renderer and sets the
 * text. Before rendering, converLatexStr rewrites the \[ ... \] and \( ... \) delimiters in the
 * text into the $$ ... $$ form that the LaTeX plugin parses.
 */
package com.zalvano.suzaoimforandroid.mvp.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.SoftBreakAddsNewLinePlugin;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;
import io.noties.markwon.linkify.LinkifyPlugin;

import java.util.List;
import java.util.concurrent.Executors;

import me.jessyan.art.mvp.IPresenter;

public class TestUIActivity extends BaseActivity {
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_test_uiactivity;
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        TextView tv_content = findViewById(R.id.tv_content);
        EditText et_content = findViewById(R.id.et_content);


        // Inline LaTeX parsing in JLatexMathPlugin depends on MarkwonInlineParserPlugin being
        // registered in the same builder. Formulas are sized from tv_content's current text size
        // so they match the surrounding text.
        Markwon markwon = Markwon.builder(mContext)
                .usePlugin(new AbstractMarkwonPlugin() {
                    @Override
                    public void configureTheme(@NonNull MarkwonTheme.Builder builder) {
                        // Links are drawn in a fixed blue and without underline.
                        builder.linkColor(Color.parseColor("#4141EB"));
                        builder.isLinkUnderlined(false);
                    }
                })
                .usePlugin(HtmlPlugin.create())
                .usePlugin(SoftBreakAddsNewLinePlugin.create())
                .usePlugin(LinkifyPlugin.create(Linkify.WEB_URLS))
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(tv_content.getTextSize(), new JLatexMathPlugin.BuilderConfigure() {
                    @Override
                    public void configureBuilder(@NonNull JLatexMathPlugin.Builder builder) {
                        builder.inlinesEnabled(true);
                        builder.blocksLegacy(true);
                        builder.blocksEnabled(true);
                        // Formula images are rendered off the UI thread on a new cached pool
                        // created each time this builder runs.
                        builder.executorService(Executors.newCachedThreadPool());
                        // Each of the three paddings adds 15 dp, converted to pixels, on one side
                        // only and leaves the other three at 0.
                        builder.theme().inlinePadding(JLatexMathTheme.Padding.of(0, 0, 0, ConvertUtils.dp2px(15)));
                        builder.theme().blockPadding(JLatexMathTheme.Padding.of(0, 0, 0, ConvertUtils.dp2px(15)));
                        builder.theme().padding(JLatexMathTheme.Padding.of(0, 0, 0, ConvertUtils.dp2px(15)));
                    }
                }))
                .build();


        // The sample must pass through converLatexStr first, because the raw \[ and \( delimiters
        // are not parsed as formulas by this setup.
        markwon.setMarkdown(tv_content, converLatexStr("应力是指在单位面积上作用的力量，其公式依据作用力的方向不同有所区别。正应力是指当力与作用面积垂直时所承受的应力，其公式为：\n" +
                "\n" +
                "\\[ \\sigma = \\frac{W}{A} \\]\n" +
                "\n" +
                "其中，\\(\\sigma\\) 表示正应力（单位通常为帕斯卡，即 \\(N/m^2\\) 或 \\(kg/mm^2\\)），\\(W\\) 是作用在物体上的拉伸或压缩载荷（单位为牛顿，kg 等等），而 \\(A\\) 是物体的截面积（单位为 \\(m^2\\) 或者 \\(mm^2\\)）。\n" +
                "\n" +
                "对于剪切应力，当力作用于物体的平行于截面的方向时，其计算公式为：\n" +
                "\n" +
                "\\[ \\tau = \\frac{W_s}{A} \\]\n" +
                "\n" +
                "这里的 \\(\\tau\\) 表示剪切应力，\\(\\sigma = \\frac{W}{A}\\) 是剪切力载荷，而 \\(A\\) 同样是物体的截面积。\n" +
                "\n" +
                "在材料科学和工程学中，通过测量应变（物体因受力产生的形变程度）可以间接计算出应力的大小。应力与应变的关系可用胡克定律描述，对于弹性范围内的小变形，应力与应变成正比，比例常数就是材料的弹性模量 \\(E\\)：\n" +
                "\n" +
                "\\[ \\sigma = E \\cdot \\epsilon \\]\n" +
                "\n" +
                "其中，\\(\\epsilon\\) 表示应变，\\(E\\) 即为弹性模量（或杨氏模量），不同的材料有其特定的弹性模量值。通过上述公式，我们可以根据测量得到的应变值来计算应力。"));

    }

    /**
     * Returns the text with both delimiter styles converted, or the input unchanged when nothing
     * matches. Example: "\[ \sigma = \frac{W}{A} \]" becomes "$$ \sigma = \frac{W}{A} $$" and
     * "\(\sigma\)" becomes "$$(\sigma)$$", with the parentheses kept inside the formula.
     */
    public String converLatexStr(String markdownStr) {

        // Matches only display formulas with a space after \[ and before \], all on one line,
        // because the pattern's dot does not cross newlines.
        List<String> matches = RegexUtils.getMatches("\\\\\\[ .*? \\\\\\]", markdownStr);
        LogUtils.e(matches);
        if (matches.size() > 0) {
            for (int i = 0; i < matches.size(); i++) {
                int openIndex = matches.get(i).indexOf("\\[");
                int closeIndex = matches.get(i).lastIndexOf("\\]");
                String copyStr = matches.get(i).toString();
                if (openIndex >= 0 && closeIndex >=0) {
                    copyStr = "$$" + copyStr.substring(openIndex+2,closeIndex) + "$$";
                }
                // String.replace changes every copy of the matched text, so a repeated match finds
                // nothing on its later iterations.
                markdownStr = markdownStr.replace(matches.get(i).toString() , copyStr);
            }
        }

        // Matches only inline formulas that contain no parentheses, so something like \(f(x)\) is
        // left as it is.
        List<String> matches2 = RegexUtils.getMatches("\\\\\\([^()]*\\\\\\)", markdownStr);
        LogUtils.e(matches2);
        if (matches2.size() > 0) {
            for (int i = 0; i < matches2.size(); i++) {
                int openIndex = matches2.get(i).indexOf("\\(");
                int closeIndex = matches2.get(i).lastIndexOf("\\)");
                String copyStr = matches2.get(i).toString();
                if (openIndex >= 0 && closeIndex >=0) {
                    copyStr = "$$(" + copyStr.substring(openIndex + 2, closeIndex) + ")$$";
                }
                LogUtils.e(copyStr,openIndex,closeIndex);
                markdownStr = markdownStr.replace(matches2.get(i).toString() , copyStr);
            }
        }


        return markdownStr;
    }
}
