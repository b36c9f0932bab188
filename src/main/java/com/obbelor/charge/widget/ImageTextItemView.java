/*
 * Builds a horizontal row in code: an optional left icon, a left label, a right-aligned secondary
 * label and a trailing right image, added in that order. Every constructor runs the one init
 * routine. It reads the view's XML attributes when present, otherwise keeps preset sizes, colors
 * and a default right drawable, and then creates and adds the four children. The public setters
 * and getters only read or change those children after construction.
 */
package com.obbelor.charge.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbelor.charge.R;
import com.obbelor.charge.tools.ImageLoaderKit;
import com.obbelor.charge.tools.ResUtils;

public class ImageTextItemView extends LinearLayout {

    private Context context;
    private TextView textView;
    private TextView textRightView;

    private ImageView imageView;
    private ImageView rightinImage;

    public ImageTextItemView(Context context) {
        super(context);
        this.context = context;
        this.init(context, null);
    }

    public ImageTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init(context, attrs);
    }

    public ImageTextItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.init(context, attrs);
    }

    /**
     * attrs is null only for the code-only constructor, and in that case every value below keeps
     * its preset.
     */
    private void init(Context context, AttributeSet attrs) {
        // These sizes are treated as pixels: text sizes are applied with COMPLEX_UNIT_PX, and
        // padding and margins take pixels.
        int paddingLR = ResUtils.getDimension(context, R.dimen.dp_5);
        int rightpaddingRight = ResUtils.getDimension(context, R.dimen.dp_10);

        int textDefaultsize = ResUtils.getDimension(context, R.dimen.text_size_14);
        int textRightDefaultsize = ResUtils.getDimension(context, R.dimen.text_size_12);

        int textDefaultColor = Color.BLACK;
        int textRightDefaultColor = Color.GRAY;
        int rightImageId = R.drawable.rightingray;

        // An id of 0 means no left icon, so without attributes the icon stays hidden.
        int leftImageId = 0;

        // With attributes these may become null, because getString returns null for an unset
        // attribute; TextView shows null text or hint as empty.
        String rightText = "";
        String leftText = "";
        String hintText = "";
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextItemView);

            leftImageId = typedArray.getResourceId(R.styleable.ImageTextItemView_itv_leftImage, 0);
            leftText = typedArray.getString(R.styleable.ImageTextItemView_itv_text);
            hintText = typedArray.getString(R.styleable.ImageTextItemView_itv_hint);
            // getDimension yields float pixels and the cast truncates them, so 14.7 becomes 14.
            textDefaultsize = (int) typedArray.getDimension(R.styleable.ImageTextItemView_itv_textSize, textDefaultsize);
            textDefaultColor = typedArray.getColor(R.styleable.ImageTextItemView_itv_textColor, Color.BLACK);

            rightText = typedArray.getString(R.styleable.ImageTextItemView_itv_rightText);
            textRightDefaultsize = (int) typedArray.getDimension(R.styleable.ImageTextItemView_itv_rightTextSize, textRightDefaultsize);
            textRightDefaultColor = typedArray.getColor(R.styleable.ImageTextItemView_itv_rightTextColor, Color.GRAY);
            // Passing the preset as the default keeps the default right drawable when the
            // attribute is not set.
            rightImageId = typedArray.getResourceId(R.styleable.ImageTextItemView_itv_rightImage, rightImageId);
            // Recycling must come after the last read, because the TypedArray must not be used
            // once recycled.
            typedArray.recycle();
        }

        LinearLayout.LayoutParams textLayoutParams;
        LinearLayout.LayoutParams textRightLayparams;

        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        imageView = new ImageView(context);
        // The right padding separates the icon from the left label.
        imageView.setPadding(0, 0, rightpaddingRight, 0);

        //设置左侧图片
        if (leftImageId == 0) {
            // GONE removes the icon from layout entirely, so the left label starts at the row
            // edge.
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
        }

        // The drawable is loaded only for a set id; 0 is skipped.
        if (leftImageId > 0) {
            imageView.setImageResource(leftImageId);
        }

        //左侧文字
        textView = new TextView(context);
        textView.setText(leftText);
        textView.setHint(hintText);
        textView.setSingleLine(true);
        textView.setTextColor(textDefaultColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDefaultsize);
        // Width 0 with weight 1, matching the right label, makes the two labels split the width
        // left after the images and margin. For example, a 300px row with 60px of images and a
        // 10px margin gives each label 115px.
        textLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textView.setLayoutParams(textLayoutParams);


        textRightView = new TextView(context);
        textRightView.setText(rightText);
        textRightView.setTextColor(textRightDefaultColor);
        textRightView.setSingleLine(true);
        // Right text too long for its half of the row is cut with an ellipsis at the end.
        textRightView.setEllipsize(TextUtils.TruncateAt.END);
        textRightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textRightDefaultsize);
        textRightLayparams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textRightLayparams.setMargins(0, 0, paddingLR, 0);
        // The right label's text is pushed against the trailing image.
        textRightView.setGravity(Gravity.RIGHT);
        textRightView.setLayoutParams(textRightLayparams);

        rightinImage = new ImageView(context);
        if (rightImageId > 0) {
            rightinImage.setImageResource(rightImageId);
        }
        // The order of these calls sets the left-to-right order of the row.
        addView(imageView);
        addView(textView);
        addView(textRightView);
        addView(rightinImage);

    }

    /**
     * Resolves the string resource and delegates to the CharSequence overload.
     */
    public void setText(int textId) {
        this.setText(this.getContext().getString(textId));
    }

    /**
     * Visibility is not changed here, so an icon hidden during init stays hidden after this call.
     */
    public void itemViewImage(int imageId) {
        imageView.setImageResource(imageId);
    }

    /**
     * Hands the URL and the left icon view to ImageLoaderKit; the icon's visibility is likewise
     * left unchanged.
     */
    public void itemViewImage(String url) {
        ImageLoaderKit.loadImage(url, imageView);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setRightText(int textId) {
        this.setRightText(this.getContext().getString(textId));
    }

    public void setRightText(CharSequence text) {
        textRightView.setText(text);
    }

    public String getRightText() {
        return textRightView.getText().toString();
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as a hex
     * value without '#'.
     */
    public void setRightTextColor(String colorValue) {
        textRightView.setTextColor(Color.parseColor(colorValue));
    }

    public void setRightTextColor(int colorValue) {
        textRightView.setTextColor(colorValue);
    }

    public void setRightImage(int imageId) {
        rightinImage.setImageResource(imageId);
    }

    public void setRightImage(Bitmap bitmap) {
        rightinImage.setImageBitmap(bitmap);
    }

}
