/*
 * Lays out a formula string as rows of child views in this vertical layout: plain text runs become
 * text views, a {a/b} group becomes a FenShuView stacking a over a bar over b, and a {a^b} group
 * becomes a ZhiShuView with b raised after a. setText splits the string into plain pieces, "\n"
 * markers and whole brace groups. A layout pass then adds each piece to the current row, opening a
 * new row at each "\n" or when the running width would pass containerWidth. Without a known
 * containerWidth the pass is posted and first reads the view's width. Child views are pooled and
 * reused across setText calls.
 */
package com.lz.localgamessxl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的数学公式（分数{a/b}、指数{a^b}）显示view，超出宽度时自动换行
 * */
public class MathView extends FitSizeLinearLayout {
    /**
     * The string given to the last setText, before parsing.
     */
    private String text;
    private FitSizeTextView measureTextView;//用于测量的view；不加入到布局中
    /**
     * Row width in px; any value of 0 or less makes setText defer layout until the view has been
     * measured. The deferred pass stores the measured width here, so later setText calls lay out
     * at once.
     */
    private float containerWidth= -1;
    private List<LinearLayout> listRow=new ArrayList<>();//所有的行
    /**
     * Each view type has a pool of detached views and an in-use list: getXFromPool moves a pooled
     * or new view into the in-use list, and recyleXToPool moves every in-use view back and
     * detaches it, so no view is in both lists.
     */
    private List<FitSizeTextView> listTextViewPool=new ArrayList<>();
    private List<FitSizeTextView> listTextView=new ArrayList<>();
    private List<FenShuView> listFenShuViewPool=new ArrayList<>();
    private List<FenShuView> listFenShuView=new ArrayList<>();
    private List<ZhiShuView> listZhiShuViewPool=new ArrayList<>();
    private List<ZhiShuView> listZhiShuView=new ArrayList<>();
    private LinearLayout linearRow;//当前行
    private boolean needSingleLine;//是否需要单行显示
    /**
     * Size in dip, read from mv_textSize as an integer (default 25) and applied with
     * COMPLEX_UNIT_DIP.
     */
    private float textSize;
    private float textStrokeWidth;
    /**
     * Combined with CENTER_VERTICAL as the gravity of each row made by addNewRow.
     */
    private int mv_gravity;
    /**
     * 1 forces everything onto one row and scales the whole view down to containerWidth; other
     * values wrap unless the width is WRAP_CONTENT.
     */
    private int autoSizeTextType;
    private int textColor;
    private int mWidth;
    private float rowContentWidth=0;//该行的所有内容的width
    /**
     * Gap in px above every row but the first.
     */
    private float lineSpacingExtra;
    private Runnable pendingLayout;//等待首次宽度的排版，再次setText时取消
    public MathView(Context context) {
        this(context,null);
    }

    public MathView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Attributes are read before setText so the first layout uses them; containerWidth is still -1
     * here, so non-empty mv_text is laid out in a posted pass.
     */
    public MathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setClipChildren(false);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MathView);
        String tmp_text = typedArray.getString(R.styleable.MathView_mv_text);
        textSize = typedArray.getInteger(R.styleable.MathView_mv_textSize, 25);
        textStrokeWidth= typedArray.getFloat(R.styleable.MathView_mv_textStrokeWidth, 0.7f);
        mv_gravity= typedArray.getInteger(R.styleable.MathView_mv_gravity, Gravity.CENTER_VERTICAL);
        textColor = typedArray.getColor(R.styleable.MathView_mv_textColor, Color.BLACK);
        lineSpacingExtra = typedArray.getDimension(R.styleable.MathView_mv_lineSpacingExtra, 0);
        autoSizeTextType = typedArray.getInteger(R.styleable.MathView_mv_autoSizeTextType, 0);
        typedArray.recycle();
        setText(tmp_text);
    }

    /**
     * Reuses the first pooled view if there is one; a new view gets the current color, size and
     * stroke, one line and no extra font padding.
     */
    private FitSizeTextView getTextViewFromPool() {
        if (listTextViewPool.size()>0) {
            FitSizeTextView fitSizeTextView = listTextViewPool.get(0);
            listTextView.add(fitSizeTextView);
            listTextViewPool.remove(0);
            return fitSizeTextView;
        }

        FitSizeTextView textView = new FitSizeTextView(getContext());
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
        textView.setTextStrokeWidth(textStrokeWidth);
        textView.setLines(1);
        textView.setIncludeFontPadding(false);
        listTextView.add(textView);
        return textView;
    }

    /**
     * Only detaches the views; they keep their old text until reused and set again.
     */
    private void recyleTextViewToPool(){
        for (FitSizeTextView textView : listTextView) {
            listTextViewPool.add(textView);
            ViewUtil.removeFromParent(textView);
        }
        listTextView.clear();
    }

    /**
     * Same pooling as getTextViewFromPool; a new view takes the current color, size and stroke.
     */
    private FenShuView getFenShuViewFromPool() {
        if (listFenShuViewPool.size()>0) {
            FenShuView fenShuView = listFenShuViewPool.get(0);
            listFenShuView.add(fenShuView);
            listFenShuViewPool.remove(0);
            return fenShuView;
        }

        FenShuView fenShuView = new FenShuView(getContext());
        fenShuView.setTextColor(textColor);
        fenShuView.setTextSize(textSize);
        fenShuView.setTextStrokeWidth(textStrokeWidth);
        listFenShuView.add(fenShuView);
        return fenShuView;
    }

    private void recyleFenShuViewToPool(){
        for (FenShuView fenShuView : listFenShuView) {
            listFenShuViewPool.add(fenShuView);
            ViewUtil.removeFromParent(fenShuView);
        }
        listFenShuView.clear();
    }

    private ZhiShuView getZhiShuViewFromPool() {
        if (listZhiShuViewPool.size()>0) {
            ZhiShuView zhiShuView = listZhiShuViewPool.get(0);
            listZhiShuView.add(zhiShuView);
            listZhiShuViewPool.remove(0);
            return zhiShuView;
        }

        ZhiShuView zhiShuView = new ZhiShuView(getContext());
        zhiShuView.setTextColor(textColor);
        zhiShuView.setTextSize(textSize);
        zhiShuView.setTextStrokeWidth(textStrokeWidth);
        listZhiShuView.add(zhiShuView);
        return zhiShuView;
    }

    private void recyleZhiShuViewToPool(){
        for (ZhiShuView zhiShuView : listZhiShuView) {
            listZhiShuViewPool.add(zhiShuView);
            ViewUtil.removeFromParent(zhiShuView);
        }
        listZhiShuView.clear();
    }

    /**
     * These three setters only store the value; it shows in rows and layout made by the next
     * setText.
     */
    public void setMv_gravity(int mv_gravity) {
        this.mv_gravity = mv_gravity;
    }

    public void setLineSpacingExtra(float lineSpacingExtra) {
        this.lineSpacingExtra = lineSpacingExtra;
    }

    public void setAutoSizeTextType(int autoSizeTextType) {
        this.autoSizeTextType = autoSizeTextType;
    }

    /**
     * Updates in-use and pooled views alike, so a view reused later already has the new size; the
     * measuring view of measureTextWidth is not updated.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        for (FitSizeTextView textView : listTextView) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
        }
        for (FitSizeTextView textView : listTextViewPool) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
        }
        for (FenShuView fenShuView : listFenShuView) {
            fenShuView.setTextSize(textSize);
        }
        for (FenShuView fenShuView : listFenShuViewPool) {
            fenShuView.setTextSize(textSize);
        }
        for (ZhiShuView zhiShuView : listZhiShuView) {
            zhiShuView.setTextSize(textSize);
        }
        for (ZhiShuView zhiShuView : listZhiShuViewPool) {
            zhiShuView.setTextSize(textSize);
        }
    }

    /**
     * Reaches views in use and in the pools, so a reused view never keeps an earlier color.
     */
    public void setTextColor(int textColor){
        this.textColor=textColor;
        for (FitSizeTextView textView : listTextView) {
            textView.setTextColor(textColor);
        }
        for (FitSizeTextView textView : listTextViewPool) {
            textView.setTextColor(textColor);
        }
        for (FenShuView fenShuView : listFenShuView) {
            fenShuView.setTextColor(textColor);
        }
        for (FenShuView fenShuView : listFenShuViewPool) {
            fenShuView.setTextColor(textColor);
        }
        for (ZhiShuView zhiShuView : listZhiShuView) {
            zhiShuView.setTextColor(textColor);
        }
        for (ZhiShuView zhiShuView : listZhiShuViewPool) {
            zhiShuView.setTextColor(textColor);
        }
    }

    public String getText() {
        return text;
    }

    /**
     * Set this before setText to lay out at once with this width instead of waiting for the view's
     * own width.
     */
    public void setContainerWidth(float containerWidth){
        this.containerWidth=containerWidth;
    }

    public void setText(String orign_text){
        text=orign_text;
        // Everything from the previous text is detached first, including a layout still waiting
        // for the width, so null or empty text leaves the view with no rows.
        removeCallbacks(pendingLayout);
        recyleTextViewToPool();
        recyleFenShuViewToPool();
        recyleZhiShuViewToPool();
        for (LinearLayout linearLayout : listRow) {
            ViewUtil.removeFromParent(linearLayout);
        }
        listRow.clear();
        if (TextUtils.isEmpty(orign_text)) {
            return;
        }

        //从text中，先解析出最外层的{}，如果有{}得单独处理
        List<String> list=new ArrayList<>();
        // A group is taken only while the first '{' comes before the first '}', so a stray earlier
        // '}' ends the loop and the rest stays plain: "a}b{c}" becomes one plain piece. Example:
        // "1+{1/2}\nx" gives "1+", "{1/2}", then the tail splits into "", "\n", "x".
        while (orign_text.indexOf("{") >= 0
                && orign_text.indexOf("}") >= 0
                && orign_text.indexOf("{") < orign_text.indexOf("}")) {
            // Text before the brace is split on "\n" with a "\n" piece between the parts, so each
            // line break becomes its own piece.
            if (orign_text.indexOf("{")>0) {
                String other_string=orign_text.substring(0,orign_text.indexOf("{"));
                String[] other_stringArray = other_string.split("\n");
                for (int i = 0; i < other_stringArray.length; i++) {
                    String string = other_stringArray[i];
                    if (i>0) {
                        list.add("\n");
                    }
                    list.add(string);
                }
                // String.split drops trailing empty strings ("a\n" splits to just "a"), so a
                // trailing newline is added back here.
                if (other_string.endsWith("\n")) {
                    list.add("\n");
                }
                orign_text = orign_text.substring(orign_text.indexOf("{"));
            }

            // The group runs to the first '}', braces included: "{a{b}c}" gives the group "{a{b}"
            // and leaves "c}" as plain text.
            list.add(orign_text.substring(orign_text.indexOf("{"), orign_text.indexOf("}") + 1));
            orign_text = orign_text.substring(orign_text.indexOf("}") + 1);
        }
        if (orign_text.length()>0) {
            String[] orign_textArray= orign_text.split("\n");
            for (int i = 0; i < orign_textArray.length; i++) {
                String string = orign_textArray[i];
                if (i>0) {
                    list.add("\n");
                }
                list.add(string);
            }
            if (orign_text.endsWith("\n")) {
                list.add("\n");
            }
        }


        final List<String> _list=list;
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                needSingleLine = false; //wrap_content时，是需要单行显示，不然受限于高度为1行，宽度太长显示不全;
                //autoSizeTextType是1时，也需要单行显示;
                //需要自动换行的就是：内层为具体的宽度;
                if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    needSingleLine = true;
                }
                if (autoSizeTextType == 1) {
                    needSingleLine = true;
                }
                // rowContentWidth is a field that still holds the last row of the previous text,
                // so it is reset with the first row.
                linearRow = addNewRow();
                rowContentWidth=0;
                for (int i = 0; i < _list.size(); i++) {
                    String string = _list.get(i);
                    // A piece counts as a group only if it starts with '{' and ends with '}'. '/'
                    // is checked before '^', and a '/' or '^' at index 0, as in "{/2}", doesn't
                    // count, so the inner text is shown as plain text.
                    if (string.startsWith("{") && string.endsWith("}")) {
                        string = string.substring(1, string.length() - 1);
                        if (string.indexOf("/") > 0) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // rowContentWidth counts the text width plus both 3 dp fitted margins;
                            // the fit check before adding uses the text width alone.
                            layoutParams.leftMargin = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 3f);
                            layoutParams.rightMargin = layoutParams.leftMargin;
                            FenShuView fenShuView = getFenShuViewFromPool();
                            fenShuView.setText(string);
                            // Measured after setText, so this is the wider of the new numerator
                            // and denominator.
                            float measureTextWidth = fenShuView.getTextWidth();
                            if (needSingleLine || rowContentWidth + measureTextWidth <= containerWidth) {
                                linearRow.addView(fenShuView, layoutParams);
                                rowContentWidth += measureTextWidth + layoutParams.leftMargin + layoutParams.rightMargin;

                            } else {
                                // A group that doesn't fit starts a new row whole; groups are
                                // never split across rows.
                                linearRow = addNewRow();
                                rowContentWidth = measureTextWidth + layoutParams.leftMargin + layoutParams.rightMargin;
                                linearRow.addView(fenShuView, layoutParams);
                            }
                        } else if (string.indexOf("^") > 0) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 3f);
                            layoutParams.rightMargin = layoutParams.leftMargin;
                            ZhiShuView zhiShuView = getZhiShuViewFromPool();
                            zhiShuView.setText(string);
                            // Width is base plus exponent, as they sit side by side.
                            float measureTextWidth = zhiShuView.getTextWidth();
                            if (needSingleLine || rowContentWidth + measureTextWidth <= containerWidth) {
                                linearRow.addView(zhiShuView, layoutParams);
                                rowContentWidth += measureTextWidth + layoutParams.leftMargin + layoutParams.rightMargin;

                            } else {
                                linearRow = addNewRow();
                                rowContentWidth = measureTextWidth + layoutParams.leftMargin + layoutParams.rightMargin;
                                linearRow.addView(zhiShuView, layoutParams);
                            }
                        } else {
                            addTextView(string);
                        }
                    } else {
                        addTextView(string);
                    }
                }
                // With type 1 every piece shares one row unless "\n" pieces opened more, and
                // rowContentWidth is the last row's width. If it exceeds containerWidth, the first
                // row is widened to it and the view is scaled by containerWidth / rowContentWidth:
                // 400 px of content in 300 px gives 0.75. Otherwise the scale is set back to 1.
                if (autoSizeTextType == 1) {
                    float scaleXY = 1f;
                    if (rowContentWidth > containerWidth) {
                        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) listRow.get(0).getLayoutParams();
                        params1.width = (int) rowContentWidth;
                        listRow.get(0).setLayoutParams(params1);
                        scaleXY = containerWidth * 1.0f / rowContentWidth;
                    }
                    MathView.this.setScaleX(scaleXY);
                    MathView.this.setScaleY(scaleXY);
                }
            }
        };
        // pendingLayout keeps the posted pass so the next setText can cancel it before it runs.
        if (containerWidth > 0) {
            runnable.run();
        } else {
            pendingLayout = new Runnable() {
                @Override
                public void run() {
                    containerWidth = getWidth();
                    runnable.run();
                }
            };
            post(pendingLayout);
        }
    }

    //加TextView
    private void addTextView(String string) {
        // A view is taken even for a "\n" piece; that view is never attached but stays in the
        // in-use list and goes back to the pool on the next setText.
        final FitSizeTextView textView = getTextViewFromPool();
        // Spaces become &nbsp; so Html.fromHtml keeps them. Width is measured on the rendered
        // text, without markup.
        String string2 = string.replaceAll(" ", "&nbsp;");
        Spanned spanned = Html.fromHtml(string2);
        float measureTextWidth = textView.getPaint().measureText(spanned.toString());
        // A "\n" piece only closes the row; the next piece starts at width 0.
        if (string.equals("\n")) {
            linearRow = addNewRow();
            rowContentWidth = 0;
        } else if (needSingleLine || rowContentWidth + measureTextWidth <= containerWidth) {
            // Restores the space inside "<font " so font tags still parse after the &nbsp;
            // replacement.
            textView.setText(Html.fromHtml(string.replaceAll(" ", "&nbsp;").replaceAll("<font&nbsp;","<font ")));
            linearRow.addView(textView);
            rowContentWidth += measureTextWidth;
        } else {
            // Keeps the longest prefix that fits on this row by trimming one character at a time
            // from the end. The remainder is laid out again on a new row. Example: if "abcdef"
            // doesn't fit but "abcd" does, "abcd" stays here and "ef" moves to the next row. If not
            // even one character fits after what the row holds, the whole piece starts a new row.
            for (int j = 0; j < string.length(); j++) {
                String subString = string.substring(0, string.length() - j);
                if (rowContentWidth + textView.getPaint().measureText(subString) <= containerWidth) {
                    textView.setText(subString);
                    linearRow.addView(textView);
                    String string3 = string.substring(string.length() - j);
                    linearRow = addNewRow();
                    rowContentWidth = 0;
                    // The remainder goes through addTextView again, so a long piece can be split
                    // over several rows.
                    addTextView(string3);
                    break;
                }
            }
            // Reached when no prefix fit. If the row already holds content, the whole piece is
            // retried on a fresh row; the rowContentWidth > 0 test stops this from repeating,
            // since on an empty row a piece whose first character doesn't fit is left unattached
            // and not shown.
            if (textView.getParent() == null && rowContentWidth > 0) {
                linearRow = addNewRow();
                rowContentWidth = 0;
                addTextView(string);
            }
        }
    }

    //加一行
    private LinearLayout addNewRow() {
        // Each row spans the full width and wraps its height; only rows after the first get
        // lineSpacingExtra as a top margin, converted through ScreenUtils.getFitScreenSizePx2Px.
        LinearLayout linearRow=new LinearLayout(getContext());
        linearRow.setOrientation(LinearLayout.HORIZONTAL);
        linearRow.setGravity(Gravity.CENTER_VERTICAL | mv_gravity);
        linearRow.setClipChildren(false);
        LayoutParams params1 = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(linearRow,params1);
        if (listRow.size()>0) {
            params1.topMargin= ScreenUtils.getFitScreenSizePx2Px(getContext(),lineSpacingExtra);
        }
        listRow.add(linearRow);
        return linearRow;
    }


    /**
     * 测量1行的文字宽度; 不加入到布局中
     * */
    public float measureTextWidth(String string){
        // The view is created on first use with the color and size of that moment; later
        // setTextSize calls don't reach it, and its stroke stays 0.7.
        if (measureTextView==null) {
            measureTextView = new FitSizeTextView(getContext());
            measureTextView.setTextColor(textColor);
            measureTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
            measureTextView.setTextStrokeWidth(0.7f);
            measureTextView.setLines(1);
            measureTextView.setIncludeFontPadding(false);
        }
        Paint measureTextViewPaint = measureTextView.getPaint();
        return measureTextViewPaint.measureText(string);
    }

    /**
     * Stacks the part before '/', a bar 2 dp (fitted) high as wide as the stack, and the part
     * after '/'. It starts black at 15 dip until MathView applies its own size and color.
     */
    public class FenShuView extends LinearLayout {
        private String text;
        private FitSizeTextView textView_fz;//分子
        private FitSizeTextView textView_fm;//分母
        private FitSizeView line;
        private float textSize;
        private int textColor;
        private float textStrokeWidth=0.7f;
        //可以自定义分子和分母的颜色; <#ff0000>
        public FenShuView(Context context) {
            this(context,null);
        }

        public FenShuView(Context context, AttributeSet attrs) {
            this(context, attrs,0);
        }

        public FenShuView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER);
            textView_fz = new FitSizeTextView(getContext());
            textView_fz.setTextColor(Color.BLACK);
            textView_fz.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            textView_fz.setTextStrokeWidth(textStrokeWidth);
            textView_fz.setLines(1);
            LayoutParams params3 = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(textView_fz,params3);
            line = new FitSizeView(getContext());
            line.setBackgroundColor(Color.BLACK);
            LayoutParams params1 = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getFitScreenSizeDp2Px(getContext(),2f));
            addView(line,params1);
            textView_fm = new FitSizeTextView(getContext());
            textView_fm.setTextColor(Color.BLACK);
            textView_fm.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            textView_fm.setTextStrokeWidth(textStrokeWidth);
            textView_fm.setLines(1);
            LayoutParams params2 = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(textView_fm,params2);
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
            textView_fz.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
            textView_fm.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
            textView_fz.setTextColor(textColor);
            line.setBackgroundColor(textColor);
            textView_fm.setTextColor(textColor);
        }

        public void setTextStrokeWidth(float textStrokeWidth) {
            this.textStrokeWidth = textStrokeWidth;
            textView_fz.setTextStrokeWidth(textStrokeWidth);
            textView_fm.setTextStrokeWidth(textStrokeWidth);
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
            // Empty text or text without '/' only stores the text; the parts keep what they showed
            // before.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (!text.contains("/")) {
                return;
            }
            // Resets both parts and the bar to textColor first, so a color prefix from an earlier
            // use of this pooled view doesn't carry over.
            setTextColor(textColor);
            // A leading "<#...>" prefix gives both parts and the bar one color: "<#ff0000>1/2"
            // passes "#ff0000" to Color.parseColor and leaves "1/2". A color it can't parse makes
            // Color.parseColor throw IllegalArgumentException.
            if (text.startsWith("<#") && text.contains(">")) {
                String fzmColor = text.substring(text.indexOf("<") + 1, text.indexOf(">"));
                text = text.replace("<" + fzmColor + ">", "");
                int colorInt = Color.parseColor(fzmColor);
                textView_fz.setTextColor(colorInt);
                textView_fm.setTextColor(colorInt);
                line.setBackgroundColor(colorInt);
            }
            // Only the first two parts are shown and kept: "1/2/3" shows 1 over 2, and text
            // becomes "1/2".
            String[] split = text.split("/");
            textView_fz.setText(split[0]);
            textView_fm.setText(split[1]);
            this.text=split[0]+"/"+split[1];
        }


        /**
         * The wider of the two parts, measured as plain strings; the bar stretches to the stack's
         * width.
         */
        public float getTextWidth(){
            float tmp_w = textView_fz.getPaint().measureText(textView_fz.getText().toString());
            float tmp_w2= textView_fm.getPaint().measureText(textView_fm.getText().toString());
            return Math.max(tmp_w,tmp_w2);
        }
    }

    /**
     * Puts base and exponent side by side, top-aligned, with a negative top margin that lifts the
     * exponent. Defaults are 15 and 8 dip and -10 dp until setTextSize recomputes them.
     */
    public class ZhiShuView extends LinearLayout {
        private String text;
        private FitSizeTextView textView_ds;
        private FitSizeTextView textView_zs;
        private float textSize;
        private int textColor;
        private float textStrokeWidth=0.7f;
        public ZhiShuView(Context context) {
            this(context,null);
        }

        public ZhiShuView(Context context, AttributeSet attrs) {
            this(context, attrs,0);
        }

        public ZhiShuView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.TOP);
            textView_ds = new FitSizeTextView(getContext());
            textView_ds.setTextColor(Color.BLACK);
            textView_ds.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            textView_ds.setTextStrokeWidth(textStrokeWidth);
            LayoutParams layoutParams1 = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(textView_ds,layoutParams1);
            textView_zs = new FitSizeTextView(getContext());
            textView_zs.setTextColor(Color.BLACK);
            textView_zs.setTextSize(TypedValue.COMPLEX_UNIT_DIP,8);
            textView_zs.setTextStrokeWidth(textStrokeWidth);
            LayoutParams layoutParams2 = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.topMargin=ScreenUtils.dp2px(context,-10);
            addView(textView_zs,layoutParams2);
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
            textView_ds.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
            // The exponent is half the base size and is lifted by about two thirds of the size in
            // dp: textSize 25 gives a 12.5 dip exponent and a -16 dp margin, since (int)(25 *
            // 0.67) = 16.
            textView_zs.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize/2f);
            //指数随字体大小向上偏移
            LayoutParams layoutParams2= (LayoutParams) textView_zs.getLayoutParams();
            layoutParams2.topMargin = ScreenUtils.dp2px(getContext(), -(int) (textSize * 0.67f));
            textView_zs.setLayoutParams(layoutParams2);
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
            textView_ds.setTextColor(textColor);
            textView_zs.setTextColor(textColor);
        }

        public void setTextStrokeWidth(float textStrokeWidth) {
            this.textStrokeWidth = textStrokeWidth;
            textView_ds.setTextStrokeWidth(textStrokeWidth);
            textView_zs.setTextStrokeWidth(textStrokeWidth);
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (!text.contains("^")) {
                return;
            }
            // '^' is escaped because split takes a regex; only the first two parts are used:
            // "2^3^4" shows 2 with exponent 3.
            String[] split = text.split("\\^");
            textView_ds.setText(split[0]);
            textView_zs.setText(split[1]);
            this.text=split[0]+"^"+split[1];
        }

        public float getTextWidth(){
            float tmp_w = textView_ds.getPaint().measureText(textView_ds.getText().toString());
            tmp_w+= textView_zs.getPaint().measureText(textView_zs.getText().toString());
            return tmp_w;
        }
    }
}
