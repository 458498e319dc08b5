/*
 * Custom view that strokes one circle, solid or dashed, centered in its own bounds. The caller
 * changes the radius with setRadius and sets the view's size and position inside a FrameLayout
 * parent with layoutAt. The constructor fixes the paint, the dash style and the color once, and
 * onDraw reapplies the color and a 2-pixel stroke before drawing the circle at the current radius.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mivelin.multiplayermaster.floatwindow.AppResources;

public class RadarCircleView extends View {
    private Context context; 
	private int lineStyle;
	private Paint paint;
    private int initialWidth = 100;
	private int initialHeight = 100;
    private int screenWidth;
    private int screenHeight;
    private int radius = 0;
    private int color = 0;
	public RadarCircleView(Context context, int color_index, int lineStyle)
	{
		this(context, color_index, lineStyle,null);
	}

	public RadarCircleView(Context context, int color_index, int lineStyle, AttributeSet attrs){
		super(context,attrs);		
		this.context = context;
		this.lineStyle=lineStyle;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
        // 1: dashed line
        if (lineStyle == 1)
        {
        	// Dash pattern of 5 pixels drawn and 5 skipped, with a phase offset of 1; any
        	// lineStyle other than 1 leaves the stroke solid.
        	DashPathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5}, 1);
        	paint.setPathEffect(effects);
        }
		// A color_index of 0 selects the mm_radar_circle color resource; any other value is taken
		// as the color itself.
		if(color_index == 0) {
            color = context.getResources().getColor(AppResources.ColorResources.mm_radar_circle);
        } else {
            color = color_index;
        }
        
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
		Display display = wm.getDefaultDisplay();		
		screenWidth = display.getWidth(); 
		screenHeight = display.getHeight();
	}

    public void layoutAt(int width, int height, int newWidth, int newHeight){
        // The cast requires the view to already sit in a FrameLayout; width and height set its
        // size, and newWidth and newHeight become the left and top margins that place it inside
        // that parent.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
        setVisibility(VISIBLE);
        layoutParams.height = height;
        layoutParams.width = width;
        layoutParams.leftMargin = newWidth ;
        layoutParams.topMargin = newHeight ;
        setLayoutParams(layoutParams);
    }

	@Override
	protected void onDraw(Canvas c) {
        paint.setColor(color);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        // The center is the canvas midpoint, e.g. a 100x100 canvas puts it at (50, 50).
        c.drawCircle(c.getWidth()/2, c.getHeight()/2, radius, paint);
        System.out.println("huehn canvas.getWidth() : " + c.getWidth() + "    canvas.getHeight() : " + c.getHeight() + "   radius : " + radius);

        super.onDraw(c);
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRadius(double radius) {
        // The cast truncates toward zero, e.g. 12.9 becomes 12, and invalidate then schedules a
        // redraw at the new radius.
        this.radius = (int)radius;
        this.invalidate();
    }
}
