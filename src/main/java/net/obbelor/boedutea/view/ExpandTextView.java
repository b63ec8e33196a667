package net.obbelor.boedutea.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import net.obbelor.boedutea.R;

/**
 * Function    : 可展开折叠的TextView
 */
public class ExpandTextView extends AppCompatTextView {

    //The width of the current page control(当前控件宽度)
    private int mWidth = Integer.MAX_VALUE;
    //The maximum number of lines set by the current page control(当前控件设置的最大行数)
    private int mMaxLines = 0;
    //The expanded suffix of the current control(当前控件展开后缀)
    private SpannableString SPAN_TO_EXPAND = null;
    //The folded suffix of the current control(当前控件折叠后缀)
    private SpannableString SPAN_TO_CLOSE = null;
    //Whether to force convert full-angle character(是否强行转换全角字符)
    private boolean ToDBC = true;
    //The original text(原始文本)
    private String originText;
    //Whether it is in the expanded state(当前是否处于展开状态)
    private boolean mIsExpanding = false;
    //The total number of rows in the original text(原始文本的总行数)
    private int mOriginTextLines;
    private int mToExpandImageWidth = 0;//当前控件展开后缀 imageView宽度
    private int mToCloseImageWidth = 0;//当前控件折叠后缀 imageView宽度

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface CreateAppenderListener {
        SpannableString getDefaultToCloseSpannableString();

        SpannableString getDefaultToExpandSpannableString();
    }

    /**
     * Sets the content and the suffixes, then expands or folds it
     * (设置内容和后缀,然后展开或折叠)
     */
    public void init(boolean isexpanding, String originText, ExpandTextView.CreateAppenderListener createAppenderListener) {
        //Maximum number of rows content default
        this.mMaxLines = getMaxLines();
        //Get content,and whether full-angle character conversion is needed
        this.originText = ToDBC ? ToDBC(originText) : originText;
        // Without a listener the built-in suffixes are used; they also set the image widths that
        // the fold measurement adds.
        if (createAppenderListener != null) {
            //Add custom unfolded folded content
            SPAN_TO_CLOSE = createAppenderListener.getDefaultToCloseSpannableString();
            SPAN_TO_EXPAND = createAppenderListener.getDefaultToExpandSpannableString();
        } else {
            //Load default expanded folded content
            SPAN_TO_CLOSE = getDefaultToCloseSpannableString();
            SPAN_TO_EXPAND = getDefaultToExpandSpannableString();
        }
        //Get the total number of rows in the original text
        this.mOriginTextLines = this.createWorkingLayout(this.originText).getLineCount();
        //Choose to expand or fold the content(选择展开或者折叠内容)
        toggle(isexpanding);

    }

    /**
     * Implementation of expansion and collapse(展开和折叠实现)
     */
    public void toggle(final boolean isexpanding) {
        // Both results and mWidth are applied later on the UI thread, so mIsExpanding is not
        // updated until the posted task runs.
        post(new Runnable() {
            @Override
            public void run() {
                // Runs inside post() so getWidth() gives the laid-out width; before layout it is
                // 0, and the initial Integer.MAX_VALUE would otherwise make every text a single
                // line.
                mWidth = getWidth();
                if (originText != null) mOriginTextLines = createWorkingLayout(originText).getLineCount();
                //判断需要模式 来到底是折叠还是展开文本内容
                if (isexpanding) {
                    setExpandText();
                } else {
                    setCloseText();
                }
            }
        });
    }

    /**
     * The folding and collapse methods are adjusted(折叠和展开方法调整)
     */
    public void toggle() {
        // Chooses the opposite of the current state; a second call made before the posted task
        // runs sees the old state.
        if (mIsExpanding) {
            //已经是 展开 状态， 需要折叠
            toggle(false);
        } else {
            //已经是  折叠状态，  需要展开
            toggle(true);
        }
    }

    /**
     * 设置最大显示行数
     */
    @Override
    public void setMaxLines(int maxLines) {
        // Only the first value given is kept as the fold limit; later calls such as
        // setMaxLines(Integer.MAX_VALUE) in setExpandText change the view, not mMaxLines.
        if (mMaxLines == 0) mMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /**
     * 不强制转换全角字符
     *
     * @param ToDBC 全角转半角
     */
    public void setToDBC(boolean ToDBC) {
        this.ToDBC = ToDBC;
    }

    public int getToExpandImageWidth() {
        return mToExpandImageWidth;
    }

    public int getToCloseImageWidth() {
        return mToCloseImageWidth;
    }

    public void setToExpandImageWidth(int mToExpandImageWidth) {
        this.mToExpandImageWidth = mToExpandImageWidth;
    }

    public void setToCloseImageWidth(int mToCloseImageWidth) {
        this.mToCloseImageWidth = mToCloseImageWidth;
    }

    /**
     * 默认展开  后缀 。  width
     *
     * @return 添加 展开 后缀
     */
    public SpannableString getDefaultToExpandSpannableString() {
        SpannableString spannable = new SpannableString("... ");
        Paint.FontMetrics fm = getPaint().getFontMetrics();//获取文章字体高度
        int contentHeight = (int) (fm.descent - fm.ascent);//字体的高度
        // The icon is a square whose side equals the font height (descent minus ascent), so it
        // matches the text line height.
        this.setToExpandImageWidth(contentHeight);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_launcher);
        drawable.setBounds(0, 0, getToExpandImageWidth(), this.getToExpandImageWidth());//第一0是距左右边距离，第二0是距上下边距离，第三长度,第四宽度
        // The image replaces only the last character, so in "... " the dots stay as text and the
        // trailing space becomes the icon.
        spannable.setSpan(new ImageSpan(drawable), spannable.length() - 1, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 默认收缩  后缀
     *
     * @return 添加 收缩 后缀
     */
    public SpannableString getDefaultToCloseSpannableString() {
        SpannableString spannable = new SpannableString(" ");
        Paint.FontMetrics fm = getPaint().getFontMetrics();//获取文章字体高度
        int contentHeight = (int) (fm.descent - fm.ascent);//字体的高度
        this.setToCloseImageWidth(contentHeight);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_launcher);
        drawable.setBounds(0, 0, getToCloseImageWidth(), this.getToCloseImageWidth());//第一0是距左右边距离，第二0是距上下边距离，第三长度,第四宽度
        // The whole one-character string is replaced by the icon.
        spannable.setSpan(new ImageSpan(drawable), spannable.length() - 1, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Folding method(折叠方法)
     */
    public void setCloseText() {
        //修改 默认折叠状态
        mIsExpanding = false;

        boolean overflow = false;
        String noBreakLine = this.originText;
        //Set the maximum number of lines to display the content
        // (设置最大显示内容行数)
        this.setMaxLines(mMaxLines);
        //Maximum number of lines is set(已设置最大行数)
        if (this.mMaxLines != 0) {
            //Returns the total number of rows actually displayed in the current setting limit
            // (返回当前设置极限实际显示的总行数)
            int lineCount = (mOriginTextLines = this.createWorkingLayout(this.originText).getLineCount());
            //Is overstepped(是否超限)
            if (lineCount > this.mMaxLines) {
                //Intercepting content(截取内容)
                noBreakLine = this.originText.substring(0, this.createWorkingLayout(this.originText).getLineEnd(this.mMaxLines - 1)).trim();
                //当前控件最后一行宽度
                float currentControlLastLineWidth = getPaint().measureText(noBreakLine);
                //Content plus the last line of the content width(content加上后缀之后的最后一行 内容总宽度 span后缀高度/宽度与文字一样,只是底部提升了)
                float append = getPaint().measureText(noBreakLine + SPAN_TO_EXPAND) + mToExpandImageWidth;
                // Removes one character at a time until the cut text plus the suffix, counting the
                // image width, is no wider than the cut text measured before trimming, so the
                // suffix fits into the last shown line.
                while (append > currentControlLastLineWidth) {
                    //一行的宽度 - 后缀内容 >0  意味着删除tv内容的最后一个字符(是否超出范围)
                    int w = noBreakLine.length() - 1;
                    // Stops once every character has been removed, so an empty line can't be cut
                    // again and substring(0, -1) is never reached.
                    if (w == -1) break;
                    //Prohibit through intercepting cycles(截取循环,直至tv显示内容符合后缀添加要求)
                    noBreakLine = noBreakLine.substring(0, w);
                    append = getPaint().measureText(noBreakLine + SPAN_TO_EXPAND) + mToExpandImageWidth;
                }
                // The suffix is added only when the text was actually cut; short text is shown
                // whole with no suffix.
                overflow = true;
            }
        }
        //Assignment(赋值)
        this.setText(noBreakLine);
        //是否添加后缀
        if (overflow) this.append(SPAN_TO_EXPAND);
        //Set the control click event,because the click event is to be consumed,so use this method can solve the conflict
        // (设置控件点击事件,因为点击事件是要被消费的,所以使用此方法可以解决冲突)
        this.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Unfold method(展开方法)
     */
    public void setExpandText() {
        //第一个Layout maxlines 设置是否行数小于 设置最大行数
        if (mOriginTextLines <= mMaxLines) return;
        //修改 默认展开状态
        mIsExpanding = true;

        // Lifts the line limit so the full text can be shown; mMaxLines keeps the fold limit
        // because it is already non-zero.
        this.setMaxLines(Integer.MAX_VALUE);//取消最大行数设置
        //第一个Layout maxlines
        Layout layout = this.createWorkingLayout(this.originText);

        //由于当前控件宽度发生变化 因此需要重新修正 display_text文本
        if (this.createWorkingLayout(this.originText + SPAN_TO_CLOSE).getLineCount() > layout.getLineCount()) {
            //此处是为了使布局更加美观,因为content后面添加后缀 控件宽度 < content+后缀 ,此处平衡一下(补空行)
            this.setText(this.originText + "\n");
        } else {
            // The close suffix fits on the last line, so no extra line break is needed.
            this.setText(this.originText);
        }
        //Append the suffix after setText(在setText之后添加后缀)
        this.append(SPAN_TO_CLOSE);
        // Needed so clickable spans in the appended suffix receive touch events.
        this.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Create a StaticLayout through the specified text
     * (创建布局通过特定的文字)
     *
     * @param text Specified text
     * @return StaticLayout
     */
    @SuppressWarnings("deprecation")
    private Layout createWorkingLayout(String text) {
        //API >23
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Like the older branch, this subtracts left and right padding and applies the
            // line spacing, so line counts match across API levels.
            return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(),
                    mWidth - getPaddingLeft() - getPaddingRight())
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier()).build();
        } else {
            //API <= 23
            return new StaticLayout(text, getPaint(),
                    mWidth - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        }
    }


    @Override
    public void setLongClickable(boolean longClickable) {
        // Long click is always turned off, whatever value the caller passes in.
        super.setLongClickable(false);
    }


    /**
     * 半角转全角(不包括换行符)
     *
     * @param input 转发字符
     * @return 全角字符串
     */
    private static String toDBC(String input) {
        // Halfwidth to fullwidth conversion; newlines are left as they are so line breaks survive.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\n') continue;
            if (c[i] == ' ') {
                //半角空格为32,全角空格为12288
                c[i] = '\u3000';
                continue;
            }
            // Characters below 0x7F other than the newline and space handled above are shifted,
            // control characters included.
            if (c[i] < '\u007f') {
                // Adding 65248 moves printable ASCII into the fullwidth block, for example 'A'
                // (65) becomes 65313.
                c[i] += 65248;
            }
        }
        return new String(c);
    }

    /**
     * 全角转半角
     *
     * @param input 转发字符
     * @return 半角字符串
     */
    public static String ToDBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                //全角空格为12288,半角空格为32
                c[i] = ' ';
                continue;
            }
            // Only the fullwidth block 0xFF01..0xFF5E is shifted back down by 65248, so other
            // characters stay as they are.
            if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] -= 65248;
            }
        }
        return new String(c);
    }

}
