/*
 * Draws a filled, anti-aliased circle as the background of a RelativeLayout, beneath its children.
 * The colour and alpha come from the styled attributes in init and can be changed later with
 * setColor and setCircleAlpha, which invalidate the view. setColors splits the colour into the RGB
 * array that onDraw pairs with the separate alpha.
 */
package com.lorlevan.caller_flash.caller_flash4.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lorlevan.caller_flash.caller_flash4.R;

public class CircleRelativeLayout extends RelativeLayout {

    private int color;
    private int alpha;
    /**
     * Holds the red, green and blue of color, rebuilt by setColors; the colour's own alpha byte is
     * dropped, so only the alpha field sets opacity.
     */
    private int[] colors;

    public CircleRelativeLayout(Context context) {
        // Without attributes the defaults apply: transparent colour, alpha 100.
        this(context, null);
    }

    public CircleRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
        setWillNotDraw(false);//否则没有背景时不会进入onDraw();
    }

    private void init(Context context, AttributeSet attributeSet) {
        //第二个参数为在attrs.xml中定义的控件属性
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.CircleRelativeLayoutLayout);
        color = a.getColor(0, Color.TRANSPARENT);
        alpha = a.getInteger(1, 100);//透明度为int类型
        setColors();
        a.recycle();//回收TypedArray
    }

    //重写组件中的onDraw（）；
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        Paint paint = new Paint();
        paint.setARGB(alpha, colors[0], colors[1], colors[2]);//将一个像素点分解后进行绘制
        paint.setAntiAlias(true);//抗锯齿
        // Centre and radius both come from the width, so the circle fits a square view, and on a
        // view shorter than it is wide the bottom of the circle is clipped.
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);//调用画布的圆的画法
        super.onDraw(canvas);//调父类画法方法  画完圆后完成背景设置
    }

    //设置透明度并刷新
    public void setCircleAlpha(int alpha) {
        this.alpha = alpha;
        invalidate();//刷新控件  调onDraw方法重新绘图
    }

    //设置颜色并刷新
    public void setColor(int color) {
        this.color = color;
        setColors();
        invalidate();
    }

    //处理颜色重构颜色数组
    public void setColors() {
        colors = new int[3];
        // For example, 0xFF3366 yields 255, 51 and 102.
        colors[0] = (color & 0xff0000) >> 16;//将颜色分解为RGB三份
        colors[1] = (color & 0xff00) >> 8;
        colors[2] = color & 0xff;
    }
}
