/*
 * Draws one dashed straight line between two points inside a view whose size is set by the caller
 * rather than by layout. A caller passes endpoints, a radius and the view size to updateLine,
 * which stores them and then either hides the view or shows it and requests a redraw. onMeasure
 * then reports the stored size, and onDraw strokes the dashed segment with the paint prepared in
 * the constructor.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.orhanobut.logger.Logger;

import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.players.PointUtils;

public class DashPathView extends View {

    private Paint m_Paint;
    private Context m_Context;
    /**
     * Endpoint coordinates are in the view's own pixel space and are cast to float only when the
     * path is built.
     */
    private double m_StartX;
    private double m_StartY;
    private double m_EndX;
    private double m_EndY;
    /**
     * onMeasure reports this size, so the view measures 0 by 0 until updateLine is first called.
     */
    private double measuredWidth =0;
    private double measuredHeight =0;
    private double m_Radius = 0;

    public DashPathView(Context context) {
        this(context, null);
    }

    public DashPathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        m_Context = context;
        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setStyle(Paint.Style.STROKE);
        m_Paint.setStrokeWidth(2);
        m_Paint.setColor(m_Context.getResources().getColor(AppResources.ColorResources.chat_msg_public_color));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The stored doubles replace whatever super measured and are truncated, so a width of
        // 120.7 becomes 120.
        setMeasuredDimension((int)measuredWidth,(int)measuredHeight);
    }

    public void updateLine(double startX, double startY, double endX, double endY,double radius,double width,double height){
        m_StartX = startX;
        m_StartY = startY;
        m_EndX = endX;
        m_EndY = endY;
        measuredHeight = height;
        measuredWidth = width;
        m_Radius = radius;
        Logger.d("devuser dashpathview radius : " + radius);

        // only show the line when it is at least as long as the radius
        if(PointUtils.getInstance().getNormalDistance(m_StartX, m_StartY, m_EndX, m_EndY) >= m_Radius){
            setVisibility(View.VISIBLE);
            invalidate();
        }else{
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Path path = new Path();
        path.moveTo((float)m_StartX, (float)m_StartY);
        path.lineTo((float)m_EndX, (float)m_EndY);

        // The intervals repeat 5 pixels on and 5 pixels off, and the phase of 3 shifts where the
        // first dash starts along the path.
        DashPathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 3);
        m_Paint.setPathEffect(effects);
        canvas.drawPath(path, m_Paint);
    }
}
